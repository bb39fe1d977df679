package cn.evlelix.weltenix.api;

import javax.inject.a_2;

public final class TeamApiFactory implements a_2 {
    public static TeamApi create() {
        return new TeamApi();
    }
}
