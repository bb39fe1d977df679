/*
 * Declares a dialog with two text views and the useGoldRevive and usePointRevive buttons, all
 * bound by ButterKnife. Both buttons call onClickButton with the clicked View, so the handler can
 * branch on that view's id. SetTextI18n lint warnings are suppressed for the whole class.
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
public class TianfuGroundReviveDialog extends AbstractBaseDialog {
    @BindView(R.id.content)
    TextView contentView;
    @BindView(R.id.content2)
    TextView contentView2;
    @BindView(R.id.useGoldRevive)
    Button useGoldReviveBtn;
    @BindView(R.id.usePointRevive)
    Button usePointReviveBtn;

    @OnClick({R.id.useGoldRevive, R.id.usePointRevive})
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

    protected TianfuGroundReviveDialog() {
        super(null);
    }
}
