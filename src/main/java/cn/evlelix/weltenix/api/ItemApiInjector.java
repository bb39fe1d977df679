/*
 * Static setters that assign the network client, game context and game data to the matching fields
 * of an ItemApi, one field per call, each replacing any earlier value.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;

public final class ItemApiInjector {
  public static void setNetwork(ItemApi instance, NettyClient network) {
    instance.network = network;
  }

  public static void setGameState(ItemApi instance, GameContext gameState) {
    instance.gameState = gameState;
  }

  public static void setHeroState(ItemApi instance, GameData heroState) {
    instance.heroState = heroState;
  }
}
