/*
 * Runs network tasks on a lazily created pool of five core threads, all of which may exit after
 * three idle minutes.
 */
package com.iqiyi.muses.manager

import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object MusesExecutor {
    fun submitNet(runnable:Runnable) {
        netPool.submit(runnable)
    }

    private val netPool: ThreadPoolExecutor by lazy {
        (Executors.newScheduledThreadPool(5)
                as ThreadPoolExecutor).also {
            it.setKeepAliveTime(3L, TimeUnit.MINUTES)
            it.allowCoreThreadTimeOut(true)
        }
    }

}
