/*
 * Downloads an update package as soon as the dialog starts, shows its progress, and launches the
 * system installer when the download succeeds. onInit sets up the title and the progress bar. It
 * creates a Handler and calls downloadApk. That call passes progressListener and onDownloadResult
 * to ResourceUpdater.downloadFile. Text updates are posted through the Handler, so they run on the
 * thread that ran onInit. The dialog cannot be dismissed by touching outside it. On a failed
 * download it cancels itself and calls the negative action, but only when one was set.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.evlelix.gg.entity.login.UpdateInfo;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.network.ResourceUpdater;
import cn.evlelix.weltenix.support.CommonUtils;

import java.io.File;

import rx.functions.Action1;

public class DownloadApkDialog extends AbstractBaseDialog {

    static public DownloadApkDialogBuilder newBuilder(Context context) {
        return new DownloadApkDialogBuilder(context);
    }

    @BindView(R.id.pb_progress)
    ProgressBar progressBar;

    /**
     * Created in onInit. It must exist before downloadApk runs, because both progress updates and
     * the title change post to it.
     */
    private Handler handler;
    /**
     * Must be set through the builder before the dialog shows, because downloadApk reads its URL
     * in onInit.
     */
    private UpdateInfo updateInfo;
    private Action1<Integer> progressListener = integer -> updateProgress(integer);

    DownloadApkDialog(Context context) {
        super(context);
    }

    /**
     * The bar is set directly, while the percent text is posted through the handler. For example,
     * a progress of 42 gives a bar at 42 out of the maximum of 100 and content text of "42%".
     */
    private void updateProgress(Integer progress) {
        progressBar.setProgress(progress);
        handler.post(() -> showProgressPercent(progress));
    }

    private void showProgressPercent(Integer progress) {
        tvContent.setText(progress + "%");
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    private void showDownloadingText() {
        tvTitle.setText("正在下载应用包");
    }

    private void downloadApk() {
        // The same external path is passed to downloadFile below, so the File handed to the result
        // callback names the file that was just written.
        File file = new File(ImageUtils.getExternalFilePath("shyg.apk"));
        ResourceUpdater.downloadFile(getContext(), updateInfo.getUrl(),
                ImageUtils.getExternalFilePath("shyg.apk"),
                null, 1000L, progressListener, aBoolean -> onDownloadResult(file, aBoolean));
        handler.post(this::showDownloadingText);
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android N on, file URIs cannot be shared with other apps, so the installer gets a
        // content URI from the FileProvider with read permission granted. Older versions take a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this.getContext(),
                    "cn.evlelix.weltenix.fileprovider", file);
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so it
            // is set on both branches.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    private void onDownloadResult(File file, Boolean success) {
        // A failed download with no negative action leaves the dialog open, showing the last
        // progress.
        if (success) {
            installApk(file);
        } else if (negativeAction != null) {
            cancel();
            negativeAction.call();
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setIgnorable(false);
        setFullScreen(false);
        // A non-empty custom title wins. Otherwise the default update title resource is shown.
        if (!CommonUtils.isEmpty2(getTitle())) {
            tvTitle.setText(getTitle());
        } else {
            tvTitle.setText(R.string.update_dialog_title);
        }
        // A maximum of 100 lines up with the percentage values shown as text.
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        handler = new Handler();
        downloadApk();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update;
    }

    public static class DownloadApkDialogBuilder extends AbstractBuilder<DownloadApkDialog> {

        public DownloadApkDialogBuilder(Context context) {
            dialog = new DownloadApkDialog(context);
        }

        public DownloadApkDialogBuilder withUpdateInfo(UpdateInfo updateInfo) {
            dialog.setUpdateInfo(updateInfo);
            return this;
        }
    }
}
