package cn.evlelix.weltenix.api;

import cn.evlelix.weltenix.base.NetworkManager;

import javax.inject.a_2;

public final class UserApiFactory implements a_2 {
    public static UserApi create(NetworkManager networkManager) {
        return new UserApi(networkManager);
    }
}
