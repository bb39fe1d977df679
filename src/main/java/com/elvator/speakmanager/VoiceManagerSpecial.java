/*
 * A VoiceManager that plays on stream type 0 rather than the default.
 */
package com.elvator.speakmanager;

import android.content.Context;

public class VoiceManagerSpecial extends VoiceManager {
	public VoiceManagerSpecial(Context context, String toolName) {
		super(context, toolName, 0);
	}
}
