/*
 * A dub tag mapped from JSON keys; all four fields are nullable and default to null, so it can be
 * built with no arguments.
 */
package com.iqiyi.muses.resource.dub.entity

import com.google.gson.annotations.SerializedName

data class MusesDubTag(
    @SerializedName("tag_id")
    var id: Long? = null,
    @SerializedName("tag_name")
    var name: String? = null,
    @SerializedName("tag_category")
    var category: Int? = null,
    @SerializedName("tag_category_name")
    var categoryName: String? = null
)
