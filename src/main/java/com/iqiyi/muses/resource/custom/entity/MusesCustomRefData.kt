package com.iqiyi.muses.resource.custom.entity

import com.google.gson.annotations.SerializedName

/**
 * 自定义素材关联数据类
 */
data class MusesCustomRefData(

    /**
     * 关联的类型
     */
    @SerializedName("type")
    var type: String? = null,

    /**
     * 关联的具体数据
     */
    @SerializedName("data")
    var data: Any? = null

)
