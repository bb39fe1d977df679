package cn.evlelix.weltenix.request;

import javax.inject.Provider;

/**
 * Creates a PositionRequest whose injected fields are still unset.
 */
public final class PositionRequestFactory implements Provider {
  public static PositionRequest newInstance() {
    return new PositionRequest();
  }
}
