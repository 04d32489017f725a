/*
 * Holds one whole edit project as a Gson-serializable record: identity, timestamps, clips keyed by
 * integer, the effect and media wrappers, base config and settings. It goes to JSON with
 * serializeToJson, and deserializeFromJson parses JSON into a temporary instance and then copies
 * that instance's fields onto this object. replica gives a shallow copy through the data-class
 * copy, and updateModifyTime stamps modifiedOn.
 */
package com.iqiyi.muses.data.common

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.core.datawrapper.AudioEffectWrapper
import com.iqiyi.muses.core.datawrapper.FilterWrapper
import com.iqiyi.muses.core.datawrapper.ImageEffectWrapper
import com.iqiyi.muses.core.datawrapper.MergeEffectWrapper
import com.iqiyi.muses.core.datawrapper.MusicWrapper
import com.iqiyi.muses.core.datawrapper.OverlayWrapper
import com.iqiyi.muses.core.datawrapper.SubtitleWrapper
import com.iqiyi.muses.core.datawrapper.VideoClipWrapper
import com.iqiyi.muses.core.datawrapper.VoiceEffectWrapper
import com.iqiyi.muses.data.base.BaseMusesEditData
import com.iqiyi.muses.model.InternalModel
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.CommonExtensionsKt.getNow
import com.google.gson.internal.LinkedTreeMap

/**
 * ClassName : MusesCommonEditData
 */
data class MusesCommonEditData(

    @SerializedName("id")
    var id: Long = 0L,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("created_on")
    var createdOn: Long = 0L,

    @SerializedName("modified_on")
    var modifiedOn: Long = 0L,

    @SerializedName("clips")
    var clips: LinkedTreeMap<Int, VideoClipWrapper> = LinkedTreeMap(),


    @SerializedName("filters")
    var filters: FilterWrapper = FilterWrapper(),

    @SerializedName("overlays")
    var overlays: OverlayWrapper = OverlayWrapper(),

    @SerializedName("subtitles")
    var subtitles: SubtitleWrapper = SubtitleWrapper(),

    @SerializedName("musics")
    var musics: MusicWrapper = MusicWrapper(),

    @SerializedName("voice_effects")
    var voiceEffects: VoiceEffectWrapper = VoiceEffectWrapper(),

    @SerializedName("image_effects")
    var imageEffects: ImageEffectWrapper = ImageEffectWrapper(),

    @SerializedName("audio_effects")
    var audioEffects: AudioEffectWrapper = AudioEffectWrapper(),

    @SerializedName("merge_effect")
    var mergeEffect: MergeEffectWrapper = MergeEffectWrapper(),

    @SerializedName("editor_base_config")
    var baseConfig: InternalModel.EditorBaseConfig = InternalModel.EditorBaseConfig(),

    @SerializedName("settings")
    var settings: Settings = Settings(),

) : BaseMusesEditData() {

    /**
     * Returns the fixed type code 1 for this kind of edit data.
     */
    override fun getEditDataType(): Int = 1

    override fun serializeToJson(): String = Gson().toJson(this)

    override fun deserializeFromJson(jstr: String) {
        // The anonymous TypeToken subclass keeps the concrete MusesCommonEditData type for Gson to
        // parse into.
        val type = object : TypeToken<MusesCommonEditData>() {}.type
        // A parse failure is logged and turned into null, so bad JSON leaves this object unchanged
        // and no exception reaches the caller.
        val data: MusesCommonEditData? = runCatching {
            Gson().fromJson<MusesCommonEditData>(jstr, type)
        }.onFailure {
            DebugLog.w("tryOrNull", it.localizedMessage ?: "")
        }.getOrNull()
        // When parsing succeeds, every listed field is overwritten. The parsed maps and wrapper
        // objects are taken over by reference, not rebuilt.
        data?.let {
            id = it.id
            name = it.name
            createdOn = it.createdOn
            modifiedOn = it.modifiedOn
            clips = it.clips
            filters = it.filters
            overlays = it.overlays
            subtitles = it.subtitles
            musics = it.musics
            voiceEffects = it.voiceEffects
            imageEffects = it.imageEffects
            audioEffects = it.audioEffects
            mergeEffect = it.mergeEffect
            baseConfig = it.baseConfig
            settings = it.settings
        }
    }

    /**
     * copy() is shallow, so the replica shares the clips map, the wrappers, baseConfig and
     * settings with this object. A change to any of them shows in both.
     */
    override fun replica(): BaseMusesEditData = copy()

    override fun updateModifyTime() {
        // Only modifiedOn changes here. createdOn keeps its value.
        modifiedOn = getNow()
    }
}
