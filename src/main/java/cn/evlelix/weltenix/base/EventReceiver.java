package cn.evlelix.weltenix.base;

import android.app.Activity;
import android.os.Bundle;

import rx.functions.Action0;

/**
 * 事件接收器
 * 
 *
 */

public interface EventReceiver {

    /**
     * 需要用户操作继续时的回调
     */
    void onActionRequested(String message, Action0 action);

    /**
     * 错误信息
     */
    void onErrorReceived(int id, String message);

    /**
     * 普通信息
     */
    void onDataReceived(Object data);

    /**
     * 普通信息
     */
    void onResultReceived(Object msg);

    /**
     * 恢复状态
     */
    void onRestore(Bundle bundle);

    /**
     * 文字信息
     */
    void onTextReceived(String message);

    /**
     * UiHelper uses this to build dialogs. It may be null or finishing, and showConfirmDialog
     * checks for both before showing anything.
     */
    Activity getActivity();
}
