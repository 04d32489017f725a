/*
 * A Gson model of an AI task reply, with a required task id and next interval, plus an optional
 * retry flag, callback result, content type and ext string.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

data class AiResult(
    @SerializedName("task_id")
    var taskId: String,
    @SerializedName("next_interval")
    var nextInterval: Long,
    @SerializedName("need_retry")
    var needRetry: Boolean? = null,
    @SerializedName("callback_result")
    var callbackResult: String? = null,
    @SerializedName("content_type")
    var contentType: String? = null,
    @SerializedName("ext")
    var ext: String? = null
)
