/*
 * Binds BattleResultFragment's icon, title, two buttons and hero grid from the layout after the
 * base binding runs, and clears them on unbind before the base class clears its own. All five
 * views are required, so a layout missing one fails at binding.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class BattleResultFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BattleResultFragment target;

  @UiThread
  public BattleResultFragment_ViewBinding(BattleResultFragment target, View source) {
    super(target, source);

    this.target = target;

    // The field ivIcon is bound to the id icon and tvTitle to title, so renaming either layout id
    // means changing these lines.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.btPlayBack = Utils.findRequiredViewAsType(source, R.id.btPlayBack, "field 'btPlayBack'", Button.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.btConfirm, "field 'btConfirm'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BattleResultFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.btPlayBack = null;
    target.btConfirm = null;
    target.recyclerView = null;

    super.unbind();
  }
}
