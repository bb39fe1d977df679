/*
 * Holds its owner only through a WeakReference, so queued messages do not keep the owner
 * reachable. Each message is passed to the subclass together with the owner, and messages that
 * arrive after the owner is collected are dropped.
 */
package com.elvator;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHandler<T> extends Handler {

    private final WeakReference<T> mParentRef;
    
    /**
     * Uses Handler's no-argument constructor, which binds to the calling thread's Looper.
     */
    public WeakReferenceHandler(T parent) {
        mParentRef = new WeakReference<T>(parent);
    }
    
    protected T getParent() {
        return mParentRef.get();
    }
    
    @Override
    public final void handleMessage(Message msg) {
        T parent = getParent();
        if (parent != null) {
            handleMessage(msg, parent);
        }
    }
    
    protected abstract void handleMessage(Message msg, T parent);
    
    public WeakReferenceHandler(T parent, Looper looper) {
        super(looper);
        mParentRef = new WeakReference<T>(parent);
    }
}
