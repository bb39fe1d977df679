/*
 * Routes speech requests to four VoiceManager channels: index 0 is the main channel and the only
 * one given config-driven audio focus, index 1 takes prebuilt items from speakFromOther, and index
 * 3 is a VoiceManagerSpecial. Each speak method turns the text into a list of ASpeechItem,
 * splitting it with DmSplit and adding mark prefixes, takes an id from a shared wrapping counter
 * and hands list, level and callback to one channel's speak. A refused request returns -1;
 * otherwise the id is returned. The public speak and stop methods are synchronized on the manager,
 * so id allocation and the lastSpeakTime update run one at a time.
 */
package com.elvator.speakmanager;

import android.content.Context;

import com.elvator.Config;
import com.elvator.DMUtil;
import com.elvator.DmSplit;
import com.elvator.SpeakMarkPrefix;
import com.elvator.SplitSpeakContent;
import com.elvator.phoneapp.ISpeakCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 语音管理
 */
public class FinalSpeakManager {
	/**
	 * Ids cycle 1, 2, …, 1023, 0, 1, so an id repeats after 1024 requests and 0 is a valid result,
	 * unlike the failure value -1.
	 */
	private static final int MAX_UTTERANCE_ID = 1024;
	/**
	 * Starts at 0, so the first non-system speakMain always sees a gap over 120000 ms.
	 */
	private long lastSpeakTime;
	// Leading engine marks such as "[p50]" that must be repeated on every split part
	private static Pattern XUNFEI_MARK_PATTERN = Pattern.compile("(\\[[c-z]\\d+\\])+");
	
	/**
	 * Indexes 0 to 3; any index argument outside that range throws ArrayIndexOutOfBoundsException.
	 */
	private final VoiceManager[] mVoiceEntry = new VoiceManager[4];
	private int mLastUtteranceId = 0;

	public FinalSpeakManager(Context context) {
		for (int i = 0; i < 4; ++i) {
			if(i == 3)
				mVoiceEntry[i] = new VoiceManagerSpecial(context, "VMST" + i);
			else
				mVoiceEntry[i] = new VoiceManager(context, "VMST" + i);
		}
		// Only channel 0 is set up this way; the other three keep VoiceManager's default
		// audio-focus setting.
		mVoiceEntry[0].setAudioFocusByConfig(true);
	}

	private synchronized int getUtteranceId() {
		// Synchronized on the manager, the same lock the speak methods hold, so two requests never
		// get the same id from one step.
		mLastUtteranceId = (mLastUtteranceId + 1) % MAX_UTTERANCE_ID;
		return mLastUtteranceId;
	}
	
	public void abandonAudioFocus(int index) {
		mVoiceEntry[index].abandonAudioFocus();
	}

	public void interruptSpeaking() {
		// Interrupts only the main channel, passing 2, whatever the other channels are playing.
		mVoiceEntry[0].interruptCurrentSpeak(2);
	}

	public boolean isSpeaking(int index) {
		return mVoiceEntry[index].isSpeaking();
	}

	public void onDestroy() {
		for (int i = 0; i < 4; ++i) {
			mVoiceEntry[i].onDestroy();
		}
	}

	/**
	 * The caller's items are queued unchanged on channel 1 at the fixed level 3; no splitting or
	 * prefixes are applied.
	 */
	public synchronized int speakFromOther(List<ASpeechItem> speechitems,
																					 ISpeakCallback callback) {
		// An id is consumed even when the channel refuses the request.
		int utteranceId = getUtteranceId();
		if (!mVoiceEntry[1].speak(utteranceId, speechitems, 3,
				callback)) {
			return -1;
		}

		return utteranceId;
	}

