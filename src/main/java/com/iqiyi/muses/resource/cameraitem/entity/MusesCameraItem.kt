/*
 * Holds one camera item record that Gson fills from JSON keyed by the snake_case names in each
 * annotation. It carries cover, tip media, an audio range with its audio, filter, beauty, ability
 * and AI settings. As a MusesCacheData, it answers the base type's resId, resName and resUrl from
 * itemId, name and itemUrl, so generic cache code can refer to the item by id, name and address.
 */
package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.resource.audio.entity.MusesAudio
import com.iqiyi.fry.mediapicker.internal.ui.select.model.CustomKv
import com.iqiyi.muses.resource.data.entity.MusesCacheData
import com.iqiyi.muses.resource.filter.entity.MusesFilter

/**
 * @property itemId 道具ID
 * @property name 道具名称
 */
data class MusesCameraItem(
    @SerializedName("id")
    var itemId: Long,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("item_type")
    var itemType: String? = null,
    @SerializedName("item_url")
    var itemUrl: String? = null,
    @SerializedName("cover_url")
    override var coverUrl: String? = null,
    @SerializedName("cover_width")
    var coverWidth: Int? = null,
    @SerializedName("cover_height")
    var coverHeight: Int? = null,
    @SerializedName("item_tip")
    var itemTip: String? = null,
    @SerializedName("item_tip_image")
    var itemTipImage: String? = null,
    @SerializedName("item_tip_video")
    var itemTipVideo: String? = null,
    @SerializedName("item_tip_button_image")
    var itemTipButtonImage: String? = null,
    @SerializedName("audio_start_point")
    var audioStartPoint: Long? = null,
    @SerializedName("audio_end_point")
    var audioEndPoint: Long? = null,
    @SerializedName("audio_info")
    var audioInfo: MusesAudio? = null,
    @SerializedName("props_filter_type")
    var propsFilterType: Int? = null,
    @SerializedName("filter_info")
    var filterInfo: MusesFilter? = null,
    @SerializedName("support")
    var support: Boolean? = null,
    @SerializedName("state")
    var state: Int? = null,
    @SerializedName("built_in_beauty")
    var beautyState: Int? = null,
    @SerializedName("reset_support")
    var resetSupport: Int? = null,
    @SerializedName("beauty_param")
    var beautyParam: BeautyParam,//美颜参数
    @SerializedName("beauty_config")
    var beautyConfig: BeautyParam,//美型参数
    @SerializedName("abilities")
    var abilities: List<String>? = null,
    @SerializedName("aizip_url_list")
    var aiZipUrlList: List<String>? = null,
    @SerializedName("custom_kv_list")
    var customKvList: Array<CustomKv>? = null
) : MusesCacheData() {

    // Declared in the class body rather than the constructor, so data-class equals, hashCode, copy
    // and toString ignore it, yet Gson still fills it from "ai_config_json".
    @SerializedName("ai_config_json")
    var aiConfigJson: String? = null

    /**
     * 获取ID
     *
     * @return ID
     */
    override val resId: Long?
        get() {
        // itemId is a non-null Long, so this nullable resId never returns null for a camera item.
        return itemId
    }

    /**
     * 获取名称
     *
     * @return 名称
     */
    override val resName: String?
        get() {
        // Null whenever the JSON had no "name" field.
        return name
    }

    /**
     * 获取资源地址
     *
     * @return 地址
     */
    override val resUrl: String?
        get() {
        // The resource address is item_url, not cover_url; coverUrl overrides a separate member of
        // the base type.
        return itemUrl
    }

}
