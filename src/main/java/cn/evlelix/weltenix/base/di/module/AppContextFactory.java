package cn.evlelix.weltenix.base.di.module;

import cn.weltenix.resources.App;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Uncached on its own: each get() asks the module again. The component wraps this in DoubleCheck.
 */
public final class AppContextFactory implements Provider<App> {
  private final AppModule2 module;

  public AppContextFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public App get() {
    return Preconditions.checkNotNull(module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppContextFactory create(AppModule2 module) {
    return new AppContextFactory(module);
  }
}
