/*
 * Binds SplashActivity's views for ButterKnife. The constructor looks up the progress TextView and
 * attaches a debounced click listener on click_view that calls clickBaseView, and unbind releases
 * both.
 */
package cn.weltenix.resources;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View clickView;

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);

        clickView = Utils.findRequiredView(source, R.id.click_view, "method 'clickBaseView'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBaseView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProgress = null;

        // Detaching the listener keeps clicks from reaching the activity after unbinding.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
