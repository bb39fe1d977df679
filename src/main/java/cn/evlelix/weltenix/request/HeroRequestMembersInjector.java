/*
 * Fills the three injected fields of a HeroRequest that has already been built, with one static
 * setter per field.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NetworkManager;

public final class HeroRequestMembersInjector {
  public static void injectNetwork(HeroRequest instance, NetworkManager network3) {
    // This is HeroRequest's own field, separate from the inherited network field that sendRequest
    // sends through.
    instance.network3 = network3;
  }
  public static void injectSession(HeroRequest instance, GameContext session) {
    instance.session = session;
  }
  public static void injectHelper(HeroRequest instance, GameData helper) {
    instance.helper = helper;
  }
}
