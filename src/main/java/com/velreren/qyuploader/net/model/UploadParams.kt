package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

/**
 * Parameters for uploading.
 */
data class UploadParams(
    @SerializedName("upload_type")
    var uploadType: String,
    @SerializedName("master")
    var masterNode: Node,
    @SerializedName("slaver")
    var slaveNode: Node?,
    @SerializedName("parallel_upload")
    var parallelUpload: Int = 0
)
