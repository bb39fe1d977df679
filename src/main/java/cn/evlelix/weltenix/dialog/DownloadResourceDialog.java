/*
 * Downloads a list of resource files one at a time in a modal progress dialog, then runs the
 * positive action and closes. onInit starts the chain with downloadNext. ResourceUpdater then
 * reports percent through updateProgress and the outcome through onFileResult, which either
 * advances currentIndex, schedules a retry of the same index, or finishes. The static sRunning
 * flag is set in onInit and cleared by cancel or dismiss, so other code can ask isRunning whether
 * a download dialog is active.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.base.UpdateResInfo;
import cn.evlelix.weltenix.network.ResourceUpdater;
import cn.evlelix.weltenix.support.CommonUtils;

import java.text.MessageFormat;
import java.util.List;

import rx.functions.Action1;

public class DownloadResourceDialog extends AbstractBaseDialog {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private Handler handler;
    /**
     * Index into resInfos of the file being fetched; it moves forward only after a successful
     * result, so a failed file is retried rather than skipped.
     */
    private int currentIndex = 0;
    /**
     * Must be set through the Builder before the dialog is shown and hold at least one entry,
     * because onInit fetches index 0 straight away.
     */
    private List<UpdateResInfo> resInfos;

    /**
     * Static, so it is shared by every instance of this dialog rather than tracking a single one.
     */
    private static boolean sRunning;

    private Action1<Integer> progressListener = this::updateProgress;

    DownloadResourceDialog(Context context) {
        super(context);
    }

    /**
     * A false result leaves currentIndex unchanged and retries after 3000 ms, but only if the
     * dialog is still showing; results that arrive after the dialog has closed are dropped.
     */
    private void onFileResult(Boolean result) {
        if (!this.isShowing()) {
            return;
        }
        if (!result) {
            handler.post(this::showRetryHint);
            handler.postDelayed(this::retryIfShowing, 3000);
            return;
        }
        currentIndex += 1;
        if (currentIndex < resInfos.size()) {
            downloadNext();
        } else {
            // After the last file, for example when currentIndex reaches 3 with three entries, the
            // positive action is queued on the main looper before the dialog cancels itself.
            if (positiveAction != null) {
                new Handler(android.os.Looper.getMainLooper()).post(positiveAction::call);
            }
            if (this.isShowing()) {
                this.cancel();
            }
        }
    }

    private void updateProgress(Integer percent) {
        progressBar.setProgress(percent);
        handler.post(() -> showPercent(percent));
    }

    private void showPercent(Integer percent) {
        this.tvContent.setText(percent + "%");
    }

    private void showRetryHint() {
        this.tvTitle.setText("资源下载中");
        this.tvContent.setText("网络不稳定，正在自动重试");
    }


    private void retryIfShowing() {
        if (this.isShowing()) {
            this.downloadNext();
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    private void showProgressText(int index, int total) {
        this.tvTitle.setText(MessageFormat.format("正在下载第{0}个资源,总计{1}个资源需要下载", index, total));
    }

    private void downloadNext() {
        handler.post(this::showCurrentProgress);
        UpdateResInfo info = resInfos.get(currentIndex);
        // Names that are absolute, contain a backslash or contain a '..' segment are not
        // downloaded and count as a success, so the chain moves on to the next file.
        if (!isRelativeResourceName(info.getFile())) {
            onFileResult(true);
            return;
        }
        // 附加时间戳参数，避免取到缓存的旧文件
        ResourceUpdater.downloadFile(this.getContext(), "http://res.example/game/source/" + info.getFile() + "?t=" + System.currentTimeMillis(), ImageUtils.getFilePath(info.getFile()), info.getMd5(), info.getSize(), progressListener, this::onFileResult);

    }

    /**
     * Examples: 'img/a.png' passes, while null, '', '/a.png', 'a\b.png' and 'img/../a.png' fail;
     * empty segments such as those in 'a//b' are allowed.
     */
    private static boolean isRelativeResourceName(String name) {
        if (name == null || name.isEmpty() || name.startsWith("/") || name.indexOf('\\') >= 0) {
            return false;
        }
        for (String part : name.split("/")) {
            if (part.equals("..")) {
                return false;
            }
        }
        return true;
    }

    private void stopDownloading() {
        sRunning = false;
        // Removes pending text updates and any scheduled retry, so a closed dialog does not
        // restart a download.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static boolean isRunning() {
        return sRunning;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        sRunning = true;
        this.setIgnorable(false);
        this.setCanceledOnTouchOutside(false);

        if (!CommonUtils.isEmpty2(this.getTitle())) {
            this.tvTitle.setText(this.getTitle());
        } else {
            this.tvTitle.setText(R.string.downloading_resouce);
        }

        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        handler = new Handler();

        downloadNext();
    }

    public void setResInfos(List<UpdateResInfo> resInfos) {
        this.resInfos = resInfos;
    }

    private void showCurrentProgress() {
        this.showProgressText(currentIndex + 1, resInfos.size());
    }

    @Override
    public void cancel() {
        stopDownloading();
        super.cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        stopDownloading();
        super.onDismiss(dialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_download_res;
    }

    public static class Builder extends AbstractBuilder<DownloadResourceDialog> {

        public Builder(Context context) {
            dialog = new DownloadResourceDialog(context);
        }

        public Builder withResInfos(List<UpdateResInfo> resInfos) {
            dialog.setResInfos(resInfos);
            return this;
        }
    }
}
