/*
 * Binds the three optional header views of a BaseFragment from a view tree and clears them on
 * unbind; views absent from the layout are left null.
 */
package cn.evlelix.weltenix.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.btLeft = Utils.findOptionalViewAsType(source, R.id.bt_left, "field 'btLeft'", Button.class);
    target.btRight = Utils.findOptionalViewAsType(source, R.id.bt_right, "field 'btRight'", Button.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLeft = null;
    target.btRight = null;
    target.tvTitle = null;
  }
}
