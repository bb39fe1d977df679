package cn.evlelix.weltenix.request;

import javax.inject.a_2;

public final class HeroRequestFactory implements a_2 {
  /**
   * Returns an uninjected instance; HeroRequestMembersInjector and BasePresenterMembersInjector
   * fill its fields afterwards.
   */
  public static HeroRequest newInstance() {
    return new HeroRequest();
  }
}
