/*
 * Attaches PasswordFragment's two password fields and its submit button to views found by id in
 * the given root, and detaches them on unbind. The base binding handles its own fields through the
 * super calls at the start and end.
 */
package cn.evlelix.weltenix.gate;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class PasswordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PasswordFragment target;

  @UiThread
  public PasswordFragment_ViewBinding(PasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the requested type.
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'tvPassword'", EditText.class);
    target.tvPassword2 = Utils.findRequiredViewAsType(source, R.id.register_password2, "field 'tvPassword2'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.register_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    PasswordFragment target = this.target;
    // A second unbind fails here rather than clearing an already-cleared fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPassword = null;
    target.tvPassword2 = null;
    target.btnSubmit = null;

    super.unbind();
  }
}
