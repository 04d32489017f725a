/*
 * Builds a paged episode source for the view model from the chosen episode, the selected stars,
 * the selected emotion tags and the episode order, then wires it into the view model's live data.
 * A loader fetches each page by cursor and size. The page source applies one transform to the
 * first page and another to later pages, and maps clips to SeriesWrapper. Its paged list,
 * load-more state and refresh state become sources of three live data fields. Its retry function
 * and the source itself are kept on the view model.
 */
package app.search.advanced

import app.activity.PageKeyedSource
import app.dorvavik.source.ClipSaveLambda2
import app.dorvavik.source.ClipSaveLambda3
import app.dorvavik.source.OrderedSourceLambda1
import app.dorvavik.source.OrderedSourceLambda2
import app.dorvavik.source.OrderedSourceLambda3
import app.dorvavik.source.OrderedSourceLambda4
import app.dorvavik.source.SeriesEpisodeLoader
import app.dorvavik.source.SubjectEpisodeLoader
import com.iqiyi.fry.quick.advance.vo.EpisodeOrder
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import app.search.advanced.model.SeriesWrapper

/** A page transform that puts the episode dividers in. */
private typealias DividerTransform = (PageKeyedSource<VideoClipVO>, List<VideoClipVO>) -> List<VideoClipVO>

/**
 * Unchecked casts turn the lambda objects into the function types that create2 expects.
 */
@Suppress("UNCHECKED_CAST")
suspend fun SearchViewModel.loadSeriesEpisodes(
    episode: EpisodeVO,
    selectedStars: List<Star>,
    selectedTags: List<EmotionTagVO>,
    order: EpisodeOrder
) {
    SearchViewModel.postPagedList(this)

    val repo = repository
    // Non-default subjects use the subject loader and its lambda set; every other episode uses the
    // series loader and its set.
    val result = if (episode.isNonDefaultSubject()) {
        val loader =
            SubjectEpisodeLoader(episode, repo, selectedStars, selectedTags, order)
        PageKeyedSource.create2(
            { cursor, size -> loader(cursor, size) },
            20,
            20,
            initialTransform = OrderedSourceLambda3(repo, order) as DividerTransform,
            afterTransform = OrderedSourceLambda4(repo, order) as DividerTransform,
            mapFun = ClipSaveLambda3(repo) as (VideoClipVO) -> SeriesWrapper
        )
    } else {
        val loader = SeriesEpisodeLoader(episode, repo, selectedStars, selectedTags, order)
        PageKeyedSource.create2(
            { cursor, size -> loader(cursor, size) },
            20,
            20,
            initialTransform = OrderedSourceLambda1(repo, order) as DividerTransform,
            afterTransform = OrderedSourceLambda2(repo, order) as DividerTransform,
            mapFun = ClipSaveLambda2(repo) as (VideoClipVO) -> SeriesWrapper
        )
    }

    episodeListMutable.addSource(result.pagedList, EpisodeListObserver(this))
    itemMutable.addSource(result.loadMoreState, ItemDataObserver(this))
    selectedMutable.addSource(result.refreshState, ItemChangeObserver(this))

    retryAction = result.retry
    pendingResult = result
}
