package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName

/**
 * 本地配置版本
 */

data class ConfigVersion(
    /**
     * 版本号
     */
    @SerializedName("name")
    var name: String? = null

)
