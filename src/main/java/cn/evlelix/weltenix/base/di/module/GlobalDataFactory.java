package cn.evlelix.weltenix.base.di.module;

import cn.evlelix.weltenix.base.NetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Uncached on its own: each get() asks the module again. The component wraps this in DoubleCheck.
 */
public final class GlobalDataFactory implements Provider<NetworkManager> {
  private final AppModule2 module;

  public GlobalDataFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public NetworkManager get() {
    return Preconditions.checkNotNull(module.provideGlobalData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GlobalDataFactory create(AppModule2 module) {
    return new GlobalDataFactory(module);
  }
}
