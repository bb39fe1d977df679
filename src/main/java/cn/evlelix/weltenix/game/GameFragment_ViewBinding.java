/*
 * Binds gvDepartments from the inflated layout once the base bindings are set up, and clears it
 * again on unbind. A missing view with that id fails at bind time. Calling unbind twice throws,
 * because the first call already clears target.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class GameFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GameFragment target;

  @UiThread
  public GameFragment_ViewBinding(GameFragment target, View source) {
    super(target, source);

    this.target = target;

    target.gvDepartments = Utils.findRequiredViewAsType(source, R.id.gv_departments, "field 'gvDepartments'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvDepartments = null;

    super.unbind();
  }
}
