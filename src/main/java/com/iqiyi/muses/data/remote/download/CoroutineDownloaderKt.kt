/*
 * Wraps CoroutineDownloader.download as extensions on the target file: download hands back the
 * state flow, while syncDownload and trySyncDownload collect it under runBlocking, blocking the
 * caller until the flow ends.
 */
package com.iqiyi.muses.data.remote.download

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

const val TAG = "CoroutineDownloader"

fun File.download(
    url: String,
    options: CoroutineDownloader.Options = CoroutineDownloader.Options()
): Flow<CoroutineDownloader.DownloadState> {
    return CoroutineDownloader.download(url, this, options)
}

fun File.syncDownload(
    url: String,
    options: CoroutineDownloader.Options = CoroutineDownloader.Options()
): Boolean {
    return runBlocking {
        // Only success and failure states change this value, so the last of them seen wins; a flow
        // that emits neither returns false.
        var result = false
        CoroutineDownloader.download(url, this@syncDownload, options).collect {
            if (it is CoroutineDownloader.DownloadState.OnSuccess) {
                result = true
            } else if (it is CoroutineDownloader.DownloadState.OnFailure) {
                result = false
            }
        }
        return@runBlocking result
    }
}

/**
 * 阻塞下载，下载失败时抛出失败原因
 */
fun File.trySyncDownload(
    url: String,
    options: CoroutineDownloader.Options = CoroutineDownloader.Options()
): Nothing? {
    return runBlocking {
        // firstOrNull stops collecting at the first failure and its error is rethrown; a flow that
        // finishes without a failure yields null.
        CoroutineDownloader.download(url, this@trySyncDownload, options)
            .filterIsInstance<CoroutineDownloader.DownloadState.OnFailure>()
            .firstOrNull()?.let { throw it.error }
    }
}
