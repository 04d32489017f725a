/*
 * Holds one audio record mapped by Gson from snake_case JSON keys, and exposes its id, name and
 * URL to MusesCacheData through the resId, resName and resUrl overrides.
 */
package com.iqiyi.muses.resource.audio.entity

import com.iqiyi.muses.resource.data.entity.MusesCacheData
import com.google.gson.annotations.SerializedName

data class MusesAudio(
    @SerializedName("audio_id")
    var audioId: Long,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("singer")
    var singer: String? = null,
    @SerializedName("audio_url")
    var audioUrl: String? = null,
    @SerializedName("cover_url")
    override var coverUrl: String? = null,
    @SerializedName("duration")
    var duration: String? = null,
    @SerializedName("duration_ms")
    var durationInMillis: Long? = null,
    @SerializedName("audit_state")
    var auditState: Int? = null,
    @SerializedName("audio_file_type")
    var audioFileType: String? = null,
) : MusesCacheData() {
    /**
     * audioId is the only field with no default, so resId always has a value, while resName and
     * resUrl may be null.
     */
    override val resId
        get() = audioId

    override val resName
        get() = name

    override val resUrl
        get() = audioUrl
}
