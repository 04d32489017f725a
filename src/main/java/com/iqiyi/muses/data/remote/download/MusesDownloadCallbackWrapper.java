/*
 * Passes each of the four MusesDownloadCallback events unchanged to the wrapped callback. The
 * class and its methods are not final, so a subclass can override one event and call super to keep
 * forwarding it.
 */
package com.iqiyi.muses.data.remote.download;

import java.io.File;

public class MusesDownloadCallbackWrapper implements MusesDownloadCallback {
    public final MusesDownloadCallback callback;

    /**
     * The callback is stored without a null check, so with null every event throws
     * NullPointerException.
     */
    public MusesDownloadCallbackWrapper(MusesDownloadCallback callback) {
        this.callback = callback;
    }

    public final MusesDownloadCallback getCallback() {
        return callback;
    }

    @Override
    public void onAbort(File file) {
        callback.onAbort(file);
    }

    @Override
    public void onComplete(File file) {
        callback.onComplete(file);
    }

    @Override
    public void onDownloading(float f) {
        callback.onDownloading(f);
    }

    @Override
    public void onError(File file, Throwable exception) {
        callback.onError(file, exception);
    }
}
