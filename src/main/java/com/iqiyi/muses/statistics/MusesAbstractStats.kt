/*
 * Base class for typed stats senders: a subclass turns its data into string parameters, and send
 * passes them with baseUrl to the shared MusesStats.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesData

abstract class MusesAbstractStats<T : MusesData>(val stats: MusesStats) {

    companion object {
        const val DELAY_TIME = 3000L
    }

    /**
     * Stats post path.
     */
    abstract val baseUrl: String

    abstract fun toParamsMap(data: T): Map<String, String>

    open fun send(data: T, isDelayed: Boolean = false) {
        val params = toParamsMap(data)
        // Delayed sends pass DELAY_TIME, and all other sends pass zero.
        if (isDelayed) {
            stats.send(params, DELAY_TIME, baseUrl)
        } else {
            stats.send(params, 0L, baseUrl)
        }
    }

}
