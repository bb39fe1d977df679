/*
 * Binds SelectionDialog's RecyclerView as a required view and its close button as an optional one,
 * then clears both on unbind. A layout without btn_close leaves imgBtn_close null instead of
 * failing, and a second unbind throws IllegalStateException.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

public class SelectionDialog_ViewBinding implements Unbinder {
  /**
   * Raw type, so one binding class serves SelectionDialog of any item type.
   */
  private SelectionDialog target;

  @UiThread
  public SelectionDialog_ViewBinding(SelectionDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.imgBtn_close = Utils.findOptionalViewAsType(source, R.id.btn_close, "field 'imgBtn_close'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imgBtn_close = null;
  }
}
