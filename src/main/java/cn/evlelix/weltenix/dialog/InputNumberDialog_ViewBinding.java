/*
 * Binds InputNumberDialog's prompt, number field and fill-max view by id, and clears all three in
 * unbind.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.widgets.LastInputEditText;

public class InputNumberDialog_ViewBinding implements Unbinder {
  private InputNumberDialog target;

  @UiThread
  public InputNumberDialog_ViewBinding(InputNumberDialog target, View source) {
    this.target = target;

    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'tvPrompt'", TextView.class);
    target.edInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'edInput'", LastInputEditText.class);
    // tv_input_max is required like the other two views, even though onInit may set it to GONE.
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_input_max, "field 'tvMax'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputNumberDialog target = this.target;
    // target is nulled before the views are cleared, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrompt = null;
    target.edInput = null;
    target.tvMax = null;
  }
}
