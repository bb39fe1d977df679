/*
 * Static setters that assign the network client, game context and game data to the matching fields
 * of an ArenaApi, one field per call, each replacing any earlier value.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;

public final class ArenaApiInjector {
  public static void setNetwork(ArenaApi instance, NettyClient network) {
    instance.network = network;
  }

  public static void setGameState(ArenaApi instance, GameContext gameState) {
    instance.gameState = gameState;
  }

  public static void setHeroState(ArenaApi instance, GameData heroState) {
    instance.heroState = heroState;
  }
}
