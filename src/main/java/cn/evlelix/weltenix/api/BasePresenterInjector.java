/*
 * Sets a presenter's NettyClient field directly, which works because this class shares a package
 * with BasePresenter's protected field.
 */
package cn.evlelix.weltenix.api;

import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.network.NettyClient;

public final class BasePresenterInjector {
  public static <T extends BaseView> void injectNetworkManager(BasePresenter<T> instance,
      NettyClient networkManager) {
    instance.networkManager = networkManager;
  }
}
