/*
 * Base for engine-backed speech items: each play creates a synthesis callback from the subclass,
 * feeds it audio from Tts.Dm_f, then waits on mDone until dispatchOnDone or dispatchOnError opens
 * it or the estimated time passes. The output stream is chosen once per process from the build
 * key, and the static isLenovoMode flag can switch it to STREAM_RING.
 */
package com.elvator.speakmanager;

import android.media.AudioFormat;
import android.media.AudioManager;

import com.elvator.DMUtil;
import com.iflytek.tts.TtsService.Tts;

public abstract class ADmSpeechItem extends ASpeechItem implements PlaybackQueueItem.UtteranceProgressDispatcher {

    /**
     * Read directly by AudioFocusHelper, which bypasses the isLenovoMode override in
     * getStreamType.
     */
    static public int STREAM_TYPE = AudioManager.STREAM_MUSIC;
    public static final int SAMPLE_RATE = 16000;

    private static boolean isLenovoMode = false;

    static {
        String buildKey = DMUtil.getBuildKey();
        // equals is called on the literal, so only an exact buildKey matches. Only
        // two build keys get STREAM_SYSTEM.
        boolean ph1 = "HUAWEI_Y511-U00_Y511-U00".equals(buildKey);
        boolean ph2 = "Xiaomi_Redmi 3S_land".equals(buildKey);
        if (ph1)
            STREAM_TYPE = AudioManager.STREAM_SYSTEM;
        else if (ph2)
            STREAM_TYPE = AudioManager.STREAM_SYSTEM;
        else
            STREAM_TYPE = AudioManager.STREAM_MUSIC;
    }

    protected AbstractSynthesisCallback mSynthesisCallback;


    public static void setSpeakMode(boolean isLenovoMode) {
        ADmSpeechItem.isLenovoMode = isLenovoMode;
    }

    public static int getStreamType() {
        if (isLenovoMode)
            return AudioManager.STREAM_RING;
        else
            return STREAM_TYPE;
    }

    public ADmSpeechItem(int apkId, String text, int queueType, Runnable r) {
        super(apkId, text, queueType, r, ASpeechItem.RUNNABLE_FLAG_FINISHED);
    }

    protected abstract AbstractSynthesisCallback createSynthesisCallback(int queueType);

    /**
     * With RUNNABLE_FLAG_FINISHED (0x1) as the only flag, a stopped item gives 0x1 & 0x2 = 0, so
     * the runnable runs only after an uninterrupted play.
     */
    protected void afterPlayFinished() {
        if (mRunnable != null) {
            boolean run;
            if (mStopped) {
                run = (mRunnableBehaviour & RUNNABLE_FLAG_INTERRUPT) != 0;
            } else {
                run = (mRunnableBehaviour & RUNNABLE_FLAG_FINISHED) != 0;
            }
            if (run) mRunnable.run();
        }
    }

    /**
     * Hook for the engine call; DmSampleSpeechItem replaces it with Tts.Dm_o.
     */
    protected int dmSynthesis(AbstractSynthesisCallback callback) {
        return Tts.Dm_f(this, callback);
    }

    @Override
    protected int playImpl() {
        PlaybackSynthesisCallback cb;
        // ASpeechItem.stop sets mStopped under this same lock, so either this returns -1 or the
        // callback is published before stopImpl reads it.
        synchronized (this) {
            if (isStopped()) {
                return -1;
            }
            // The cast requires subclasses to return a PlaybackSynthesisCallback; DmFromOtherItem
            // overrides playImpl to avoid it.
            cb = (PlaybackSynthesisCallback) (mSynthesisCallback = createSynthesisCallback(mQueueType));
        }
        // Closing first makes the block calls wait until a dispatch method opens mDone.
        mDone.close();
        cb.start(SAMPLE_RATE, AudioFormat.ENCODING_PCM_16BIT, 1);
        if (this.dmSynthesis(cb) == 0) {
            cb.done();
            mDone.block(cb.getEstimatedBlockTimeMs());
            afterPlayFinished();
        } else {
            cb.error();
            // The error path waits the same way but skips the runnable; both paths return 0, and
            // only a stop before play returns -1.
            mDone.block(cb.getEstimatedBlockTimeMs());
        }
        return 0;
    }

    @Override
    protected void stopImpl() {
        AbstractSynthesisCallback cb;
        synchronized (this) {
            cb = mSynthesisCallback;
        }
        if (cb != null) cb.stop();
    }

    @Override
    public void dispatchOnDone() {
        mDone.open();
    }

    @Override
    public void dispatchOnError() {
        mDone.open();
    }

    /**
     * Only done and error release the wait; start needs nothing.
     */
    @Override
    public void dispatchOnStart() {
    }
}
