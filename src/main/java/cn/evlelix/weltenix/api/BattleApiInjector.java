/*
 * Static setters that assign the network client, game context and game data to the matching fields
 * of a BattleApi, one field per call, each replacing any earlier value.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;

public final class BattleApiInjector {
  public static void setNetwork(BattleApi instance, NettyClient network) {
    instance.network = network;
  }

  public static void setGameState(BattleApi instance, GameContext gameState) {
    instance.gameState = gameState;
  }

  public static void setHeroState(BattleApi instance, GameData heroState) {
    instance.heroState = heroState;
  }
}
