package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName

/**
 * 相机道具素材文件类
 */
data class ResFile(

    /**
     * 素材id
     */
    @SerializedName("id")
    var id: String? = null,

    /**
     * 文件名称
     */
    @SerializedName("name")
    var name: String? = null,

    /**
     * 素材资源url
     */
    @SerializedName("url")
    var url: String? = null,

    /**
     * 分组
     */
    @SerializedName("group")
    var group: String? = null,

    /**
     * 分辨率宽
     */
    @SerializedName("width")
    var width: Int = 0,

    /**
     * 分辨率高
     */
    @SerializedName("height")
    var height: Int = 0,

    /**
     * 是否处于待下载状态
     */
    @SerializedName("pending_download")
    var pendingDownload: Boolean = false

)
