/*
 * Maps a sticker record from the server's JSON field names onto the generic MusesCacheData
 * properties. Cache code can then read the id, name, download URL and cover without knowing about
 * stickers.
 */
package com.iqiyi.muses.resource.sticker.entity

import com.iqiyi.muses.resource.data.entity.MusesCacheData
import com.google.gson.annotations.SerializedName

data class MusesSticker(
        @SerializedName("id")
        var stickerId: Long,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("type")
        var type: Int? = null,
        @SerializedName("cover_outer_url")
        var coverOuterUrl: String? = null,
        @SerializedName("frame_sequence_url")
        var frameSequenceUrl: String? = null,
        @SerializedName("cover_file_type")
        var coverFileType: String? = null,
        @SerializedName("state")
        var state: Int? = null,
        @SerializedName("modified_time")
        var modifiedTime: String? = null,
        @SerializedName("fps")
        var fps: Int? = null
) : MusesCacheData() {

    override val resId: Long?
        get() = stickerId

    override val resName: String?
        get() = name

    /**
     * Prefers the frame sequence URL and falls back to the cover URL only when it is null. For
     * example, frameSequenceUrl null with coverOuterUrl "a" yields "a".
     */
    override val resUrl: String?
        get() = frameSequenceUrl ?: coverOuterUrl

    override val coverUrl: String?
        get() = coverOuterUrl
}
