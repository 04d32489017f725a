/*
 * Holds a JSON-mapped in/out time pair; its duration is out minus in, e.g. 1.5 to 4 gives 2.5.
 */
package com.iqiyi.muses.template.model

import com.google.gson.annotations.SerializedName

data class InputRange(
    @SerializedName("in") val inTime: Float,
    @SerializedName("out") val outTime: Float,
) {
    val relativeDuration: Float
        get() = outTime - inTime
}
