/*
 * Gson model of one entry in CloudUploadResult.multiUploadInfo: a part number, an object-name
 * suffix, a range string and that range's MD5.
 */
package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

/**
 * There are no defaults and so no no-arg constructor, so Gson skips the constructor and a missing
 * key leaves a String property null.
 */
data class FileSliceInfo(
  @SerializedName("object_name_suffix") var objectNameSuffix: String,
  @SerializedName("part_number")var partNumber: Int,
  @SerializedName("range") var range: String,
  @SerializedName("range_md5") var rangeMd5: String) {
  override fun toString() = StringBuilder("FileSliceInfo(objectNameSuffix=")
      .append(objectNameSuffix)
      .append(", partNumber=")
      .append(partNumber)
      .append(", range=")
      .append(range)
      .append(", rangeMd5=")
      .append(rangeMd5)
      .append(")")
      .toString()
}
