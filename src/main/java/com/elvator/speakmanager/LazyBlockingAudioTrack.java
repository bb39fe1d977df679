/*
 * Lets a BlockingAudioTrack outlive release() on devices picked once at construction by a
 * build-key prefix or DMUtil's keyboard check. There, release() only schedules the real release
 * 1500 ms later on a Handler, and an init() inside that window cancels it and reuses the live
 * track after resetting its written-byte count and stopped flag. On other devices init and release
 * go straight to the parent.
 */
package com.elvator.speakmanager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.elvator.DMUtil;

/**
 * 推迟释放AudioTrack，复用AudioTrack
 */
public class LazyBlockingAudioTrack extends BlockingAudioTrack {
	private static final int RELEASE_MSG = 1;
	private static final long TIMEOUT = 1500;
	private final boolean isGiONEE_W900;

	public LazyBlockingAudioTrack(int streamType, int sampleRate, int audioFormat, int channelCount,
			float volume, float pan) {
		super(streamType, sampleRate, audioFormat, channelCount, volume, pan);
		isGiONEE_W900 = DMUtil.getBuildKey().startsWith("GiONEE_W900") || DMUtil.isElvatorKeyboardDevice();
	}

	private void releaseAudioTrack() {
		super.release();
	}

	private void requestRelease() {
		// Removing first leaves at most one pending release, so each release call restarts the
		// 1500 ms wait.
		delayHandler.removeMessages(RELEASE_MSG);
		delayHandler.sendEmptyMessageDelayed(RELEASE_MSG, TIMEOUT);
	}

	@SuppressLint("HandlerLeak")
	private final Handler delayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == RELEASE_MSG) {
				releaseAudioTrack();
			}
		};
	};

	@Override
	public boolean init() {
		if (isGiONEE_W900) {
			// Cancelled before the null check, so a track about to be released is kept for this
			// use.
			delayHandler.removeMessages(RELEASE_MSG);
			synchronized (mAudioTrackLock) {
				if (mAudioTrack == null) {
					return super.init();
				} else {
					// 复用上次mAudioTrack
					this.mBytesWritten = 0;
					this.mStopped = false;
					return true;
				}
			}
		} else {
			return super.init();
		}
	}

	@Override
	protected void release() {
		if (isGiONEE_W900) {
			requestRelease();
		} else {
			releaseAudioTrack();
		}
	}
}
