package cn.evlelix.weltenix.api;

import javax.inject.a_2;

public final class ArenaApiFactory implements a_2 {
  public static ArenaApi create() {
    return new ArenaApi();
  }
}
