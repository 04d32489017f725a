/*
 * Gson-mapped pair of integer codes read from the keys type and behavior.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

/**
 * Both codes default to 0 when the JSON omits them.
 */
data class AnalysisResult(
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("behavior")
    var behavior: Int = 0
)
