package cn.evlelix.weltenix.request;

import javax.inject.a_2;

public final class ShopRequestFactory implements a_2 {
  /**
   * Returns an uninjected instance; the injectors must run before any request is sent.
   */
  public static ShopRequest newInstance() {
    return new ShopRequest();
  }
}
