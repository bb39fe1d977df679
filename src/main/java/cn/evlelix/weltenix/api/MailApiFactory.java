package cn.evlelix.weltenix.api;

import javax.inject.a_2;

public final class MailApiFactory implements a_2 {
    public static MailApi create() {
        return new MailApi();
    }
}
