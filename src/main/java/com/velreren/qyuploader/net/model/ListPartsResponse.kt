package com.velreren.qyuploader.net.model

import app.net.core.BceResponse
import com.google.gson.annotations.SerializedName

/**
 * The parts of a multipart upload that the server already holds.
 */
data class ListPartsResponse(
    @SerializedName("parts")
    var parts: MutableList<PartSummary> = ArrayList()
) : BceResponse()
