/*
 * Stores app settings in one SharedPreferences file named PREF_NAME, reached through a
 * process-wide instance. initialize must run once with a Context before getInstance returns
 * anything other than null. The G methods read typed values with a default, and the P methods each
 * write a single key and commit synchronously. resetSharedPreferences replaces the file's whole
 * contents with those of another preference set.
 */
package com.elvator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Config {

    public static final String PREF_NAME = "Config";

    private SharedPreferences mSharedPreferences;

    private static Config sInstance;

    @SuppressLint("NewApi")
    private Config(Context context) {
        mSharedPreferences = null;
        // From API 24 the file lives in device-protected storage, so its values can be read before
        // the user first unlocks the device; older releases use the application's normal storage.
        if (Build.VERSION.SDK_INT >= 24/*android N*/) {
            Context storedContext = context.createDeviceProtectedStorageContext();
            // Moving the file from the application context carries over values saved earlier in
            // credential-protected storage before the file is reopened here.
            storedContext.moveSharedPreferencesFrom(context.getApplicationContext(), PREF_NAME);
            mSharedPreferences = storedContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        } else {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    public static Config getInstance() {
        // Null until initialize has run.
        return sInstance;
    }

    public static void initialize(Context context) {
        // Only the first call builds the instance; a Context passed on any later call is ignored.
        if (sInstance == null) {
            sInstance = new Config(context);
        }
    }

    public boolean GBool(String Key, Boolean defValue)
    {
        // defValue is unboxed, so a null default throws NullPointerException; the same holds for
        // the other boxed getters and setters.
        return mSharedPreferences.getBoolean(Key, defValue.booleanValue());
    }

    public float GFloat(String Key, Float defValue)
    {
        return mSharedPreferences.getFloat(Key, defValue.floatValue());
    }

    public Integer GInt(String Key, Integer defValue)
    {
        return Integer.valueOf(mSharedPreferences.getInt(Key, defValue.intValue()));
    }

    public Long GLong(String Key, Long defValue)
    {
        return Long.valueOf(mSharedPreferences.getLong(Key, defValue.longValue()));
    }

    public String GString(String Key, String defValue)
    {
        return mSharedPreferences.getString(Key, defValue);
    }

    public boolean PBool(String Key, Boolean value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(Key, value.booleanValue());
        // commit writes on the calling thread and returns false when the write to storage fails.
        return editor.commit();
    }

    public boolean PFloat(String Key, Float value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putFloat(Key, value);
        return editor.commit();
    }

    public boolean PInt(String Key, Integer value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(Key, value.intValue());
        return editor.commit();
    }

    public boolean PLong(String Key, Long value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(Key, value.longValue());
        return editor.commit();
    }

    public boolean PString(String Key, String value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(Key, value);
        return editor.commit();
    }

    public boolean contains(String Key)
    {
        return mSharedPreferences.contains(Key);
    }

    public void remove(String Key)
    {
        // The commit result is dropped, so the caller cannot tell whether the removal was saved.
        mSharedPreferences.edit().remove(Key).commit();
    }

    public boolean removeAll()
    {
        return mSharedPreferences.edit().clear().commit();
    }

    public boolean resetSharedPreferences(SharedPreferences newPreferences) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Editor.clear is applied before any put at commit time, so the result holds only the
        // copied entries.
        editor.clear();
        Map<String, ?> newPreferenceMap = newPreferences.getAll();
        Set<?> nodes = newPreferenceMap.entrySet();
        for (Iterator<?> iterator = nodes.iterator(); iterator.hasNext(); ) {
            Map.Entry it = (Map.Entry) iterator.next();
            String key = (String) it.getKey();
            Object value = it.getValue();
            // Only Boolean, String, Integer and Float values are copied; a Long or string-set
            // entry is skipped and, after the clear, is no longer present.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean)value);
            } else if (value instanceof String) {
                editor.putString(key, (String)value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer)value);
            } else if ( value instanceof Float) {
                editor.putFloat(key, (Float)value);
            }
        }
        return editor.commit();
    }
}
