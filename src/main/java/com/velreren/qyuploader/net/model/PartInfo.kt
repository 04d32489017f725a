package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

/**
 * Information about part of file.
 */
data class PartInfo(
    @SerializedName("part_number")
    var partNumber: Int,
    @SerializedName("object_name_suffix")
    var objectNameSuffix: String?,
    @SerializedName("range")
    var range: String,
    @SerializedName("range_md5")
    var rangeMd5: String
)
