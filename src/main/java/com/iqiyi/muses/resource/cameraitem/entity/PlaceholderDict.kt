/*
 * Holds one name, type and value triple parsed by Gson; any field stays null when its key is
 * absent.
 */
package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName

data class PlaceholderDict(
    /**
     * 名称
     */
    @SerializedName("name")
    var name: String? = null,

    /**
     * 类型
     */
    @SerializedName("type")
    var type: String? = null,

    /**
     * 占位值
     */
    @SerializedName("value")
    var value: String? = null
)
