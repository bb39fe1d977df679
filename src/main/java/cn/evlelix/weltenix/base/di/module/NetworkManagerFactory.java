/*
 * Adapts AppModule2.provideNetworkManager to a Provider, calling the module on every get() without
 * caching.
 */
package cn.evlelix.weltenix.base.di.module;

import cn.evlelix.weltenix.network.NettyClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkManagerFactory implements Provider<NettyClient> {
  private final AppModule2 module;

  public NetworkManagerFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public NettyClient get() {
    // A null from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideNetworkManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkManagerFactory create(AppModule2 module) {
    return new NetworkManagerFactory(module);
  }
}
