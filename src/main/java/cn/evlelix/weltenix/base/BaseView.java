package cn.evlelix.weltenix.base;

import android.app.Activity;
import android.os.Bundle;

import rx.functions.Action0;

/**
 * 页面视图
 * 
 *
 */

public interface BaseView {

    /**
     * 需要用户操作继续时的回调
     */
    void showConfirm(String message, Action0 action);

    /**
     * 错误信息
     */
    void showError(int id, String message);

    /**
     * 普通信息
     */
    void onEvent(Object data);

    /**
     * 全局信息
     */
    void onGlobalEvent(Object data);

    /**
     * 普通信息
     */
    void onMessage(Object msg);

    /**
     * 初始化页面
     */
    void initView(Bundle savedInstanceState);

    /**
     * 文字信息
     */
    void showMessage(String message);

    /**
     * 返回
     */
    void onBack();

    /**
     * DialogHelper uses this to build dialogs. It may be null or finishing, and showConfirmDialog
     * checks for both before showing anything.
     */
    Activity getActivity();
}
