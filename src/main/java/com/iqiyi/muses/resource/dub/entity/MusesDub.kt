/*
 * Describes one dub resource parsed by Gson from JSON. It holds remote URLs for its sample video,
 * recording, background music, human voice and cover, next to fields for their local file paths.
 * It extends MusesCacheData and maps that base type's id, name, URL and cached-state properties
 * onto its own fields, so it can be handled through that base type.
 */
package com.iqiyi.muses.resource.dub.entity

import com.iqiyi.fry.mediapicker.internal.ui.select.model.CustomKv
import com.iqiyi.muses.resource.data.entity.MusesCacheData
import com.google.gson.annotations.SerializedName

/**
 * @param composeSubtitles 是否创建字幕
 * @param roleOptional 是否可自选角色
 * */
data class MusesDub(
    @SerializedName("id") var itemId: Long,
    @SerializedName("name") var name: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("cover_url") override var coverUrl: String? = null,
    @SerializedName("sample_video_url") var sampleVideoUrl: String? = null,
    @SerializedName("sample_video_width") var sampleVideoWidth: Int? = null,
    @SerializedName("sample_video_height") var sampleVideoHeight: Int? = null,
    @SerializedName("record_file_url") var recordFileUrl: String? = null,
    @SerializedName("record_file_duration") var recordFileDuration: Long? = null,
    @SerializedName("bg_music_url") var bgMusicUrl: String? = null,
    @SerializedName("human_voice_url") var humanVoiceUrl: String? = null,

    @SerializedName("sample_video_local_path") var sampleVideoLocalPath: String? = null,
    @SerializedName("record_file_local_path") var recordFileLocalPath: String? = null,
    @SerializedName("bg_music_local_path") var bgMusicLocalPath: String? = null,
    @SerializedName("human_voice_local_path") var humanVoiceLocalPath: String? = null,
    @SerializedName("cover_local_path") var coverLocalPath: String? = null,

    @SerializedName("subtitles_list") var subtitleList: List<MusesDubSubtitle>,

    @SerializedName("custom_dialogue") var customDialogue: Int? = null,
    @SerializedName("compose_subtitles") var composeSubtitles: Int? = null,
    @SerializedName("tag_list") var tagList: List<MusesDubTag>? = null,

    @SerializedName("role_optional") var roleOptional: Int? = null,
    @SerializedName("custom_kv_list") var customKvList: Array<CustomKv>? = null
) : MusesCacheData() {

    // Uses the JSON "id" value as the resource id.
    override val resId: Long
        get() = itemId

    // True only when all five local paths are non-null. It checks that each path is set, not that
    // the file exists. One missing path, for example humanVoiceLocalPath still null, makes the
    // whole dub count as uncached.
    override val cached: Boolean
        get() = (sampleVideoLocalPath != null &&
                recordFileLocalPath != null &&
                bgMusicLocalPath != null &&
                humanVoiceLocalPath != null &&
                coverLocalPath != null)
    override val resName: String?
        get() = name
    // Exposes the recording's URL as the resource URL, not the sample video or cover URL.
    override val resUrl: String?
        get() = recordFileUrl

}
