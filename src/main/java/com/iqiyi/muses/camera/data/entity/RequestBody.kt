package com.iqiyi.muses.camera.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Client API的请求参数.
 * */
sealed class RequestBody {
    /**
     * 下载文件.
     * */
    data class Download(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("url")
        val url: String?,
    ) : RequestBody()
}
