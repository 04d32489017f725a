/*
 * Singleton registry of ImConnectionCallback listeners that fans session start, stop and error
 * events out to each one. The callbacks are held in a HashSet, so adding the same callback twice
 * keeps one entry, and the notification order is not defined. IMService calls the notify methods
 * from its connector callbacks, and IMBinder.setImConnectionCallback adds entries.
 */
package com.iqiyi.hcim.service;

import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;
import com.iqiyi.hcim.utils.L;

import java.util.HashSet;
import java.util.Set;

import app.callback2.ResultCallback;

public enum SessionBinder {
    INSTANCE;

    /**
     * Public and mutable. Each notify method iterates a snapshot of it.
     */
    public Set<ImConnectionCallback> mCallbacks;

    SessionBinder() {
        mCallbacks = new HashSet<>();
    }

    public void addCallback(ImConnectionCallback callback) {
        mCallbacks.add(callback);
    }


    public void notifySessionError(final ImConnectionCallback.Code code) {
        L.d("SessionBinder notifySessionError, callback size: " + mCallbacks.size());
        notifyIteration(new ResultCallback<ImConnectionCallback>() {
            @Override
            public void accept(ImConnectionCallback callback) {
                callback.onSessionError(code);
            }
        });
    }

    public void notifySessionStarted(final ImLoginInfo loginInfo, final ImDevice device) {
        L.d("SessionBinder notifySessionStarted, callback size: " + mCallbacks.size());
        notifyIteration(new ResultCallback<ImConnectionCallback>() {
            @Override
            public void accept(ImConnectionCallback callback) {
                callback.onSessionStart(loginInfo, device);
            }
        });
    }

    public void notifySessionStopped() {
        L.d("SessionBinder notifySessionStopped, callback size: " + mCallbacks.size());
        notifyIteration(new ResultCallback<ImConnectionCallback>() {
            @Override
            public void accept(ImConnectionCallback callback) {
                callback.onSessionStop();
            }
        });
    }


    public void removeCallback(ImConnectionCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * A callback that throws stops delivery to the ones not yet reached, and the exception goes to
     * the caller. The IMService methods that call these notify methods catch it.
     */
    private void notifyIteration(ResultCallback<ImConnectionCallback> action) {
        // 依次通知所有已注册的回调
        for (ImConnectionCallback callback : new HashSet<>(mCallbacks)) {
            // The loop runs over a copy, so a callback may add or remove callbacks while
            // being notified.
            action.accept(callback);
        }
    }

}
