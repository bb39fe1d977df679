/*
 * A Provider for UserApi. Each get asks the NetworkManager provider for an instance and passes it
 * to the static create, so every call builds a new UserApi around whatever NetworkManager that
 * provider returns.
 */
package cn.evlelix.weltenix.api;

import cn.evlelix.weltenix.base.NetworkManager;

import javax.inject.Provider;

public final class UserApiFactory implements Provider<UserApi> {
    /**
     * Read only inside get, so the NetworkManager is fetched when a UserApi is built, not when the
     * factory is built.
     */
    private final Provider<NetworkManager> networkManagerProvider;

    public UserApiFactory(Provider<NetworkManager> networkManagerProvider) {
        this.networkManagerProvider = networkManagerProvider;
    }

    @Override
    public UserApi get() {
        return create(networkManagerProvider.get());
    }

    public static UserApi create(NetworkManager networkManager) {
        return new UserApi(networkManager);
    }
}
