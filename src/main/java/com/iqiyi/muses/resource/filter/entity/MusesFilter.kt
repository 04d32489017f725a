/*
 * Models a filter resource that Gson fills from JSON, with each field bound to its JSON key
 * through @SerializedName. It plugs into MusesCacheData by mapping the shared cover, name, URL and
 * id properties onto exampleFilterUrl, name, outUrl and filterId. Every field is nullable and
 * defaults to null, so a key missing from the JSON leaves its field null.
 */
package com.iqiyi.muses.resource.filter.entity

import com.iqiyi.muses.resource.data.entity.MusesCacheData
import com.iqiyi.muses.resource.data.entity.MusesCustom
import com.google.gson.annotations.SerializedName

/**
 * 滤镜资源
 */
data class MusesFilter(
    @SerializedName("id")
    var filterId: Long? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("filter_file_name")
    var fileName: String? = null,
    @SerializedName("example_origin_out_url")
    var exampleOriginUrl: String? = null,
    @SerializedName("example_filter_out_url")
    var exampleFilterUrl: String? = null,
    @SerializedName("filter_desc")
    var desc: String? = null,
    @SerializedName("filter_out_url")
    var outUrl: String? = null,
    @SerializedName("filter_path")
    var filterPath: String? = null,
    @SerializedName("modified_timestamp")
    var modifiedTimestamp: Long? = null,
    @SerializedName("category_id")
    var categoryId: Long? = null,
    @SerializedName("category_name")
    var categoryName: String? = null,
    @SerializedName("state")
    var stage: Int? = null,
    @SerializedName("custom")
    var custom: MusesCustom? = null,
): MusesCacheData() {


    /**
     * String tags for the filter subtypes; nothing in this class reads them.
     */
    object SubType {
        const val LEGACY_FILTER = "legacyFilter"//传统滤镜
        const val AI_FILTER = "aiFilter"//AI滤镜
        const val FILTER_EFFECTS = "filterEffects"//效果滤镜
    }


    /**
     * Uses the filtered example image as the cover, so exampleOriginUrl is not exposed through the
     * shared properties.
     */
    override val coverUrl: String?
        get() = exampleFilterUrl

    override val resName: String?
        get() = name

    override val resUrl: String?
        get() = outUrl

    /**
     * Is null whenever the JSON has no "id" key.
     */
    override val resId: Long?
        get() = filterId
}
