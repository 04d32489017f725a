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

suspend fun SearchViewModel.loadSeriesEpisodes(
    episode: EpisodeVO,
    selectedStars: List<Star>,
    selectedTags: List<EmotionTagVO>,
    order: EpisodeOrder
) {
    // Runs before the new paged source is built, while pendingResult still holds the previous
    // result.
    SearchViewModel.publishPendingResult(this)

    val repo = repository
    // Non-default subjects use the subject loader; each loader must stay paired with its own
    // ordered sources and clip saver.
    val result = if (episode.isNonDefaultSubject()) {
        val loader =
            SubjectEpisodeLoader(episode, repo, selectedStars, selectedTags, order)
        // Both branches pass 20 for both size arguments of create.
        PageKeyedSource.create(
            loader,
            20,
            20,
            orderedSource1 = OrderedSourceLambda3(repo, order),
            orderedSource2 = OrderedSourceLambda4(repo, order),
            saveClip = ClipSaveLambda3(repo)
        )
    } else {
        val loader = SeriesEpisodeLoader(episode, repo, selectedStars, selectedTags, order)
        PageKeyedSource.create(
            loader,
            20,
            20,
            orderedSource1 = OrderedSourceLambda1(repo, order),
            orderedSource2 = OrderedSourceLambda2(repo, order),
            saveClip = ClipSaveLambda2(repo)
        )
    }

    // Each call adds the new result's LiveData as sources to the same mediators.
    episodeListMutable.addSource(result.pagedList, EpisodeListObserver(this))
    itemMutable.addSource(result.loadMoreState, ItemDataObserver(this))
    selectedMutable.addSource(result.refreshState, ItemChangeObserver(this))

    // Retry and pendingResult are replaced only after the observers are attached.
    retryAction = result.retry
    pendingResult = result
}
