/*
 * Gson-mapped library resource record whose properties differ from some JSON keys (resourceType
 * reads resource, version reads material_version); platform and the nested HighLevelModel list
 * default to null.
 */
package com.iqiyi.muses.data.entity

import com.google.gson.annotations.SerializedName

data class LibFileEntity(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("resource")
    val resourceType: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("md5")
    val md5: String?,
    @SerializedName("material_version")
    val version: String?,
    @SerializedName("version_threshold")
    val versionThreshold: String?,
    @SerializedName("model_platform")
    val modelPlatform: String? = null,
    @SerializedName("model_list")
    val highLevelModelList: List<HighLevelModel>? = null
)
