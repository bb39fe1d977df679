package cn.evlelix.weltenix.api;

import javax.inject.a_2;

public final class HeroApiFactory implements a_2 {
  public static HeroApi create() {
    return new HeroApi();
  }
}
