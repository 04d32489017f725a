package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

/**
 * 按 id 批量查询素材的结果列表
 */
data class BatchList<T>(
    @SerializedName("list")
    var list: List<T>? = null,
)
