/*
 * A Provider that builds a new BattleApi2 through the static create on every get, with its
 * injected fields still unset.
 */
package cn.evlelix.weltenix.api;

import javax.inject.Provider;

public final class BattleApiFactory2 implements Provider<BattleApi2> {
    @Override
    public BattleApi2 get() {
        return create();
    }

    public static BattleApi2 create() {
        return new BattleApi2();
    }
}
