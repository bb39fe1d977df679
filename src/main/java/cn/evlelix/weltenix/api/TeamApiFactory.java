/*
 * A Provider that builds a new TeamApi through the static create on every get, with its injected
 * fields still unset.
 */
package cn.evlelix.weltenix.api;

import javax.inject.Provider;

public final class TeamApiFactory implements Provider<TeamApi> {
    @Override
    public TeamApi get() {
        return create();
    }

    public static TeamApi create() {
        return new TeamApi();
    }
}
