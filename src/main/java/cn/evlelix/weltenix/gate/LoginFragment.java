/*
 * Shows the phone-number and password login form and submits it to the presenter. A successful
 * response plays the background music and switches the host activity to the gate fragment. Both
 * fields are prefilled from the saved session, validated locally before any request, and given
 * spoken content descriptions as the user types. The tab strip does not switch tabs here; it opens
 * the account activity for registration or password reset.
 */
package cn.evlelix.weltenix.gate;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.evlelix.gg.entity.login.User;
import cn.weltenix.resources.App;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.MusicPlayer;
import cn.evlelix.weltenix.base.rx.ViewClicks;
import cn.evlelix.weltenix.base.validator.PasswordValidator;
import cn.evlelix.weltenix.base.validator.PasswordValidator2;
import cn.evlelix.weltenix.base.validator.ServiceLocator;
import cn.evlelix.weltenix.base.validator.UsernameValidator;
import cn.evlelix.weltenix.base.widgets.ToastUtils;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.api.UserApi;
import cn.evlelix.weltenix.support.ApiResponse;
import cn.evlelix.weltenix.support.CommonUtils;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment<UserApi> implements BaseView, TextWatcher {

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(cn.weltenix.resources.R.id.tv_login)
    EditText tvLogin;
    @BindView(cn.weltenix.resources.R.id.tv_password)
    EditText tvPassword;
    @BindView(cn.weltenix.resources.R.id.btn_submit)
    Button btnSubmit;
    @BindView(cn.weltenix.resources.R.id.tab_layout)
    CommonTabLayout tabLayout;

    @Inject
    NettyClient apiService;

    /**
     * Tab order matters: position 0 maps to REGISTER and every other position to REST in the tab
     * listener below.
     */
    final ArrayList<CustomTabEntity> tabTitles = new ArrayList<CustomTabEntity>() {{
        add(new TabEntity("注册"));
        add(new TabEntity("忘记密码"));
    }};


    /**
     * Returns submitLogin's result, which is always false, so the editor action is reported as not
     * consumed.
     */
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return submitLogin();
    }

    private void onSubmitClick(Button button) {
        submitLogin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectLoginFragment(this);
    }

    private void onLoginResponse(ApiResponse rs) {

        // A null response gets a generic failure message with code 0. A response without a User
        // object shows the server's own code and text instead.
        if (rs == null) {
            showError(0, "登录失败..");
            return;
        }

        User u = (User) rs.getObject();

        if (u != null) {
            // Background music starts before the fragment switch, using the host activity's BGM
            // path.
            MusicPlayer.getInstance().playBgm(getHostActivity().getBgmPath());
            getHostActivity().showFragmentByClass(GateFragment.class);
        } else {
            showError(rs.getCode(), rs.getResult());
        }
    }

    private boolean submitLogin() {
        // Reset errors.
        tvLogin.setError(null);
        tvPassword.setError(null);

        String username = tvLogin.getText().toString();
        String password = tvPassword.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Password is validated before username, so when both fail the username wins. For example,
        // empty username and short password: focus goes to tvLogin and the toast shows the
        // username message, while both fields still show their errors.
        PasswordValidator passwordValidator = ServiceLocator.get(PasswordValidator2.class);
        passwordValidator.setContext(getContext());

        String pwdErrorMessage = passwordValidator.validate(password);
        if (pwdErrorMessage != null) {
            tvPassword.setError(pwdErrorMessage);
            cancel = true;
            focusView = tvPassword;
        }

        PasswordValidator usernameValidator = ServiceLocator.get(UsernameValidator.class);
        usernameValidator.setContext(getContext());

        String usernameErrorMessage = usernameValidator.validate(username);
        if (usernameErrorMessage != null) {
            tvLogin.setError(usernameErrorMessage);
            cancel = true;
            focusView = tvLogin;
        }

        if (!cancel) {
            // Only reached when both validators return null; the outcome arrives asynchronously in
            // onLoginResponse.
            presenter.login(username, password, this::onLoginResponse);
        } else {
            focusView.requestFocus();
            ToastUtils.showInfoToast(usernameErrorMessage != null ? usernameErrorMessage : pwdErrorMessage);
        }
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        if (!CommonUtils.isEmpty2(App.gameSession.getMobile())) {
            tvLogin.setText(App.gameSession.getMobile());
        }

        // Set after the prefill, so the saved mobile is shown regardless of the input type.
        tvLogin.setInputType(InputType.TYPE_CLASS_PHONE);

        if (!CommonUtils.isEmpty2(App.gameSession.getPassword())) {
            tvPassword.setText(App.gameSession.getPassword());
        }

        tvPassword.setOnEditorActionListener(this::onEditorAction);

        ViewClicks.onClick(btnSubmit, this::onSubmitClick);


        tabLayout.setTabData(tabTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ActionType actionType = position == 0 ? ActionType.REGISTER : ActionType.REST;
                AccountActivity.start(getActivity(), actionType);
            }

            @Override
            public void onTabReselect(int position) {
                // Handled like onTabSelect, so tapping the already-selected tab still opens the
                // account screen.
                ActionType actionType = position == 0 ? ActionType.REGISTER : ActionType.REST;
                AccountActivity.start(getActivity(), actionType);
            }
        });

        // One watcher serves both fields, so an edit to either refreshes both content
        // descriptions.
        tvLogin.addTextChangedListener(this);
        tvPassword.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        tvLogin.setContentDescription(CommonUtils.isEmpty2(tvLogin.getText().toString()) ? "请输入手机号码" : tvLogin.getText().toString());
        // The password description only says whether text was entered, so screen readers never
        // read the password aloud, unlike the login field, which reads back its value.
        tvPassword.setContentDescription(CommonUtils.isEmpty2(tvPassword.getText().toString()) ? "请输入密码" : "密码已输入");
    }
}
