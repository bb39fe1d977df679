package cn.evlelix.weltenix.request;

import javax.inject.Provider;

/**
 * Creates a HeroRequest whose injected fields are still unset.
 */
public final class HeroRequestFactory implements Provider {
  public static HeroRequest newInstance() {
    return new HeroRequest();
  }
}