	public synchronized int speakIndependent(int index, int unitId, String content,
																					int level, ISpeakCallback callback) {
		List<ASpeechItem> speechitems = new ArrayList<ASpeechItem>();
		int utteranceId = getUtteranceId();
		String prepend = "";
		
		// lookingAt() takes a mark run only at the very start of the text. Everything up to its end is cut
		// off and put in front of every split part. For example, "[c1][d2]abc" gives prepend
		// "[c1][d2]" and content "abc".
		Matcher matcher = XUNFEI_MARK_PATTERN.matcher(content);
		if(matcher.lookingAt()) {
			prepend = content.substring(0, matcher.end());
			content = content.substring(matcher.end());
		}
		// Each length-based part gets the same leading marks, and every item plays through the
		// chosen channel's playback handler.
		for(SplitSpeakContent.SplitEntry tmp : DmSplit.splitsByLength(content))
			speechitems.add(new FinalDmSpeechItem(unitId, prepend + tmp.mContent, level, mVoiceEntry[index].getAudioPlaybackHandler()));
		if (!mVoiceEntry[index].speak(utteranceId, speechitems, level, callback)) {
			return -1;
		}

		return utteranceId;
	}

	public synchronized int speakMain(int unitId, String content, int level,
																				 ISpeakCallback callback, boolean isSystemSpeak) {
		List<ASpeechItem> speechitems = new ArrayList<ASpeechItem>();
		int utteranceId = -1;

		// System speech skips splitting and prefixes and uses TTSSpeechItem's own id, which cycles
		// 0 to 31 and is separate from getUtteranceId.
		if (isSystemSpeak) {
			TTSSpeechItem speechitem = new TTSSpeechItem(content, level, null);
			utteranceId = speechitem.mUtteranceId;
			speechitems.add(speechitem);
		} else {
			utteranceId = getUtteranceId();
			
			boolean useDoubleVoice = Config.getInstance().GBool("UseDoubleVoice", Boolean.FALSE);
			String ttsPrefix, ttsPrefix2 = null;
			boolean prepend50 = false;
			boolean append100 = false;
			
			// With double voice, non-English parts take prefix (0, 1) and English parts take (0,
			// 2); otherwise every part takes (0, 0).
			if (useDoubleVoice) {
				ttsPrefix = SpeakMarkPrefix.getTTSContentPrefix(0, 1);
				ttsPrefix2 = SpeakMarkPrefix.getTTSContentPrefix(0, 2);
			} else {
				ttsPrefix = SpeakMarkPrefix.getTTSContentPrefix(0, 0);
			}
			if (level == 2)
				append100 = true;
			// Math.abs keeps a clock set backwards from hiding a long gap. For example, a last
			// speak at 0 gives a gap far over two minutes, so the first part gets "[p50]" if
			// DMUtil's keyboard check also holds.
			if (Math.abs(lastSpeakTime - System.currentTimeMillis()) > 120000
					&& DMUtil.isElvatorKeyboardDevice())
				prepend50 = true;
			// Updated on every non-system call, even when the channel later refuses the items.
			lastSpeakTime = System.currentTimeMillis();

			List<SplitSpeakContent.SplitEntry> splits;
			// DmSplit.splits fills isEnglish, which the double-voice prefix choice needs;
			// splitsByLength is used otherwise.
			if (useDoubleVoice) {
				splits = DmSplit.splits(content);
			} else {
				splits = DmSplit.splitsByLength(content);
			}
			
			int splitcount = splits.size();
			for (int i = 0; i < splitcount; i++) {
				SplitSpeakContent.SplitEntry s = splits.get(i);
				String c;
				if (useDoubleVoice) {
					c = (s.isEnglish ? ttsPrefix2 : ttsPrefix) + s.mContent;
				} else {
					c = ttsPrefix + s.mContent;
				}
				
				// Index checks allow one part to get both marks, as in "[p50]" + prefix + text +
				// "[p100]".
				if (i == 0 && prepend50)
					c = "[p50]" + c;
				// Level 2 appends to the last part only; one exact build key gets "[p1000]", all
				// others "[p100]".
				if (i == splitcount - 1 && append100)
					if (DMUtil.getBuildKey().equals(
							"ZTE_ZTE GEEK II 4G_P892S10"))
						c += "[p1000]";
					else
						c += "[p100]";
				speechitems.add(new FinalDmSpeechItem(unitId, c, level, mVoiceEntry[0].getAudioPlaybackHandler()));
			}
		}

		if (!mVoiceEntry[0].speak(utteranceId, speechitems, level, callback)) {
			return -1;
		}

		return utteranceId;
	}
	
