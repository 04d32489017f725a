package com.iqiyi.muses.ai.data.entity

/**
 * Music suggested for a video, with the time (ms) the dispatch request and the recommendation
 * request (frame extraction included) took.
 */
data class AiMusicResult(
    val musics: List<Any>?,
    val firstResponseCost: Int,
    val secondResponseCost: Int,
)
