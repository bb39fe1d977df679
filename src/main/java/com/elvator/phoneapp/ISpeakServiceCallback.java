package com.elvator.phoneapp;

/**
 * A notification with no arguments: it carries no error code or item ID.
 */
public interface ISpeakServiceCallback {
	void speakEnded();
	}
