/*
 * Fills the network client, session and hero repository fields of an already built HeroApi2, with
 * one static setter per field.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;

public final class HeroApiInjector {
    public static void injectNetworkClient(HeroApi2 heroApi, NettyClient networkClient) {
        heroApi.networkClient = networkClient;
    }

    public static void injectSession(HeroApi2 heroApi, GameContext session) {
        heroApi.session = session;
    }

    /**
     * Stores the GameData in the heroRepository field without any check, so a null argument is
     * stored as is.
     */
    public static void injectHeroRepository(HeroApi2 heroApi, GameData gameData) {
        heroApi.heroRepository = gameData;
    }
}
