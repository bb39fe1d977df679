package cn.evlelix.weltenix.request;

import javax.inject.a_2;

public final class MailRequestFactory implements a_2 {
  /**
   * Returns an uninjected instance. network stays null until injected, so sendRequest would throw
   * before that.
   */
  public static MailRequest newInstance() {
    return new MailRequest();
  }
}
