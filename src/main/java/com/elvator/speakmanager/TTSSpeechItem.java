/*
 * Speaks text through one static platform TextToSpeech installed by initTts, matching engine
 * callbacks to items by string ids from a counter cycling 0 to 31, kept in the static sParams map.
 * playImpl speaks with QUEUE_FLUSH and waits on mDone for up to 1000 ms per character. Completion,
 * error or stopImpl removes the item from sParams, runs its runnable by the behaviour bits and
 * opens mDone. A 33rd item created while the first is still registered replaces its map entry.
 */
package com.elvator.speakmanager;

import android.annotation.SuppressLint;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

/**
 * TTS Speech Item
 */
@SuppressLint("NewApi")
public class TTSSpeechItem extends ASpeechItem {
	private static final int MAX_COUNTER_NUMBER = 32;

	private static int sCounter = 0;
	private static TextToSpeech sTts = null;
	private static final HashMap<String, TTSSpeechItem> sParams = new HashMap<String, TTSSpeechItem>();

	private final HashMap<String, String> mParams = new HashMap<String, String>();

	public final int mUtteranceId;

	public static void initTts(TextToSpeech tts) {
		TTSSpeechItem.sTts = tts;
		if (TTSSpeechItem.sTts != null) {
			// Below API 15 only the completion listener exists; from 15 the progress listener is
			// used and onStart does nothing.
			if (Build.VERSION.SDK_INT < 15)
				TTSSpeechItem.sTts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
					@Override
					public void onUtteranceCompleted(String utteranceId) {
						final ASpeechItem speechitem = clean(utteranceId);
						if (speechitem != null)
							speechitem.mDone.open();
					}
				});
			else
				TTSSpeechItem.sTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

					@Override
					public void onStart(String utteranceId) {
					}

					@Override
					public void onError(String utteranceId) {
						final ASpeechItem speechitem = clean(utteranceId);
						if (speechitem != null)
							speechitem.mDone.open();
					}

					@Override
					public void onDone(String utteranceId) {
						final ASpeechItem speechitem = clean(utteranceId);
						if (speechitem != null)
							speechitem.mDone.open();
					}
				});
		}
	}

	private static TTSSpeechItem clean(String utteranceId) {
		TTSSpeechItem mSpeechItem;
		synchronized (sParams) {
			// Removal under the lock means only the first of an engine callback and stopImpl gets
			// the item, so its runnable runs at most once.
			mSpeechItem = sParams.remove(utteranceId);
		}
		if (mSpeechItem != null) {
			mSpeechItem.afterUtteranceEnd(utteranceId);
		}
		return mSpeechItem;
	}

	public TTSSpeechItem(String text, int level, Runnable runnable) {
		this(text, level, runnable, 1);
	}

	public TTSSpeechItem(String text, int level, Runnable runnable, int behavior) {
		super(-1, text, level, runnable, behavior);
		synchronized (sParams) {
			// Taken under the same lock as the map, so each new item gets the next id and its
			// entry atomically.
			mUtteranceId = sCounter;
			sParams.put(String.valueOf(mUtteranceId), this);
			sCounter = (sCounter + 1) % MAX_COUNTER_NUMBER;
		}
	}

	public String getUtteranceId() {
		return String.valueOf(mUtteranceId);
	}

	private void afterUtteranceEnd(String utteranceId) {
		final Runnable mRunnable = super.mRunnable;
		if (mRunnable == null)
			return;
		// Bit 1 allows the runnable after a normal end and bit 2 after a stop; the default
		// behaviour 1 runs it only when not stopped.
		if ((mStopped ? (super.mRunnableBehaviour & 2) != 0 : (super.mRunnableBehaviour & 1) != 0))
			mRunnable.run();
	}

	@Override
	protected int playImpl() {
		if (sTts != null) {
			mParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(mUtteranceId));
			sTts.speak(mContent, TextToSpeech.QUEUE_FLUSH, mParams);
			// The wait grows with the text, such as 12 characters allowing 12000 ms; the method
			// returns 0 whether or not speech ended.
			mDone.block(mContent.length() * 1000);
		}
		return 0;
	}

	@Override
	protected void stopImpl() {
		if (sTts != null) {
			// The engine is told to stop speaking, clean() applies the runnable rules, and
			// opening mDone lets a blocked playImpl return.
			sTts.stop();
			// Clearing first applies the runnable rules before mDone opens and the blocked
			// playImpl returns.
			clean(String.valueOf(mUtteranceId));
			mDone.open();
		}
	}
}
