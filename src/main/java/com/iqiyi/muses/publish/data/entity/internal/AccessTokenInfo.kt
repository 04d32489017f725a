/*
 * Gson-mapped pair of optional video and cover tokens; the derived getters read each access token,
 * yielding null when that entry is absent.
 */
package com.iqiyi.muses.publish.data.entity.internal

import com.google.gson.annotations.SerializedName

data class AccessTokenInfo(
    @SerializedName("video")
    val video: TokenInfo?,
    @SerializedName("cover")
    val cover: TokenInfo?
) {
    val coverToken: String?
        get() = cover?.accessToken

    val videoToken: String?
        get() = video?.accessToken
}
