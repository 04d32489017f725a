package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

/**
 * 素材中心分页列表：本页条数、资源地址前缀、版本、下一页页码，remaining 为 1 表示还有下一页
 */
data class MusesResPagedList<T>(
    @SerializedName("size")
    val size: Int? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("version")
    val version: Int? = null,
    @SerializedName("next")
    val next: Int? = null,
    @SerializedName("remaining")
    val remaining: Int? = null,
    @SerializedName("list")
    var list: List<T>? = null,
)
