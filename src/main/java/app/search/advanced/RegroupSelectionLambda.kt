/*
 * Rebuilds the fragment's star, movie and emotion selection lists from the given tag list and then
 * runs a search, so the three lists mirror the tags passed in.
 */
package app.search.advanced

import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import app.search.advanced.model.SearchTag
import app.search.advanced.model.SearchTarget

internal class RegroupSelectionLambda(
    private val fragment: AdvancedSearchFragment
) : Function1<List<SearchTag<*>?>?, Unit> {
    override fun invoke(currentList: List<SearchTag<*>?>?) {
        // Grouping is by the exact runtime class of each tag's type; a null list or a null tag
        // throws through the !! operators.
        val grouped = currentList!!.groupBy { it!!.type::class }
        val stars = grouped.get(SearchTarget.StarTarget::class)
        val canvases = grouped.get(SearchTarget.VideoTarget::class)
        val emotions = grouped.get(SearchTarget.EmotionTarget::class)
        // Each list is cleared even when its group is absent, so a kind with no tags ends up
        // empty; removing the last star tag empties starList.
        fragment.selectionList.starList.clear()
        if (stars != null) {
            // The cast expects star tags to carry a Star; any other payload throws
            // ClassCastException.
            fragment.selectionList.starList.addAll(stars.map { it!!.data as Star })
        }
        fragment.selectionList.movieList.clear()
        if (canvases != null) {
            fragment.selectionList.movieList.addAll(canvases.map { it!!.data as EpisodeVO })
        }
        fragment.selectionList.emotionTagList.clear()
        if (emotions != null) {
            fragment.selectionList.emotionTagList.addAll(emotions.map { it!!.data as EmotionTagVO })
        }
        fragment.doSearch()
    }
}
