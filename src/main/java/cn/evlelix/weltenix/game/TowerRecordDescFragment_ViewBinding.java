/*
 * Binds the text view and both buttons of a TowerRecordDescFragment after the base bindings, and
 * nulls them on unbind.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

import com.chad.library.R;

public class TowerRecordDescFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TowerRecordDescFragment target;

  @UiThread
  public TowerRecordDescFragment_ViewBinding(TowerRecordDescFragment target, View source) {
    super(target, source);

    this.target = target;

    // The text view id comes from the imported com.chad.library R class, while both buttons use
    // ids from cn.weltenix.resources.R, so the inflated view must contain each id as its own class
    // resolves it.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
    target.btCheck = Utils.findRequiredViewAsType(source, cn.weltenix.resources.R.id.bt_check, "field 'btCheck'", Button.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, cn.weltenix.resources.R.id.bt_confirm, "field 'btConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    TowerRecordDescFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btCheck = null;
    target.btConfirm = null;

    super.unbind();
  }
}
