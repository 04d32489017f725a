/*
 * Runs each submitted task on one shared five-thread pool, built on first use, whose idle threads
 * stop after three minutes.
 */
package com.iqiyi.muses.publish.utils

import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object MusesPublishExecutor {

    private val netPool: ThreadPoolExecutor by lazy {
        Executors.newScheduledThreadPool(5).apply {
            this as ThreadPoolExecutor
            setKeepAliveTime(3L, TimeUnit.MINUTES)
            // Without this, core threads ignore the keep-alive and stay alive for good.
            allowCoreThreadTimeOut(true)
        } as ThreadPoolExecutor
    }

    fun submit(runnable: Runnable) {
        netPool.submit(runnable)
    }
}
