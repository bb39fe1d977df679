/*
 * Binds the revive dialog's two text views and wires both buttons to onClickButton. It keeps the
 * button views in fields so unbind can remove their listeners later. Unbinding can happen once
 * only, and it clears both the dialog's fields and its own.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chad.library.R;

public class BattleGroundReviveDialog_ViewBinding implements Unbinder {
  private BattleGroundReviveDialog target;

  /**
   * Kept only so unbind can detach the click listener set during binding.
   */
  private View viewButtonOff;

  private View viewButtonOn;

  @UiThread
  public BattleGroundReviveDialog_ViewBinding(final BattleGroundReviveDialog target, View source) {
    this.target = target;

    View view;
    // This id comes from the imported R class, while the other ids are fully qualified from the
    // resources package. Both have to name views that exist in the inflated layout.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
    target.contentView2 = Utils.findRequiredViewAsType(source, cn.weltenix.resources.R.id.content2, "field 'contentView2'", TextView.class);
    view = Utils.findRequiredView(source, cn.weltenix.resources.R.id.dialog_button_off, "method 'onClickButton'");
    viewButtonOff = view;
    // Butter Knife's debouncing listener drops repeat clicks that come in quickly, so a double tap
    // reaches onClickButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButton(v);
      }
    });
    view = Utils.findRequiredView(source, cn.weltenix.resources.R.id.dialog_button_on, "method 'onClickButton'");
    viewButtonOn = view;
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
    BattleGroundReviveDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.contentView2 = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // a dialog that has been unbound.
    viewButtonOff.setOnClickListener(null);
    viewButtonOff = null;
    viewButtonOn.setOnClickListener(null);
    viewButtonOn = null;
  }
}
