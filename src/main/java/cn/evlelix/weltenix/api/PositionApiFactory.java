package cn.evlelix.weltenix.api;

import javax.inject.a_2;

public final class PositionApiFactory implements a_2 {
    public static PositionApi create() {
        return new PositionApi();
    }
}
