package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

import com.chad.library.R;

public class TowerRecordDescFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TowerRecordDescFragment target15;

  @UiThread
  public TowerRecordDescFragment_ViewBinding(TowerRecordDescFragment target15, View source) {
    super(target15, source);

    this.target15 = target15;

    // tvContent uses the library's R.id.content rather than an app id, so the layout's text view
    // must carry that id.
    target15.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
    target15.btCheck = Utils.findRequiredViewAsType(source, 2131296333, "field 'btCheck'", Button.class);
    target15.btConfirm = Utils.findRequiredViewAsType(source, 2131296336, "field 'btConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    TowerRecordDescFragment target15 = this.target15;
    if (target15 == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a repeated unbind throw.
    this.target15 = null;

    target15.tvContent = null;
    target15.btCheck = null;
    target15.btConfirm = null;

    super.unbind();
  }
}
