/*
 * Static setters that fill the three injected fields of PositionApi from outside the class. They
 * compile only from this package, because networkClient is package-private and the other two
 * fields are protected.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;

public final class PositionApiInjector {
    public static void injectNetworkClient(PositionApi heroApi, NettyClient networkClient) {
        heroApi.networkClient = networkClient;
    }

    public static void injectSession(PositionApi heroApi, GameContext session) {
        heroApi.session = session;
    }

    public static void injectHeroRepository(PositionApi heroApi, GameData gameData) {
        heroApi.heroRepository = gameData;
    }
}
