/*
 * Binds a TianfuGroundReviveDialog to its layout. The constructor looks up two text views and two
 * buttons under the given source view, stores them in the dialog's fields, and routes clicks on
 * both buttons to the dialog's onClickButton. unbind undoes this by clearing those fields and
 * listeners, and it may run only once for each binding.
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

public class TianfuGroundReviveDialog_ViewBinding implements Unbinder {
  private TianfuGroundReviveDialog target;

  /**
   * Held here so unbind can still detach the listener after the dialog's button field has been
   * cleared.
   */
  private View useGoldReviveView;

  private View usePointReviveView;

  @UiThread
  public TianfuGroundReviveDialog_ViewBinding(TianfuGroundReviveDialog target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
    target.contentView2 = Utils.findRequiredViewAsType(source, R.id.content2, "field 'contentView2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.useGoldRevive, "field 'useGoldReviveBtn' and method 'onClickButton'");
    target.useGoldReviveBtn = Utils.castView(view, R.id.useGoldRevive, "field 'useGoldReviveBtn'", Button.class);
    useGoldReviveView = view;
    // Both buttons call the same onClickButton and pass in the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.usePointRevive, "field 'usePointReviveBtn' and method 'onClickButton'");
    target.usePointReviveBtn = Utils.castView(view, R.id.usePointRevive, "field 'usePointReviveBtn'", Button.class);
    usePointReviveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButton(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TianfuGroundReviveDialog target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.contentView2 = null;
    target.useGoldReviveBtn = null;
    target.usePointReviveBtn = null;

    // Removing the listeners drops the anonymous listeners' references to target, so the views no
    // longer keep the dialog reachable.
    useGoldReviveView.setOnClickListener(null);
    useGoldReviveView = null;
    usePointReviveView.setOnClickListener(null);
    usePointReviveView = null;
  }
}
