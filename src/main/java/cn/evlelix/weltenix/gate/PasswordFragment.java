/*
 * Collects a new password twice and completes the account flow held in AccountContext, either
 * registering or resetting the password depending on the stored action. Checks stop at the first
 * failure, and each failure marks the field, focuses it and shows a toast. Once all checks pass,
 * the password is saved to AccountContext and sent with the stored mobile and verification code. A
 * 200 response moves the host activity to ResultFragment.
 */
package cn.evlelix.weltenix.gate;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.validator.PasswordValidator;
import cn.evlelix.weltenix.base.validator.PasswordValidator2;
import cn.evlelix.weltenix.base.validator.ServiceLocator;
import cn.evlelix.weltenix.base.widgets.ToastUtils;
import cn.evlelix.weltenix.api.UserApi;
import cn.evlelix.weltenix.support.ApiResponse;

public class PasswordFragment extends BaseFragment<UserApi> {

    @BindView(R.id.register_password)
    EditText tvPassword;
    @BindView(R.id.register_password2)
    EditText tvPassword2;
    @BindView(R.id.register_submit)
    Button btnSubmit;

    private void submitPassword() {

        tvPassword.setError(null);
        tvPassword2.setError(null);

        AccountContext context = AccountContext.getInstance();
        ActionType actionType = context.getAction();

        // Without a stored action there is no way to tell register from reset, so the submit ends
        // here with a toast.
        if (actionType == null) {
            ToastUtils.showInfoToast("[x]服务请求失败,请您稍后再试");
            return;
        }

        String password = tvPassword.getText().toString();
        String password2 = tvPassword2.getText().toString();

        PasswordValidator passwordValidator = ServiceLocator.get(PasswordValidator2.class);
        passwordValidator.setContext(getContext());

        String errorMessage = passwordValidator.validate(password);

        if (errorMessage != null) {
            tvPassword.setError(errorMessage);
            tvPassword.requestFocus();
            ToastUtils.showInfoToast(errorMessage);
            return;
        }

        passwordValidator = ServiceLocator.get(PasswordValidator2.class);
        passwordValidator.setContext(getContext());

        // The confirmation field gets the same validator check before the two values are compared,
        // so its own format errors are reported first.
        errorMessage = passwordValidator.validate(password2);

        if (errorMessage != null) {
            tvPassword2.setError(errorMessage);
            tvPassword2.requestFocus();
            ToastUtils.showInfoToast(errorMessage);
            return;
        }

        // Reached only when both fields pass validation; a mismatch marks the second field.
        if (!password.equals(password2)) {
            tvPassword2.setError(getString(R.string.error_incorrect_password2));
            tvPassword2.requestFocus();
            ToastUtils.showInfoToast(getString(R.string.error_incorrect_password2));
            return;
        }

        // Length limits run after the equality check, so only the first field needs measuring. For
        // example, a 5-character password that passes the validator and matches stops here; a
        // 13-character one stops at the next check.
        if (password.length() < 6) {
            errorMessage = "您的密码长度不能少于6位";
            tvPassword.setError(errorMessage);
            tvPassword.requestFocus();
            ToastUtils.showInfoToast(errorMessage);
            return;
        }

        if (password.length() > 12) {
            errorMessage = "您的密码长度不能多于12位";
            tvPassword.setError(errorMessage);
            tvPassword.requestFocus();
            ToastUtils.showInfoToast(errorMessage);
            return;
        }

        // Stored before the request, so AccountContext holds the new password even if the server
        // rejects it.
        context.setPassword(password);

        if (actionType.equals(ActionType.REGISTER)) {
            // Mobile and verification code come from AccountContext, filled by the earlier
            // fragments of the same flow.
            presenter.register(context.getMobile(), password, context.getVc(), rs->onPasswordResponse(rs));
        } else {
            presenter.resetPassword(context.getMobile(), password, context.getVc(), rs -> {
               onPasswordResponse(rs);
            });
        }
    }

    private void onPasswordResponse(ApiResponse<Void> rs) {

        // Only code 200 leads to the result screen; any other code shows the server's message and
        // keeps the form for another try.
        if (rs.getCode() == 200) {
            getHostActivity().showFragmentByClass(ResultFragment.class);
        } else {
            ToastUtils.showInfoToast(rs.getResult());
        }
    }

    private void onSubmitClick(Button button) {
        submitPassword();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_password;
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectPasswordFragment(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        presenter.onClick(btnSubmit, this::onSubmitClick);
    }
}
