/*
 * Starts a paged clip load for a regular episode and connects its output to SearchViewModel. The
 * paged list, the load-more state and the refresh state are each added as a source to one of the
 * view model's live data. The retry action and the result are kept on the view model.
 */
package app.search.advanced

import app.activity.PageKeyedSource
import app.dorvavik.source.ClipSaveLambda1
import app.dorvavik.source.LoadEpisodeCoroutine
import com.iqiyi.fry.quick.advance.vo.EpisodeOrder
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import app.search.advanced.model.SeriesWrapper

@Suppress("UNCHECKED_CAST")
suspend fun LoadEpisodes(
    dataProvider: SearchViewModel,
    stars: List<Star>,
    episode: EpisodeVO,
    emotions: List<EmotionTagVO>?,
    order: EpisodeOrder
) {
    SearchViewModel.postPagedList(dataProvider)
    val repository = dataProvider.repository
    val order = order.code
    val segment = LoadEpisodeCoroutine(
        repository,
        stars,
        episode,
        emotions,
        order,
        null
    )
    // Loads pages of 20 clips and prefetches when within 20 items of the end. Each clip is mapped
    // to a SeriesWrapper.
    val result = PageKeyedSource.create3(segment, pageSize = 20, prefetchDistance = 20,
        mapFun = ClipSaveLambda1(repository) as (VideoClipVO) -> SeriesWrapper
    )
    dataProvider.episodeListMutable.addSource(result.pagedList, EpisodeListRefreshObserver(dataProvider))
    dataProvider.itemMutable.addSource(result.loadMoreState, RepoEventForwarder(dataProvider))
    dataProvider.selectedMutable.addSource(result.refreshState, ItemSelectObserver(dataProvider))

    dataProvider.retryAction = result.retry
    dataProvider.pendingResult = result
}
