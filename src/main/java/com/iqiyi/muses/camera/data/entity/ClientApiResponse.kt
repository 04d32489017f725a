package com.iqiyi.muses.camera.data.entity

import com.google.gson.annotations.SerializedName

/**
 * @clientApi API返回.
 *
 * @param requestId 请求id.
 * @param apiType Client API.
 * @param resultCode 结果码.
 * @param apiResult Client API返回的数据.
 * */
data class ClientApiResponse<T : ResponseBody>(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("api_type")
    val apiType: String,
    @SerializedName("result_code")
    val resultCode: String,
    @SerializedName("api_result")
    val apiResult: T?,
) {
    /**
     * Fixed tag sent with every response. Being outside the constructor, it is left out of
     * equals() and copy().
     */
    @SerializedName("type")
    val type = "api_result"
}
