/*
 * Change-password screen: the submit button runs submitPasswordChange, which validates the old
 * password, the new password and its confirmation, checks that the two new entries match and are 6
 * to 12 characters long, then stores the new password in AccountContext and calls the presenter's
 * updatePassword. handleUpdateResponse shows ResultFragment on code 200 and otherwise toasts the
 * server's result text. Injection happens in initViews before initView wires the click.
 */
package cn.evlelix.weltenix.gate;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.UserApi;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.validator.PasswordValidator;
import cn.evlelix.weltenix.base.validator.PasswordValidator2;
import cn.evlelix.weltenix.base.validator.ServiceLocator;
import cn.evlelix.weltenix.base.widgets.ToastUtils;
import cn.evlelix.weltenix.support.ApiResponse;

/**
 * 修改密码
 */

public class UpdatePasswordFragment extends BaseFragment<UserApi> {
    @BindView(R.id.register_submit)
    Button btnSubmit;
    @BindView(R.id.et_old_password)
    EditText tvNewPassword, tvNewPassword2, tvOldPassword;

    /**
     * Checks stop at the first failure, which marks that field, focuses it and toasts the message;
     * for example, an old password the validator rejects means the new entries are never
     * inspected.
     */
    private void submitPasswordChange() {
        // Reset errors.
        tvOldPassword.setError(null);
        tvNewPassword.setError(null);
        tvNewPassword2.setError(null);

        AccountContext context = AccountContext.getInstance();
        // Without an action set by an earlier step, no request is made.
        if (context.getAction() == null) {
            ToastUtils.showInfoToast("[x]服务请求失败,请您稍后再试");
            return;
        }

        // Read the entered values.
        String oldPassword = tvOldPassword.getText().toString();
        String newPassword = tvNewPassword.getText().toString();
        String newPassword2 = tvNewPassword2.getText().toString();

        // A validator is fetched afresh and given the fragment's context before each field is
        // checked.
        PasswordValidator validator = ServiceLocator.get(PasswordValidator2.class);
        validator.setContext(getContext());
        String vs = validator.validate(oldPassword);
        if (vs != null) {
            tvOldPassword.setError(vs);
            tvOldPassword.requestFocus();
            ToastUtils.showInfoToast(vs);
            return;
        }
        validator = ServiceLocator.get(PasswordValidator2.class);
        validator.setContext(getContext());

        vs = validator.validate(newPassword);
        if (vs != null) {
            tvNewPassword.setError(vs);
            tvNewPassword.requestFocus();
            ToastUtils.showInfoToast(vs);
            return;
        }

        validator = ServiceLocator.get(PasswordValidator2.class);
        validator.setContext(getContext());

        vs = validator.validate(newPassword2);
        if (vs != null) {
            tvNewPassword2.setError(vs);
            tvNewPassword2.requestFocus();
            ToastUtils.showInfoToast(vs);
            return;
        }

        // Equality is checked only after each entry has passed the validator on its own.
        if (!newPassword.equals(newPassword2)) {
            tvNewPassword2.setError(getString(R.string.login_password_r2));
            tvNewPassword2.requestFocus();
            ToastUtils.showInfoToast(getString(R.string.login_password_r2));
            return;
        }

        // Length bounds apply to the new password: for example, 5 characters fails the first
        // branch, 13 fails the second, and 6 through 12 pass. The confirmation needs no separate
        // check because it equals the new password by this point.
        if (newPassword.length() < 6) {
            tvNewPassword.setError("您的新密码长度不能少于6位");
            tvNewPassword.requestFocus();
            ToastUtils.showInfoToast("您的新密码长度不能少于6位");
            return;
        } else if (newPassword.length() > 12) {
            tvNewPassword.setError("您的新密码长度不能多于12位");
            tvNewPassword.requestFocus();
            ToastUtils.showInfoToast("您的新密码长度不能多于12位");
            return;
        }

        // The new password is stored before the request, so it stays in AccountContext even when
        // the server rejects the change.
        context.setPassword(newPassword);
        presenter.updatePassword(oldPassword, newPassword, response -> handleUpdateResponse(response));
    }

    /**
     * 处理返回结果
     */
    private void handleUpdateResponse(ApiResponse<Void> response) {
        // Only code 200 counts as success; any other code shows the response's result string as a
        // toast.
        if (response.getCode() == 200) {
            getHostActivity().showFragmentByClass(ResultFragment.class);
        } else {
            ToastUtils.showInfoToast(response.getResult());
        }
    }

    /**
     * 提交修改密码
     */
    private void onSubmitClicked(Button b) {
        submitPasswordChange();
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectUpdatePasswordFragment(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        presenter.onClick(btnSubmit, b -> onSubmitClicked(b));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg_password_update;
    }
}
