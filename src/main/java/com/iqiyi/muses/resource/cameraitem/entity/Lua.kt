/*
 * Gson reads the start_type key into startType, which stays null if absent.
 */
package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName

data class Lua(
        @SerializedName("start_type")
        var startType: String? = null
)
