/*
 * ButterKnife binding that sets ProcessDialog's tvTitle from the source view and clears it on
 * unbind.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

public class ProcessDialog_ViewBinding implements Unbinder {
    private ProcessDialog target;

    @UiThread
    public ProcessDialog_ViewBinding(ProcessDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if R.id.tv_title is missing or is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProcessDialog target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
