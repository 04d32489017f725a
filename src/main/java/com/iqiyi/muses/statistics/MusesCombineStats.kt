/*
 * Reports composition start and end under mt 1, with stg 1 for start and stg 2 for end.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

/**
 * 合成状态统计
 *
 */
class MusesCombineStats(stats: MusesStats) : MusesQosStats(stats) {

    companion object {
        /** 从编辑页触发 **/
        const val FROM_EDIT = 1
        /** 从模板中触发 **/
        const val FROM_TEMPLATE = 2

    }

    override fun getMt(): Int = 1

    /**
     * A vs equal to 2, the FROM_TEMPLATE value, also adds id. For example, vs 1 with id abc omits
     * id, while vs 2 includes it, unless id is null, which removes the key. logName defaults to
     * empty, so i is then an empty string.
     */
    fun sendOnEnd(path: String, tm: Long, isSuccess: Boolean, vs: Int, id: String?, errorCode: Int, logName: String = "") {
        val contentJson = JSONObject().apply {
            put("st", if (isSuccess) 1 else 2) // 判断成功还是失败 1 成功 2 失败
            put("stg", 2) // 1 开始 2 结束
            put("tm", tm)
            put("p", path)
            put("i", logName)
            put("ec", errorCode)
            put("e", "")
            put("vs", vs)
            if (vs == 2) {
                put("id", id)
            }
        }
        send(MusesQosData(contentJson))
    }

    /**
     * Start always reports success, a zero tm, an empty ec and no i key.
     */
    fun sendOnStart(path: String, vs: Int, id: String?) {
        val contentJson = JSONObject().apply {
            put("st", 1) // 判断成功还是失败 1 成功 2 失败
            put("stg", 1) // 1 开始 2 结束
            put("tm", 0)
            put("p", path)
            put("ec", "")
            put("e", "")
            put("vs", vs)
            if (vs == 2) {
                put("id", id)
            }
        }
        send(MusesQosData(contentJson))
    }

}
