package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

/**
 * Parameters to upload.
 */
data class CalvilinUploadParams(
    @SerializedName("credential")
    var credential: CalvilinCredential,
    @SerializedName("file_id")
    var fileId: String,
    @SerializedName("split_upload")
    var splitUpload: Int = 0,
    @SerializedName("upload_urls")
    var uploadUrls: List<String>?,
    @SerializedName("parallel_upload")
    var parallelUpload: Int = 0,
    @SerializedName("part_info_list")
    var partInfoList: List<PartInfo>?
)
