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
import cn.evlelix.weltenix.base.ViewClicks;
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

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Login form. It checks the password and phone locally before calling presenter.login, and its
 * tabs open AccountActivity for registration or reset. As TextWatcher it keeps the accessibility
 * descriptions current.
 */
public class LoginFragment extends BaseFragment<UserApi> implements BaseView, TextWatcher {

    @BindView
    TextView tvTitle;
    @BindView
    EditText tvLogin;
    @BindView
    EditText tvPassword;
    @BindView
    Button btnSubmit;
    @BindView
    CommonTabLayout tabLayout;

    @Inject
    NettyClient apiService;

    /**
     * Order matters: position 0 opens REGISTER and any other position opens REST.
     */
    final ArrayList<com.flyco.tablayout.a.c_2> tabTitles = new ArrayList<com.flyco.tablayout.a.c_2>() {{
        add(new com.flyco.tablayout.a.c_2("注册"));
        add(new com.flyco.tablayout.a.c_2("忘记密码"));
    }};


    /**
     * submitLogin always returns false, so the editor action is never reported as consumed.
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
        createFragmentComponent().inject(this);
    }

    private void onLoginResponse(ApiResponse rs) {

        // A null response reports code 0. A non-null User means success: it starts the BGM and
        // moves to GateFragment. Otherwise the server's code and text are shown.
        if (rs == null) {
            showError(0, "登录失败..");
            return;
        }

        User u = (User) rs.getObject();

        if (u != null) {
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

        // The password is checked before the username. When both fail, focus and the toast go to
        // the username field.
        PasswordValidator passwordValidator = ServiceLocator.get(PasswordValidator2.class);
        passwordValidator.setContext(E());

        String pwdErrorMessage = passwordValidator.validate(password);
        if (pwdErrorMessage != null) {
            tvPassword.setError(pwdErrorMessage);
            cancel = true;
            focusView = tvPassword;
        }

        PasswordValidator usernameValidator = ServiceLocator.get(UsernameValidator.class);
        usernameValidator.setContext(E());

        String usernameErrorMessage = usernameValidator.validate(username);
        if (usernameErrorMessage != null) {
            tvLogin.setError(usernameErrorMessage);
            cancel = true;
            focusView = tvLogin;
        }

        if (!cancel) {
            presenter.login(username, password, this::onLoginResponse);
        } else {
            focusView.requestFocus();
            ToastUtils.showInfoToast(usernameErrorMessage != null ? usernameErrorMessage : pwdErrorMessage);
        }
        return false;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        if (!CommonUtils.isEmpty(App.gameSession.getLoginName())) {
            tvLogin.setText(App.gameSession.getLoginName());
        }

        // The login field takes phone-style input.
        tvLogin.setInputType(InputType.TYPE_CLASS_PHONE);

        if (!CommonUtils.isEmpty(App.gameSession.getPassword())) {
            tvPassword.setText(App.gameSession.getPassword());
        }

        tvPassword.setOnEditorActionListener(this::onEditorAction);

        ViewClicks.onClick(btnSubmit, this::onSubmitClick);


        tabLayout.setTabData(tabTitles);
        // Both callbacks act the same for a given position.
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.a.b_2() {
            @Override
            public void a(int position) {
                ActionType actionType = position == 0 ? ActionType.REGISTER : ActionType.REST;
                AccountActivity.start(q(), actionType);
            }

            @Override
            public void b(int position) {
                ActionType actionType = position == 0 ? ActionType.REGISTER : ActionType.REST;
                AccountActivity.start(q(), actionType);
            }
        });

        // One listener serves both fields, so an edit in either field refreshes both descriptions.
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

        tvLogin.setContentDescription(CommonUtils.isEmpty(tvLogin.getText().toString()) ? "请输入手机号码" : tvLogin.getText().toString());
        // The password description never contains the typed text, only whether something has been
        // entered.
        tvPassword.setContentDescription(CommonUtils.isEmpty(tvPassword.getText().toString()) ? "请输入密码" : "密码已输入");
    }
}
