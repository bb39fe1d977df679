package cn.evlelix.weltenix.request;

import javax.inject.a_2;

public final class HelpRequestFactory implements a_2 {
  /**
   * Returns an uninjected instance; the injectors must run before any request is sent.
   */
  public static HelpRequest newInstance() {
    return new HelpRequest();
  }
}
