/*
 * Provider that returns a new BattleApi on each get, without assigning its injected fields.
 */
package cn.evlelix.weltenix.api;

import javax.inject.Provider;

public final class BattleApiFactory implements Provider<BattleApi> {
  @Override
  public BattleApi get() {
    return create();
  }

  public static BattleApi create() {
    return new BattleApi();
  }
}
