/*
 * Static setters that fill the three injected fields of BattleApi2 from outside the class. They
 * compile only from this package, because networkClient is package-private and the other two
 * fields are protected.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;

public final class BattleApiInjector2 {
    public static void injectNetworkClient(BattleApi2 heroApi, NettyClient networkClient) {
        heroApi.networkClient = networkClient;
    }

    public static void injectSession(BattleApi2 heroApi, GameContext session) {
        heroApi.session = session;
    }

    public static void injectHeroRepository(BattleApi2 heroApi, GameData gameData) {
        heroApi.heroRepository = gameData;
    }
}
