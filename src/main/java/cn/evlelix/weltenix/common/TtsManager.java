/*
 * Static facade over speech output that picks between TtsEngine and SpeechPlayer. TtsEngine is
 * used only on non-emulator devices when the game session asks for local TTS, and SpeechPlayer is
 * used otherwise. Callers pass an optional key and callback, and the callback is stored under that
 * key. The engine's start and done events are dispatched as the key on the TTS event bus channel.
 * There the subscriber registered by init looks the key up and runs the stored callback. Voice,
 * rate and volume settings go to SpeechPlayer where shown and, off emulators, to the engine.
 */
package cn.evlelix.weltenix.common;

import android.content.Context;
import android.text.TextUtils;

import cn.weltenix.resources.ActivityLifecycleMonitor;
import cn.weltenix.resources.App;
import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.support.CommonUtils;
import cn.evlelix.weltenix.support.tts.TtsEngine;
import cn.evlelix.weltenix.support.tts.TtsListener;

import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action0;
import speech.engine.audio.player.SpeechPlayer;

public class TtsManager {
    /**
     * Callbacks by key; a later registration for the same key replaces the earlier one, and
     * nothing here removes entries.
     */
    private static final ConcurrentHashMap<String, Action0> actions = new ConcurrentHashMap<>();

    private static void initEngine(Context context) {
        if (!CommonUtils.isEmulator()) {
            TtsEngine.getInstance().init(context);
        }
    }

    public static void init(Context context) {
        Observable<String> observable = EventBus.getInstance().register("TTS");
        // Null or empty keys, as sent by keyless speech, are ignored; a keyed callback runs on
        // both the start and the done event of its utterance.
        EventBus.getInstance().subscribeBuffered(observable, key -> {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Action0 action = actions.get(key);
            if (action != null) {
                action.call();
            }
        });
        initEngine(context);
    }

    public static void setSpeechRate(int speechRate) {
        if (!CommonUtils.isEmulator()) {
            TtsEngine.getInstance().setSpeechRate(speechRate);
        }
    }

    public static void saveVoiceType(int voiceId) {
        SpeechPlayer.getInstance().setParameter(SpeechPlayer.KEY_VOICE, String.valueOf(voiceId));
        if (!CommonUtils.isEmulator()) {
            TtsEngine.getInstance().setVoiceType(voiceId);
        }
    }

    public static void setVolume(float volume) {
        SpeechPlayer.getInstance().setVolume(volume, volume);
        if (!CommonUtils.isEmulator()) {
            // The engine takes an integer volume ten times the float after truncation, so 0.75
            // becomes 7.
            TtsEngine.getInstance().setVolume((int) (volume * 10f));
        }
    }

    public static void speak(String text) {
        speakWithKey(null, text, null);
    }

    public static void speakWithPriority(String text, int priority) {
        speakWithKeyAndPriority(null, text, priority, null);
    }

    public static void speakWithKeyAndPriority(String key, String text, int priority, Action0 callback) {
        // While the app is in the background nothing is spoken and no callback is registered.
        if (!ActivityLifecycleMonitor.isAppForeground) {
            return;
        }
        if (callback != null && !TextUtils.isEmpty(key)) {
            actions.put(key, callback);
        }
        // The engine is used only when ttsLocal is true on a real device. Otherwise
        // SpeechPlayer speaks and the priority is ignored.
        if (App.gameSession.isTtsLocal() && !CommonUtils.isEmulator()) {
            int p = priority;
            // formation and battle speech always plays at the highest level
            if ("formation".equals(key) || "battle".equals(key)) {
                p = 3;
            }
            TtsEngine.getInstance().speak(text, p, new TtsListener() {
                @Override
                public void onStart(String utteranceId) {
                    EventBus.getInstance().dispatch("TTS", key);
                }
                @Override
                public void onDone(String utteranceId) {
                    EventBus.getInstance().dispatch("TTS", key);
                }
            });
        } else {
            SpeechPlayer.getInstance().speak(text, key);
        }
    }

    public static void speakWithKey(String key, String text, Action0 callback) {
        // Keyed and plain speech both use the default priority 2.
        speakWithKeyAndPriority(key, text, 2, callback);
    }
}
