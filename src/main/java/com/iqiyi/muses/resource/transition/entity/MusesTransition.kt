/*
 * Gson model of one transition or animation resource, with its JSON keys bound by SerializedName.
 * It fills the resId, resName and resUrl members of MusesCacheData from id, name and
 * transitionFileUrl. The nested objects hold the fixed string and integer codes for subtype, mode,
 * cycle type and duration type.
 */
package com.iqiyi.muses.resource.transition.entity

import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.resource.data.entity.MusesCacheData

data class MusesTransition(
        @SerializedName("id")
        var id: Long,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("material_subtype")
        var materialSubtype: String? = null,
        @SerializedName("transitions_file_url")
        var transitionFileUrl: String? = null,
        @SerializedName("transitions_mode")
        var transitionMode: Int? = null,
        @SerializedName("cycle_type")
        var cycleType: Int? = null,
        @SerializedName("transitions_duration_type")
        var transitionDurationType: Int? = null,
        @SerializedName("cover_url")
        override var coverUrl: String? = null
) : MusesCacheData() {

    /**
     * Returns the non-null id, widened to the nullable type the parent declares.
     */
    override val resId: Long?

        get() {
        return id
    }

    override val resName: String?

        get() {
        return name
    }

    /**
     * The resource URL is the transitions file, not coverUrl, which is overridden separately in
     * the constructor.
     */
    override val resUrl: String?
        get() {
        return transitionFileUrl
    }

    object SubType {
        const val FONT_ANIMATION = "fontAnimation"
        const val STICKER_ANIMATION = "stickerAnimation"
        const val TRANSITIONS = "transitions"
        const val VIDEO_ANIMATION = "videoAnimation"
    }

    object TransitionMode {
        const val IN = 1
        const val OUT = 2
    }

    object CycleType {
        const val SINGLE = 1
        const val LOOP = 2
    }

    object DurationType {
        const val END_TO_END = 1
        const val OVERLAP = 2
    }
}
