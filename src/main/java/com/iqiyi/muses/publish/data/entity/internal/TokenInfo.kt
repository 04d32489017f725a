/*
 * Gson-mapped holder for a single access token read from the key access_token.
 */
package com.iqiyi.muses.publish.data.entity.internal

import com.google.gson.annotations.SerializedName

data class TokenInfo(
    @SerializedName("access_token")
    val accessToken: String
)
