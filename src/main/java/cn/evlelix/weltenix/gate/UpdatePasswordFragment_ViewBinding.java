/*
 * Wires UpdatePasswordFragment's old, new and repeated password fields and its submit button to
 * views found by id, then nulls them on unbind. Each field gets its own id lookup here, so all
 * three EditText fields are set.
 */
package cn.evlelix.weltenix.gate;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class UpdatePasswordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private UpdatePasswordFragment target;

  @UiThread
  public UpdatePasswordFragment_ViewBinding(UpdatePasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'tvOldPassword'", EditText.class);
    // The new-password fields use the same register_password ids that PasswordFragment's binding
    // reads.
    target.tvNewPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'tvNewPassword'", EditText.class);
    target.tvNewPassword2 = Utils.findRequiredViewAsType(source, R.id.register_password2, "field 'tvNewPassword2'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.register_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    UpdatePasswordFragment target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOldPassword = null;
    target.tvNewPassword = null;
    target.tvNewPassword2 = null;
    target.btnSubmit = null;

    super.unbind();
  }
}
