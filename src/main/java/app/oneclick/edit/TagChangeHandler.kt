/*
 * Handles tag-list changes for a search filter dialog, acting only on removals. Each removed tag
 * is dropped from the dialog's selected emotions or selected stars, according to its target type.
 * The matching removal listener, if set, is then notified. After the whole list is processed, the
 * dialog's checked-tags handler runs once.
 */
package app.oneclick.edit

import com.iqiyi.fry.quick.advance.widget.JDOKSearchTagLayout.ChangeType
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import app.search.advanced.model.SearchTag
import app.search.advanced.model.SearchTarget

/**
 * Implements Function2 so an instance can be passed wherever a (ChangeType, List) -> Unit function
 * is expected.
 */
class TagChangeHandler(private val tagHost: SearchFilterDialog) : Function2<ChangeType, List<SearchTag<*>>, Unit> {
    override fun invoke(operation: ChangeType, changedList: List<SearchTag<*>>) {
        when (operation) {
            ChangeType.Added -> { /*ignore*/
            }
            ChangeType.Removed -> {
                for (changedDatum in changedList) {
                    // Tags with any other target type are skipped.
                    when (changedDatum.type) {
                        is SearchTarget.EmotionTarget -> {
                            // The data must be an EmotionTagVO for an emotion target, or the cast
                            // throws ClassCastException.
                            tagHost.selectedEmotionTags.remove(changedDatum.data as EmotionTagVO)
                            tagHost.emotionTagRemovedListener
                                ?.onEmotionTagRemoved(changedDatum.data as EmotionTagVO)
                        }
                        is SearchTarget.StarTarget -> {
                            tagHost.selectedStars.remove(changedDatum.data as Star)
                            tagHost.starRemovedListener ?.onStarRemoved(changedDatum.data as Star)
                        }
                    }
                }
                // Runs once after the loop, even when changedList is empty.
                SearchFilterDialog.handleCheckedTagsChanged(tagHost)
            }
            ChangeType.Updated -> { /*ignore*/ }
        }
    }
}
