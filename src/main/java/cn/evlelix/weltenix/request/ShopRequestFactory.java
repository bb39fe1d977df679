package cn.evlelix.weltenix.request;

import javax.inject.Provider;

/**
 * Creates a ShopRequest whose injected fields are still unset.
 */
public final class ShopRequestFactory implements Provider {
  public static ShopRequest newInstance() {
    return new ShopRequest();
  }
}
