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
  private TowerRecordFragment target16;

  @UiThread
  public TowerRecordFragment_ViewBinding(TowerRecordFragment target16, View source) {
    super(target16, source);

    this.target16 = target16;

    target16.recyclerView = Utils.findRequiredViewAsType(source, 2131296509, "field 'recyclerView'", RecyclerView.class);
    target16.layoutTiltle = Utils.findRequiredViewAsType(source, 2131296450, "field 'layoutTiltle'", LinearLayout.class);
    // banner is bound to the library's R.id.title, so the layout must give that id to a TextView.
    target16.banner = Utils.findRequiredViewAsType(source, R.id.title, "field 'banner'", TextView.class);
  }

  @Override
  public void unbind() {
    TowerRecordFragment target16 = this.target16;
    if (target16 == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes a repeated unbind throw. super.unbind runs after these fields are
    // cleared.
    this.target16 = null;

    target16.recyclerView = null;
    target16.layoutTiltle = null;
    target16.banner = null;

    super.unbind();
  }
}
