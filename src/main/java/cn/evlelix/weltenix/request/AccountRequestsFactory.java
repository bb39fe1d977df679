/*
 * Builds an AccountRequests from the given ApiProvider through a static method.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.weltenix.base.ApiProvider;

import javax.inject.Provider;

public final class AccountRequestsFactory implements Provider {
  public static AccountRequests newInstance(ApiProvider api) {
    return new AccountRequests(api);
  }
}
