/*
 * Declares a dialog with a progress bar and a collection button bound by ButterKnife. Clicks on
 * the button reach onPositiveClick, which takes no view argument.
 */
package cn.evlelix.weltenix.dialog;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltenix.resources.R;

public class ReceiveLingZhiDialog extends AbstractBaseDialog {

    @BindView(R.id.collection_btn)
    Button collectionBtn;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @OnClick(R.id.collection_btn)
    public void onPositiveClick() {
        throw null;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        throw new AbstractMethodError();
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    protected ReceiveLingZhiDialog() {
        super(null);
    }
}
