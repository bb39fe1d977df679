package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class TowerLevelFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TowerLevelFragment target14;

  @UiThread
  public TowerLevelFragment_ViewBinding(TowerLevelFragment target14, View source) {
    super(target14, source);

    this.target14 = target14;

    // Throws while binding if the source lacks a RecyclerView under this id.
    target14.recyclerView = Utils.findRequiredViewAsType(source, 2131296509, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TowerLevelFragment target14 = this.target14;
    if (target14 == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes a repeated unbind throw. super.unbind runs after the field is cleared.
    this.target14 = null;

    target14.recyclerView = null;

    super.unbind();
  }
}
