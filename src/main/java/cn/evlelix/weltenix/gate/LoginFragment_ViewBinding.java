/*
 * Binds LoginFragment's five view fields from the inflated layout and clears them again on unbind.
 * Each lookup is required, so a missing view or a wrong type fails while binding.
 */
package cn.evlelix.weltenix.gate;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

import com.chad.library.R;
import com.flyco.tablayout.CommonTabLayout;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {

    private LoginFragment target;

    @UiThread
    public LoginFragment_ViewBinding(LoginFragment target, View source) {

        super(target, source);
        this.target = target;

        // This id comes from com.chad.library.R. The other ids come from
        // cn.weltenix.resources.R.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        // The third argument names the field in the error raised when the view is missing or of
        // another type.
        target.tvLogin = Utils.findRequiredViewAsType(source, cn.weltenix.resources.R.id.tv_login, "field 'tvLogin'", EditText.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, cn.weltenix.resources.R.id.tv_password, "field 'tvPassword'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, cn.weltenix.resources.R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, cn.weltenix.resources.R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind throws instead of silently succeeding, because target is nulled on the
        // first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling the fields releases the views so the fragment does not hold them after its
            // view is gone.
            target.tvTitle = null;
            target.tvLogin = null;
            target.tvPassword = null;
            target.btnSubmit = null;
            target.tabLayout = null;
            super.unbind();
        }
    }
}
