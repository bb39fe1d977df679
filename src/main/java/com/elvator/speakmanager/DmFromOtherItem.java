/*
 * Synthesizes text with Tts.Dm_f without playing it and hands each audio chunk to an
 * ISpeakItemDataCallback. Chunks are posted to one static HandlerThread, so callbacks run off the
 * synthesis thread in arrival order across all instances.
 */
package com.elvator.speakmanager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.elvator.phoneapp.ISpeakItemDataCallback;
import com.iflytek.tts.TtsService.Tts;

public class DmFromOtherItem extends FinalDmSpeechItem {

    /**
     * Created and started at class load and never quit, so every instance shares one looper.
     */
    private static PlayHandler sPlayHandler;

    static {
        HandlerThread syncThread = new HandlerThread("SyncThread");
        syncThread.start();
        sPlayHandler = new PlayHandler(syncThread.getLooper());
    }

    protected final ISpeakItemDataCallback mDataCallback;

    public DmFromOtherItem(int apkId, String text, ISpeakItemDataCallback callback) {
        // Queue type 3 with a null handler; the overridden playImpl never builds a
        // PlaybackSynthesisCallback.
        super(apkId, text, 3, null);
        mDataCallback = callback;
    }

    @Override
    protected AbstractSynthesisCallback createSynthesisCallback(int queueType) {
        return new SynthesisOnlyCallback();
    }

    @Override
    protected int playImpl() {
        SynthesisOnlyCallback cb;
        synchronized (this) {
            if (isStopped()) {
                return -1;
            }
            // Uses the same lock handshake as ADmSpeechItem.playImpl, so stopImpl sees this
            // callback or play sees the stop.
            mSynthesisCallback = (cb = new SynthesisOnlyCallback());
        }
        int ret = Tts.Dm_f(this, cb);
        if (ret != 0) {
            cb.error();
        } else
            cb.done();
        // Runs on both paths, but mRunnable is always null here, so it does nothing.
        afterPlayFinished();
        // Maps any nonzero engine result to -1; success is 0.
        return ret != 0 ? -1 : 0;
    }

    @Override
    protected void stopImpl() {
        AbstractSynthesisCallback cb;
        synchronized (this) {
            cb = mSynthesisCallback;
        }
        if (cb != null) cb.stop();
    }

    static class PlayHandler extends Handler {
        public PlayHandler(Looper looper) {
            super(looper);
        }


        /**
         * Exceptions from the receiver are printed on the handler thread and not passed back; the
         * return is sendMessage's result.
         */
        public boolean enqueueAudioData(final ISpeakItemDataCallback callback, final byte[] buffer,
                                        final int offset, final int sampleBytes) {
            final Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        callback.audioAvailable(buffer, offset, sampleBytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Message.obtain with a Runnable makes the Handler run it directly instead of calling
            // handleMessage.
            return sendMessage(Message.obtain(this, runnable));
        }

    }

    private class SynthesisOnlyCallback extends AbstractSynthesisCallback {

        private final Object mStateLock = new Object();

        @Override
        public int audioAvailable(byte[] data, int offset, int size) {
            // The chunk is read later on the handler thread, so a private copy of the slice is
            // queued instead of the caller's array.
            final byte[] clone = new byte[size];
            System.arraycopy(data, offset, clone, 0, size);
            sPlayHandler.enqueueAudioData(mDataCallback, clone, 0, size);
            return 0;
        }

        @Override
        public int done() {
            return 0;
        }

        @Override
        public void error() {
            // An error only marks the callback stopped.
            stop();
        }

        @Override
        public int getMaxBufferSize() {
            return 0;
        }

        @Override
        boolean isDone() {
            return false;
        }

        @Override
        void stop() {
            // Repeat calls return early once the flag is set.
            synchronized (mStateLock) {
                if (mStopped) {
                    return;
                }
                mStopped = true;
            }
        }

        @Override
        public int start(int sampleRateInHz, int audioFormat, int channelCount) {
            return 0;
        }

    }
}
