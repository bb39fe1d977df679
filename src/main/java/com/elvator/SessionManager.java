/*
 * Front end for speaking text through a SpeakComponent held by a lazily created singleton. speak
 * passes queue mode, voice channel and callback through unchanged. The three speakNow variants
 * always use QUEUE_FLUSH, prepend the app prefix from DMApkIds, and differ only in when their
 * Runnable runs. getIntentOfSpeakService builds the explicit intent for the speech service named
 * by the package and action constants.
 */
package com.elvator;

import android.content.Intent;

import com.elvator.phoneapp.ISpeakCallback;

public class SessionManager {
    public static final String TAG = "SessionManager";

    private static SessionManager mInstance;

    // 语音的方式， 打断，不打断，插队
    public static final int QUEUE_FLUSH = 0;
    public static final int QUEUE_ADD = 1; // 插队说
    public static final int QUEUE_INTERRUPT = 2; // 打断说
    public static final int QUEUE_UNINTERRUPTIBLE = 3; // 锁定说，直到说完

    // 中断的类型
    public static final int REQUEST_STOP_CURRENT = 1; // 仅中断本次语音合成请求
    public static final int REQUEST_STOP_ALL = 2; // 中断所有语音合成请求

    // 通道类型
    public static final int VOICE_TYPE_MAIN = 0; // 主通道
    public static final int VOICE_TYPE_NORMAL_INDEPENDENT = 1; // 普通非独占式通道
    public static final int VOICE_TYPE_SPECIAL = 3; // 语音包语音通道；
    public static final int VOICE_TYPE_NUM = 4; // 最大通道数量

    /**
     * These are the reason codes the wrappers below test; only FINISH_NORMAL lets the first two
     * wrappers run their Runnable.
     */
    public static final int FINISH_NORMAL = 0; // 正常播报完成
    public static final int FINISH_INTERRUPT_BY_QUEUE_TAG = 1; // 打断当前一个播报队列
    public static final int FINISH_INTERRUPT_BY_USER = 2; // 打断掉一个请求
    public static final int FINISH_INTERRUPT_BY_QUEUE_EXCEPTION = 10; // 异常
    public static final String DMSPEAK_SERVICE_PKG_NAME = "com.elvator.phoneapp";
    public static final String DMSPEAK_SERVICE_ACTION = "com.elvator.phoneapp.SpeakServiceForApp";

    private final SpeakComponent mSpeakComponent;

    private SessionManager() {
        mSpeakComponent = new SpeakComponent();
    }

    public static SessionManager getInstance() {
        // Created on the first call and reused afterwards.
        if (mInstance != null) {
            return mInstance;
        }
        mInstance = new SessionManager();
        return mInstance;
    }

    /**
     * The explicit package and action limit delivery to the speech service in
     * com.elvator.phoneapp. Android 5.0 and up also requires an explicit intent for binding to a
     * service.
     */
    public static Intent getIntentOfSpeakService() {
        // A new Intent is built on each call, so a caller may add to it without affecting other
        // callers.
        Intent intent = new Intent();
        intent.setAction(DMSPEAK_SERVICE_ACTION);
        intent.setPackage(DMSPEAK_SERVICE_PKG_NAME);
        return intent;
    }

    public void initialize() {
    }

    public int speak(int queueMode, String text, int voiceType,
                     ISpeakCallback callback) {
        // Text is passed unprefixed here, unlike the three wrappers below, and the return value is
        // whatever SpeakComponent returns.
        return mSpeakComponent.speak(queueMode, text, voiceType, callback);
    }

    /**
     * Goes through speakNowToEnd instead of speakNow.
     */
    public int speakNowToEndWithRunnable(final String text,
                                         final Runnable runnable) {
        return mSpeakComponent.speakNowToEnd(QUEUE_FLUSH,
                DMApkIds.getApkPrefix() + text, new IDmSpeakEndListener() {
                    @Override
                    public void onFinished(int value, int reason) {
                        // 语音播报完成，打断，等掉线的时候调用
                        if (reason == FINISH_NORMAL) {
                            // A null runnable is skipped; a reason of FINISH_INTERRUPT_BY_USER (2)
                            // or FINISH_INTERRUPT_BY_QUEUE_EXCEPTION (10) never reaches this
                            // point.
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    }
                });
    }

    /**
     * 播报完成后执行回调，只有正常完成播报后才会执行后面的runnable
     */
    public int speakNowWithRunnable(final String text, final Runnable runnable) {
        return mSpeakComponent.speakNow(QUEUE_FLUSH,
                DMApkIds.getApkPrefix() + text, new IDmSpeakEndListener() {
                    @Override
                    public void onFinished(int value, int reason) {
                        // Same test as in speakNowToEndWithRunnable; the two methods differ only
                        // in the SpeakComponent call they make.
                        if (reason == FINISH_NORMAL) {
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    }
                });
    }

    /**
     * 播报结束后执行回调，无论以何种方式结束都会执行runnable
     */
    public int speakNowWithUninterruptRunnable(final String text,
                                               final Runnable runnable) {
        return mSpeakComponent.speakNow(QUEUE_FLUSH,
                DMApkIds.getApkPrefix() + text, new IDmSpeakEndListener() {
                    // There is no reason check here, so the runnable also runs after an
                    // interruption or an exception code.
                    @Override
                    public void onFinished(int value, int reason) {
                        // 语音播报完成，打断，等掉线的时候调用
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
    }

}
