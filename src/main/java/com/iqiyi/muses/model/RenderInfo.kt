/*
 * Gson-mapped holder for a render index, read from key render_index, defaulting to 0.
 */
package com.iqiyi.muses.model

import com.google.gson.annotations.SerializedName

data class RenderInfo(
    @SerializedName("render_index")
    var renderIndex: Int = 0
)
