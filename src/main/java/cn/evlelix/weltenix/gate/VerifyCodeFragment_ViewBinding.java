/*
 * Binds VerifyCodeFragment's code field and submit button to views found by id, and clears them on
 * unbind before the base binding is released.
 */
package cn.evlelix.weltenix.gate;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class VerifyCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VerifyCodeFragment target;

  @UiThread
  public VerifyCodeFragment_ViewBinding(VerifyCodeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails if register_code is missing or is not an EditText.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'tvCode'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.register_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    VerifyCodeFragment target = this.target;
    // Throws on a second unbind because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.btnSubmit = null;

    super.unbind();
  }
}
