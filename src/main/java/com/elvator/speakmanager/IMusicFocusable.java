package com.elvator.speakmanager;

/**
 * Receives audio focus events.
 */
public interface IMusicFocusable {
  /** Signals that audio focus was gained. */
  public void onGainedAudioFocus();

  /** Signals that audio focus was lost. */
  public void onLostAudioFocus(boolean canDuck);
}
