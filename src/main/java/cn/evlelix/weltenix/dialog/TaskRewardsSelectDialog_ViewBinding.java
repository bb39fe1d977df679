/*
 * Binds TaskRewardsSelectDialog's reward RecyclerView, which must be present, and its confirm
 * button, which may be absent and is then left null. No click listener is attached here, because
 * the dialog sets the confirm handler itself in onInit. unbind clears both fields once and throws
 * if it is called again.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

public class TaskRewardsSelectDialog_ViewBinding implements Unbinder {
  private TaskRewardsSelectDialog target;

  @UiThread
  public TaskRewardsSelectDialog_ViewBinding(TaskRewardsSelectDialog target, View source) {
    this.target = target;

    target.rvheros = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvheros'", RecyclerView.class);
    target.btConfirm = Utils.findOptionalViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRewardsSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvheros = null;
    target.btConfirm = null;
  }
}
