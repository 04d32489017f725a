/*
 * Keeps the fragment's selected emotion tags and stars in step with the tag bar when tags are
 * removed from it. Each removed tag is taken out of the list that matches its target type. The
 * fragment's selection is then refreshed with both lists. Added and updated changes do nothing.
 */
package app.oneclick.edit

import com.iqiyi.fry.quick.advance.widget.JDOKSearchTagLayout
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.Star

import app.search.advanced.model.SearchTag
import app.search.advanced.model.SearchTarget
import app.analytics.PingbackReporter

class SearchTagChangeHandler(private val owner: SubstituteItemFragment) : (JDOKSearchTagLayout.ChangeType, List<SearchTag<*>>) -> Unit {
    override fun invoke(type: JDOKSearchTagLayout.ChangeType, searchItems: List<SearchTag<*>>) {
        if (type == JDOKSearchTagLayout.ChangeType.Removed) {
            for (searchItem in searchItems) {
                val target = searchItem.type
                when {
                    // Removing an emotion tag also sends a pingback marked "delete"; removing a
                    // star sends none.
                    target is SearchTarget.EmotionTarget -> {
                        owner.checkedEmotionTags.remove(searchItem.data as EmotionTagVO)
                        // The refresh runs once per removed tag, so removing two tags refreshes
                        // twice.
                        owner.updateSelectedTags(owner.checkedEmotionTags, owner.selectedStars)
                        PingbackReporter.sendBlockShow("starsreplace", "tag", "0", "delete", statsTag = owner.statsTag)
                    }
                    target is SearchTarget.StarTarget -> {
                        owner.selectedStars.remove(searchItem.data as Star)
                        owner.updateSelectedTags(owner.checkedEmotionTags, owner.selectedStars)
                    }
                }
            }
        } else {
            if (type == JDOKSearchTagLayout.ChangeType.Added) {
            } else {
                if (type == JDOKSearchTagLayout.ChangeType.Updated) {
                }
            }
        }


    }
}
