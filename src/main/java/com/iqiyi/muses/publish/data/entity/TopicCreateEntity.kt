package com.iqiyi.muses.publish.data.entity

/** A request to create a topic (hashtag) with this title, for the given business. */
data class TopicCreateEntity(
    var businessType: Int,
    var title: String?,
)
