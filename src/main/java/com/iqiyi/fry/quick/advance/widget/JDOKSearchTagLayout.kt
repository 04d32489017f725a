/*
 * Shows a wrapping row of removable tag chips and keeps selectedTags in step with the chip views
 * it holds. addTags makes a SearchTagView for each tag not yet shown. For a tag already shown, it
 * puts the new instance into the existing chip, and removeTags drops chips along with their
 * entries. Both look chips up through findTagView. When notify is true, both tell the change
 * listener about each kind of change, then call the selection listener once per call. Taps on a
 * chip and on its close button come back through two click listeners shared by every chip.
 */
package com.iqiyi.fry.quick.advance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.android.dipToPx
import app.episode.dropmenu.SearchTagView
import app.search.advanced.model.SearchTag
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.iqiyi.jiandan.R
import java.util.LinkedList

class JDOKSearchTagLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FlexboxLayout(context, attrs, defStyle) {

    /**
     * Holds the tags in chip order: new tags are appended and an updated tag keeps its slot. The
     * listeners receive this same list object, not a copy of it.
     */
    val selectedTags = LinkedList<SearchTag<*>>()

    /**
     * Copied into each chip's layout params when the chip is created, so changing it only affects
     * chips added afterwards.
     */
    var flexShrink = 1f
    /**
     * Created once and shared by all chips; each handler reads the tag from the view that was
     * clicked.
     */
    private val tagClick = OnClickListener(::onTagClicked)
    private val removeClick = OnClickListener(::onRemoveClicked)
    private var changeListener: ((ChangeType, List<SearchTag<*>>) -> Unit)? = null
    var selectionListener: ((List<SearchTag<*>>) -> Unit)? = null
    var tagClickListener: ((SearchTag<*>) -> Unit)? = null

    /**
     * Tags with no chip are skipped. Listeners fire only if at least one chip was removed: first
     * the Removed batch, then the whole remaining selection.
     */
    fun removeTags(notify: Boolean, vararg tags: SearchTag<*>) {
        val removedList = ArrayList<SearchTag<*>>()
        tags.forEach {
            val tagView = findTagView(it)
            if (tagView != null) {
                removeView(tagView)
                selectedTags.remove(it)
                removedList.add(it)
            }
        }

        if (notify && removedList.size > 0) {
            changeListener?.invoke(ChangeType.Removed, removedList)
            selectionListener?.invoke(selectedTags)
        }
    }

    fun removeTags(notify: Boolean, tags: List<SearchTag<*>>) =
        removeTags(notify, *tags.toTypedArray())

    private fun onRemoveClicked(view: View) {
        // The close button carries its tag under R.id.bind_item, which addTags sets when it
        // creates the chip.
        view.getTag(R.id.bind_item)?.let {
            if (it is SearchTag<*>) {
                removeTags(true, it)
            }
        }
    }

    private fun onTagClicked(view: View) {
        if (view is SearchTagView) {
            view.searchTag?.also {
                tagClickListener?.invoke(it)
            }
        }
    }

    fun addTags(notify: Boolean, vararg tags: SearchTag<*>) {
        val addedList = ArrayList<SearchTag<*>>()
        val updatedList = ArrayList<SearchTag<*>>()
        tags.forEach {
            val tagView = findTagView(it)
            // Chips are matched by equals, so a tag equal to one already shown takes the update
            // branch. For example, adding an equal tag B' when [A, B] is selected leaves two
            // chips, the second now showing B', and reports B' as Updated.
            if (tagView == null) {
                val tagItemView = SearchTagView(context).apply {
                    searchTag = it
                    setOnClickListener(tagClick)
                    removeBtn.setTag(R.id.bind_item, it)
                    removeBtn.setOnClickListener(removeClick)
                }
                val layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    24.dipToPx()
                ).apply {
                    flexShrink = this@JDOKSearchTagLayout.flexShrink
                }
                addView(tagItemView, layoutParams)
                selectedTags.add(it)
                addedList.add(it)
            } else {
                // Replace the existing tag in place, keeping its position in the selection
                val tag = tagView.searchTag
                tagView.searchTag = it
                // Inserting at the old slot and then removing the element pushed to index + 1
                // swaps the entry without moving it. This relies on the chip's old tag being in
                // selectedTags.
                var index = selectedTags.indexOf(tag)
                selectedTags.add(index, it)
                selectedTags.removeAt(index + 1)
                updatedList.add(it)
            }
        }

        // Added is reported before Updated, each as its own batch, and the selection listener then
        // runs once with the full list.
        if (notify && addedList.size > 0) {
            changeListener?.invoke(ChangeType.Added, addedList)
        }

        if (notify && updatedList.size > 0) {
            changeListener?.invoke(ChangeType.Updated, updatedList)
        }

        if (notify && (addedList.size > 0 || updatedList.size > 0)) {
            selectionListener?.invoke(selectedTags)
        }
    }

    fun addTags(notify: Boolean, tags: List<SearchTag<*>>) =
        addTags(notify, *tags.toTypedArray())

    /**
     * Scans the children in order and returns the first chip whose tag equals the argument, or
     * null if none does.
     */
    fun findTagView(tag: SearchTag<*>): SearchTagView? {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is SearchTagView) {
                if (child.searchTag == tag) {
                    return child
                }
            }
        }
        return null
    }

    /**
     * Chips flow left to right and wrap onto new lines, with the divider drawable between chips in
     * both directions.
     */
    init {
        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.FLEX_START
        showDividerHorizontal = SHOW_DIVIDER_MIDDLE
        showDividerVertical = SHOW_DIVIDER_MIDDLE
        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_tag))
    }

    fun setOnChangedListener(onChanged: (type: ChangeType, add: List<SearchTag<*>>) -> Unit) {
        changeListener = onChanged
    }

    sealed class ChangeType {
        object Added : ChangeType()
        object Removed : ChangeType()
        object Updated : ChangeType()
    }
}
