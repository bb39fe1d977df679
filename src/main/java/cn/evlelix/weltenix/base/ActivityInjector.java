/*
 * Static setters that assign an activity's presenter, game context and game data from outside the
 * class; each writes the field directly, so a later call replaces the earlier value.
 */
package cn.evlelix.weltenix.base;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.api.PageLifecycle;
import cn.evlelix.weltenix.data.GameData;

/**
 * 提供Activity的注入方法
 */
public final class ActivityInjector {
    public static <T extends PageLifecycle> void setActivitySettings(BaseActivity<T> instance, GameContext settings) {
        instance.settings = settings;
    }

    public static <T extends PageLifecycle> void setActivityHelper(BaseActivity<T> instance, GameData helper) {
        instance.helper = helper;
    }

    public static <T extends PageLifecycle> void injectPresenter(BaseActivity<T> instance, T presenter) {
        instance.presenter = presenter;
    }
}
