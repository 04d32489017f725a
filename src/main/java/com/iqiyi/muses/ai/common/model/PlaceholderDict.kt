package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

/**
 * One placeholder of an AI effect's cloud parameters: its name ("$..."), its type ("lua": the
 * first resource file; "res_files": the resource file whose id is [value]) and value.
 */
data class PlaceholderDict(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("value")
    var value: String? = null,
)
