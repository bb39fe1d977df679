/*
 * Fills the three injected fields of a HelpRequest that has already been built, with one static
 * setter per field.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NetworkManager;

public final class HelpRequestMembersInjector {
  public static void injectNetwork(HelpRequest instance, NetworkManager network6) {
    // This is HelpRequest's own field, separate from the inherited network field that sendRequest
    // sends through.
    instance.network6 = network6;
  }
  public static void injectSession(HelpRequest instance, GameContext session) {
    instance.session = session;
  }
  public static void injectHelper(HelpRequest instance, GameData helper) {
    instance.helper = helper;
  }
}
