/*
 * Gson-mapped analysis result type and push behavior codes, each 0 when the JSON omits it.
 */
package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName

data class AnalysisResult(
    /**
     * 结果类型
     */
    @SerializedName("type")
    var type: Int = 0,
    /**
     * 算法需要的推送方式
     */
    @SerializedName("behavior")
    var behavior: Int = 0
)
