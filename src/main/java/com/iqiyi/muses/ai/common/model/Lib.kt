/*
 * Describes one native library entry: its name, download URL, MD5 checksum and ABI, each mapped
 * from a snake_case JSON key.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.annotations.SerializedName

/**
 * All four fields are nullable strings that stay null when their key is missing.
 */
data class Lib(
    @SerializedName("lib_name")
    var libName: String? = null,
    @SerializedName("lib_url")
    var libUrl: String? = null,
    @SerializedName("lib_md5")
    var libMd5: String? = null,
    @SerializedName("lib_abi")
    var libAbi: String? = null
)
