/*
 * Static setters for UserMailApi's two injected fields, the network client and the game context,
 * each replacing any earlier value.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.network.NettyClient;

public final class UserMailApiInjector {
  public static void setNetwork(UserMailApi instance, NettyClient network) {
    instance.network = network;
  }

  public static void setGameState(UserMailApi instance, GameContext gameState) {
    instance.gameState = gameState;
  }
}
