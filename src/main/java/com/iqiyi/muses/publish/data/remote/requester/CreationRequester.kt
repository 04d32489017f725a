/*
 * Sends signed GET requests to the creation service, choosing the production or test host from the
 * base config. Each public call builds a sorted parameter map and hands it to request, which adds
 * shared client parameters and then a signature over them. The finished map goes to dslGet, and
 * the outcome is passed to a JsonCallback. The sorted map's key order fixes the order of pairs in
 * the signature.
 */
package com.iqiyi.muses.publish.data.remote.requester

import android.text.TextUtils
import com.iqiyi.muses.MusesManager
import com.iqiyi.muses.base.MusesBaseConfig
import com.iqiyi.muses.data.remote.requester.MusesRequester
import com.iqiyi.muses.utils.md5
import java.util.SortedMap
import java.util.TreeMap
import org.json.JSONObject

internal class CreationRequester : MusesRequester() {

    enum class Domain(val host: String) {
        TEST("creation-test.example"),
        PROD("creation.example")
    }

    /**
     * Production environments use PROD; every other case falls back to TEST.
     */
    private fun getDomain(): Domain = (if (MusesBaseConfig.INSTANCE.isProdEnv()) Domain.PROD else null) ?: Domain.TEST

    override fun getHost(): String = getDomain().host

    /**
     * Mutates the caller's map in place, so the same map should not be reused across requests.
     */
    private fun appendCommonParams(params: SortedMap<String, String>) {
        params["app_v"] = MusesManager.getInstance().appVersion
        params["psp_cki"] = MusesManager.getInstance().authCookie ?: ""
        params["agent_type"] = MusesManager.getInstance().agentType
        params["platform_id"] = MusesManager.getInstance().platformId
        params["qyid"] = MusesManager.getInstance().qyId

        // Signing must come last so the signature covers every common parameter; creation_k itself
        // is added after signing and so is not part of the hash.
        params["creation_k"] = sign(params)
    }

    // MD5 over the sorted "key=value|" pairs followed by the salt
    private fun sign(params: SortedMap<String, String>): String {
        val sb = StringBuilder()
        for ((k, v0) in params) {
            // Null or empty values become "", so they still contribute "key=|".
            val v = if (TextUtils.isEmpty(v0)) "" else v0
            // Example: {a=1, b=""} yields "a=1|b=|" before the salt is appended.
            sb.append(k).append("=").append(v).append("|")
        }
        sb.append("SIGN_SALT_PLACEHOLDER")
        return sb.toString().md5()
    }

    fun getTopicInfoById(topicId: String, callback: MusesPublishRequester.JsonCallback) {
        request("/api/topic/details",
            paramsOf(
                "order_field" to "CREATE_TIME",
                "query_type" to "DETAIL",
                "size" to "1",
                "topic_id" to topicId,
            ),
            callback)
    }

    fun getActivityList(callback: MusesPublishRequester.JsonCallback) {
        request("/api/activity/query_activity_list",
            paramsOf(
                "pos" to "1",
            ),
            callback)
    }

    fun request(
        path: String,
        params: SortedMap<String, String>,
        callback: MusesPublishRequester.JsonCallback
    ) {
        appendCommonParams(params)

        dslGet<JSONObject>(path, params) {
            // A successful response with no data is given to the callback as an empty JSONObject
            // rather than null.
            onSuccess { callback.onResponse(it.data ?: JSONObject()) }
            onFailure { callback.onErrorResponse(it) }
        }
    }
}
