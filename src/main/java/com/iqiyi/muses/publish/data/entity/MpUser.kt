/*
 * Gson-mapped user status with four boolean flags and a message; the Kotlin names differ from
 * their JSON keys, so the annotations carry the mapping.
 */
package com.iqiyi.muses.publish.data.entity

import com.google.gson.annotations.SerializedName

data class MpUser (
    @SerializedName("default")
    val isDefault: Boolean,
    @SerializedName("defaultIcon")
    val isDefaultIcon: Boolean,
    @SerializedName("defaultName")
    val isDefaultName: Boolean,
    @SerializedName("iqiyihao")
    val isIqiyiHao: Boolean,
    @SerializedName("message")
    val message: String
)
