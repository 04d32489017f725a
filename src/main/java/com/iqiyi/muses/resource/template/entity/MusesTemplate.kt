/*
 * Holds one template record that Gson fills from the JSON keys named in each @SerializedName,
 * including its nested segment list, custom data and key-value list. Subclassing MusesCacheData
 * lets the cache layer handle it through generic resource id, name and url accessors that map onto
 * template fields.
 */
package com.iqiyi.muses.resource.template.entity

import com.iqiyi.fry.mediapicker.internal.ui.select.model.CustomKv
import com.iqiyi.muses.resource.data.entity.MusesCacheData
import com.iqiyi.muses.resource.data.entity.MusesCustom
import com.google.gson.annotations.SerializedName

/**
 * Code that builds it directly must supply templateId, and every other property defaults to null;
 * coverUrl is marked override because it implements a property of MusesCacheData.
 */
data class MusesTemplate(

    @SerializedName("id")
    var templateId: Long,

    @SerializedName("type")
    var type: Int? = null,

    @SerializedName("category")
    var category: Int? = null,

    @SerializedName("version")
    var version: Int? = null,

    @SerializedName("sample_url")
    var sampleUrl: String? = null,

    @SerializedName("sample_tvid")
    var sampleTvId: Long? = null,

    @SerializedName("sample_width")
    var sampleWidth: Long? = null,

    @SerializedName("sample_height")
    var sampleHeight: Long? = null,

    @SerializedName("canvas_width")
    var canvasWidth: Long? = null,

    @SerializedName("canvas_height")
    var canvasHeight: Long? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("album_user_max_upload_amount")
    var albumUserMaxUploadAmount: String? = null,

    @SerializedName("album_user_min_upload_amount")
    var albumUserMinUploadAmount: String? = null,

    @SerializedName("cover_url")
    override var coverUrl: String? = null,

    @SerializedName("cover_width")
    var coverWidth: Long? = null,

    @SerializedName("cover_height")
    var coverHeight: Long? = null,

    @SerializedName("segment_count")
    var segmentCount: Int? = null,

    @SerializedName("duration")
    var duration: Long? = null,

    @SerializedName("template_url")
    var templateUrl: String? = null,

    @SerializedName("align_mode")
    var alignMode: String? = null,

    @SerializedName("segment_list")
    var segmentList: List<Segment>? = null,

    @SerializedName("custom")
    var custom: MusesCustom? = null,

    @SerializedName("custom_kv_list")
    var customKvList: List<CustomKv>? = null,
) : MusesCacheData() {

    // These getters keep no state of their own: each read returns the current templateId, title or
    // templateUrl, so reassigning those vars changes what the cache sees.
    override val resId: Long?
        get() = templateId

    override val resName: String?
        get() = title

    // resUrl maps to templateUrl, not to sampleUrl or coverUrl.
    override val resUrl: String?
        get() = templateUrl
}
