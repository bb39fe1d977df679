package cn.evlelix.weltenix.support.tts;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import cn.weltenix.resources.App;

import com.apkfuns.logutils.LogUtils;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The speech engine, on the system TextToSpeech. Priorities run 1..3 as in the speak manager:
 * 2 and 3 cut off what is speaking or waiting, except an utterance of priority 3, which nothing
 * cuts off; 1 waits its turn.
 */
public class TtsEngine {

    private static final TtsEngine instance = new TtsEngine();
    /** A pause mark of the texts: "[p500]" is a pause of 500 ms. */
    private static final String PAUSE_MARK = "\\[p(\\d{1,9})]";
    private static final Pattern PAUSE = Pattern.compile(PAUSE_MARK);

    private TextToSpeech tts;
    /**
     * Volume 0..10, speed 0..25 (5 is the normal rate), voice id of VoiceType.
     */
    private int volume = 9;
    private int speechRate = 5;
    private int voiceType = 3;

    private final AtomicInteger lastUtteranceId = new AtomicInteger();
    private final ConcurrentHashMap<String, TtsListener> listeners = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Integer> priorities = new ConcurrentHashMap<>();

    public static TtsEngine getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (tts != null) {
            return;
        }
        if (App.gameSession != null) {
            volume = (int) (App.gameSession.getTtsVolume() * 10f);
            speechRate = App.gameSession.getTtsSpeed();
            voiceType = App.gameSession.getTtsRole();
        }
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            LogUtils.d("TtsEngine init: " + status);
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.CHINA);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                TtsListener listener = listeners.get(utteranceId);
                if (listener != null) {
                    listener.onStart(utteranceId);
                }
            }

            @Override
            public void onDone(String utteranceId) {
                priorities.remove(utteranceId);
                TtsListener listener = listeners.remove(utteranceId);
                if (listener != null) {
                    listener.onDone(utteranceId);
                }
            }

            @Override
            public void onError(String utteranceId) {
                priorities.remove(utteranceId);
                TtsListener listener = listeners.remove(utteranceId);
                if (listener != null) {
                    listener.onError(utteranceId);
                }
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                onError(utteranceId);
            }
        });
        setSpeechRate(speechRate);
    }

    public synchronized void setSpeechRate(int speechRate) {
        this.speechRate = speechRate;
        if (tts != null) {
            // 0 gives half the normal rate, 5 the normal rate, 25 three times it.
            tts.setSpeechRate((speechRate + 5) / 10f);
        }
    }

    /**
     * The system engine has no such voices; the id is kept for the engines that have them.
     */
    public synchronized void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    public synchronized void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * @return false when the engine is not started or refuses the text; the listener is then not
     * called.
     */
    public synchronized boolean speak(String text, int priority, TtsListener listener) {
        if (tts == null || text == null) {
            return false;
        }
        String utteranceId = "tts" + lastUtteranceId.incrementAndGet();
        int queueMode = priority >= 2 && !priorities.containsValue(3)
                ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD;
        if (queueMode == TextToSpeech.QUEUE_FLUSH) {
            // Their listeners stay: the engine ends a flushed utterance with onStop.
            priorities.clear();
        }
        if (listener != null) {
            listeners.put(utteranceId, listener);
        }
        priorities.put(utteranceId, priority);
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume / 10f);
        if (speakWithPauses(tts, text, queueMode, params, utteranceId) != TextToSpeech.SUCCESS) {
            listeners.remove(utteranceId);
            priorities.remove(utteranceId);
            return false;
        }
        return true;
    }

    /**
     * Hands a text to the system engine: its words as speech, each pause mark as silence, queued
     * in order. The last part carries the utterance id, so the end of the whole text is reported
     * once; the parts before it go with an empty id, which nothing reports.
     *
     * @return SUCCESS, or the engine's refusal of a part (the parts after it are not queued)
     */
    public static int speakWithPauses(TextToSpeech tts, String text, int queueMode, Bundle params, String utteranceId) {
        String[] parts = text.split("(?=" + PAUSE_MARK + ")|(?<=" + PAUSE_MARK + ")");
        int result = TextToSpeech.SUCCESS;
        for (int i = 0; i < parts.length && result == TextToSpeech.SUCCESS; i++) {
            String id = i == parts.length - 1 ? utteranceId : "";
            int mode = i == 0 ? queueMode : TextToSpeech.QUEUE_ADD;
            Matcher pause = PAUSE.matcher(parts[i]);
            result = pause.matches() ? tts.playSilentUtterance(Long.parseLong(pause.group(1)), mode, id)
                    : tts.speak(parts[i], mode, params, id);
        }
        return result;
    }
}
