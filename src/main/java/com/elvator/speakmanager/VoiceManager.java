/*
 * Queues speech requests and plays them one at a time on a dedicated high-priority handler thread,
 * holding a partial wake lock while a request plays. speak first interrupts the pending and
 * current requests that its queue type overrides. It then records a new VoiceEntry in a shared
 * pending list and posts a Runnable that claims the entry, plays its items in order and reports a
 * finish reason through the callback. stop and interruptCurrentSpeak withdraw pending entries and
 * halt the playing item, and an entry withdrawn before its Runnable runs is never played. Audio
 * focus state is tracked apart from playback and is updated by the AudioFocusHelper callbacks.
 */
package com.elvator.speakmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.elvator.Config;
import com.elvator.phoneapp.ISpeakCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoiceManager implements IMusicFocusable {

	/**
	 * One speech request; its items are consumed from the front as they play, so the list passed
	 * to speak is emptied in place.
	 */
	private final static class VoiceEntry {
		public final List<ASpeechItem> mItems;//队列的内容
		public final ISpeakCallback mSpeakCallback;
		public final int mUtteranceId;
		public final int mQueueType;
		
		public VoiceEntry(int utteranceId, int queueType, List<ASpeechItem> items, ISpeakCallback callback) {
			mUtteranceId = utteranceId;
			mQueueType = queueType;
			mItems = items;
			mSpeakCallback = callback;
		}
		
		public ASpeechItem dequeue() {
			if (mItems.isEmpty())
				return null;
			return mItems.remove(0);
		}
		
		/**
		 * Reports reason 0 for a natural end or the recorded stop reason; callback exceptions are
		 * printed and swallowed so the playback thread keeps going.
		 */
		public void onFinished(int reason) {
			if (mSpeakCallback != null) {
				try {
					mSpeakCallback.onFinished(mUtteranceId, reason);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		}
	}
	
	public enum AudioFocus {
		NoFocusNoDuck,// 失去音频焦点，并且不应该降低音频（duck）
		NoFocusCanDuck,// 失去焦点，但是允许降低音频
		Focused
	}
	
	/**
	 * Starts unfocused and changes only through the focus callbacks and through tryToGetAudioFocus
	 * and giveUpAudioFocus.
	 */
	private AudioFocus mAudioFocus = AudioFocus.NoFocusNoDuck;

	/**
	 * Unlike giveUpAudioFocus, abandons whatever mAudioFocus says and leaves that field unchanged.
	 */
	public void abandonAudioFocus() {
		if (mAudioFocusHelper != null) {
		    mAudioFocusHelper.abandonFocus();
		}
	}

    /**
     * Runs each entry on the looper thread; mCurrentEntry and mCurrentItem are guarded by this
     * handler's monitor because stop calls come from other threads while play() runs unlocked.
     */
    private final class SynthHandler extends Handler {
    	private VoiceEntry mCurrentEntry = null;
    	private ASpeechItem mCurrentItem;
		private int mStopReason;
		
		public SynthHandler(Looper looper) {
    		super(looper);
    	}
		
		// 清空当前条目
		private synchronized void clearCurrentEntry() {
			mCurrentEntry = null;
			mCurrentItem = null;
		}
		/// 获取当前项，从当前队列中出列一项
		private synchronized ASpeechItem getCurrentItem() {
			if (mCurrentEntry != null)
				mCurrentItem = mCurrentEntry.dequeue();
			else
				mCurrentItem = null;
			
			return mCurrentItem;
		}
		
		///初始化队列， 首先从pending的队列中删除给该队列，然后从出列一个ASpeechItem
		private synchronized ASpeechItem initCurrentEntry(VoiceEntry entry) {
			// Takes the handler lock, then the VoiceManager lock, to claim the entry; if a stop
			// already removed it from the pending list and reported it finished, returns null so
			// nothing plays.
			synchronized (VoiceManager.this) {
				if (mPendingEntries.remove(entry)) {
					mCurrentEntry = entry;
					mStopReason = 0;
					return getCurrentItem();
				}
				
				return null;
			}
		}
		
		/**
		 * 
		 * @param queueType 队列类型
		 * @param stopReason 停止原因
		 * @return 是否停止了当前条目
		 */
		private synchronized boolean removeCurrentEntryByQueueType(int queueType, int stopReason) {
			if (mCurrentEntry == null)
				return false;
			
			int currentQueueType = mCurrentEntry.mQueueType;
			// Type 0 matches any current entry, types 2 and 3 match only current entries of type 1
			// or 2, and any other type matches nothing; e.g. a type-3 request stops a playing
			// type-2 entry but not a playing type-3 one.
			boolean match = (queueType == 0)
					|| ((queueType == 2 || queueType == 3) && (currentQueueType == 2 || currentQueueType == 1));
			
			// 类型不匹配，当前条目未朗读，直接返回false
			if (!match)
				return false;
			
			// 停止播放当前条目
			if (mCurrentItem != null) {
				// Set before stop() so the play loop, once play() returns, reports this reason
				// instead of 0.
				mStopReason = stopReason;
				
				try {
					mCurrentItem.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				mCurrentItem = null;
				// True only when an item was actually stopped; an entry caught between items
				// yields false.
				return true;
			}
			
			return false;
		}
		
		//enqueue -> 在线程中initCurrentEntry, item.play() 完毕 -> entry.onFinished(reason) -> clearCurrentEntry 清空当前条目
    	public boolean enqueue(final VoiceEntry entry) {
    		Message m = Message.obtain(this, new Runnable() {

				@SuppressLint("Wakelock")
				@Override
				public void run() {
					ASpeechItem item = initCurrentEntry(entry);
					if (item != null) {
						mWakeLock.acquire();
						try {
							// Plays items one after another until the list runs out or an item
							// reports that it was stopped.
							while (item != null) {
								item.play();
								if (item.mStopped)
									break;
								item = getCurrentItem();
							}
							// A non-null item here means the loop broke on a stop, so the recorded
							// reason is reported; otherwise 0.
							entry.onFinished(item != null ? mStopReason : 0);
							clearCurrentEntry();
						} finally {
							try {
								mWakeLock.release();
							} catch(Exception e) {}
						}
					}
				}
    		});
    		
    		// Tags the message with the boxed queue type so removePendingEntriesByQueueType can
    		// drop queued messages of types 1 and 2 by token.
    		m.obj = entry.mQueueType;
    		return sendMessage(m);
    	}

		public synchronized boolean isSpeaking() {
			return mCurrentEntry != null || !mPendingEntries.isEmpty();
		}
    }
    
    private final AudioPlaybackHandler mAudioPlaybackHandler;
    final SynthHandler mSynthHandler;
    private boolean isAudioFocusByConfig = false;
    
    private final AudioFocusHelper mAudioFocusHelper;
    
    private final List<VoiceEntry> mPendingEntries = new ArrayList<VoiceEntry>();
    
    final HandlerThread mSyncThread;
    
    private final PowerManager mPowerManager;
    
    private final PowerManager.WakeLock mWakeLock;
    
    @SuppressLint("InvalidWakeLockTag")
	protected VoiceManager(Context context, String toolName, int streamType) {
        // The thread must be started before getLooper, which waits until its looper exists.
        mSyncThread = new HandlerThread(toolName);
        mSyncThread.setPriority(Thread.MAX_PRIORITY);
        mSyncThread.start();
        
        mSynthHandler = new SynthHandler(mSyncThread.getLooper());
        // 流类型, 采样率, 编码, 声道数, 淡入, 淡出
        mAudioPlaybackHandler = new AudioPlaybackHandler(streamType,
                16000,
                2,
                1,
                1.0F,
                0.0F);
        mAudioPlaybackHandler.start();
        
        mAudioFocusHelper = new AudioFocusHelper(context, this);
        
        mPowerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // Keeps the CPU running during playback; it is acquired and released once per entry in
        // enqueue.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VoiceManager");
    }

    @SuppressLint("InvalidWakeLockTag")
	public VoiceManager(Context context, String toolName) {
    	this(context, toolName, ADmSpeechItem.getStreamType());
    }
    
	public AudioPlaybackHandler getAudioPlaybackHandler() {
		return mAudioPlaybackHandler;
	}
	
	void giveUpAudioFocus() {
        // 去掉音频焦点
		
        if (mAudioFocus == AudioFocus.Focused && mAudioFocusHelper != null) {
	        // Abandons only when focused, and marks unfocused only if the helper reports success.
	        if (mAudioFocusHelper.abandonFocus())
	            mAudioFocus = AudioFocus.NoFocusNoDuck;
        }			
	}
    
	public void interruptCurrentSpeak(int queueType) {
		// Withdraws pending entries first so none of them starts once the current item stops; both
		// steps use stop reason 1.
		removePendingEntriesByQueueType(queueType, 1);
		mSynthHandler.removeCurrentEntryByQueueType(queueType, 1);
	}
	
	public boolean isSpeaking() {
		return mSynthHandler.isSpeaking();
	}
	
	public void onDestroy() {
		// Quits the looper so no queued Runnable runs, then clears pending entries and stops the
		// current item with reason 2.
		mSynthHandler.getLooper().quit();
		stop(2, 2);
	}

	@Override
	public void onGainedAudioFocus() {
		// requestAudioFocus成功后被调用
		mAudioFocus = AudioFocus.Focused;
	}

	@Override
	public void onLostAudioFocus(boolean canDuck) {
		mAudioFocus = canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck;
	}
	
	private synchronized void removePendingEntriesByQueueType(int queueType,
			int stopReason) {
		switch (queueType) {
		case 0:
			// 移除所有条目
			mSynthHandler.removeCallbacksAndMessages(null);
					
			for (VoiceEntry e : mPendingEntries)
				e.onFinished(stopReason);
					
			mPendingEntries.clear();
					
			break;
					
		case 2:
		case 3:
			// 移除等待条目
			mSynthHandler.removeCallbacksAndMessages(1);
			mSynthHandler.removeCallbacksAndMessages(2);
					
			for (Iterator<VoiceEntry> i = mPendingEntries.iterator();
					i.hasNext(); ) {
				VoiceEntry e = i.next();
				int qt = e.mQueueType;
				// The same types 1 and 2 that removeCurrentEntryByQueueType treats as overridden
				// by types 2 and 3; queue type 1 falls through the switch and removes nothing.
				if (qt == 1 || qt == 2) {
					e.onFinished(stopReason);
					i.remove();
				}
			}
					
			break;
		}
	}
	
	public boolean speak(int utteranceId, List<ASpeechItem> items,
			int queueType, ISpeakCallback callback) {
		// E.g. a type-1 request interrupts nothing and waits behind earlier entries, while a
		// type-0 request clears everything first.
		interruptCurrentSpeak(queueType);
			
		VoiceEntry entry = new VoiceEntry(utteranceId,
				queueType, items, callback);
		synchronized (this) {
			// Added under the VoiceManager lock, the same lock initCurrentEntry takes when it
			// claims the entry.
			mPendingEntries.add(entry);
		}
		return mSynthHandler.enqueue(entry);
	}
	
	public boolean stop(int queueType, int stopReason) {
		boolean result = false;
		
		// Type 2 clears all pending entries and stops what is playing, type 1 stops only the
		// playing item and leaves pending ones to run, and any other type does nothing and returns
		// false.
		switch (queueType) {
		case 2:
			removePendingEntriesByQueueType(0, stopReason);
			result = mSynthHandler.removeCurrentEntryByQueueType(0,
					stopReason);
				
			break;
				
		case 1:
			result = mSynthHandler.removeCurrentEntryByQueueType(0,
					stopReason);
				
			break;
		}	
		
		return result;
	}
	
	//true 按配置决定是否使用声音焦点, false 总是使用声音焦点
	public void setAudioFocusByConfig(boolean isAudioFocus) {
		this.isAudioFocusByConfig = isAudioFocus;
	}
	
	void tryToGetAudioFocus() {
		// When config-driven, the UseAudioFocus setting (default true) can turn focus requests
		// off; otherwise focus is requested only if it is not already held.
		if(isAudioFocusByConfig && !Config.getInstance().GBool("UseAudioFocus", true)) {
			return;
		}
		
		if (mAudioFocus != AudioFocus.Focused && mAudioFocusHelper != null&& mAudioFocusHelper.requestFocus()) {
			mAudioFocus = AudioFocus.Focused;
		}
	}
}
