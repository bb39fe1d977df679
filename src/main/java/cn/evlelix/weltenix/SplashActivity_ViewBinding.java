/*
 * Butter Knife binding for SplashActivity. The constructor puts tv_progress into the activity's
 * field and sends base_view clicks to clickBaseView through a debouncing listener. unbind clears
 * both, using the stored view reference to remove the listener.
 */
package cn.evlelix.weltenix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View sourceView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    View view;
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.base_view, "method 'clickBaseView'");
    sourceView = view;
    // The debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBaseView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
