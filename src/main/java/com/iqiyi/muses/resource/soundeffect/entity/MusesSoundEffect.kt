/*
 * Gson-mapped sound-effect record that reads its JSON fields into its own properties. The
 * MusesCacheData accessors are read-only views over those properties.
 */
package com.iqiyi.muses.resource.soundeffect.entity

import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.resource.data.entity.MusesCacheData

data class MusesSoundEffect(
    @SerializedName("id")
    var itemId: Long? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("audio_file_url")
    var audioFileUrl: String? = null,
    @SerializedName("cover_url")
    var cover: String? = null,
    @SerializedName("audio_duration")
    var audioDuration: Long? = null,
    @SerializedName("file_type")
    var fileType: String? = null,
) : MusesCacheData() {

    /**
     * cover_url is parsed into cover, so coverUrl is derived from it rather than bound by Gson.
     */
    override val coverUrl: String?
        get() = cover

    /**
     * itemId is nullable, so resId can be null.
     */
    override val resId: Long?
        get() = itemId

    override val resName: String?
        get() = name

    override val resUrl: String?
        get() = audioFileUrl
}
