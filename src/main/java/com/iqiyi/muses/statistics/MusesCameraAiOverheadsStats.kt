/*
 * Reports camera AI timing under mt 7. Each public method tags the payload with its own st point,
 * 1, 2 or 3, copies the shared overhead fields through putOverheadsParams, and sends the result as
 * QoS data.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

/**
 * 相机Ai各种事件的耗时
 */
class MusesCameraAiOverheadsStats(stats: MusesStats) : MusesQosStats(stats) {

    override fun getMt(): Int = 7

    /**
     * A null id or timePostProcess is passed to put, which drops the key, so those fields are left
     * out just like the guarded timePreprocess and duration. timePerFrame and soc are non-null and
     * always written.
     */
    private fun putOverheadsParams(contentJson: JSONObject, overheads: CameraItemAiOverheads) {
        contentJson.run {
            put("id", overheads.id) // 特效id
            put("vs", overheads.timePerFrame) // 单帧耗时
            overheads.timePreprocess?.let {
                put("asd",it) // 前处理耗时
            }
            put("ad", overheads.timePostProcess) // 后处理耗时
            overheads.duration?.let {
                put("tm", it) // 整体耗时
            }
            put("soc", overheads.soc) // 芯片型号
        }
    }

    fun sendOnCameraItemChange(overheads: CameraItemAiOverheads) {
        val contentJson = JSONObject().apply {
            put("st", 1) // 上报点
            putOverheadsParams(this,overheads)
        }
        send(MusesQosData(contentJson))
    }

    fun sendOnCaptureEnd(overheads: CameraItemAiOverheads) {
        val contentJson = JSONObject().apply {
            put("st", 2) // 上报点
            putOverheadsParams(this,overheads)
        }
        send(MusesQosData(contentJson))
    }

    fun sendOnCutFrameAiInvoked(overheads: CameraItemAiOverheads) {
        val contentJson = JSONObject().apply {
            put("st", 3) // 上报点
            putOverheadsParams(this,overheads)
        }
        send(MusesQosData(contentJson))
    }
}
