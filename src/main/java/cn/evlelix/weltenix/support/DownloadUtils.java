/*
 * Dialog subclass declaring a progress bar and a title text view that ButterKnife binds by id; the
 * constructor passes null to AbstractBaseDialog.
 */
package cn.evlelix.weltenix.support;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltenix.resources.R;

import cn.evlelix.weltenix.dialog.AbstractBaseDialog;

public class DownloadUtils extends AbstractBaseDialog {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.title)
    TextView tvTitle;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        throw new AbstractMethodError();
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    /**
     * Protected, so instances come only from subclasses or this package.
     */
    protected DownloadUtils() {
        super(null);
    }

}
