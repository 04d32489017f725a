package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

/**
 * A part's number with the eTag that the server gave it; completing a multipart upload lists these.
 */
data class PartETag(
    @SerializedName("partNumber")
    var partNumber: Int = 0,
    @SerializedName("eTag")
    var eTag: String = ""
)
