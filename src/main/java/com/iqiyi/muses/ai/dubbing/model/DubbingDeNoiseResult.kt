/*
 * Carries a dubbing de-noise task reply, with Gson mapping each snake_case JSON key to a field;
 * needRetry starts true while the others start empty or zero.
 */
package com.iqiyi.muses.ai.dubbing.model

import com.google.gson.annotations.SerializedName

data class DubbingDeNoiseResult(
        @SerializedName("task_id")
        var taskId: String = "",
        @SerializedName("next_interval")
        var nextInterval: Long = 0L,
        @SerializedName("request_count")
        var reqCount: Int = 0,
        @SerializedName("need_retry")
        var needRetry: Boolean = true,
        @SerializedName("callback_result")
        var callbackResult: String = ""
)
