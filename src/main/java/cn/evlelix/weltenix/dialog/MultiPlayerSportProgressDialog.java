/*
 * Dialog with two text views and two revive buttons, bound by id. Of the two buttons, only the
 * gold revive button has a click handler; it is connected through @OnClick to onClickButton.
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
public class MultiPlayerSportProgressDialog extends AbstractBaseDialog {

    @BindView(R.id.content)
    TextView contentView;
    @BindView(R.id.content2)
    TextView contentView2;
    @BindView(R.id.reviveUsePointButton)
    Button usePointReviveButton;
    @BindView(R.id.reviveUseGoldButton)
    Button useGoldReviveButton;

    protected MultiPlayerSportProgressDialog() {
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

    /**
     * The binding class attaches a debouncing listener to reviveUseGoldButton, and that listener
     * forwards the clicked view here.
     */
    @OnClick(R.id.reviveUseGoldButton)
    public void onClickButton(View view) {
        throw null;
    }
}
