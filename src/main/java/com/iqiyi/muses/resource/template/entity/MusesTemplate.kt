package com.iqiyi.muses.resource.template.entity

import com.iqiyi.fry.mediapicker.internal.ui.select.model.CustomKv
import com.iqiyi.muses.resource.data.entity.MusesCacheData
import com.iqiyi.muses.resource.data.entity.MusesCustom
import r.i.b.v.c

/**
 * Only templateId is required; every other field defaults to null. The album upload limits are
 * strings, so they must be parsed before being compared as counts.
 */
data class MusesTemplate(

    @c("id")
    var templateId: Long,

    @c("type")
    var type: Int? = null,

    @c("category")
    var category: Int? = null,

    @c("version")
    var version: Int? = null,

    @c("sample_url")
    var sampleUrl: String? = null,

    @c("sample_tvid")
    var sampleTvId: Long? = null,

    @c("sample_width")
    var sampleWidth: Long? = null,

    @c("sample_height")
    var sampleHeight: Long? = null,

    @c("canvas_width")
    var canvasWidth: Long? = null,

    @c("canvas_height")
    var canvasHeight: Long? = null,

    @c("title")
    var title: String? = null,

    @c("description")
    var description: String? = null,

    @c("album_user_max_upload_amount")
    var albumUserMaxUploadAmount: String? = null,

    @c("album_user_min_upload_amount")
    var albumUserMinUploadAmount: String? = null,

    @c("cover_url")
    override var coverUrl: String? = null,

    @c("cover_width")
    var coverWidth: Long? = null,

    @c("cover_height")
    var coverHeight: Long? = null,

    @c("segment_count")
    var segmentCount: Int? = null,

    @c("duration")
    var duration: Long? = null,

    @c("template_url")
    var templateUrl: String? = null,

    @c("align_mode")
    var alignMode: String? = null,

    @c("segment_list")
    var segmentList: List<Segment>? = null,

    @c("custom")
    var custom: MusesCustom? = null,

    @c("custom_kv_list")
    var customKvList: List<CustomKv>? = null,
) : MusesCacheData() {

    /**
     * Never null in practice even though the type allows it, because it always returns the
     * non-null templateId.
     */
    override val resId: Long?
        get() = templateId

    /**
     * Null when no title is set.
     */
    override val resName: String?
        get() = title

    /**
     * Uses templateUrl, not sampleUrl or coverUrl.
     */
    override val resUrl: String?
        get() = templateUrl
}
