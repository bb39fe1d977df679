/*
 * Adds a queue type, stop flag, done query and stop to SynthesisCallback.
 */
package com.elvator.speakmanager;

abstract class AbstractSynthesisCallback implements SynthesisCallback {
    protected int mQueueType;
    protected volatile boolean mStopped = false;

    abstract boolean isDone();

    abstract void stop();
}
