/*
 * Runs the same clip search as the series loader, but the episode ids go in the fifth argument and
 * the fourth is always null, so no collection id is ever sent.
 */
package app.dorvavik.source

import com.iqiyi.fry.quick.advance.vo.EpisodeOrder
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.Star

class SubjectEpisodeLoader(val episode: EpisodeVO,
                           val repository: DorvaVikRepository,
                           val stars: List<Star>,
                           val emotionTags: List<EmotionTagVO>?,
                           val order: EpisodeOrder) {
    /**
     * With no selected episode, all listed qipuIds are joined, e.g. 11 and 12 give "11,12"; a null
     * episode list leaves that argument null. An empty star list is sent as null.
     */
    suspend operator fun invoke(cursor: Long?, pageSize: Int) =
        episode.selectedEpisodeItem.let { episodeVO ->
            repository.service.searchAllClips(null,
                    emotionTags?.joinToString { "${it.labelId}" },
                    stars.takeUnless { it.isEmpty() }?.joinToString(separator = ",") { "${it.starId}" },
                    null,
                    if (episodeVO == null) episode.episodeList?.joinToString(separator = ",") { "${it.qipuId}" } else episodeVO.qipuId.toString(),
                    order.code,
                    cursor,
                    pageSize)
        }
}
