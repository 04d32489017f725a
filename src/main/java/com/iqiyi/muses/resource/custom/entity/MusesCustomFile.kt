/*
 * Holds one custom material file parsed by Gson and exposes it to the MusesCacheData base as a
 * download link and, when it looks like an image, also as a cover link; the image test compares
 * the declared file type and the URL suffix against imageExtArray.
 */
package com.iqiyi.muses.resource.custom.entity

import com.iqiyi.muses.resource.custom.entity.MusesCustomResKt.imageExtArray
import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.resource.data.entity.MusesCacheData

/**
 * 自定义类型素材的文件类
 */
data class MusesCustomFile(

    /**
     * 素材名称或标题
     */
    @SerializedName("name")
    var name: String? = null,

    /**
     * 素材文件类型
     */
    @SerializedName("file_type")
    var fileType: String? = null,

    /**
     * 素材文件url
     */
    @SerializedName("url")
    val url: String?,

    /**
     * 素材文件是否自动下载
     */
    @SerializedName("auto_download")
    var autoDownload: Boolean? = null,

    /**
     * 素材文件是否自动解压
     */
    @SerializedName("auto_unzip")
    var autoUnzip: Boolean? = null,

    /**
     * md5值
     */
    @SerializedName("md5")
    var md5: String? = null

) : MusesCacheData() {

    /**
     * 通过素材的文件类型或url后缀判断链接是否对应一张封面图的url
     */
    override val coverUrl: String?
        get() {
        // The local copy lets the null check below smart-cast it for endsWith.
        val imgUrl = url
        return when {
            imgUrl == null -> null
            // Matches if any extension equals fileType or ends the URL, so the file counts as an
            // image even when fileType is null or says something else.
            imageExtArray.any { it == fileType || imgUrl.endsWith(it) } -> {
                imgUrl
            }
            else -> null
        }
    }

    /**
     * 素材文件的下载链接
     */
    override val resUrl: String?
        get() {
        // The same url is the download link whether or not it also counts as a cover.
        return url
    }

}
