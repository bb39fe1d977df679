/*
 * Binds the dialog's two text views and two buttons, and sends clicks on the gold revive button to
 * onClickButton. unbind removes that listener and drops every stored view reference.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

public class MultiPlayerSportProgressDialog_ViewBinding implements Unbinder {
  private MultiPlayerSportProgressDialog target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View useGoldView;

  @UiThread
  public MultiPlayerSportProgressDialog_ViewBinding(final MultiPlayerSportProgressDialog target,
      View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
    target.contentView2 = Utils.findRequiredViewAsType(source, R.id.content2, "field 'contentView2'", TextView.class);
    target.usePointReviveButton = Utils.findRequiredViewAsType(source, R.id.reviveUsePointButton, "field 'usePointReviveButton'", Button.class);
    // The gold button is first looked up as a plain View because it serves both as the field value
    // and as the click source; castView then checks that it is a Button.
    useGoldView = Utils.findRequiredView(source, R.id.reviveUseGoldButton, "field 'useGoldReviveButton' and method 'onClickButton'");
    target.useGoldReviveButton = Utils.castView(useGoldView, R.id.reviveUseGoldButton, "field 'useGoldReviveButton'", Button.class);
    // The debouncing listener suppresses rapid repeat clicks before passing the view on. target is
    // final so the anonymous class can capture it.
    useGoldView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiPlayerSportProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.contentView2 = null;
    target.usePointReviveButton = null;
    target.useGoldReviveButton = null;

    // Removing the listener stops the button from keeping a reference to the dialog after unbind.
    useGoldView.setOnClickListener(null);
    useGoldView = null;
  }
}
