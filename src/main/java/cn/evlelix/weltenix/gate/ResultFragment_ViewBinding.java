/*
 * Connects ResultFragment's title text and game button to their views by id, and clears both
 * fields on unbind so the fragment drops its view references.
 */
package cn.evlelix.weltenix.gate;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class ResultFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ResultFragment target;

  @UiThread
  public ResultFragment_ViewBinding(ResultFragment target, View source) {
    super(target, source);

    this.target = target;

    target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
    target.btnGame = Utils.findRequiredViewAsType(source, R.id.btn_game, "field 'btnGame'", Button.class);
  }

  @Override
  public void unbind() {
    ResultFragment target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txTitle = null;
    target.btnGame = null;

    // Base-class bindings are released only after this class's own fields.
    super.unbind();
  }
}
