/*
 * Static helpers for app version lookup, text and emptiness checks, a shared click-interval gate,
 * emulator detection, lenient integer parsing, file-size formatting, app restart and enum lookup.
 * Apart from isChinese and parseInt relying on isEmpty2, the helpers are independent.
 * checkClickInterval keeps the time of the last accepted click in a static field shared by all
 * callers.
 */
package cn.evlelix.weltenix.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import cn.evlelix.weltenix.network.NettyClient;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CommonUtils {
    /**
     * elapsedRealtime, in milliseconds, of the last click checkClickInterval accepted; -1 before
     * the first.
     */
    private static long lastClickTime = -1;

    public static int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails.
        int ver = 0;
        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            ver = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ver;
    }

    public static String getVersionName(Context context) {
        // Stays "?.?" if the package lookup fails.
        String ver = "?.?";
        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            ver = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ver;
    }

    public static boolean isChinese(String subject) {
        if (isEmpty2(subject)) return false;
        //中文unicode取值范围一般（\u4e00-\u9fa5）
        String regex = "[\\u4e00-\\u9fa5]+";
        // matches() needs the whole string to fit the range, so "中文" gives true while "中a" or text
        // with a space gives false.
        return subject.matches(regex);
    }

    public static boolean checkClickInterval() {
        long clickTime = SystemClock.elapsedRealtime();
        // Example: with a click accepted at 5000 ms, a call at 5600 returns false and leaves
        // lastClickTime at 5000, and a call at 6000 returns true. Rejected calls do not extend the
        // wait.
        if (Math.abs(clickTime - lastClickTime) < 1000) return false;

        lastClickTime = clickTime;
        return true;
    }

    /**
     * Null and empty String, List, Map or other Collection count as empty; any other object, an
     * empty array included, counts as non-empty.
     */
    public static boolean isEmpty2(final Object obj) {
        if (obj == null) return true;

        if (obj instanceof String) return ((String) obj).length() == 0;

        if (obj instanceof List) return ((List) obj).isEmpty();

        if (obj instanceof Map) return ((Map) obj).isEmpty();

        if (obj instanceof Collection) return ((Collection) obj).isEmpty();

        return false;
    }

    public static <T> boolean isArrayEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmulator() {
        String device = Build.MODEL;
        com.apkfuns.logutils.LogUtils.d(device);
        // Case-sensitive substring test on the model name, which is also logged.
        return device.contains("x86") || device.contains("Emulator");
    }

    //静默解析，提供兜底缺省属性（一般为0），避免预想外的空指针
    public static int parseInt(String value) {
        // Stays 0 for null, "" or any text Integer.parseInt rejects, such as " 12" or "1.5", so a
        // failure cannot be told apart from a real zero.
        int x = 0;
        if (!isEmpty2(value)) {
            try {
                x = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return x;
    }

    //格式化文件大小
    public static String formatFileSize(long size) {
        if (size <= 0)
            return "0";

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // level is the power of 1024 at or below size. For 1536 the log ratio is about 1.06, so
        // level is 1 and 1536/1024 gives "1.5 KB"; 1000 gives level 0 and "1,000 B". units covers
        // levels 0 to 4.
        int level = (int) (Math.log10(size) / Math.log10 (1024));
        return new DecimalFormat("#,##0.#")
            .format(size/ Math.pow(1024, level))
            + " " + units[level];
    }

    public static boolean restartApp(Activity activity) {
        // The network connection is dropped before the app relaunches.
        NettyClient.getInstance().disconnect();
        PackageManager pm = activity.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(activity.getPackageName());
        // true is returned even when there is no launch intent and nothing starts.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        return true;
    }

    /**
     * Linear scan over the constants; returns null for a non-enum class or an ordinal with no
     * constant.
     */
    public static <T extends Enum<T>> T getEnumByOrdinal(Class<T> clazz, int ordinal) {
        if (clazz.isEnum()) {
            for(T element: clazz.getEnumConstants()) {
                if (element.ordinal() == ordinal) {
                    return element;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a null name or one that does not exactly match a constant, because the
     * exception from Enum.valueOf is swallowed.
     */
    public static <T extends Enum<T>> T getEnumByName(Class<T> clazz, String name) {
        T t = null;
        try {
            t = Enum.valueOf(clazz, name);
        } catch (Exception e) { }
        return t;
    }
}
