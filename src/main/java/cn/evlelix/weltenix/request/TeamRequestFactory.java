package cn.evlelix.weltenix.request;

import javax.inject.Provider;

/**
 * Creates a TeamRequest whose injected fields are still unset.
 */
public final class TeamRequestFactory implements Provider {
  public static TeamRequest newInstance() {
    return new TeamRequest();
  }
}
