/*
 * Holds a custom resource package that Gson fills by serialized field names, and exposes its id,
 * name, main file URL and cover image URL through the MusesCacheData properties. The getters read
 * id, name and files on each access, so the results follow the current contents of those fields.
 */
package com.iqiyi.muses.resource.custom.entity

import com.iqiyi.muses.resource.custom.entity.MusesCustomResKt.imageExtArray
import com.iqiyi.muses.model.MusesAudioEffect
import com.iqiyi.muses.resource.ai.entity.MusesAi
import com.iqiyi.muses.resource.audio.entity.MusesAudio
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem
import com.iqiyi.muses.resource.data.entity.MusesCacheData
import com.iqiyi.muses.resource.effect.entity.MusesEffect
import com.iqiyi.muses.resource.filter.entity.MusesFilter
import com.iqiyi.muses.resource.font.entity.MusesFont
import com.iqiyi.muses.resource.shortvideo.entity.MusesShortVideo
import com.iqiyi.muses.resource.sticker.entity.MusesSticker
import com.iqiyi.muses.resource.transition.entity.MusesTransition
import com.google.gson.annotations.SerializedName

/**
 * Description:自定义资源包
 */
data class MusesCustomRes(
    @SerializedName("id") var id: Long,
    @SerializedName("name") var name: String? = null,
    @SerializedName("custom_params") var customParams: Map<String, Any>? = null,
    @SerializedName("files") var files: List<MusesCustomFile>? = null,
    @SerializedName("ref_materials") var refMaterials: Map<String, MusesCustomRefData>? = null,
    @SerializedName("audio_map") var audioMap: MutableMap<String, MusesAudio>? = null,   // id -> [音频信息]
    @SerializedName("audio_effect_map") var audioEffectMap: MutableMap<String, MusesAudioEffect>? = null,
    @SerializedName("filter_map") var filterMap: MutableMap<String, MusesFilter>? = null,   // id -> [滤镜信息]
    @SerializedName("camera_item_map") var cameraItemMap: MutableMap<String, MusesCameraItem>? = null,   // id -> [相机模式信息]
    @SerializedName("sticker_map") var stickerMap: MutableMap<String, MusesSticker>? = null,   // id -> [贴纸信息]
    @SerializedName("font_map") var fontMap: MutableMap<String, MusesFont>? = null,    // id -> [字体信息]
    @SerializedName("effect_map") var effectMap: MutableMap<String, MusesEffect>? = null,  // id -> [特效信息]
    @SerializedName("transition_map") var transitionMap: MutableMap<String, MusesTransition>? = null,
    @SerializedName("canvas_map") var canvasMap: MutableMap<String, MusesShortVideo>? = null,
    @SerializedName("ai_map") var aiMap: MutableMap<String, MusesAi>? = null,
) : MusesCacheData() {

    override val resId: Long?
        get() {
        // id is a non-null Long, so resId is never null even though the property type allows it.
        return id
    }

    override val resName: String?

        get() {
        return name
    }

    override val resUrl: String?

        get() {
        // Only the first entry counts: null when files is null or empty, or when that entry's url
        // is null.
        return files?.firstOrNull()?.url
    }

    override val coverUrl: String?

        get() {
        // Takes the first file matching any imageExtArray extension. If that file's url is null
        // the result is null, with no later files tried.
        return files?.firstOrNull {
            // A file matches if its fileType equals the extension or its url contains it anywhere;
            // `== true` makes a null url count as no match.
            imageExtArray.any { ext ->
                (it.fileType == ext) || (it.url?.contains(ext) == true)
            }
        }?.url
    }
}
