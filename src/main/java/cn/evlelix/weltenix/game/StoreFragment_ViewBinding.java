package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

import com.flyco.tablayout.CommonTabLayout;

/**
 * Each lookup throws unless the source holds a view with that id and type, so the layout must
 * provide both.
 */
public class StoreFragment_ViewBinding extends BaseFragment_ViewBinding {
  private StoreFragment target12;

  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target12, View source) {
    super(target12, source);

    this.target12 = target12;

    target12.recyclerView = Utils.findRequiredViewAsType(source, 2131296509, "field 'recyclerView'", RecyclerView.class);
    target12.tabLayout = Utils.findRequiredViewAsType(source, 2131296331, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    StoreFragment target12 = this.target12;
    if (target12 == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a repeated unbind throw above.
    this.target12 = null;

    target12.recyclerView = null;
    target12.tabLayout = null;

    super.unbind();
  }
}
