/*
 * Copies a helper APK bundled in assets to external storage, offers to install it, and starts its
 * payment screen. startPay fires an implicit intent, and when nothing handles it showInstallDialog
 * asks the user. On confirm, copyAssetApk writes the APK and returns a Uri that installApk hands
 * to the system installer. getInstallStatus picks the dialog wording: 1 when the package is
 * absent, 0 otherwise.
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
import cn.evlelix.weltenix.base.widgets.ToastHelper;
import cn.evlelix.weltenix.dialog.ConfirmDialog2;
import cn.evlelix.weltenix.dialog.DialogBuilder;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetcardInstaller {

    public static Uri copyAssetApk(final Context context, String fileName, String filePath) {
        InputStream myInput = null;
        FileOutputStream myOutput = null;
        try {
            // An IOException here or during the copy is printed and the method falls through to
            // return null; other exceptions are swallowed without output.
            myInput = context.getAssets().open(fileName);
            File direct = new File(filePath);

            // mkdir creates only the last directory level, so the parent path must already exist.
            if (!direct.exists()) {
                direct.mkdir();
            }
            // The output name is fixed, so each call writes the same dmnetcard.apk, and
            // FileOutputStream truncates any earlier contents.
            File outFileName = new File(filePath + File.separator + "dmnetcard" + ".apk");
            if (!outFileName.exists()) {
                outFileName.createNewFile();
            }
            myOutput = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; chunks of up to 1024 bytes
            // are written as they are read.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myInput.close();
            myOutput.close();

            Uri uri = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//用于适配android7.0
                    uri = FileProvider.getUriForFile(context, "cn.evlelix.weltenix.fileprovider", outFileName);
                } else {
                    uri = Uri.fromFile(outFileName);
                }
            } catch (ActivityNotFoundException anfe) {

            }

            MediaScannerConnection.scanFile(
                    context,
                    new String[]{outFileName.getAbsolutePath()},
                    null,
                    null
            );

            return uri;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        } finally {
            // These closes cover early exits; after the explicit closes above they have no effect.
            closeQuietly(myInput);
            closeQuietly(myOutput);
        }

        return null;
    }

    /**
     * Closes a stream while ignoring null and IOException, so cleanup never replaces the method's
     * result with an exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }


    public static void showInstallDialog(Activity activity, int status) {
        DialogBuilder.Builder builder = ConfirmDialog2.newBuilder(activity);
        // Status 1 shows the not-installed prompt; any other value shows the update prompt.
        builder.setMessage(status == 1 ? "您还没有安装示例助手，安装之后才可使用第三方支付与登录功能，是否安装？" : "示例助手有更新了，更新之后才可使用第三方支付与登录功能，是否更新？");
        builder.setOnConfirm(() -> {
            // getExternalFilesDir can return null when external storage is unavailable, and both
            // that case and a null Uri end in the failure toast.
            File file = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (file != null && file.exists()) {
                Uri uri = copyAssetApk(activity, "plugin/dmnetcard.apk", file.getAbsolutePath());
                if (uri != null) {
                    installApk(uri, activity);
                } else {
                    ToastHelper.show("安装失败！");
                }
            } else {
                ToastHelper.show("安装失败！");
            }
        });
        builder.show();
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo info = null;
        try {
            // getPackageInfo throws when the package is missing, and the catch turns that into
            // false.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {

        }
        return info != null;
    }

    public static int getInstallStatus(Context context) {
        boolean installed = isPackageInstalled(context, "com.evlelix.netcard");

        if (!installed) {
            return 1;
        }
        return 0;
    }

    public static void installApk(Uri uri, Context context) {
        Intent intent = new Intent();
        // NEW_TASK is needed because context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {//用于适配android7.0
            //7.0以上的安装需要将安装包隐私化（FileProvider）
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The APK MIME type routes the view intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void startPay(BaseFragment fragment, PayType type, String payBody, int code) {
        FragmentActivity activity = fragment.getActivity();

        // Status is read before the attempt, so a package that is installed but does not handle
        // the pay action gets the update prompt.
        int installStatus = getInstallStatus(activity);

        try {
            Intent intent = new Intent();
            intent.setAction("com.evlelix.netcard.pay");
            intent.putExtra("type", type.name());
            intent.putExtra("payBody", payBody);

            // The result returns to the fragment's onActivityResult with this request code; a
            // missing handler throws ActivityNotFoundException, which is caught below.
            fragment.startActivityForResult(intent, code);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showInstallDialog(activity, installStatus);
        }
    }
}
