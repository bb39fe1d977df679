/*
 * Provider that returns a new HeroApi on each get, without assigning its injected fields.
 */
package cn.evlelix.weltenix.api;

import javax.inject.Provider;

public final class HeroApiFactory implements Provider<HeroApi> {
  @Override
  public HeroApi get() {
    return create();
  }

  public static HeroApi create() {
    return new HeroApi();
  }
}
