package com.elvator.phoneapp;

/**
 * Notified when a speak request ends, with its error code and item ID.
 */
public interface ISpeakCallback {
        /**
         * Tts speak finished.
         *
         * @param error
         *          Error code.
         * @param itemID
         *         An unique ID for this request.
         */
        public abstract void onFinished(int error, int itemID);
}
