/*
 * Provider that builds a new ArenaApi on each get, without assigning its injected fields.
 */
package cn.evlelix.weltenix.api;

import javax.inject.Provider;

public final class ArenaApiFactory implements Provider<ArenaApi> {
  @Override
  public ArenaApi get() {
    return create();
  }

  public static ArenaApi create() {
    return new ArenaApi();
  }
}
