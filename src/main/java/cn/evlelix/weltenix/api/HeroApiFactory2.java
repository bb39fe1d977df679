/*
 * Builds a new HeroApi2 on every call; get just delegates to the static create.
 */
package cn.evlelix.weltenix.api;

import javax.inject.Provider;

public final class HeroApiFactory2 implements Provider<HeroApi2> {
    @Override
    public HeroApi2 get() {
        return create();
    }

    public static HeroApi2 create() {
        return new HeroApi2();
    }
}
