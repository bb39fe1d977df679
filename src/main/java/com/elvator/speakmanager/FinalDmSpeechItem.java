/*
 * Each play builds a new PlaybackSynthesisCallback over the handler fixed at construction, with
 * this item and its queue type. The runnable is always null, so afterPlayFinished never runs
 * anything.
 */
package com.elvator.speakmanager;

/**
 * 使用一个固定handler处理语音的DmSpeechItem.
 *
 */
public class FinalDmSpeechItem extends ADmSpeechItem {

    protected final AudioPlaybackHandler mAudioPlaybackHandler;

    public FinalDmSpeechItem(int apkId, String text, int queueType,
                             AudioPlaybackHandler handler) {
        super(apkId, text, queueType, null);
        mAudioPlaybackHandler = handler;
    }

    @Override
    protected AbstractSynthesisCallback createSynthesisCallback(int queueType) {
        return new PlaybackSynthesisCallback(mAudioPlaybackHandler, this, queueType);
    }

}
