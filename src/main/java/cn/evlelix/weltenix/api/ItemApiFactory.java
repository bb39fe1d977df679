package cn.evlelix.weltenix.api;

import javax.inject.a_2;

public final class ItemApiFactory implements a_2 {
  public static ItemApi create() {
    return new ItemApi();
  }
}
