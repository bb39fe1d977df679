package cn.evlelix.gg.entity;

public final class R {

    private R() {
    }
}
