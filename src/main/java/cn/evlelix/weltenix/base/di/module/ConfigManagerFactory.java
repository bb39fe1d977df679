/*
 * Adapts AppModule2.provideConfigManager to a Provider, calling the module on every get() without
 * caching.
 */
package cn.evlelix.weltenix.base.di.module;

import cn.evlelix.weltenix.data.GameData;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigManagerFactory implements Provider<GameData> {
  private final AppModule2 module;

  public ConfigManagerFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public GameData get() {
    // A null from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigManagerFactory create(AppModule2 module) {
    return new ConfigManagerFactory(module);
  }
}
