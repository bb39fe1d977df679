package cn.evlelix.weltenix.base.di.module;

import cn.evlelix.weltenix.base.audio.ActionLogger;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Uncached on its own: each get() asks the module again. The component wraps this in DoubleCheck.
 */
public final class AppFactory implements Provider<ActionLogger> {
  private final AppModule2 module;

  public AppFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public ActionLogger get() {
    return Preconditions.checkNotNull(module.provideLocalSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppFactory create(AppModule2 module) {
    return new AppFactory(module);
  }
}
