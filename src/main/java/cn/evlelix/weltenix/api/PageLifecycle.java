/*
 * Lifecycle contract: onCreate receives a view of type T and a Bundle, and onDestroy takes no
 * arguments.
 */
package cn.evlelix.weltenix.api;

import android.os.Bundle;

import cn.evlelix.weltenix.base.BaseView;

/**
 * 页面生命周期
 *
 */
public interface PageLifecycle<T extends BaseView> {

    void onCreate(T view, Bundle state);

    void onDestroy();
}
