/*
 * Routes a payment request to an external helper app and, when no app answers it, offers to
 * install that helper from an APK bundled in the assets. startPay reads the installed state first,
 * then sends the pay intent. On ActivityNotFoundException, showInstallPrompt picks install or
 * update wording from that state. Its confirm action copies the APK into the app's external
 * downloads directory with copyApkFromAssets and passes the returned Uri to openApkInstaller. All
 * members are static and share no state.
 */
package app.netcard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import cn.evlelix.gg.enums.game.PayType;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.widgets.ToastUtils;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.ConfirmDialog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetCardHelper {

    /**
     * Streams the named asset into a fixed file name under path, overwriting any earlier copy, and
     * returns a Uri for it. Returns null when any exception is thrown during the copy. Only the
     * last directory level is created, so the parent of path must already exist.
     */
    public static Uri copyApkFromAssets(Context context, String fileName, String path) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(fileName);

            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }

            File apkFile = new File(path + File.separator + "DMNetCard2.apk");
            if (!apkFile.exists()) {
                apkFile.createNewFile();
            }
            fos = new FileOutputStream(apkFile);
            int byteCount;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; each chunk is at most 1024
            // bytes.
            while ((byteCount = is.read(buffer)) > 0) {
                fos.write(buffer, 0, byteCount);
            }
            // Closing here ensures the file is complete before it is shared; the later
            // closeQuietly calls close again, which the Closeable contract treats as a no-op.
            is.close();
            fos.close();
            Uri uri = null;
            try {
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, "cn.evlelix.weltenix.fileprovider", apkFile);
                } else {
                    uri = Uri.fromFile(apkFile);
                }
            } catch (ActivityNotFoundException e) {
            }
            // Asks the media scanner to index the new file; no callback is passed, so the scan is
            // not awaited.
            MediaScannerConnection.scanFile(context, new String[]{apkFile.getAbsolutePath()}, null, null);
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
        }
        return null;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }


    /**
     * netCardState follows checkNetCardState: 1 means not installed and gives the install wording,
     * and any other value gives the update wording.
     */
    public static void showInstallPrompt(Activity activity, int netCardState) {
        String text;
        if (netCardState == 1) {
            text = "您还没有安装云桥助手，安装之后才可使用第三方支付与登录功能，是否安装？";
        } else {
            text = "云桥助手有更新了，更新之后才可使用第三方支付与登录功能，是否更新？";
        }

        AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(activity);
        builder.setContent(text);
        builder.setPositiveAction(() -> {
            // getExternalFilesDir returns null when shared storage is unavailable, so the copy is
            // skipped and a failure toast is shown.
            File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (externalFilesDir == null || !externalFilesDir.exists()) {
                ToastUtils.showInfoToast("安装失败！");
                return;
            }
            Uri uri = copyApkFromAssets(activity, "plugin/DMNetCard2.apk", externalFilesDir.getAbsolutePath());
            if (uri == null) {
                ToastUtils.showInfoToast("安装失败！");
                return;
            }
            openApkInstaller(uri, activity);
        });
        builder.show();
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and any exception counts
     * as not installed.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    public static int checkNetCardState(Context context) {
        // Returns 0 when the helper package is installed and 1 when it is not, the value
        // showInstallPrompt tests.
        return isPackageInstalled(context, "com.elvator.netcard") ? 0 : 1;
    }

    public static void openApkInstaller(Uri uri, Context context) {
        Intent installIntent = new Intent();
        // NEW_TASK lets the installer start from a Context that is not an Activity.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The package-archive MIME type routes this view intent to the system package installer.
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }


    public static void startPay(BaseFragment fragment, PayType payType, String payBody, int root_recharge) {
        FragmentActivity activity = fragment.getActivity();
        // The state is read before the intent is sent so the fallback can tell a missing helper
        // from one present without the pay action. Installed gives 0 and the update wording;
        // absent gives 1 and the install wording.
        int netCardState = NetCardHelper.checkNetCardState(activity);
        try {
            Intent intent = new Intent();
            intent.setAction("com.elvator.netcard.pay");
            intent.putExtra("type", payType.name());
            intent.putExtra("payBody", payBody);
            // The result comes back to the fragment's onActivityResult under request code
            // root_recharge; the pay type travels as the enum constant's name.
            fragment.startActivityForResult(intent, root_recharge);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showInstallPrompt(activity, netCardState);
        }
    }
}
