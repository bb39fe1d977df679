/*
 * Feeds engine output to playback. start checks the channel count and, unless stopped, enqueues a
 * SynthesisPlaybackQueueItem on the handler's BlockingAudioTrack; audioAvailable copies each
 * buffer into that item; done ends it once; stop and error stop it. mStateLock guards mItem,
 * mStopped and mDone, but calls on the item run outside the lock, so a blocking put does not hold
 * it.
 */
package com.elvator.speakmanager;

import android.util.Log;

/**
 * A SynthesisCallback that hands the synthesized audio to a
 * {@link SynthesisPlaybackQueueItem} played by the {@link AudioPlaybackHandler}.
 */
class PlaybackSynthesisCallback extends AbstractSynthesisCallback {

	/**
	 * Also the size limit in audioAvailable: a buffer over 8192 bytes is dropped, not split.
	 */
	private static final int MIN_AUDIO_BUFFER_SIZE = 8192;

	private static final String TAG = "CaoLei:PlaybackSynthesisCallback";

	private static final boolean DBG = false;

	private final PlaybackQueueItem.UtteranceProgressDispatcher mDispatcher;

	private final AudioPlaybackHandler mAudioTrackHandler;

	private final Object mStateLock = new Object();

	private SynthesisPlaybackQueueItem mItem = null;

	private volatile boolean mDone = false;

	public static final int SUCCESS = 0;

	public static final int ERROR = -1;

	PlaybackSynthesisCallback(AudioPlaybackHandler audioTrackHandler,
			PlaybackQueueItem.UtteranceProgressDispatcher dispatcher, int queueType) {
		mAudioTrackHandler = audioTrackHandler;
		mDispatcher = dispatcher;
		mQueueType = queueType;
	}

	@Override
	public int getMaxBufferSize() {
		return MIN_AUDIO_BUFFER_SIZE;
	}

	@Override
	public int start(int sampleRateInHz, int audioFormat, int channelCount) {
		int channelConfig = BlockingAudioTrack.getChannelConfig(channelCount);
		// A channel config of 0 means the count is not supported.
		if (channelConfig == 0) {
			return ERROR;
		}
		synchronized (mStateLock) {
			// A start after stop or error fails, so no item is queued for a cancelled utterance.
			if (mStopped) {
				return ERROR;
			}
			SynthesisPlaybackQueueItem item = new SynthesisPlaybackQueueItem(mAudioTrackHandler.getBlockingAudioTrack(), mDispatcher, mQueueType);
			mAudioTrackHandler.enqueue(item);
			mItem = item;
			return SUCCESS;
		}
	}

	@Override
	public int audioAvailable(byte[] buffer, int offset, int length) {
		// Buffers that are too large or empty are ignored
		if (length > getMaxBufferSize() || length <= 0) {
			return SUCCESS;
		}

		SynthesisPlaybackQueueItem item = null;
		synchronized (mStateLock) {
			if (mItem == null || mStopped) {
				return ERROR;
			}
			item = mItem;
			// The current queue type is copied onto the item with each buffer.
			item.mQueueType = mQueueType;
		}

		// The item gets its own array holding only buffer[offset, offset + length), so the
		// caller's buffer can be reused once this returns.
		byte[] bufferCopy = new byte[length];
		System.arraycopy(buffer, offset, bufferCopy, 0, length);

		try {
			// put may block; an interrupt during it reports ERROR.
			item.put(bufferCopy);
		} catch (InterruptedException ie) {
			return ERROR;
		}

		return SUCCESS;
	}

	@Override
	boolean isDone() {
		return mDone;
	}

	@Override
	public int done() {
		SynthesisPlaybackQueueItem item = null;

		synchronized (mStateLock) {
			if (mDone) {
				Log.w(TAG, "Duplicate call to done()");
				return ERROR;
			}

			// Set before the null check, so a done() without start() still counts as done and a
			// later one is a duplicate.
			mDone = true;

			if (mItem == null) {
				// .done() was called without any .start() being called before that.
				return ERROR;
			} else {
				item = mItem;
			}
		}

		item.done();
		return SUCCESS;
	}

	@Override
	public void error() {
		// Currently, this call is treated as an error.
		stopImpl(true);
	}

	@Override
	void stop() {
		stopImpl(false);
	}

	void stopImpl(boolean wasError) {
    SynthesisPlaybackQueueItem item = null;
    synchronized (mStateLock) {
      // Only the first stop or error takes effect.
      if (mStopped) {
        Log.w(TAG, "stop() called twice");
        return;
      }
      item = mItem;
      mStopped = true;
    }

    // With no item, an error is sent straight to the dispatcher; a plain stop reports nothing.
    if (item != null) {
      item.stop(wasError);
    } else if (wasError) {
      // No item was started yet, so the error is reported here.
      mDispatcher.dispatchOnError();
    }
  }

	long getEstimatedBlockTimeMs() {
		synchronized (mStateLock) {
			// A fixed 1000 ms plus the item's estimate; an item estimating 250 ms gives 1250.
			long time = 1000;
			if (mItem != null) {
				time += mItem.getEstimatedBlockTimeMs();
			}
			return time;
		}
	}
}
