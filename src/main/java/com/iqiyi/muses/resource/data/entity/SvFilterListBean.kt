/*
 * Describes one filter entry that Gson parses from snake_case JSON, and adds a hand-written
 * toString that rebuilds a JSON-like string.
 */
package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

data class SvFilterListBean(
        @SerializedName("cover")
    val cover: String,
        @SerializedName("file_name")
    val fileName: String,
        @SerializedName("desc")
    val desc: String,
        @SerializedName("id")
    val id: Int,
        @SerializedName("order")
    val order: Int,
        @SerializedName("name")
    val name: String
) {
    // JSON-like representation using the serialized field names
    override fun toString(): String {
        // id and order are quoted like strings, so id 3 prints as "id":"3"; other values go in as
        // they are.
        return "{\"cover\":\"$cover\", \"file_name\":\"$fileName\", \"desc\":\"$desc\", \"id\":\"$id\", \"order\":\"$order\", \"name\":\"$name\"}"
    }
}
