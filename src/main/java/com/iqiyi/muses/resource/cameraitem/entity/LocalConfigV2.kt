/*
 * Gson maps the JSON "models" array to a list of ConfigModelV2, which stays null if the key is
 * absent.
 */
package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName

data class LocalConfigV2(
        @SerializedName("models")
        var models: List<ConfigModelV2>? = null
)
