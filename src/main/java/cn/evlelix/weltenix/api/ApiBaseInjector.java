/*
 * Static setters that each store one dependency (network client, game context or game data) into
 * its own field of a GameApiPresenter, replacing any earlier value.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;

public final class ApiBaseInjector {
  public static void setNetwork(GameApiPresenter instance, NettyClient network2) {
    instance.networkManager2 = network2;
  }

  public static void setGameState(GameApiPresenter instance, GameContext sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void setHeroState(GameApiPresenter instance, GameData resourceCache) {
    instance.resourceCache = resourceCache;
  }
}
