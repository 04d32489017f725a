/*
 * Runs a block that reports its outcome through an AsyncLatch, then blocks the calling thread
 * until the block calls resume or resumeWithException or the timeout passes, and returns the
 * latch's AsyncResult. The block may finish synchronously or hand the latch to another thread.
 */
package com.iqiyi.muses.utils

import com.iqiyi.muses.utils.MusesLoggerKt.warn
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object AsyncLauncher {

    class AsyncResult<T> {
        var data: T? = null
        var exception: Throwable? = null

        /**
         * Only the exception is checked, so a launch that times out without any resume reports
         * success with null data.
         */
        val isSuccess: Boolean
            get() = exception == null
    }

    class AsyncLatch<T> {
        private val latch = CountDownLatch(1)
        var result = AsyncResult<T>()

        fun await(timeout: Long, timeUnit: TimeUnit) {
            // On timeout this returns silently, leaving the result as it is.
            latch.await(timeout, timeUnit)
        }

        fun resume(data: T) {
            result.data = data
            latch.countDown()
        }

        fun resumeWithException(exception: Throwable) {
            result.exception = exception
            latch.countDown()
        }
    }

    const val TAG = "AsyncLauncher"

    fun <T> launch(timeout: Long = TimeUnit.MINUTES.toMillis(1), block: (AsyncLatch<T>) -> Unit): AsyncResult<T> {
        val latch = AsyncLatch<T>()
        // A throw from block is logged and stored as the result's exception.
        runCatching { block(latch) }.onFailure {
            warn(TAG, "block", it)
            latch.resumeWithException(it)
        }
        runCatching { latch.await(timeout, TimeUnit.MILLISECONDS) }.onFailure {
            warn(TAG, "await", it)
        }
        // The same result object is returned, so a resume arriving after the timeout still writes
        // into it.
        return latch.result
    }
}
