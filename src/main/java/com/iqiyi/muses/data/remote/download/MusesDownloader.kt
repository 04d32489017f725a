/*
 * Runs each download as a coroutine in a singleton backed by MainScope and turns the downloader's
 * state flow into MusesDownloadCallback calls.
 */
package com.iqiyi.muses.data.remote.download

import java.io.File
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal object MusesDownloader : CoroutineScope by MainScope() {
    const val TAG = "MusesDownloader"

    fun download(
        url: String?,
        file: File,
        autoUnzip: Boolean,
        callback: MusesDownloadCallback?
    ) {
        // NonCancellable replaces the scope's Job, so cancelling the scope does not stop a
        // download that has already been launched.
        launch(NonCancellable) {
            CoroutineDownloader.download(url, file, options = CoroutineDownloader.Options(autoUnzip))
                .collect {
                    // Any other state type passes through without a callback.
                    when (it) {
                        is CoroutineDownloader.DownloadState.OnSuccess -> {
                            callback?.onComplete(file)
                        }
                        is CoroutineDownloader.DownloadState.OnProgress -> {
                            // Progress is multiplied by 100 before it is reported, so a value of
                            // 0.25 is passed on as 25.
                            callback?.onDownloading(it.percent * 100)
                        }
                        is CoroutineDownloader.DownloadState.OnFailure -> {
                            callback?.onError(file, it.error)
                        }
                    }
                }
        }
    }
}
