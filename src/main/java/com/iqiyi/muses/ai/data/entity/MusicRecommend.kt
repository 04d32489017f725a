package com.iqiyi.muses.ai.data.entity

/** The AI service's music suggestions for a video, as it sends them. */
data class MusicRecommend(
    val musics: List<Any>? = null,
)
