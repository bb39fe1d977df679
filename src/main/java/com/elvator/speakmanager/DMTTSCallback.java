/*
 * Adapts a platform SynthesisCallback to AbstractSynthesisCallback, forwarding start, audio, done
 * and error calls unchanged apart from copying the audio.
 */
package com.elvator.speakmanager;

import android.annotation.TargetApi;

@TargetApi(14)
public class DMTTSCallback extends AbstractSynthesisCallback {

    private final android.speech.tts.SynthesisCallback mCallback;
    private volatile boolean mDone = false;

    public DMTTSCallback(android.speech.tts.SynthesisCallback cb) {
        mCallback = cb;
    }

    @Override
    public int audioAvailable(byte[] data, int offset, int size) {
        // Copies the slice from offset to offset+size into a fresh array, so the platform callback
        // always gets offset 0.
        final byte[] clone = new byte[size];
        System.arraycopy(data, offset, clone, 0, size);
        return mCallback.audioAvailable(clone, 0, size);
    }

    @Override
    public int done() {
        // Set before forwarding, so isDone is true even if the platform done call fails.
        mDone = true;
        return mCallback.done();
    }

    @Override
    public void error() {
        mCallback.error();
    }

    @Override
    boolean isDone() {
        return mDone;
    }

    @Override
    public int start(int sampleRateInHz, int audioFormat, int channelCount) {
        return mCallback.start(sampleRateInHz, audioFormat, channelCount);
    }

    @Override
    void stop() {
        // Only sets the shared flag; nothing in this class reads it.
        mStopped = true;
    }

    @Override
    public int getMaxBufferSize() {
        return 8192;
    }

}
