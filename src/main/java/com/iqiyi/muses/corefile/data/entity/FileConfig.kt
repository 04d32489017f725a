/*
 * Gson entity pairing a file name with its md5, both defaulting to empty.
 */
package com.iqiyi.muses.corefile.data.entity

import com.google.gson.annotations.SerializedName

data class FileConfig(
    @SerializedName("name") val name: String = "",
    @SerializedName("md5") val md5: String = ""
)
