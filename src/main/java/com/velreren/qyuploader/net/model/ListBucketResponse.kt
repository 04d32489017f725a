package com.velreren.qyuploader.net.model

import app.net.core.BceResponse
import com.google.gson.annotations.SerializedName

/**
 * The objects a bucket holds, as the object storage service lists them.
 */
data class ListBucketResponse(
    @SerializedName("contents")
    var contents: MutableList<Content> = ArrayList()
) : BceResponse()
