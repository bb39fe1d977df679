/*
 * Base for queued playback runnables: each keeps the UtteranceProgressDispatcher for start, done
 * and error events, plus a public queue type that callers may overwrite after construction.
 */
package com.elvator.speakmanager;

/**
 * An item in the synth thread queue.
 */
abstract class PlaybackQueueItem implements Runnable {
  private final UtteranceProgressDispatcher mDispatcher;
	public int mQueueType;

  PlaybackQueueItem(UtteranceProgressDispatcher dispatcher, int queueType) {
    mDispatcher = dispatcher;
    mQueueType = queueType;
  }

  protected UtteranceProgressDispatcher getDispatcher() {
    return mDispatcher;
  }

  @Override
  abstract public void run();

  abstract void stop(boolean isError);

  interface UtteranceProgressDispatcher {
    void dispatchOnStart();

    void dispatchOnDone();

    void dispatchOnError();
  }

}
