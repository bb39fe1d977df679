/*
 * Fills the network client, session and hero repository fields of an already built MailApi, with
 * one static setter per field.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;

public final class MailApiInjector {
    public static void injectNetworkClient(MailApi heroApi, NettyClient networkClient) {
        heroApi.networkClient = networkClient;
    }

    public static void injectSession(MailApi heroApi, GameContext session) {
        heroApi.session = session;
    }

    /**
     * Each setter overwrites its field without checks, so a repeated call keeps the last value and
     * a null is stored as is.
     */
    public static void injectHeroRepository(MailApi heroApi, GameData gameData) {
        heroApi.heroRepository = gameData;
    }
}
