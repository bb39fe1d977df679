/*
 * Final screen of a flow: it sets its title from the action stored in AccountContext and closes
 * the host activity when the button is tapped. Injection runs in initViews, and initView reads the
 * action and wires the click.
 */
package cn.evlelix.weltenix.gate;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.UserApi;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.base.rx.ViewClicks;

public class ResultFragment extends BaseFragment<UserApi> {
    @BindView(R.id.btn_game)
    Button btnGame;
    @BindView(R.id.tx_title)
    TextView txTitle;

    private void handleResult(ActionType type){
        getHostActivity().finishActivity();
        // After a password change the host activity closes first, then an event addressed to
        // LoginActivity carries LoginFragment's class name.
        if (type.equals(ActionType.UPDATEPASSWORD)) {
            EventBus.getInstance().dispatch(LoginActivity.class, LoginFragment.class.getName());
        }
    }

    private void handleButtonClick(ActionType type, Button b) {
        handleResult(type);
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectResultFragment(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActionType type = AccountContext.getInstance().getAction();
        // REGISTER matches neither branch, so the title keeps whatever the layout defines.
        if (type.equals(ActionType.REST)) {
            txTitle.setText(R.string.login_password_r5);
        } else if (type.equals(ActionType.UPDATEPASSWORD)) {
            txTitle.setText(R.string.password_r4);
        }
        // type is captured once here, so a later change to AccountContext does not alter what the
        // click does.
        ViewClicks.onClick(btnGame, b -> handleButtonClick(type, b));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg_result;
    }
}
