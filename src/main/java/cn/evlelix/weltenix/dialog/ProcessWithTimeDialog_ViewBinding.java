/*
 * Binds ProcessWithTimeDialog's views from an inflated view tree and clears them again. The
 * constructor resolves each id under source, casts the view to the field's type and stores it on
 * target. A missing or mistyped view fails with an error that names the field, and the description
 * strings supply that name. Both buttons share onClickButton through debouncing listeners. unbind
 * reverses all of this once: it nulls the fields, removes the listeners, and throws if called a
 * second time.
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

public class ProcessWithTimeDialog_ViewBinding implements Unbinder {
  private ProcessWithTimeDialog target;

  /**
   * Held here, apart from the target's field, so that unbind can detach this view's listener.
   */
  private View positiveButtonView;

  private View negativeButtonView;

  @UiThread
  public ProcessWithTimeDialog_ViewBinding(final ProcessWithTimeDialog target, View source) {
    this.target = target;

    View view;
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
    target.contentView2 = Utils.findRequiredViewAsType(source, R.id.content2, "field 'contentView2'", TextView.class);
    // Found as a plain View first because the same view serves both the field and the click
    // listener; castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'positiveButton' and method 'onClickButton'");
    target.positiveButton = Utils.castView(view, R.id.btn_positive, "field 'positiveButton'", Button.class);
    positiveButtonView = view;
    // The debouncing listener ignores further clicks on debounced views until its re-enable post
    // runs on the main thread, so a quick double tap reaches onClickButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'negativeButton' and method 'onClickButton'");
    target.negativeButton = Utils.castView(view, R.id.btn_negative, "field 'negativeButton'", Button.class);
    negativeButtonView = view;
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
    ProcessWithTimeDialog target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.contentView2 = null;
    target.positiveButton = null;
    target.negativeButton = null;

    // Detaching the listeners drops their references to target, so the dialog is no longer
    // reachable through the button views.
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
  }
}
