/*
 * Reports the outcome of publishing a finished work as a QoS record; the companion constants are
 * the biz values that callers pass to sendOnPublish.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

/**
 * 成片统计：普通模板、相册模板、普通拍摄、翻唱、换脸、合拍
 */
class MusesTemplateStats(stats: MusesStats): MusesQosStats(stats)
{
    companion object {
        const val NORMAL_TEMPLATE = 1 // 普通模板
        const val ALBUM_TEMPLATE = 3   // 相册模板
        const val DUB = 5              // 翻唱
        const val NORMAL_CAPTURE = 4   // 普通拍摄
        const val CHANGE_FACE = 6      // 换脸
        const val CO_PRODUCE = 7       // 合拍
    }

    override fun getMt(): Int =
        3

    fun sendOnPublish(
        isSuccess: Boolean,
        id: String,
        biz: Int,
        publishTime: Long,
        errorCode: String,
        errorMessage: String?
    ) {
        val json = JSONObject()
        json.put("st", if (isSuccess) 1 else 2) // 1:成功 2:失败
        json.put("stg", 2) // 任务阶段 2:发布任务
        json.put("id", id)
        json.put("biz", biz) // 业务类型，取值见上方常量
        json.put("tm", publishTime)
        // errorCode and errorMessage are ignored on success; on failure a null message is written
        // as an empty string.
        if (!isSuccess) {
            json.put("ec", errorCode)
            json.put("e", errorMessage ?: "")
        }
        send(MusesQosData(json))
    }
}
