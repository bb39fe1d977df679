/*
 * Binds ReceiveLingZhiDialog's progress bar and collection button, and wires the button's clicks
 * to onPositiveClick through a debouncing listener. Each lookup fails with an error naming the
 * field if the view is missing or has another type. unbind runs once: it clears both fields,
 * detaches the click listener, and throws if called again.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

public class ReceiveLingZhiDialog_ViewBinding implements Unbinder {
  private ReceiveLingZhiDialog target;

  /**
   * Kept apart from target.collectionBtn so unbind can still reach the view and remove its
   * listener.
   */
  private View collectionBtnView;

  @UiThread
  public ReceiveLingZhiDialog_ViewBinding(final ReceiveLingZhiDialog target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.collection_btn, "field 'collectionBtn' and method 'onPositiveClick'");
    target.collectionBtn = Utils.castView(view, R.id.collection_btn, "field 'collectionBtn'", Button.class);
    collectionBtnView = view;
    // onPositiveClick takes no arguments, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveLingZhiDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.collectionBtn = null;

    collectionBtnView.setOnClickListener(null);
    collectionBtnView = null;
  }
}
