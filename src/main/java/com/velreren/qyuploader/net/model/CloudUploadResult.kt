/*
 * Gson model holding a list of FileSliceInfo entries read from "multi_upload_info" and a count
 * read from "multi_upload_num".
 */
package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

data class CloudUploadResult(
  @SerializedName("multi_upload_info") var multiUploadInfo: List<FileSliceInfo>,
  @SerializedName("multi_upload_num") var multiUploadNum: Int) {
  /**
   * multiUploadNum is read on its own, so it can differ from the list's size.
   */
  override fun toString() = StringBuilder("CloudUploadResult(multiUploadInfo=")
      .append(multiUploadInfo)
      .append(", multiUploadNum=")
      .append(multiUploadNum)
      .append(")")
      .toString()
}
