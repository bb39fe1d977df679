/*
 * Static access to the default SharedPreferences, loaded lazily from App's context by every method
 * except getPreferences. Getters without a default argument fall back to false, 0 or "". Each
 * putter writes one key with commit, which blocks the calling thread until the write finishes.
 */
package cn.evlelix.weltenix.support;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.weltenix.resources.App;

public class PreferenceUtils {
    private static SharedPreferences prefs;

    public static Boolean getBoolean(String key) {
        ensureInitialized();
        return prefs.getBoolean(key, false);
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        ensureInitialized();
        return prefs.getBoolean(key, defValue);
    }

    public static Float getFloat(String key, float defValue) {
        ensureInitialized();
        return prefs.getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        ensureInitialized();
        return prefs.getInt(key, defValue);
    }

    public static long getLong(String key) {
        ensureInitialized();
        return prefs.getLong(key, 0);
    }

    public static SharedPreferences getPreferences() {
        // Returns the cached instance without loading it, so this gives null until another method
        // here has run.
        return prefs;
    }

    public static String getString(String key) {
        ensureInitialized();
        return prefs.getString(key, "");
    }

    public static String getString(String key, String defValue) {
        ensureInitialized();
        return prefs.getString(key, defValue);
    }

    private static void ensureInitialized() {
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    public static void putBoolean2(String key, boolean val) {
        ensureInitialized();
        // commit's boolean result is dropped, so a failed write goes unreported.
        prefs.edit().putBoolean(key, val).commit();
    }

    public static void putFloat2(String key, float val) {
        ensureInitialized();
        prefs.edit().putFloat(key, val).commit();
    }

    public static void putInt2(String key, int val) {
        ensureInitialized();
        prefs.edit().putInt(key, val).commit();
    }

    public static void putLong2(String key, long val) {
        ensureInitialized();
        prefs.edit().putLong(key, val).commit();
    }

    public static void putString2(String key, String val) {
        ensureInitialized();
        prefs.edit().putString(key, val).commit();
    }
}
