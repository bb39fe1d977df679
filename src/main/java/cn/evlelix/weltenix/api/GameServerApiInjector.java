/*
 * Static setters that place a NettyClient, GameContext and GameData into the network, gameState
 * and heroState fields of a HeroApi. Each setter writes exactly one field, so callers may apply
 * them in any order.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;

public final class GameServerApiInjector {
    public static void injectNetworkClient(HeroApi heroApi, NettyClient networkClient) {
        heroApi.network = networkClient;
    }

    public static void injectSession(HeroApi heroApi, GameContext session) {
        heroApi.gameState = session;
    }

    public static void injectHeroRepository(HeroApi heroApi, GameData gameData) {
        heroApi.heroState = gameData;
    }
}
