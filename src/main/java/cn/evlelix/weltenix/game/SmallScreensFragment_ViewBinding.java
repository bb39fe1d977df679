/*
 * Binds the layout's gv_departments view to the fragment's gvDepartments field, failing if the
 * view is absent. unbind clears the field and then the base bindings.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class SmallScreensFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SmallScreensFragment target;

  @UiThread
  public SmallScreensFragment_ViewBinding(SmallScreensFragment target, View source) {
    super(target, source);

    this.target = target;

    target.gvDepartments = Utils.findRequiredViewAsType(source, R.id.gv_departments, "field 'gvDepartments'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SmallScreensFragment target = this.target;
    // A second unbind call throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvDepartments = null;

    super.unbind();
  }
}
