/*
 * Pairs a name with an integer type, read from JSON keys of the same names.
 */
package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

data class SVNameBean (
        @SerializedName("name")
        val name: String,
        @SerializedName("type")
        val type: Int
)
