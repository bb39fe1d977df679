/*
 * Dagger module that hands out the activity given at construction as the Activity binding.
 */
package cn.evlelix.weltenix.base.di.module;

import android.app.Activity;

import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.di.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Activity级依赖的提供模块
 */
@Module
public class ActivityModule {
    private final BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Scoped, so the component caches the one result per activity scope.
     */
    @ActivityScope
    @Provides
    Activity provideActivity() {
        return activity;
    }
}
