/*
 * Static setters for the networkClient and session fields of UserApi; there is no GameData setter
 * because UserApi has no such field.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.network.NettyClient;

public final class UserApiInjector {
    public static void injectNetworkClient(UserApi userApi, NettyClient network) {
        userApi.networkClient = network;
    }

    public static void injectSession(UserApi userApi, GameContext session) {
        userApi.session = session;
    }
}
