package com.iqiyi.muses.ai.dubbing.model

import r.i.b.v.c

/**
 * Every field has a default, and needRetry starts true while the others start zero or empty.
 */
data class DubbingDeNoiseResult(
        @c("task_id")
        var taskId: String = "",
        @c("next_interval")
        var nextInterval: Long = 0L,
        @c("request_count")
        var reqCount: Int = 0,
        @c("need_retry")
        var needRetry: Boolean = true,
        @c("callback_result")
        var callbackResult: String = ""
)
