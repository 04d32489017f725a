/*
 * Carries the part number and eTag returned for one uploaded part, read from JSON by Gson.
 */
package com.velreren.qyuploader.net.model

import app.net.core.BceResponse
import com.google.gson.annotations.SerializedName

/**
 * Response to an upload-part request.
 */
data class UploadPartResponse(
    @SerializedName("partNumber")
    var partNumber: Int = 0,
    @SerializedName("eTag")
    var eTag: String = ""
) : BceResponse() {

    /**
     * Builds a new PartETag from the current partNumber and eTag on each call.
     */
    fun getPartETag(): PartETag {
        return PartETag(partNumber, eTag)
    }
}
