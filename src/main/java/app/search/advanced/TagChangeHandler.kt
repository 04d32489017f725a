/*
 * Reacts to tag layout changes by undoing the owner's selections. Only removals do anything. For
 * each removed tag, it sends a pingback labelled by tag kind and drops the tag's payload from the
 * matching list in owner.selectionList.
 */
package app.search.advanced

import app.analytics.PingbackReporter
import app.search.advanced.model.SearchTag
import app.search.advanced.model.SearchTarget
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.advance.widget.JDOKSearchTagLayout
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.Star

class TagChangeHandler(private val owner: AdvancedSearchFragment) :
    (JDOKSearchTagLayout.ChangeType, List<SearchTag<*>>) -> Unit {
    override fun invoke(
        p1: JDOKSearchTagLayout.ChangeType,
        p2: List<SearchTag<*>>
    ) {
        when (p1) {
            // Additions and updates leave the selection lists untouched.
            JDOKSearchTagLayout.ChangeType.Added -> {
            }
            JDOKSearchTagLayout.ChangeType.Updated -> {
            }
            JDOKSearchTagLayout.ChangeType.Removed -> {
                // Every tag in p2 is processed, so a change that removes several tags clears each
                // of them in turn.
                p2.forEach {
                    when (it.type) {
                        is SearchTarget.EmotionTarget -> {
                            PingbackReporter.sendBlockShow(owner.getLibraryKeyOf(), "tag", "", "deltag")
                            // Each cast assumes the tag's data matches its target kind. A mismatch
                            // throws ClassCastException and stops the loop partway.
                            owner.selectionList.emotionTagList.remove(it.data as EmotionTagVO)
                        }
                        is SearchTarget.StarTarget -> {
                            PingbackReporter.sendBlockShow(owner.getLibraryKeyOf(), "tag", "", "delstars")
                            owner.selectionList.starList.remove(it.data as Star)
                        }
                        is SearchTarget.VideoTarget -> {
                            PingbackReporter.sendBlockShow(owner.getLibraryKeyOf(), "tag", "", "delworks")
                            owner.selectionList.movieList.remove(it.data as EpisodeVO)
                        }
                    }
                }
            }
        }
    }
}
