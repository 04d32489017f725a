/*
 * Fetches one page of clips by turning the episode, star and emotion-tag filters into comma-joined
 * id strings. It passes them, with the sort code, cursor and page size, to the repository's clip
 * search. The episode selection is read again on each call.
 */
package app.dorvavik.source

import com.iqiyi.fry.quick.advance.vo.EpisodeOrder
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.Star

class SeriesEpisodeLoader(val episode: EpisodeVO,
                          val repository: DorvaVikRepository,
                          val stars: List<Star>,
                          val emotionTags: List<EmotionTagVO>?,
                          val order: EpisodeOrder) {
    /**
     * A selected episode limits the search to its own qipuId; otherwise every listed episode is
     * sent, e.g. qipuIds 11 and 12 give "11,12". An empty star list is sent as null.
     */
    suspend operator fun invoke(cursor: Long?, pageSize: Int) =
        episode.selectedEpisodeItem.let { episodeVO ->
            repository.service.searchAllClips(null,
                    emotionTags?.joinToString { "${it.labelId}" },
                    stars.takeUnless { it.isEmpty() }?.joinToString(separator = ",") { "${it.starId}" },
                    if (episodeVO == null) episode.episodeList?.joinToString(separator = ",") { "${it.qipuId}" } else episodeVO.qipuId.toString(),
                    // The collection id is only sent when there is neither a selected nor a listed episode
                    if (episodeVO == null && episode.episodeList.isNullOrEmpty()) episode.collectionId?.toString() else null,
                    order.code,
                    cursor,
                    pageSize)
        }
}
