/*
 * Builds a device key from manufacturer, model and product joined by underscores, computed once at
 * class load, and checks it against two fixed keys.
 */
package com.elvator;

import android.os.Build;

public class DMUtil {
    private static final String BUILD_KEY = Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.PRODUCT;

    public static String getBuildKey() {
        return BUILD_KEY;
    }

    public static boolean isElvatorKeyboardDevice() {
        if ("ElvaTor_DM2017_msm8909".equals(BUILD_KEY) || "ElvaTor_DM2018_msm8909".equals(BUILD_KEY)) {
            return true;
        }
        return false;
    }
}
