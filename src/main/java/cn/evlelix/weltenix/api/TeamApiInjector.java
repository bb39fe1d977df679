/*
 * Static setters that fill the three injected fields of TeamApi from outside the class. They
 * compile only from this package, because networkClient is package-private and the other two
 * fields are protected.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;

public final class TeamApiInjector {
    public static void injectNetworkClient(TeamApi heroApi, NettyClient networkClient) {
        heroApi.networkClient = networkClient;
    }

    public static void injectSession(TeamApi heroApi, GameContext session) {
        heroApi.session = session;
    }

    public static void injectHeroRepository(TeamApi heroApi, GameData gameData) {
        heroApi.heroRepository = gameData;
    }
}
