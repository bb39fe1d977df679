/*
 * Binds the content layout, list and give-up button of a TowerClimbingFragment on top of the base
 * bindings, and clears all three on unbind.
 */
package cn.evlelix.weltenix.game;

import cn.weltenix.resources.R;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class TowerClimbingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TowerClimbingFragment target;

  @UiThread
  public TowerClimbingFragment_ViewBinding(TowerClimbingFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the id is missing from the
    // inflated view or the view has a different type.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btGiveup = Utils.findRequiredViewAsType(source, R.id.bt_giveup, "field 'btGiveup'", Button.class);
  }

  @Override
  public void unbind() {
    TowerClimbingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContent = null;
    target.recyclerView = null;
    target.btGiveup = null;

    // The subclass clears its own fields first and only then lets the base class release its
    // bindings.
    super.unbind();
  }
}
