package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

/** A resource file of an AI effect (kept under the effect's resource folder by its name). */
data class ResFile(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
)
