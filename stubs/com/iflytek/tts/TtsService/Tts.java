/*
 * Stand-in for com.iflytek.tts.TtsService.Tts, the JNI entry of the iFlytek speech engine (a
 * native library that cannot be had). Written from its callers in com/elvator/speakmanager
 * (ADmSpeechItem, DmFromOtherItem, DmSampleSpeechItem): every synthesis reports failure (non-zero),
 * so those callers take their error path.
 */
package com.iflytek.tts.TtsService;

public final class Tts {

    public static final int ERROR_NO_ENGINE = -1;

    private Tts() {
    }

    /** Synthesizes the text of a speech item into the callback; 0 = ok. */
    public static int Dm_f(Object speechItem, Object synthesisCallback) {
        return ERROR_NO_ENGINE;
    }

    /** Synthesizes a sample (voice preview) item into the callback; 0 = ok. */
    public static int Dm_o(Object sampleItem, Object synthesisCallback) {
        return ERROR_NO_ENGINE;
    }
}
