/*
 * Fills the three injected fields of a PositionRequest that has already been built, with one
 * static setter per field.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NetworkManager;

public final class PositionRequestMembersInjector {
  public static void injectNetwork(PositionRequest instance, NetworkManager network5) {
    // This is PositionRequest's own field, separate from the inherited network field that
    // sendRequest sends through.
    instance.network5 = network5;
  }
  public static void injectSession(PositionRequest instance, GameContext session) {
    instance.session = session;
  }
  public static void injectHelper(PositionRequest instance, GameData helper) {
    instance.helper = helper;
  }
}
