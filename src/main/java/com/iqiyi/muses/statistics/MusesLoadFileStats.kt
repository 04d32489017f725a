/*
 * Reports resource-package loading outcomes as QoS records: buildDiyJson encodes one outcome as a
 * JSON string, and sendDiyJson parses that string back and passes it to the inherited send.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

/**
 * 加载资源包统计
 */
class MusesLoadFileStats(stats: MusesStats): MusesQosStats(stats)
{
    companion object {
        private const val FIELD_STATE = "st"
        private const val FIELD_TIME = "tm"
        private const val FIELD_PATH = "i"
        private const val FIELD_ERROR_CODE = "ec"
        private const val FIELD_ERROR_MESSAGE = "e"
    }

    override fun getMt(): Int =
        5

    /**
     * State is 1 for success and 2 for failure, and paths are comma-joined, so ["a", "b"] gives
     * "a,b" and an empty list gives an empty string; error fields are written only on failure,
     * with a null message stored as an empty string.
     */
    fun buildDiyJson(success: Boolean, time: Long, resList: List<String>, errorCode: String, errorMessage: String?): String
    {
        val json = JSONObject()
        json.put(FIELD_STATE, if (success) 1 else 2)
        json.put(FIELD_TIME, time)
        json.put(FIELD_PATH, resList.joinToString(","))
        if (!success)
        {
            json.put(FIELD_ERROR_CODE, errorCode)
            json.put(FIELD_ERROR_MESSAGE, errorMessage ?: "")
        }
        return json.toString()
    }

    fun sendDiyJson(json: String)
    {
        // Input that cannot be parsed, or a send that throws, is swallowed and nothing is
        // reported.
        runCatching {
            val data = JSONObject(json)
            send(MusesQosData(data))
        }
    }
}
