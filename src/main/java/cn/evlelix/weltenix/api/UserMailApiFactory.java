/*
 * Provider that creates a new UserMailApi on each get. It fetches a NetworkManager from the
 * wrapped provider every time and passes it to the constructor, which reads its GameApi
 * immediately; the injected fields are left unset.
 */
package cn.evlelix.weltenix.api;

import cn.evlelix.weltenix.base.NetworkManager;

import javax.inject.Provider;

public final class UserMailApiFactory implements Provider<UserMailApi> {
  private final Provider<NetworkManager> networkManagerProvider;

  public UserMailApiFactory(Provider<NetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public UserMailApi get() {
    return create(networkManagerProvider.get());
  }

  public static UserMailApi create(NetworkManager networkManager) {
    return new UserMailApi(networkManager);
  }
}
