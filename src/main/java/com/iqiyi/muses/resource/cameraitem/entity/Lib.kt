/*
 * Describes one library entry parsed by Gson: its name, URL, MD5 value and ABI, each nullable and
 * null by default.
 */
package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.annotations.SerializedName

data class Lib(
    @SerializedName("lib_name")
    var libName: String? = null,
    @SerializedName("lib_url")
    var libUrl: String? = null,
    @SerializedName("lib_md5")
    var libMd5: String? = null,
    @SerializedName("lib_abi")
    var libAbi: String? = null,
)
