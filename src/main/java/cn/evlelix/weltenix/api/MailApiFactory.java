/*
 * Builds a new MailApi on every call; get just delegates to the static create.
 */
package cn.evlelix.weltenix.api;

import javax.inject.Provider;

public final class MailApiFactory implements Provider<MailApi> {
    @Override
    public MailApi get() {
        return create();
    }

    public static MailApi create() {
        return new MailApi();
    }
}
