/*
 * Download callback that adds an abort event alongside completion, progress and error.
 */
package com.iqiyi.muses.data.remote.download;

import java.io.File;

public interface MusesDownloadCallback {
    void onAbort(File file);

    void onComplete(File file);

    void onDownloading(float f);

    void onError(File file, Throwable exception);
}
