/*
 * A Gson-mapped AI resource entry whose JSON id, name and url fields supply the MusesCacheData
 * resource accessors.
 */
package com.iqiyi.muses.resource.ai.entity

import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.resource.data.entity.MusesCacheData

data class MusesAi(
    @SerializedName("id")
    var itemId: Long,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("url")
    var url: String? = null
) : MusesCacheData() {

    /**
     * The JSON "id" serves as the cache resource id.
     */
    override val resId: Long
        get() = itemId

    override val resName: String?
        get() = name

    override val resUrl: String?
        get() = url

}