	/**
	 * Same split and prefix choice as speakMain but with prefix group 1 and the flag
	 * "UseQQDoubleVoice", on the chosen channel, and with no leading or trailing marks.
	 */
	public synchronized int speakQQIndependent(int index, int unitId, String content,
																					int level, ISpeakCallback callback) {
		List<ASpeechItem> speechitems = new ArrayList<ASpeechItem>();
		int utteranceId = getUtteranceId();
		boolean useQQDoubleVoice = Config.getInstance().GBool("UseQQDoubleVoice", Boolean.FALSE);
		String ttsPrefix, ttsPrefix2 = null;
		
		if (useQQDoubleVoice) {
			ttsPrefix = SpeakMarkPrefix.getTTSContentPrefix(1, 1);
			ttsPrefix2 = SpeakMarkPrefix.getTTSContentPrefix(1, 2);
		} else {
			ttsPrefix = SpeakMarkPrefix.getTTSContentPrefix(1, 0);
		}
		
		List<SplitSpeakContent.SplitEntry> splits;
		if (useQQDoubleVoice) {
			splits = DmSplit.splits(content);
		} else {
			splits = DmSplit.splitsByLength(content);
		}
		
		for(SplitSpeakContent.SplitEntry s : splits) {
			String c;
			if (useQQDoubleVoice) {
				c = (s.isEnglish ? ttsPrefix2 : ttsPrefix) + s.mContent;
			} else {
				c = ttsPrefix + s.mContent;
			}
			speechitems.add(new FinalDmSpeechItem(unitId, c, level, mVoiceEntry[index].getAudioPlaybackHandler()));
		}

		if (!mVoiceEntry[index].speak(utteranceId, speechitems, level, callback)) {
			return -1;
		}

		return utteranceId;
	}

	/**
	 * Plays one DmSampleSpeechItem on channel 0 at level 2, replacing any caller callback with one
	 * that runs the runnable.
	 */
	public synchronized int speakSample(int unitId, String content, final Runnable runnable) {
		int utteranceId = getUtteranceId();
		List<ASpeechItem> speechitems = new ArrayList<ASpeechItem>();
		speechitems.add(new DmSampleSpeechItem(unitId, content, mVoiceEntry[0].getAudioPlaybackHandler()));

		ISpeakCallback newCallback = new ISpeakCallback() {
			@Override
			public void onFinished(int utteranceId, int statusCode) {
				// Runs only on status 0; other statuses and a null runnable do nothing.
				if (runnable != null && statusCode == 0)
					runnable.run();
			}
		};
		if (!mVoiceEntry[0].speak(utteranceId, speechitems, 2, newCallback)) {
			return -1;
		}

		return utteranceId;
	}

	/**
	 * 按发音通道停止语音操作
	 * 
	 * @param index
	 *          发音队列序号
	 * @param flushType
	 *          clear or flush
	 * @return 停止语音是否成功
	 */
	public synchronized boolean stop(int index, int flushType) {
		// The second argument is always 2 here, for stop and stopAll alike.
		return mVoiceEntry[index].stop(flushType, 2);
	}

	/**
	 * 全部停止语音操作
	 * 
	 * @param flushType
	 *          clear or flush
	 */
	public synchronized void stopAll(int flushType) {
		for (int i = 0; i < 4; ++i) {
			mVoiceEntry[i].stop(flushType, 2);
		}
	}
}
