/*
 * Gson model of a total part count, a list of PartInfo and an optional cover object-name suffix.
 */
package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

/**
 * All fields have defaults, so absent keys give 0, an empty list and null; totalPartNum is never
 * checked against partInfo.size.
 */
data class HybridCloudFinishInfo(
  @SerializedName("total_part_num")
  var totalPartNum: Int = 0,
  @SerializedName("part_info")
  var partInfo: List<PartInfo> = arrayListOf(),
  @SerializedName("cover_object_name_suffix")
  var coverObjectNameSuffix: String? = null
) {
  override fun toString() = StringBuilder("HybridCloudFinishInfo(totalPartNum=")
      .append(totalPartNum)
      .append(", partInfo=")
      .append(partInfo)
      .append(", coverObjectNameSuffix=")
      .append(coverObjectNameSuffix)
      .append(")")
      .toString()
}
