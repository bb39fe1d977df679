/*
 * Base for queued speech items: holds the text after speed-mark rewriting, the queue type, an
 * optional runnable and its run flags. play and stop are each allowed once, guarded by flags under
 * the object lock, and they delegate to playImpl and stopImpl, which run outside the lock so a
 * stop can arrive during playback.
 */
package com.elvator.speakmanager;

import android.os.ConditionVariable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ASpeechItem {
    /**
     * Bit flags combined in mRunnableBehaviour: finished is bit 0, interrupted is bit 1.
     */
    public static final int RUNNABLE_FLAG_FINISHED = 0x1;
    public static final int RUNNABLE_FLAG_INTERRUPT = 0x2;

    /*
     *  [m129] [m128]
     */
    static final String REGEX_M = "\\[m(\\d+)\\]";
    static final Pattern PATTERN_S = Pattern.compile("\\[s(\\d+)\\]");
    static final Pattern PATTERN_M = Pattern.compile(REGEX_M);

    protected final int mApkId;
    protected final int mQueueType;
    protected final Runnable mRunnable;
    protected final int mRunnableBehaviour;
    protected final String mContent;

    protected boolean mStarted;
    protected final ConditionVariable mDone;
    protected boolean mStopped;

    /**
     * Stays 1.0 unless initSpeedParams moves an [s] value into it.
     */
    protected float mSpeed;

    public ASpeechItem(int apkId, String text, int queueType, Runnable r, int runnableFlag) {
        this.mDone = new ConditionVariable();
        this.mStarted = false;
        this.mStopped = false;
        mApkId = apkId;
        mQueueType = queueType;
        mRunnable = r;
        mRunnableBehaviour = runnableFlag;
        mSpeed = 1.0f;
        // Runs during construction, so an override sees subclass fields before they are assigned.
        mContent = initSpeedParams(text);
    }

    public String getContent() {
        return mContent;
    }

    public int getQueueType() {
        return mQueueType;
    }

    public Runnable getRunnable() {
        return mRunnable;
    }

    /**
     * 处理语速标记：若最后一个[m]值含0x80位，则去掉所有[m]标记中的该位，并把第一个[s]标记换成[s0]，由其值计算语速；<br>
     * 否则[s]值大于10时改为[s10]，超出部分用于计算语速。
     *
     * @param text 要修改的字符串
     * @return 处理后的字符串
     */
    protected String initSpeedParams(String text) {
        // Example with "[m129][s5]hi": 129 has bit 0x80, so every [mN] becomes [m1], [s5] becomes
        // [s0] and mSpeed = 1 + 0.3*5 = 2.5. With "[s14]hi" the result is [s10] and mSpeed = 1 +
        // 0.12*4 = 1.48. Digits beyond int range throw NumberFormatException.
        if (text == null) return text;
        boolean isZero = false;
        int mVal = 0;
        Matcher hasM = PATTERN_M.matcher(text);
        // Only the last [m] match decides isZero, and every [m] is rewritten with that last value.
        while (hasM.find()) {
            mVal = Integer.valueOf(hasM.group(1));
            if ((mVal & 0x80) > 0) {
                isZero = true;
            } else {
                isZero = false;
            }
        }
        if (isZero) {
            text = text.replaceAll(REGEX_M, "[m" + (mVal & ~128) + "]");
        }

        Matcher msM = PATTERN_S.matcher(text);
        // Only the first [s] is examined, but replace swaps every identical copy of that exact
        // tag.
        if (msM.find()) {
            int sVal = Integer.valueOf(msM.group(1));
            if (isZero) {
                text = text.replace(msM.group(), "[s0]");
                mSpeed = 1.0f + 0.3f * sVal;
            } else {
                if (sVal > 10) {
                    text = text.replace(msM.group(), "[s10]");
                    mSpeed = 1.0f + 0.12f * (sVal - 10);
                }
            }
        }
        return text;
    }

    protected synchronized boolean isStopped() {
        return mStopped;
    }

    protected abstract int playImpl();

    public int play() {
        synchronized (this) {
            if (mStarted) {
                throw new IllegalStateException("play() called twice");
            }
            mStarted = true;
        }
        return playImpl();
    }

    protected abstract void stopImpl();

    /**
     * A stop before play is allowed; ADmSpeechItem.playImpl then returns -1 without synthesizing.
     */
    public void stop() {
        synchronized (this) {
            if (mStopped) {
                throw new IllegalStateException("stop() called twice");
            }
            mStopped = true;
        }
        stopImpl();
    }
}
