/*
 * Fills the three injected fields of a MailRequest that has already been built, with one static
 * setter per field.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NetworkManager;

public final class MailRequestMembersInjector {
  public static void injectNetwork(MailRequest instance, NetworkManager network2) {
    // This is MailRequest's own field, separate from the inherited network field that sendRequest
    // sends through.
    instance.network2 = network2;
  }
  public static void injectSession(MailRequest instance, GameContext session) {
    instance.session = session;
  }
  public static void injectHelper(MailRequest instance, GameData helper) {
    instance.helper = helper;
  }
}
