package cn.evlelix.weltenix.gate;

import cn.evlelix.weltenix.network.NettyClient;

/**
 * A plain field assignment. Whatever is passed, null included, is stored as is.
 */
public final class LoginFragmentInjector {

    /**
     * Assigns the network client to the fragment's field.
     *
     * @param instance   the fragment to inject into
     * @param apiService the network client to assign
     */
    public static void inject(LoginFragment instance, NettyClient apiService) {
        instance.apiService = apiService;
    }

}
