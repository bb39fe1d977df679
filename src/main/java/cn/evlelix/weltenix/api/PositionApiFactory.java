/*
 * A Provider that builds a new PositionApi through the static create on every get, with its
 * injected fields still unset.
 */
package cn.evlelix.weltenix.api;

import javax.inject.Provider;

public final class PositionApiFactory implements Provider<PositionApi> {
    @Override
    public PositionApi get() {
        return create();
    }

    public static PositionApi create() {
        return new PositionApi();
    }
}
