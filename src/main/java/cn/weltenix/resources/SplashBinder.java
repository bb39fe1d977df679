/*
 * Assigns the given game data as the splash activity's resource loader.
 */
package cn.weltenix.resources;

import cn.evlelix.weltenix.data.GameData;

public final class SplashBinder {
    public static void bind(SplashActivity activity, GameData data) {
        activity.resourceLoader = data;
    }
}
