/*
 * Gson-mapped check result with a total and a list of Long ids, each null when absent.
 */
package com.iqiyi.muses.resource.audio.entity

import com.google.gson.annotations.SerializedName

data class MusesAudioCheckResult(
    @SerializedName("total")
    var total: Long? = null,
    @SerializedName("list")
    var list: List<Long>? = null,
)
