/*
 * Sets the inherited network field that sendRequest uses, on a presenter of any receiver type that
 * has already been built.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.weltenix.base.EventReceiver;
import cn.evlelix.weltenix.network.NetworkManager;

public final class BasePresenterMembersInjector {
  public static <T extends EventReceiver> void injectNetwork(BasePresenter<T> instance,
      NetworkManager network) {
    instance.network = network;
  }
}
