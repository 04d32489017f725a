/*
 * Describes leaderboard display data that Gson parses: a cover url, rule text, three icon strings
 * and a name nested as SVNameBean.
 */
package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

data class SvLeaderboardInfoBean(
    @SerializedName("cover_url")
    val coverUrl: String,
    @SerializedName("rule")
    val rule: String,
    @SerializedName("icon3")
    val icon3: String,
    @SerializedName("icon1")
    val icon1: String,
    @SerializedName("icon2")
    val icon2: String,
    @SerializedName("name")
    val name: SVNameBean
)
