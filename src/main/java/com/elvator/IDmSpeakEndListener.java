/*
 * SessionManager's wrappers compare the reason with its FINISH_ codes, such as FINISH_NORMAL.
 */
package com.elvator;

/**
 * 语音播报结束时的回调。
 */
public interface IDmSpeakEndListener {
    void onFinished(int value, int reason);
}
