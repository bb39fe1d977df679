package cn.evlelix.weltenix.api;

import javax.inject.a_2;

public final class BattleApiFactory2 implements a_2 {
    public static BattleApi2 create() {
        return new BattleApi2();
    }
}
