package cn.evlelix.weltenix.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 光标始终停在文字末尾的输入框
 */
public class LastInputEditText extends EditText {

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a bare cursor is moved, so a selected range stays selected.
        if (selStart == selEnd && getText() != null && selEnd != getText().length()) {
            setSelection(getText().length());
        }
    }
}
