/*
 * Puts two views of a StoreFragment into its fields after the base class binds its own, and clears
 * them again on unbind. The tab layout field is filled from the view with the id bottom_nav.
 */
package cn.evlelix.weltenix.game;

import cn.weltenix.resources.R;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

import com.flyco.tablayout.CommonTabLayout;

public class StoreFragment_ViewBinding extends BaseFragment_ViewBinding {
  private StoreFragment target;

  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_nav, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    StoreFragment target = this.target;
    // The target reference is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tabLayout = null;

    super.unbind();
  }
}
