/*
 * Binds the content dialog's left title button, title text and title bar as optional views, then
 * sets them to null on unbind.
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

public class ContentDialog_ViewBinding implements Unbinder {
  private ContentDialog target;

  @UiThread
  public ContentDialog_ViewBinding(ContentDialog target, View source) {
    this.target = target;

    target.btLeft = Utils.findOptionalViewAsType(source, R.id.common_dialog_title_button_left, "field 'btLeft'", Button.class);
    target.tvTile = Utils.findOptionalViewAsType(source, R.id.common_dialog_title, "field 'tvTile'", TextView.class);
    // A plain findViewById is used here, so commonBar is null when the layout has no bar and no
    // error is raised.
    target.commonBar = source.findViewById(R.id.common_bar);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentDialog target = this.target;
    // Unbinding a second time throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLeft = null;
    target.tvTile = null;
    target.commonBar = null;
  }
}
