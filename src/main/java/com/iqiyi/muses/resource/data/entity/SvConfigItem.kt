/*
 * Envelope for a config reply with msg, code and data.
 */
package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

data class SvConfigItem(
    @SerializedName("msg")
    val msg: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val data: SVdata
) {

    /**
     * Only an exact match counts; with the literal on the left, a null code returns false.
     */
    fun isSuccess(): Boolean {
        return "A00000" == code
    }
}
