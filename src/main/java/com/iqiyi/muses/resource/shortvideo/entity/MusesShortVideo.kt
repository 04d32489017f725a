/*
 * Gson-mapped short-video material that exposes itself through the MusesCacheData accessors. id
 * and name pass straight through to resId and resName, while resUrl depends on the subtype.
 */
package com.iqiyi.muses.resource.shortvideo.entity

import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.resource.data.entity.MusesCacheData

data class MusesShortVideo(
    @SerializedName("id")
    var id: Long,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("material_subtype")
    var materialSubtype: String? = null,
    @SerializedName("file_type")
    var fileType: String? = null,
    @SerializedName("video_file_url")
    var videoFileUrl: String? = null,
    @SerializedName("cover_url")
    override var coverUrl: String? = null,
    @SerializedName("record_file_url")
    var recordFileUrl: String? = null,
    @SerializedName("record_file_type")
    var recordFileType: String? = null,
) : MusesCacheData() {

    override val resId: Long?
        get() = id

    override val resName: String?
        get() = name

    /**
     * Only the shortVideoCanvas subtype yields a URL, and that URL is the cover image, not
     * videoFileUrl. Any other or null subtype gives null.
     */
    override val resUrl: String?
        get() = if (materialSubtype == SubType.SHORT_VIDEO_CANVAS) coverUrl else null

    object SubType {
        const val SHORT_VIDEO_CANVAS = "shortVideoCanvas"
    }
}
