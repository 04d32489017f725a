/*
 * Maps each load status of a Resource onto the emotion tag dialog. While loading, empty, failed or
 * out of pages, the dialog shows its state layout and hides the tag layout. On success it does the
 * reverse and hands the loaded tags, with the dialog's checked tags, to the dialog's view.
 */
package app.search.advanced

import android.view.View
import androidx.lifecycle.Observer
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.clip.widget.SearchTagsLayout
import app.feed.share.StateLayout
import com.iqiyi.fry.quick.advance.JDOKAdvancedSearchEmotionTagDialog
import com.iqiyi.fry.quick.widget.EmotionTagVO

class EmotionTagObserver<T>(private val dialog: JDOKAdvancedSearchEmotionTagDialog) : Observer<T> {
    override fun onChanged(it: T) {
        // The type parameter is not checked, so any value that is not a Resource fails this cast
        // with a ClassCastException.
        val result = it as Resource<*>
        when (result.status) {
            LoadStatus.LOADING -> {
                dialog.stateListLayout?.visibility = View.VISIBLE
                dialog.stateListLayout?.setState(StateLayout.State.Loading.instance)
                dialog.tagLayout?.visibility = View.GONE
            }
            LoadStatus.SUCCESS -> {
                dialog.stateListLayout?.visibility = View.GONE
                dialog.stateListLayout?.setState(StateLayout.State.Content.instance)
                dialog.tagLayout?.visibility = View.VISIBLE
                // The payload cast is unchecked. A null list only skips showTags, and the tag
                // layout is still made visible.
                val list = result.data as List<EmotionTagVO>?
                list?.let {
                    (dialog.view as SearchTagsLayout).showTags(it, dialog.checkedTags)
                }
            }
            LoadStatus.EMPTY -> {
                dialog.stateListLayout?.visibility = View.VISIBLE
                dialog.stateListLayout?.setState(StateLayout.State.Empty.instance)
                dialog.tagLayout?.visibility = View.GONE
            }
            LoadStatus.ERROR -> {
                dialog.stateListLayout?.visibility = View.VISIBLE
                dialog.stateListLayout?.setState(StateLayout.State.Error.instance)
                dialog.tagLayout?.visibility = View.GONE
            }
            // NO_MORE is shown with the same empty state as EMPTY.
            LoadStatus.NO_MORE -> {
                dialog.stateListLayout?.visibility = View.VISIBLE
                dialog.stateListLayout?.setState(StateLayout.State.Empty.instance)
                dialog.tagLayout?.visibility = View.GONE
            }
        }
    }
}
