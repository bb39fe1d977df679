/*
 * Binds the list, title layout and banner text view of a TowerRecordFragment after the base
 * bindings; unbind throws if run twice and otherwise nulls the three fields before the base
 * unbind.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

import com.chad.library.R;

public class TowerRecordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TowerRecordFragment target;

  @UiThread
  public TowerRecordFragment_ViewBinding(TowerRecordFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, cn.weltenix.resources.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutTiltle = Utils.findRequiredViewAsType(source, cn.weltenix.resources.R.id.layout_title, "field 'layoutTiltle'", LinearLayout.class);
    // The banner is looked up by the title id of the imported com.chad.library R class, unlike the
    // two lines above, which name cn.weltenix.resources.R explicitly.
    target.banner = Utils.findRequiredViewAsType(source, R.id.title, "field 'banner'", TextView.class);
  }

  @Override
  public void unbind() {
    TowerRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutTiltle = null;
    target.banner = null;

    super.unbind();
  }
}
