/*
 * Gson model of key, eTag and size. Every parameter has a default, so Kotlin emits a no-arg
 * constructor and missing keys keep their defaults.
 */
package com.velreren.qyuploader.net.model

import com.google.gson.annotations.SerializedName

/**
 * size is an Int, so Gson fails on any number above 2147483647.
 */
data class Content(@SerializedName("key") var key: String = "",
                   @SerializedName("eTag") var eTag: String = "",
                   @SerializedName("size") var size: Int = 0) {
    override fun toString() = StringBuilder("Content(key=")
            .append(key)
            .append(", eTag=")
            .append(eTag)
            .append(", size=")
            .append(size)
            .append(")")
            .toString()
}
