/*
 * Binds BattleActivity's battle buttons, hero and action lists, side info texts and countdown view
 * from the source view, and releases them on unbind. Unlike the fragment bindings, it implements
 * Unbinder directly with no base class, so every bound field is handled here. Every view is
 * required, so a layout missing any of these ids fails the binding in the constructor.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.lemon.view.CountdownView;

public class BattleActivity_ViewBinding implements Unbinder {
  private BattleActivity target;

  @UiThread
  public BattleActivity_ViewBinding(BattleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's type, so an id bound to a different widget
    // class fails here rather than at first use.
    target.btStart = Utils.findRequiredViewAsType(source, R.id.btStart, "field 'btStart'", Button.class);
    target.btAutoEntry = Utils.findRequiredViewAsType(source, R.id.btAutoEntry, "field 'btAutoEntry'", Button.class);
    target.btGiveUp = Utils.findRequiredViewAsType(source, R.id.btGiveUp, "field 'btGiveUp'", Button.class);
    target.rvAheros = Utils.findRequiredViewAsType(source, R.id.rvAheros, "field 'rvAheros'", RecyclerView.class);
    target.tvASubInfo = Utils.findRequiredViewAsType(source, R.id.tvASubInfo, "field 'tvASubInfo'", TextView.class);
    target.rvActions = Utils.findRequiredViewAsType(source, R.id.rvActions, "field 'rvActions'", RecyclerView.class);
    target.rvDheros = Utils.findRequiredViewAsType(source, R.id.rvDheros, "field 'rvDheros'", RecyclerView.class);
    target.tvDSubInfo = Utils.findRequiredViewAsType(source, R.id.tvDSubInfo, "field 'tvDSubInfo'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BattleActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btStart = null;
    target.btAutoEntry = null;
    target.btGiveUp = null;
    target.rvAheros = null;
    target.tvASubInfo = null;
    target.rvActions = null;
    target.rvDheros = null;
    target.tvDSubInfo = null;
    target.countdownView = null;
  }
}
