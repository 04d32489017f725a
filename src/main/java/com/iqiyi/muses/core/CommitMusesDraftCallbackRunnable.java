/*
 * When run, reports a failed encode end (false) to the progress callback, and does nothing if the
 * callback is null.
 */
package com.iqiyi.muses.core;

import com.iqiyi.muses.core.callback.IMuseProgressCallback;

final class CommitMusesDraftCallbackRunnable implements Runnable {
    private final IMuseProgressCallback callback;

    CommitMusesDraftCallbackRunnable(IMuseProgressCallback iMuseProgressCallback) {
        this.callback = iMuseProgressCallback;
    }

    @Override
    public final void run() {
        IMuseProgressCallback iMuseProgressCallback = this.callback;
        if (iMuseProgressCallback != null) {
            iMuseProgressCallback.onEncodeEnd(false);
        }
    }
}
