package app.dorvavik.source

import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.Star

class LoadEpisodeCoroutine(
    private val repository: DorvaVikRepository,
    private val stars: List<Star>,
    private val episode: EpisodeVO,
    private val emotionTags: List<EmotionTagVO>?,
    private val limit: Int
) {

    /**
     * Tag and star ids are sent as comma-joined strings, e.g. ids 3 and 7 become "3,7". An empty
     * star list sends null. Null tags send null.
     */
    suspend fun load(episodeId: Long?, pageIndex: Int) =
        repository.service.searchAllClips(
            labelIds = emotionTags?.joinToString(",") { it.labelId.toString() },
            starIds = if (stars.isEmpty()) null else stars.joinToString(",") { it.starId.toString() },
            videoId = episode.videoId?.toString(),
            collectionId = episode.collectionId?.toString(),
            limit = limit,
            episodeId = episodeId,
            pageIndex = pageIndex
        )
}
