/*
 * Provider that returns a new ItemApi on each get, without assigning its injected fields.
 */
package cn.evlelix.weltenix.api;

import javax.inject.Provider;

public final class ItemApiFactory implements Provider<ItemApi> {
  @Override
  public ItemApi get() {
    return create();
  }

  public static ItemApi create() {
    return new ItemApi();
  }
}
