/*
 * Models an effect resource read from JSON and exposes it through the MusesCacheData contract:
 * coverUrl overrides the parent property, and resId, resName and resUrl are getters over itemId,
 * name and effectUrl.
 */
package com.iqiyi.muses.resource.effect.entity

import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.resource.data.entity.MusesCacheData

data class MusesEffect(
    @SerializedName("id")
    var itemId: Long,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("effect_type")
    var effectType: String? = null,
    @SerializedName("effect_mark")
    var effectMark: String? = null,
    @SerializedName("effect_url")
    var effectUrl: String? = null,
    @SerializedName("cover_url")
    override var coverUrl: String? = null,
    @SerializedName("state")
    var state: Int? = null,
    @SerializedName("duration")
    var duration: Long? = null
) : MusesCacheData() {
    /**
     * Recomputed on each read, so it follows later changes to itemId.
     */
    override val resId get() = itemId

    override val resName get() = name

    override val resUrl get() = effectUrl
}
