/*
 * Sample item: apkId -1, queue type 3 and a prefix-only text, synthesized through Tts.Dm_o instead
 * of Tts.Dm_f.
 */
package com.elvator.speakmanager;

import com.elvator.SpeakMarkPrefix;
import com.iflytek.tts.TtsService.Tts;

public class DmSampleSpeechItem extends FinalDmSpeechItem {

    final int mSampleId;
    final String mExtra;

    public DmSampleSpeechItem(int sampleId, String extra, AudioPlaybackHandler handler) {
        super(-1, SpeakMarkPrefix.getTTSContentPrefix(0, 1), 3, handler);
        mSampleId = sampleId;
        mExtra = extra;
    }

    @Override
    protected int dmSynthesis(AbstractSynthesisCallback callback) {
        // The item itself is passed, giving the engine call access to mSampleId and mExtra.
        return Tts.Dm_o(this, callback);
    }
}
