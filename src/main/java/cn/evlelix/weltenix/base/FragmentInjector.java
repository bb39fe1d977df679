/*
 * Static setters that assign a fragment's presenter and game context from outside the class; a
 * second call replaces the earlier value.
 */
package cn.evlelix.weltenix.base;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.api.PageLifecycle;

/**
 * 提供Fragment的注入方法
 */
public final class FragmentInjector {

    public static <T extends PageLifecycle> void setFragmentSettings(BaseFragment<T> instance, GameContext settings) {
        instance.settings = settings;
    }

    public static <T extends PageLifecycle> void injectPresenter(BaseFragment<T> instance, T presenter) {
        instance.presenter = presenter;
    }
}
