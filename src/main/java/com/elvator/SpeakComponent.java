/*
 * Wraps a bound speech service: speak requests are forwarded to it, and when a listener is given,
 * the returned utterance id is stored with that listener so the service's finish callback can be
 * routed back. The service's callbacks are posted to the main looper through UiHandler, so
 * listeners run on the main thread, both for finished utterances and for requests that got no
 * valid id. setSpeakService must supply the service, a Context and the ServiceConnection before
 * retryConnect can rebind. A dead remote object clears the service and starts a throttled rebind.
 */
package com.elvator;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.elvator.phoneapp.ISpeakCallback;
import com.elvator.phoneapp.ISpeakService;

public class SpeakComponent {
    
    /**
     * Returned to callers, and passed to listeners, when no utterance could be started.
     */
    public static final int INVALID_UTERANCE_ID = -1;

    private Context mContext = null;
    private ISpeakService mService = null;
    private ServiceConnection mConnection = null;
    /**
     * Wall-clock time of the last bind attempt, which lets retryConnect make at most one attempt
     * per 2000 ms.
     */
    private long mLastTryConnnectTime = 0;
    
    private final Object mSpeakEndListenerMapLock = new Object();
    /**
     * Maps service utterance ids to the listener waiting on each. Entries are added in speak on
     * the caller's thread and removed on the main thread, and both steps hold
     * mSpeakEndListenerMapLock.
     */
    private final SparseArray<IDmSpeakEndListener> mSpeakEndListenerMap = new SparseArray<IDmSpeakEndListener>();

    private final UiHandler mUiHandler = new UiHandler(this, Looper.getMainLooper());
    public static final int MSG_UTTERANCE_FINISHED = 1;
    public static final int MSG_INVALID_UTERANCE = 2;
    
    private final ISpeakCallback mSpeakCallback = new ISpeakCallback(){
        // Does not run the listener here but posts the event to the main looper, carrying
        // utteranceId and status as arg1 and arg2.
        public void onFinished(int utteranceId, int status) {
            mUiHandler.obtainMessage(MSG_UTTERANCE_FINISHED, utteranceId, status).sendToTarget();
        }        
    };
    
    private static final class UiHandler extends WeakReferenceHandler<SpeakComponent> {
        public UiHandler(SpeakComponent parent, Looper looper) {
            super(parent, looper);
        }

        @Override
        protected void handleMessage(Message msg, SpeakComponent parent) {
            switch (msg.what) {
            case MSG_UTTERANCE_FINISHED:
                parent.onUtteranceFinished(msg.arg1, msg.arg2);
                break;
            case MSG_INVALID_UTERANCE:
                // For this message, obj is the listener of a request that produced no valid id.
                parent.onInvalidUtterance((IDmSpeakEndListener)msg.obj);
                break;
            }
        }
    }

    public ISpeakService getSpeakService() {
        return mService;
    }

    public boolean isSpeakServiceConnected() {
        return mService != null;
    }
    
    /**
     * Reports a failed request with INVALID_UTERANCE_ID and a fixed status of 10; a null listener
     * is ignored.
     */
    public void onInvalidUtterance(IDmSpeakEndListener listener) {
        if (listener != null) {
            listener.onFinished(INVALID_UTERANCE_ID, 10);
        }
    }
    
    public void onUtteranceFinished(int utteranceId, int status) {
        synchronized (mSpeakEndListenerMapLock) {
            IDmSpeakEndListener listener = mSpeakEndListenerMap.get(utteranceId);
            if (listener != null) {
                // Removing the entry before the call means each id is delivered at most once. Ids
                // with no stored listener, such as requests made without one, are ignored.
                mSpeakEndListenerMap.remove(utteranceId);
                listener.onFinished(utteranceId, status);
            }
        }
    }

    public void retryConnect() {
        if (mService == null && mConnection != null && mContext != null) {
            // Throttle: a call 1500 ms after the last attempt does nothing, while one at 2500 ms
            // rebinds with the stored connection.
            if (System.currentTimeMillis() - mLastTryConnnectTime > 2000) {
                mLastTryConnnectTime = System.currentTimeMillis();
                mContext.bindService(SessionManager.getIntentOfSpeakService(), mConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setSpeakService(ISpeakService service, Context context, ServiceConnection conn) {
        mContext = context;
        mService = service;
        mConnection = conn;
    }
    
    /**
     * mSpeakCallback goes to the service only when a listener is given. Without a listener no
     * finish event is expected, and the id is returned as is.
     */
    private int speak(int type, String content, int flags, IDmSpeakEndListener listener) {
        boolean needCallback = listener != null;
        if (isSpeakServiceConnected()) {
            int id = -1;
            try {
                id = mService.speak(type, content, flags, needCallback ? mSpeakCallback : null);
                if (!needCallback) {
                    return id;
                }
                // A negative id means no utterance was queued. The listener is still told,
                // asynchronously on the main thread, and is not stored in the map.
                if (id > -1) {
                    synchronized (mSpeakEndListenerMapLock) {
                        mSpeakEndListenerMap.put(id, listener);
                    }
                } else {
                    mUiHandler.obtainMessage(MSG_INVALID_UTERANCE, listener).sendToTarget();
                }
                return id;
            } catch (Exception e) {
                e.printStackTrace();
                // A dead remote object means the binding is gone. Clearing mService makes
                // isSpeakServiceConnected false until setSpeakService is called again.
                if (e instanceof DeadObjectException) {
                    mService = null;
                    retryConnect();
                }
                if (needCallback) {
                    mUiHandler.obtainMessage(MSG_INVALID_UTERANCE, listener).sendToTarget();
                }
            }
            return id;
        }

        // When not connected, a rebind is attempted (subject to the throttle) and the request is
        // dropped without notifying the listener.
        retryConnect();
        return INVALID_UTERANCE_ID;
    }

    /**
     * The public variants differ only in the flags value passed to the service: 1 here, and 0, 2
     * and 3 below.
     */
    public int speak(int type, String content, IDmSpeakEndListener listener) {
        return speak(type, content, 1, listener);
    }

    public int speakFlush(int type, String content, IDmSpeakEndListener listener) {
        return speak(type, content, 0, listener);
    }

    public int speakNow(int type, String content, IDmSpeakEndListener listener) {
        return speak(type, content, 2, listener);
    }

    public int speakNowToEnd(int type, String content, IDmSpeakEndListener listener) {
        return speak(type, content, 3, listener);
    }

    /**
     * The caller's own callback goes straight to the service, skipping the listener map and the
     * main-thread posting. On failure it returns INVALID_UTERANCE_ID without notifying the
     * callback.
     */
    public int speak(int type, String content, int flags, final ISpeakCallback callback) {
        if (isSpeakServiceConnected()) {
            try {
                return mService.speak(type, content, flags, callback);
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof DeadObjectException) {
                    mService = null;
                    retryConnect();
                }
            }
        } else {
            retryConnect();
        }

        return INVALID_UTERANCE_ID;
    }

    public void speakSample(int type, String content) {
        if (!isSpeakServiceConnected()) {
            retryConnect();
            return;
        }

        try {
            // Exceptions are printed and swallowed, and mService is left as it was.
            mService.speakSample(type, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopIndependent(int flush, int voiceIndex) {
        if (!isSpeakServiceConnected()) {
            retryConnect();
            return;
        }

        try {
            mService.stopIndependent(flush, voiceIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
