package com.velreren.qyuploader.net.model

import app.net.core.BceResponse
import com.google.gson.annotations.SerializedName

/**
 * The id that the server gave a new multipart upload; each part and the completion name it.
 */
data class InitiateMultipartUploadResponse(
    @SerializedName("uploadId")
    var uploadId: String? = null
) : BceResponse()
