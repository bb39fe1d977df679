/*
 * Binds MyHerosFragment's RecyclerView and tab layout from the inflated view after the base
 * binding runs, and clears both on unbind before the base unbinds.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

import com.flyco.tablayout.CommonTabLayout;

public class MyHerosFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyHerosFragment target;

  @UiThread
  public MyHerosFragment_ViewBinding(MyHerosFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvheros = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvheros'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    MyHerosFragment target = this.target;
    // A second unbind fails immediately instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvheros = null;
    target.tabLayout = null;

    super.unbind();
  }
}
