/*
 * Binds InputDialog's prompt label and input field from an inflated view, and clears them in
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

public class InputDialog_ViewBinding implements Unbinder {
  private InputDialog target;

  @UiThread
  public InputDialog_ViewBinding(InputDialog target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without either id fails here with an error that names
    // the quoted field.
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'tvPrompt'", TextView.class);
    target.edInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'edInput'", LastInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrompt = null;
    target.edInput = null;
  }
}
