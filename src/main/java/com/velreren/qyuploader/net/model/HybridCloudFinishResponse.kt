/*
 * Gson model of a finish reply: a file id, its yunpan path, and an optional cover file id and
 * cover path.
 */
package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

/**
 * fileId is declared non-null but has no default. Gson builds this class without calling its
 * constructor, so a reply without "file_id" still leaves fileId null.
 */
data class HybridCloudFinishResponse(@SerializedName("file_id") var fileId: String,
                                     @SerializedName("yunpan_path") var yunpanPath: String?,
                                     @SerializedName("cover_file_id") var coverFileId: String?,
                                     @SerializedName("cover_yunpan_path") var coverYunpanPath: String?) {

    /**
     * Prints all four properties in declaration order; the null ones print as "null".
     */
    override fun toString() = StringBuilder("HybridCloudFinishResponse(fileId=")
            .append(fileId)
            .append(", yunpanPath=")
            .append(yunpanPath)
            .append(", coverFileId=")
            .append(coverFileId)
            .append(", coverYunpanPath=")
            .append(coverYunpanPath)
            .append(")")
            .toString()
}
