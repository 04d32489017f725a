/*
 * Acts as a page loader function: given a page key and a size, it searches all clips by keyword,
 * emotion tags, stars, the episode's video and collection IDs, and sort type.
 */
package app.dorvavik.source

import app.chat.net.BaseResponse
import app.chat.net.PageResult
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO

class LoadEpisodeCoroutine(
    private val repository: DorvaVikRepository,
    private val stars: List<Star>,
    private val episode: EpisodeVO,
    private val emotionTags: List<EmotionTagVO>?,
    private val sortType: Int?,
    private val keyword: String?
) : suspend (Long?, Int) -> BaseResponse<PageResult<VideoClipVO>> {

    /**
     * IDs are sent comma-separated. An empty star list is sent as null, but an empty non-null tag
     * list is sent as an empty string; null video or collection IDs stay null.
     */
    override suspend fun invoke(page: Long?, size: Int): BaseResponse<PageResult<VideoClipVO>> =
        repository.service.searchAllClips(
            keyword,
            emotionTags?.joinToString(",") { it.labelId.toString() },
            if (stars.isEmpty()) null else stars.joinToString(",") { it.starId.toString() },
            episode.videoId?.toString(),
            episode.collectionId?.toString(),
            sortType,
            page,
            size
        )
}
