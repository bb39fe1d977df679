/*
 * Declares a dialog with two text views and two buttons bound by ButterKnife, and both buttons are
 * routed to onClickButton. The binding passes the clicked View, so its id tells the positive
 * button from the negative one. SetTextI18n lint warnings are suppressed for the whole class.
 */
package cn.evlelix.weltenix.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltenix.resources.R;

@SuppressLint("SetTextI18n")
public class ProcessWithTimeDialog extends AbstractBaseDialog {
    @BindView(R.id.content)
    TextView contentView;
    @BindView(R.id.content2)
    TextView contentView2;
    @BindView(R.id.btn_positive)
    Button positiveButton;
    @BindView(R.id.btn_negative)
    Button negativeButton;

    @OnClick({R.id.btn_positive, R.id.btn_negative})
    public void onClickButton(View view) {
        throw null;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        throw new AbstractMethodError();
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    protected ProcessWithTimeDialog() {
        super(null);
    }
}
