package com.iqiyi.muses.camera.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Client API的返回参数.
 * */
sealed class ResponseBody {
    /**.
     * 空.
     * */
    object Empty : ResponseBody()

    /**
     * 下载文件.
     *
     * @param path 文件路径.
     * */
    data class Download(
        @SerializedName("path")
        val path: String,
    ) : ResponseBody()

    /**
     * 读取偏好.
     *
     * @param value 偏好值.
     * */
    data class PreferencesRead(
        @SerializedName("value")
        val value: Any,
    ) : ResponseBody()
}
