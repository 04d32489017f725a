/*
 * Holds one subtitle line of a dub resource, with JSON keys set by the Gson SerializedName
 * annotations; the text and the role details may be absent.
 */
package com.iqiyi.muses.resource.dub.entity

import com.google.gson.annotations.SerializedName

/**
 * The four timing Floats are non-null with no defaults, so a Kotlin caller must pass all four.
 */
data class MusesDubSubtitle(
    @SerializedName("subtitles")
    var subtitles: String? = null,
    @SerializedName("start_point")
    var startPoint: Float,
    @SerializedName("end_point")
    var endPoint: Float,
    @SerializedName("sub_start_point")
    var subStartPoint: Float,
    @SerializedName("sub_end_point")
    var subEndPoint: Float,
    @SerializedName("role_id")
    var roleId: String? = null,
    @SerializedName("role_name")
    var roleName: String? = null,
    @SerializedName("role_sex")
    var roleSex: Int? = null,
    @SerializedName("icon_url")
    var iconUrl: String? = null
)
