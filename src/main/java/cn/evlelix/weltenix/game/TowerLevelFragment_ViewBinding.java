/*
 * Binds the single list view of a TowerLevelFragment after the base bindings and nulls it on
 * unbind.
 */
package cn.evlelix.weltenix.game;

import cn.weltenix.resources.R;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class TowerLevelFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TowerLevelFragment target;

  @UiThread
  public TowerLevelFragment_ViewBinding(TowerLevelFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TowerLevelFragment target = this.target;
    // target doubles as the bound flag: it is nulled before the field is cleared, so a repeated
    // unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
