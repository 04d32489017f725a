/*
 * Submits user material for AI processing and fetches its result, both through the inherited UGC
 * requester. initResource posts the AI code, material URL, material type and custom parameters as
 * a form body. getResult sends a GET keyed by a task id. Both calls deliver an AiResult to the
 * caller's callback.
 */
package com.iqiyi.muses.ai.data.remote

import com.iqiyi.muses.ai.common.model.AiResult
import com.iqiyi.muses.data.entity.MusesRequestBody
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesUgcRequester
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import java.util.TreeMap

class MusesAiRequester : MusesUgcRequester() {
    fun initResource(
        aiCode: String,
        materialUrl: String,
        materialType: String,
        customParams: String,
        callback: MusesApiCallback<AiResult>
    ) {
        debug(
            "MusesAiRequester",
            "initResource, aiCode:$aiCode, url: $materialUrl, type: $materialType, customParams: $customParams"
        )
        // A TreeMap keeps the form fields in sorted key order before createFormBody turns them
        // into the request body.
        val body = TreeMap<String, String>().apply {
            put("ai_code", aiCode)
            put("user_material_url", materialUrl)
            put("user_material_type", materialType)
            put("custom_params", customParams)
            // result_url_type is fixed at "2" for every call and is not set by the caller.
            put("result_url_type", "2")
        }.run { MusesRequestBody.createFormBody(this) }
        // Query parameters stay empty; the material fields go in the form body.
        val params = sortedMapOf<String, String>()
        doPost("/backend/business/ai/initial_upload", params, body, callback)
    }

    fun getResult(taskId: String, callback: MusesApiCallback<AiResult>) {
        debug("MusesAiRequester", "getResult, taskId: $taskId")
        // task_id is the only query parameter, and this request has no body.
        val params = sortedMapOf("task_id" to taskId)
        doGet("/backend/business/ai/get_result", params, callback)
    }
}
