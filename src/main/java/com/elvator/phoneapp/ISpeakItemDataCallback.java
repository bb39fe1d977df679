/*
 * Declares a receiver for raw audio chunks, then a final done notice.
 */
package com.elvator.phoneapp;

public interface ISpeakItemDataCallback {
	void audioAvailable(byte[] data, int offset, int sampleBytes);
	void done();
	}
