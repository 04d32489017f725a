package app.dorvavik.source

import app.chat.net.BaseResponse
import app.chat.net.PageResult
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO

/**
 * The ids arrive already joined and are passed on without any checks; each page asks for the
 * clips that match them.
 */
class StartSearch2Job(
    private val repository: DorvaVikRepository,
    private val keyword: String?,
    private val emotionTagIds: String?,
    private val starIds: String?,
    private val videoIds: String?,
    private val collectionIds: String?,
    private val sortType: Int?
) : suspend (Long?, Int) -> BaseResponse<PageResult<VideoClipVO>> {
    override suspend fun invoke(page: Long?, size: Int): BaseResponse<PageResult<VideoClipVO>> =
        repository.service.searchAllClips(keyword, emotionTagIds, starIds, videoIds, collectionIds, sortType, page, size)
}
