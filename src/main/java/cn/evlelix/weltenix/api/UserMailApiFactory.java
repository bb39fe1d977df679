package cn.evlelix.weltenix.api;

import cn.evlelix.weltenix.base.NetworkManager;

import javax.inject.a_2;

public final class UserMailApiFactory implements a_2 {
  public static UserMailApi create(NetworkManager networkManager) {
    return new UserMailApi(networkManager);
  }
}
