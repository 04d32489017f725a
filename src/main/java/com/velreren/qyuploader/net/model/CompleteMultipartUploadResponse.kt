/*
 * Gson model that fills bucketName from the "bucket" key and location from "location"; either is
 * null when its key is absent.
 */
package com.velreren.qyuploader.net.model

import app.net.core.BceResponse
import com.google.gson.annotations.SerializedName

data class CompleteMultipartUploadResponse(@SerializedName("bucket") var bucketName: String? = null, @SerializedName("location") var location: String? = null): BceResponse() {
    /**
     * Data-class equality and this string cover only the two constructor properties, not
     * BceResponse state.
     */
    override fun toString() = StringBuilder("CompleteMultipartUploadResponse(bucketName=")
        .append(bucketName)
        .append(", location=")
        .append(location)
        .append(")")
        .toString()
}
