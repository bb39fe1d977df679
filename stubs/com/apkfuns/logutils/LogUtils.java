// Small stand-in for the outside library "LogUtils" (com.apkfuns.logutils), which no registry
// serves. Written from this project's calls: only the members the project uses.
package com.apkfuns.logutils;

import android.util.Log;

/**
 * Static logging through android.util.Log under the tag "LogUtils" (or the one given to tag).
 * Objects are logged with String.valueOf; a Throwable among the arguments is logged with its stack.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object object) {
        Log.d(TAG, String.valueOf(object));
    }

    public static void w(Object object) {
        Log.w(TAG, String.valueOf(object));
    }

    public static void e(Object object) {
        if (object instanceof Throwable) {
            Log.e(TAG, String.valueOf(object), (Throwable) object);
        } else {
            Log.e(TAG, String.valueOf(object));
        }
    }

    /**
     * Logs the message followed by the arguments; a Throwable argument is logged with its stack.
     */
    public static void e(String message, Object... args) {
        StringBuilder builder = new StringBuilder(String.valueOf(message));
        Throwable throwable = null;
        for (Object arg : args) {
            if (arg instanceof Throwable && throwable == null) {
                throwable = (Throwable) arg;
            } else {
                builder.append(' ').append(arg);
            }
        }
        if (throwable != null) {
            Log.e(TAG, builder.toString(), throwable);
        } else {
            Log.e(TAG, builder.toString());
        }
    }

    /**
     * @return a Printer logging under this tag
     */
    public static Printer tag(final String tag) {
        return object -> Log.d(tag, String.valueOf(object));
    }
}
