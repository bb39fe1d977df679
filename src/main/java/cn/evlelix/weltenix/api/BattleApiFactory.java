package cn.evlelix.weltenix.api;

import javax.inject.a_2;

public final class BattleApiFactory implements a_2 {
  public static BattleApi create() {
    return new BattleApi();
  }
}
