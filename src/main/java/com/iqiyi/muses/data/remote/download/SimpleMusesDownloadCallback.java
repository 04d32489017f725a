/*
 * Implements all four MusesDownloadCallback methods as empty bodies, so a subclass overrides only
 * the events it needs.
 */
package com.iqiyi.muses.data.remote.download;

import java.io.File;

public class SimpleMusesDownloadCallback implements MusesDownloadCallback {
    @Override
    public void onComplete(File file) {
    }

    @Override
    public void onDownloading(float f) {
    }

    @Override
    public void onError(File file, Throwable exception) {
    }

    @Override
    public void onAbort(File file) {
    }
}
