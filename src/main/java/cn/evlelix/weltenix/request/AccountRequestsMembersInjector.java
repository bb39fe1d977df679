/*
 * Fills the network and session fields of an AccountRequests that has already been built, with one
 * static setter per field.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.network.NetworkManager;

public final class AccountRequestsMembersInjector {
  public static void injectNetwork(AccountRequests instance, NetworkManager network11) {
    instance.network11 = network11;
  }
  public static void injectSession(AccountRequests instance, GameContext session) {
    // The session argument is stored in the field named gameData.
    instance.gameData = session;
  }
}
