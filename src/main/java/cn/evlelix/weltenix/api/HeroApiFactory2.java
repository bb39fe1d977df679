package cn.evlelix.weltenix.api;

import javax.inject.a_2;

public final class HeroApiFactory2 implements a_2 {
    public static HeroApi2 create() {
        return new HeroApi2();
    }
}
