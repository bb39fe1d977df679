/*
 * Verification-code screen: submitVerifyCode checks the entered code, then sends the stored
 * mobile, the action's name and the code to the presenter's verify. On code 200,
 * handleVerifyResponse saves the code in AccountContext and shows PasswordFragment; otherwise it
 * toasts the server's result.
 */
package cn.evlelix.weltenix.gate;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.UserApi;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.widgets.ToastUtils;
import cn.evlelix.weltenix.support.ApiResponse;
import cn.evlelix.weltenix.support.CommonUtils;

/**
 * 校验验证码
 */

public class VerifyCodeFragment extends BaseFragment<UserApi> {
    @BindView(R.id.register_submit)
    Button btnSubmit;
    @BindView(R.id.register_code)
    EditText tvCode;

    private void submitVerifyCode() {
        // Reset errors.
        tvCode.setError(null);

        AccountContext context = AccountContext.getInstance();
        ActionType action = context.getAction();

        // No action means no earlier step chose a flow, so the request is skipped.
        if (action == null) {
            ToastUtils.showInfoToast("验证码不匹配,请您稍后再试");
            return;
        }
        // Read the entered code.
        String code = tvCode.getText().toString();

        // Rejects input that isEmpty2 flags or that is longer than 4 characters; for example,
        // "12345" fails and "1234" passes.
        if (CommonUtils.isEmpty2(code) || code.length() > 4) {
            tvCode.setError(getString(R.string.login_verify_code_error));
            tvCode.requestFocus();
            ToastUtils.showInfoToast(getString(R.string.login_verify_code_error));
            return;
        }

        // The lambda keeps this code, so the value saved on success is the one that was sent, even
        // if the field is edited in the meantime.
        presenter.verify(context.getMobile(), action.name(), code, response -> handleVerifyResponse(code, response));
    }

    /**
     * 处理校验结果
     */
    private void handleVerifyResponse(String code, ApiResponse response) {
        if (response.getCode() == 200) {

            AccountContext.getInstance().setVc(code);

            getHostActivity().showFragmentByClass(PasswordFragment.class);
        } else {
            ToastUtils.showInfoToast(response.getResult());
        }
    }

    /**
     * 校验验证码
     */
    private void onSubmitClicked(Button b) {
        submitVerifyCode();
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectVerifyCodeFragment(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        presenter.onClick(btnSubmit, b -> onSubmitClicked(b));

        // Focus goes to the code field as soon as the view is set up.
        tvCode.setFocusableInTouchMode(true);
        tvCode.requestFocus();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg_verify;
    }
}
