package cn.evlelix.weltenix.base.di.module;

import android.app.Activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory of ActivityModule.provideActivity. Uncached on its own; the component wraps it in
 * DoubleCheck.
 */
public final class AppModule implements Provider<Activity> {
  private final ActivityModule module;

  public AppModule(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule create(ActivityModule module) {
    return new AppModule(module);
  }
}
