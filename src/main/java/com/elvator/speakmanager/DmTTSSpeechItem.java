/*
 * An inert item with queue type 2, apkId -1 and no runnable; only its rewritten content matters.
 */
package com.elvator.speakmanager;

/**
 * 播放和停止都不做任何处理的语音项。
 *
 */
public class DmTTSSpeechItem extends ASpeechItem {

    public DmTTSSpeechItem(String text) {
        super(-1, text, 2, null, ASpeechItem.RUNNABLE_FLAG_FINISHED);
    }

    @Override
    protected int playImpl() {
        return 0;
    }

    @Override
    protected void stopImpl() {
    }
}
