/*
 * Fills the three injected fields of a TeamRequest that has already been built, with one static
 * setter per field.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NetworkManager;

public final class TeamRequestMembersInjector {
  public static void injectNetwork(TeamRequest instance, NetworkManager network4) {
    // This is TeamRequest's own field, separate from the inherited network field that sendRequest
    // sends through.
    instance.network4 = network4;
  }
  public static void injectSession(TeamRequest instance, GameContext session) {
    instance.session = session;
  }
  public static void injectHelper(TeamRequest instance, GameData helper) {
    instance.helper = helper;
  }
}
