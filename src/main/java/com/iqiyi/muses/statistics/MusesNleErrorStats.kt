/*
 * Reports an nle error code and message as a single QoS record each time sendOnError is called.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

/**
 * nle 错误统计：错误码、错误描述
 */
class MusesNleErrorStats(stats: MusesStats): MusesQosStats(stats)
{
    companion object
    {
        private const val FIELD_ERROR_CODE = "ec"
        private const val FIELD_ERROR_MESSAGE = "e"
    }

    override fun getMt(): Int =
        4

    fun sendOnError(errorCode: Int, errorMessage: String?)
    {
        val json = JSONObject()
        json.put(FIELD_ERROR_CODE, errorCode)
        // Unlike the other QoS senders here, a null message is passed through as is, with no
        // empty-string fallback.
        json.put(FIELD_ERROR_MESSAGE, errorMessage)
        send(MusesQosData(json))
    }
}
