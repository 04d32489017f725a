package com.velreren.qyuploader.net.model

import app.net.core.BceResponse
import com.google.gson.annotations.SerializedName

/**
 * Response to a put-object request.
 */
data class PutObjectResponse(
    @SerializedName("eTag")
    var eTag: String = ""
) : BceResponse()
