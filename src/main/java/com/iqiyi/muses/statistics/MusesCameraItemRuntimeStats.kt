/*
 * Reports effect runtime under mt 6, with st 1 when the camera item changes and st 2 at capture
 * end. Both payloads carry tm, the runtime as i, and the effect id.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

class MusesCameraItemRuntimeStats(stats: MusesStats) : MusesQosStats(stats) {

    override fun getMt(): Int = 6

    fun sendOnCameraItemChange(effectId: Long?, tm: Long, runtime: Float) {
        val contentJson = JSONObject().apply {
            put("st", 1)
            put("tm", tm)
            put("i", runtime)
            // A null effectId drops the id key.
            put("id", effectId)
        }
        send(MusesQosData(contentJson))
    }

    fun sendOnCaptureEnd(effectId: Long?, tm: Long, runtime: Float) {
        val contentJson = JSONObject().apply {
            put("st", 2)
            put("tm", tm)
            put("i", runtime)
            put("id", effectId)
        }
        send(MusesQosData(contentJson))
    }
}
