/*
 * Gson-deserialized settings holding two string-to-string maps, read from the JSON fields
 * upload_mode and ai_music.
 */
package com.iqiyi.muses.publish.data.entity

import com.google.gson.annotations.SerializedName

data class DefaultConfig(
    @SerializedName("upload_mode")
    val uploadMode: Map<String, String>,
    @SerializedName("ai_music")
    val aiMusic: Map<String, String>
)
