package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

/**
 * One upload node of the upload-params answer (UploadParams' master and slave): its storage type,
 * the server's current time and the type's own params (NodeTypeAdapter reads them by type).
 */
data class Node(
    @SerializedName("oss_type")
    var ossType: Int,
    @SerializedName("current_time")
    var time: Long,
    @SerializedName("params")
    var params: Any?
)
