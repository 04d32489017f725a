/*
 * Offers File.download overloads that route to MusesDownloader.download and differ only in how
 * results come back: through a full MusesDownloadCallback, a completion-only lambda, or an
 * AsyncLauncher.AsyncResult.
 */
package com.iqiyi.muses.data.remote.download

import android.content.Context
import com.iqiyi.muses.utils.AsyncLauncher
import java.io.File

/**
 * 发起下载，结果通过[callback]回调
 * 发起下载时抛出的异常，调用[callback]#onError
 */
fun File.download(
    appContext: Context,
    url: String?,
    autoUnzip: Boolean = false,
    callback: MusesDownloadCallback
) {
    // Only exceptions thrown while launching are caught here; errors during the download itself
    // reach the callback from the launched coroutine.
    try {
        MusesDownloader.download(url, this, autoUnzip, callback)
    } catch (e: Throwable) {
        callback.onError(this, e)
    }
}

/**
 * 发起下载，下载完成时调用[complete]
 * 下载失败时不回调
 */
fun File.download(
    appContext: Context,
    url: String?,
    autoUnzip: Boolean = false,
    complete: (File) -> Unit
) {
    // Only onComplete is overridden here, leaving every other event to
    // SimpleMusesDownloadCallback.
    MusesDownloader.download(url, this, autoUnzip, object : SimpleMusesDownloadCallback() {
        override fun onComplete(file: File) {
            complete(file)
        }
    })
}

/**
 * 异步下载，下载结果通过返回的[AsyncLauncher.AsyncResult]交给调用者
 */
fun File.download(url: String?, autoUnzip: Boolean = false): AsyncLauncher.AsyncResult<File> {
    // The callback bridges to the handle passed in by AsyncLauncher.launch: completion resumes it
    // with the file, while an error or an abort resumes it with an exception.
    return AsyncLauncher.launch<File> {
        MusesDownloader.download(
            url,
            this@download,
            autoUnzip,
            object : SimpleMusesDownloadCallback() {
                override fun onComplete(file: File) {
                    it.resume(file)
                }

                override fun onError(file: File, exception: Throwable) {
                    // 将下载异常交给等待结果的调用者
                    it.resumeWithException(exception)
                }

                override fun onAbort(file: File) {
                    // 下载被中止，按异常结束
                    it.resumeWithException(RuntimeException("abort!"))
                }
            })
    }
}

/**
 * 发起下载，结果通过[callback]回调
 * 发起下载时抛出的异常，调用[callback]#onError
 */
fun File.download(
    url: String?,
    autoUnzip: Boolean = false,
    callback: MusesDownloadCallback
) {
    // Behaves the same as the overload that takes appContext.
    try {
        MusesDownloader.download(url, this, autoUnzip, callback)
    } catch (e: Throwable) {
        callback.onError(this, e)
    }
}

/**
 * 发起下载，下载完成时调用[complete]
 * 下载失败时不回调
 */
fun File.download(url: String?, autoUnzip: Boolean = false, complete: (File) -> Unit) {
    // Matches the appContext variant by wrapping complete in a callback that overrides only
    // onComplete.
    MusesDownloader.download(url, this, autoUnzip, object : SimpleMusesDownloadCallback() {
        override fun onComplete(file: File) {
            complete(file)
        }
    })
}
