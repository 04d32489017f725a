package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

/**
 * Information about part of file.
 */
data class PartSummary(
    @SerializedName("partNumber")
    var partNumber: Int = 0,
    @SerializedName("eTag")
    var eTag: String = ""
)
