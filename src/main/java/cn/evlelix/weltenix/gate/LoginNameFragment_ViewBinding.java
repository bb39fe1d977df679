/*
 * Binds LoginNameFragment's mobile field and SMS button from the inflated layout, failing at bind
 * time if either is missing, and clears both on unbind.
 */
package cn.evlelix.weltenix.gate;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class LoginNameFragment_ViewBinding extends BaseFragment_ViewBinding {

    private LoginNameFragment target;

    @UiThread
    public LoginNameFragment_ViewBinding(LoginNameFragment target, View source) {

        super(target, source);
        this.target = target;

        // The description string names the field in the error thrown when the view is missing or
        // has another type.
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", EditText.class);
        target.btnSms = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'btnSms'", Button.class);
    }

    @Override
    public void unbind() {

        LoginNameFragment target = this.target;
        // A repeated unbind throws, since the first call already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvMobile = null;
            target.btnSms = null;
            super.unbind();
        }
    }
}
