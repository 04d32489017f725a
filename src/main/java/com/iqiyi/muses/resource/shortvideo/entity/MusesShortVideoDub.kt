/*
 * Gson-mapped dubbing record that exposes its id, name and file URL through the MusesCacheData
 * accessors.
 */
package com.iqiyi.muses.resource.shortvideo.entity

import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.resource.data.entity.MusesCacheData

data class MusesShortVideoDub(
    @SerializedName("id")
    var id: Long,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("file_url")
    var fileUrl: String? = null,
    @SerializedName("cover_url")
    override val coverUrl: String? = null,
    var fileType: String? = null,
) : MusesCacheData() {

    override val resId: Long?
        get() = id

    override val resName: String?
        get() = name

    /**
     * Unlike MusesShortVideo, resUrl here is always file_url, whatever the other fields hold.
     */
    override val resUrl: String?
        get() = fileUrl
}
