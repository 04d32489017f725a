package com.iqiyi.muses.ai.common.model

import r.i.b.v.c

/**
 * type and behavior both default to 0 when no value is given.
 */
data class AnalysisResult(
    @c("type")
    var type: Int = 0,
    @c("behavior")
    var behavior: Int = 0
)
