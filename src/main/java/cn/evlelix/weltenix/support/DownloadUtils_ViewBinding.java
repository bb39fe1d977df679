/*
 * ButterKnife binding that finds the title and progress views in a source view, assigns them to a
 * DownloadUtils, and clears them again on unbind.
 */
package cn.evlelix.weltenix.support;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.R;

public class DownloadUtils_ViewBinding implements Unbinder {
  private DownloadUtils target;

  @UiThread
  public DownloadUtils_ViewBinding(DownloadUtils target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadUtils target = this.target;
    // unbind works only once; target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.progressBar = null;
  }
}
