/*
 * Describes a downloadable file by version, URL and MD5 digest, each a string read from JSON.
 */
package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

data class SvConfigNleSoUrlBean(
        @SerializedName("version")
        val version: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("md5")
        val md5: String
)
