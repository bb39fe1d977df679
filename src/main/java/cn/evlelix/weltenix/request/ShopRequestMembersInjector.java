/*
 * Fills the three injected fields of a ShopRequest that has already been built, with one static
 * setter per field.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NetworkManager;

public final class ShopRequestMembersInjector {
  public static void injectNetwork(ShopRequest instance, NetworkManager network7) {
    // This is ShopRequest's own field, separate from the inherited network field that sendRequest
    // sends through.
    instance.network7 = network7;
  }
  public static void injectSession(ShopRequest instance, GameContext session) {
    instance.session = session;
  }
  public static void injectHelper(ShopRequest instance, GameData helper) {
    instance.helper = helper;
  }
}
