package com.iqiyi.muses.publish.data.entity

/**
 * A topic search: the keyword and page size, plus the video ids the topics should suit (business
 * type 1) or the paging cursor (business type 2).
 */
data class TopicSearchEntity(
    var businessType: Int,
    var keyWord: String?,
    var size: Int,
    var videoIds: String? = null,
    var next: Int = 0,
)
