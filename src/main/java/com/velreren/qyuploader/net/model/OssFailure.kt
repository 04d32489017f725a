package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON body of an error answer of the object storage service.
 */
data class OssFailure(
    @SerializedName("code") var code: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("requestId") var requestId: String? = null
)
