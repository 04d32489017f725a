/*
 * Runs background work on one shared, lazily created pool of five core threads, which may exit
 * after three idle minutes.
 */
package com.iqiyi.muses.resource.utils

import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object MusesResourceExecutor {

    private val netPool by lazy {
        (Executors.newScheduledThreadPool(5) as ThreadPoolExecutor).apply {
            setKeepAliveTime(3L, TimeUnit.MINUTES)
            allowCoreThreadTimeOut(true)
        }
    }

    fun submit(block: () -> Unit) {
        netPool.submit { block() }
    }
}
