/*
 * Fills the fragment's grid and confirm button fields from the inflated layout, throwing if either
 * view is missing, and sets them back to null on unbind.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class EditMyTeamFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EditMyTeamFragment target;

  @UiThread
  public EditMyTeamFragment_ViewBinding(EditMyTeamFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvheros = Utils.findRequiredViewAsType(source, R.id.rvheros, "field 'rvheros'", RecyclerView.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.btConfirm, "field 'btConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    EditMyTeamFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvheros = null;
    target.btConfirm = null;

    super.unbind();
  }
}
