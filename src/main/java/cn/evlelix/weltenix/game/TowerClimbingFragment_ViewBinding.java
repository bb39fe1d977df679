package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class TowerClimbingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TowerClimbingFragment target13;

  @UiThread
  public TowerClimbingFragment_ViewBinding(TowerClimbingFragment target13, View source) {
    super(target13, source);

    this.target13 = target13;

    // All three lookups are required: a missing id or a view of another type throws while binding.
    target13.layoutContent = Utils.findRequiredViewAsType(source, 2131296449, "field 'layoutContent'", RelativeLayout.class);
    target13.recyclerView = Utils.findRequiredViewAsType(source, 2131296509, "field 'recyclerView'", RecyclerView.class);
    target13.btGiveup = Utils.findRequiredViewAsType(source, 2131296338, "field 'btGiveup'", Button.class);
  }

  @Override
  public void unbind() {
    TowerClimbingFragment target13 = this.target13;
    if (target13 == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so a second unbind fails fast instead of running twice.
    // super.unbind runs after these fields are cleared.
    this.target13 = null;

    target13.layoutContent = null;
    target13.recyclerView = null;
    target13.btGiveup = null;

    super.unbind();
  }
}
