/*
 * The lifecycle contract: attach binds an event receiver together with its saved state, and detach
 * releases it.
 */
package cn.evlelix.weltenix.request;

import android.os.Bundle;

import cn.evlelix.weltenix.base.EventReceiver;

public interface Presenter<T extends EventReceiver> {
  void attach(T receiver, Bundle savedInstanceState);

  void detach();
}
