/*
 * Dialog class that declares five views bound by id. The bt_left button and the title view are
 * @Nullable, so layouts without them still bind, while content, bt_check and bt_confirm must
 * exist.
 */
package cn.evlelix.weltenix.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltenix.resources.R;

public class MailContentDialog extends AbstractBaseDialog {

    @Nullable
    @BindView(R.id.bt_left)
    Button btLeft;
    @Nullable
    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.content)
    TextView tvContent;

    @BindView(R.id.bt_check)
    Button btCheck;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    protected MailContentDialog() {
        super(null);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        throw new AbstractMethodError();
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

}
