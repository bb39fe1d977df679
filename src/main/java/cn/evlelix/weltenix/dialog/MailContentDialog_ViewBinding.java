/*
 * Fills MailContentDialog's five view fields from a view tree and releases them in unbind.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

public class MailContentDialog_ViewBinding implements Unbinder {
  private MailContentDialog target;

  @UiThread
  public MailContentDialog_ViewBinding(MailContentDialog target, View source) {
    this.target = target;

    // bt_left and title use the optional lookup, which leaves the field null when the id is
    // absent; this matches their @Nullable annotations.
    target.btLeft = Utils.findOptionalViewAsType(source, R.id.bt_left, "field 'btLeft'", Button.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    // The other three views are required, so binding fails if the layout lacks any of them.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
    target.btCheck = Utils.findRequiredViewAsType(source, R.id.bt_check, "field 'btCheck'", Button.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailContentDialog target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLeft = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btCheck = null;
    target.btConfirm = null;
  }
}
