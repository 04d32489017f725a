/*
 * Reports one AI event under mt 2 as a QoS payload of durations, service name and message.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

class MusesAiStats(stats: MusesStats) : MusesQosStats(stats) {

    override fun getMt(): Int = 2

    fun sendOnAi(
        msg: String?,
        ai_duration: Int,
        ai_status_duration: Int,
        serviceName: String
    ) {
        val contentJson = JSONObject().apply {
            put("ad", ai_duration)
            put("asn", serviceName)
            put("asd", ai_status_duration)
            // A null msg removes the key, so the payload then has no msg entry.
            put("msg", msg) // 事件说明
        }
        send(MusesQosData(contentJson))
    }

}
