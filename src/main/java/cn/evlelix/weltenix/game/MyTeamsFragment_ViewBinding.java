/*
 * Binds MyTeamsFragment's RecyclerView and create button from the inflated view after the base
 * binding runs, and clears both on unbind before the base unbinds.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class MyTeamsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyTeamsFragment target;

  @UiThread
  public MyTeamsFragment_ViewBinding(MyTeamsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvteams = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvteams'", RecyclerView.class);
    target.btCreateTeam = Utils.findRequiredViewAsType(source, R.id.btCreateTeam, "field 'btCreateTeam'", Button.class);
  }

  @Override
  public void unbind() {
    MyTeamsFragment target = this.target;
    // A second unbind fails immediately instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvteams = null;
    target.btCreateTeam = null;

    super.unbind();
  }
}
