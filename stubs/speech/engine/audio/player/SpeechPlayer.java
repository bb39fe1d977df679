/*
 * Stand-in for speech.engine.audio.player.SpeechPlayer, a speech player library that cannot be had.
 * Written from its caller (cn.evlelix.weltenix.common.TtsManager): it speaks through
 * android.speech.tts.TextToSpeech (pause marks "[p500]" as silences, as TtsEngine hands them) and,
 * when an utterance with a key ends, reports the key on EventBus "TTS", as TtsManager expects.
 */
package speech.engine.audio.player;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.support.tts.TtsEngine;
import cn.weltenix.resources.App;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpeechPlayer {

    public static final String KEY_VOICE = "voice";

    private static SpeechPlayer instance;

    private final Map<String, String> parameters = new HashMap<>();
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private TextToSpeech tts;
    private int lastUtteranceId;

    public static synchronized SpeechPlayer getInstance() {
        if (instance == null) {
            instance = new SpeechPlayer();
        }
        return instance;
    }

    private synchronized TextToSpeech getTts() {
        if (tts == null) {
            tts = new TextToSpeech(App.getContext(), status -> {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINA);
                }
            });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    report(utteranceId);
                }

                @Override
                public void onError(String utteranceId) {
                    report(utteranceId);
                }
            });
        }
        return tts;
    }

    /** The utterance id is "<n>:<key>"; the key part is reported. */
    private void report(String utteranceId) {
        String key = utteranceId.substring(utteranceId.indexOf(':') + 1);
        if (!TextUtils.isEmpty(key)) {
            EventBus.getInstance().dispatch("TTS", key);
        }
    }

    public synchronized void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public synchronized void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    /** Speaks text; the one before it is cut off. key may be null. */
    public synchronized void speak(String text, String key) {
        if (text == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Math.max(leftVolume, rightVolume));
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_PAN, rightVolume - leftVolume);
        String utteranceId = (++lastUtteranceId) + ":" + (key == null ? "" : key);
        TtsEngine.speakWithPauses(getTts(), text, TextToSpeech.QUEUE_FLUSH, params, utteranceId);
    }
}
