package cn.evlelix.weltenix.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

public class MailContentDialog extends AbstractBaseDialog {

    @Nullable
    @BindView
    Button btLeft;
    @Nullable
    @BindView
    TextView tvTitle;

    @BindView
    TextView tvContent;

    @BindView
    Button btCheck;
    @BindView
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
