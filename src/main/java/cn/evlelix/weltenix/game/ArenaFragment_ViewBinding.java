/*
 * Binds ArenaFragment's view fields from its inflated layout and clears them on unbind, while the
 * base class handles its own part. Required views fail the binding when absent, whereas btLeft and
 * tvTitle may be missing and are then left null.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class ArenaFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ArenaFragment target;

  @UiThread
  public ArenaFragment_ViewBinding(ArenaFragment target, View source) {
    super(target, source);

    this.target = target;

    target.btReward = Utils.findRequiredViewAsType(source, R.id.btReward, "field 'btReward'", Button.class);
    target.btTeamSelect = Utils.findRequiredViewAsType(source, R.id.btTeamSelect, "field 'btTeamSelect'", Button.class);
    target.btCheckRank = Utils.findRequiredViewAsType(source, R.id.btCheckRank, "field 'btCheckRank'", Button.class);
    target.btCheckRule = Utils.findRequiredViewAsType(source, R.id.btCheckRule, "field 'btCheckRule'", Button.class);
    target.tvArena = Utils.findRequiredViewAsType(source, R.id.tvArena, "field 'tvArena'", TextView.class);
    target.btLeft = Utils.findOptionalViewAsType(source, R.id.btLeft, "field 'btLeft'", Button.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ArenaFragment target = this.target;
    // unbind can run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btReward = null;
    target.btTeamSelect = null;
    target.btCheckRank = null;
    target.btCheckRule = null;
    target.tvArena = null;
    target.btLeft = null;
    target.tvTitle = null;

    // Fields are cleared before the base class unbinds, the reverse of the constructor's order.
    super.unbind();
  }
}
