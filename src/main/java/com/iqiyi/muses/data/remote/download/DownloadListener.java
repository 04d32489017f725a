/*
 * Receives a download's completion, progress percentage, or failure with its target file.
 */
package com.iqiyi.muses.data.remote.download;

import java.io.File;

public interface DownloadListener {
    void onComplete(File file);

    void onDownloading(float f);

    void onFailure(File file, Throwable throwable);
}
