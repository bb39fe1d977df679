package cn.evlelix.weltenix.request;

import javax.inject.Provider;

/**
 * Creates a MailRequest whose injected fields are still unset.
 */
public final class MailRequestFactory implements Provider {
  public static MailRequest newInstance() {
    return new MailRequest();
  }
}
