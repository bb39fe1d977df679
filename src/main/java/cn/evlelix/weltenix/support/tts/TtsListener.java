package cn.evlelix.weltenix.support.tts;

/**
 * Progress of one utterance spoken by TtsEngine. onDone reports a normal end and by default goes
 * on to onComplete, so a listener may override either name.
 */
public interface TtsListener {

    default void onStart(String utteranceId) {
    }

    default void onDone(String utteranceId) {
        onComplete(utteranceId);
    }

    default void onComplete(String utteranceId) {
    }

    default void onError(String utteranceId) {
    }
}
