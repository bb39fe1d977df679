/*
 * Butter Knife binding for DownloadResourceDialog: the constructor looks up the progress bar by id
 * and stores it in the dialog, failing if the layout lacks it, and unbind clears the field again.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

public class DownloadResourceDialog_ViewBinding implements Unbinder {
    private DownloadResourceDialog target;

    @UiThread
    public DownloadResourceDialog_ViewBinding(DownloadResourceDialog target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadResourceDialog target = this.target;
        // A second unbind call throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
