/*
 * Binds the character dialog's grid as a required view, and its left title button and title text
 * as optional views, then clears all three on unbind.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

public class CharacterSelectDialog_ViewBinding implements Unbinder {
  private CharacterSelectDialog target;

  @UiThread
  public CharacterSelectDialog_ViewBinding(CharacterSelectDialog target, View source) {
    this.target = target;

    target.rvheros = Utils.findRequiredViewAsType(source, R.id.rvheros, "field 'rvheros'", RecyclerView.class);
    // An optional lookup leaves the field null instead of throwing when the view is absent. This
    // matches the @Nullable fields that onInit checks.
    target.btLeft = Utils.findOptionalViewAsType(source, R.id.common_dialog_title_button_left, "field 'btLeft'", Button.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.common_dialog_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharacterSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw.
    this.target = null;

    target.rvheros = null;
    target.btLeft = null;
    target.tvTitle = null;
  }
}
