package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName

/**
 * 素材配置 v2
 */
data class ConfigModelV2(

    /**
     * 本地配置版本
     */
    @SerializedName("version")
    var version: ConfigVersion? = null,

    /**
     * 本地配置配置
     */
    @SerializedName("files")
    var files: List<LocalConfig>? = null

)
