package app.dorvavik.source

/**
 * The ids arrive already joined and are passed on by name without any checks.
 */
suspend fun DorvaVikRepository.StartSearch2Job(
    keyword: String?,
    productIds: String?,
    episodeIds: String?,
    emotionTagIds: String?,
    starIds: String?,
    taskType: Long,
    page: Int
): Any = service.searchAllClips(
    keyword = keyword,
    tagId = productIds,
    starId = episodeIds,
    filterSetId = emotionTagIds,
    clipId = starIds,
    cursor = taskType,
    page = page
)
