/*
 * Asks the server to send an SMS verification code to the entered mobile number, for the account
 * action (register or reset) stored in the shared AccountContext. On success it saves the number
 * in AccountContext and moves the host activity to the verification-code fragment, which continues
 * the same flow.
 */
package cn.evlelix.weltenix.gate;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.validator.PasswordValidator;
import cn.evlelix.weltenix.base.validator.PhoneValidator;
import cn.evlelix.weltenix.base.validator.ServiceLocator;
import cn.evlelix.weltenix.base.widgets.ToastUtils;
import cn.evlelix.weltenix.api.UserApi;
import cn.evlelix.weltenix.support.ApiResponse;

public class LoginNameFragment extends BaseFragment<UserApi> {

    @BindView(R.id.tv_mobile)
    EditText tvMobile;
    @BindView(R.id.btn_sms)
    Button btnSms;


    private void requestSmsCode() {

        tvMobile.setError(null);

        // The action comes from the shared AccountContext; without one, no request can be
        // labelled, so the user gets a toast and nothing is sent.
        ActionType actionType = AccountContext.getInstance().getAction();

        if (actionType == null) {
            ToastUtils.showInfoToast("无法获取短信验证码,请您稍后再试");
            return;
        }

        // Captured as final before the async call, so the number saved on success is the one
        // actually sent, even if the field is edited meanwhile.
        final String mobile = tvMobile.getText().toString();

        PasswordValidator mobileValidator = ServiceLocator.get(PhoneValidator.class);
        mobileValidator.setContext(getContext());

        String mobileErrorMessage = mobileValidator.validate(mobile);
        if (mobileErrorMessage != null) {
            tvMobile.setError(mobileErrorMessage);
            tvMobile.requestFocus();
            ToastUtils.showInfoToast(mobileErrorMessage);
        } else {
            // The action's enum name is sent as the request type, for example "REGISTER".
            presenter.sendVerifyCode(mobile, actionType.name(), rs -> onSmsCodeResponse(mobile, rs));
        }
    }

    private void onSmsCodeResponse(String mobile, ApiResponse rs) {
        // Only code 200 advances the flow; any other code shows the server's result text and
        // leaves the user on this screen to retry.
        if (rs.getCode() == 200) {
            AccountContext.getInstance().setMobile(mobile);
            getHostActivity().showFragmentByClass(VerifyCodeFragment.class);
        } else {
            ToastUtils.showInfoToast(rs.getResult());
        }
    }

    private void onSmsButtonClick(Button button) {
        requestSmsCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_name;
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectLoginNameFragment(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Click handling is wired through the presenter rather than directly on the button.
        presenter.onClick(btnSms, this::onSmsButtonClick);
    }
}
