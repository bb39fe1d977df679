/*
 * Requests and abandons transient, duckable audio focus for speech and forwards focus changes to
 * an IMusicFocusable. Construction also raises the volume of ADmSpeechItem.STREAM_TYPE to at least
 * 1, so speech is not silent at volume zero.
 */
package com.elvator.speakmanager;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    private final static int LEAST_VOLUME = 1;

    final AudioManager mAudioManager;
    final IMusicFocusable mFocusable;

    public AudioFocusHelper(Context ctx, IMusicFocusable focusable) {
        mAudioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        mFocusable = focusable;
        // getSystemService may return null; then the volume step is skipped and later focus calls
        // hit a null manager.
        if (mAudioManager != null) {
            if (mAudioManager.getStreamVolume(ADmSpeechItem.STREAM_TYPE) < LEAST_VOLUME)
                mAudioManager.setStreamVolume(ADmSpeechItem.STREAM_TYPE, LEAST_VOLUME, 0);
        }
    }

    /**
     * Any exception, including one from a null manager, is printed and reported as false.
     */
    public boolean abandonFocus() {
        boolean result = false;
        try {
            result = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (mFocusable == null) {
            return;
        }
        // Ducking loss passes true, other losses pass false, and unlisted codes are ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mFocusable.onGainedAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mFocusable.onLostAudioFocus(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                mFocusable.onLostAudioFocus(false);
                break;
        }
    }

    /**
     * Requests audio focus. Returns whether request was successful or not.
     */
    public boolean requestFocus() {
        // Focus is requested for STREAM_MUSIC regardless of STREAM_TYPE, and exceptions are not
        // caught here.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    }


}
