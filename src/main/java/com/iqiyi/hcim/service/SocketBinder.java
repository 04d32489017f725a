/*
 * Fans socket events out to registered listeners through one enum-held registry. Listeners join
 * with addCallback and leave with removeCallback. Data arrivals go only to listeners whose getBiz
 * matches the given business id. Connect, close and close-on-error events go to every listener.
 * Both dispatch paths run through the private notifyIteration loops, which apply a ResultCallback
 * to each selected listener.
 */
package com.iqiyi.hcim.service;

import com.iqiyi.hcim.utils.L;

import java.util.HashSet;
import java.util.Set;

import app.callback2.ResultCallback;
import app.helpers.Helpers;

public enum SocketBinder {
    INSTANCE;

    /**
     * A HashSet uses each callback's own equals and hashCode, so adding the same listener twice
     * keeps one entry, and dispatch order is not defined.
     */
    public Set<Callback> mCallbacks = new HashSet<>();

    /**
     * Filters by business id: with biz 3, only listeners whose getBiz returns 3 are called, and if
     * none match nothing happens.
     */
    private void notifyIteration(int biz, ResultCallback<Callback> callback) {
        for (Callback item : mCallbacks) {
            if (item.getBiz() == biz) {
                callback.accept(item);
            }
        }
    }

    private void notifyIteration(ResultCallback<Callback> callback) {
        for (Callback item : mCallbacks) {
            callback.accept(item);
        }
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    /**
     * The same bytes and uuid array references are handed to every matching listener, so a
     * listener that changes them changes what later listeners see.
     */
    public void notifyDataReceived(int biz, final byte[] bytes, final long[] uuid) {
        notifyIteration(biz, new ResultCallback<Callback>() {
            @Override
            public void accept(Callback callback) {
                callback.onDataReceived(bytes, uuid);
            }

        });
    }

    /**
     * Logs the current listener count before dispatch, then calls onSocketClosed on every listener
     * regardless of biz.
     */
    public void notifySocketClosed() {
        L.d(Helpers.newBuilderOf("SocketBinder notifySocketClosed, callback size: ").append(mCallbacks.size())
                .toString());
        notifyIteration(new ResultCallback<Callback>() {
            @Override
            public void accept(Callback callback) {
                callback.onSocketClosed();
            }

        });
    }

    /**
     * The throwable is forwarded unchanged to every listener, whatever its biz.
     */
    public void notifySocketClosedOnError(final Throwable throwable) {
        L.d(Helpers.newBuilderOf("SocketBinder notifySocketClosedOnError, callback size: ").append(mCallbacks.size())
                .toString());
        notifyIteration(new ResultCallback<Callback>() {
            @Override
            public void accept(Callback callback) {
                callback.onSocketClosedOnError(throwable);
            }

        });
    }

    public void notifySocketConnected() {
        L.d(Helpers.newBuilderOf("SocketBinder notifySocketConnected, callback size: ").append(mCallbacks.size())
                .toString());
        notifyIteration(new ResultCallback<Callback>() {
            @Override
            public void accept(Callback callback) {
                callback.onSocketConnected();
            }

        });
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    public interface Callback {

        int getBiz();

        void onDataReceived(byte[] bytes, long[] uuid);

        void onSocketClosed();

        void onSocketClosedOnError(Throwable throwable);

        void onSocketConnected();

    }

}
