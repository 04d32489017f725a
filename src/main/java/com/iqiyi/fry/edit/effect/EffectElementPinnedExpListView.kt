/*
 * An expandable list with a pinned header that stretches its measured width to a duration-based
 * length plus one screen width, and passes zoom changes on to its adapter, header and rows.
 * onScale stores the new factor, which recomputes that width, then forwards it to the adapter and
 * the header. onScrolled records the group now on top and pushes it with the current factor to the
 * header, every attached child row and the adapter, then relays out. Expanding a group scrolls it
 * to the top.
 */
package com.iqiyi.fry.edit.effect

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView
import androidx.core.view.children
import app.shared.ui.timeline.effect.EffectHeaderView
import app.shared.ui.timeline.effect.ScalableChildView
import app.shared.ui.timeline.effect.ScaleExpandableListAdapter
import app.shared.ui.timeline.scale.PinnedHeaderExpandableListView
import app.signature.gesture.ScaleListener
import app.shared.ui.timeline.scale.TimeConverter
import app.common.util.DensityUtil

class EffectElementPinnedExpListView : PinnedHeaderExpandableListView, ScaleListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Width of the timeline content in pixels, recomputed by both the totalDuration and
     * scaleFactor setters and added to the screen width in onMeasure.
     */
    private var scaledWidth = 0

    var totalDuration: Int = 0
        set(value) {
            field = value
            scaledWidth = TimeConverter.durationToWidth(value, scaleFactor)
            // Before the first layout there is nothing to redo, since the first measure pass
            // already reads the new scaledWidth.
            if (isLaidOut) requestLayout()
        }

    /**
     * Group index last reported by onScrolled; onScale passes it to the header along with the new
     * factor.
     */
    private var currentGroup = 0

    private var scaleFactor = 1f
        set(value) {
            field = value
            scaledWidth = TimeConverter.durationToWidth(totalDuration, value)
        }

    override fun onScale(scale: Float) {
        // Assigning through the setter recomputes scaledWidth before the adapter and header are
        // told, but this path does not request a layout itself.
        scaleFactor = scale
        (expandableListAdapter as? ScaleExpandableListAdapter)?.onScaleChanged(scale)
        (mHeaderView as EffectHeaderView?)?.updateScale(currentGroup, scale)
    }

    override fun onAnimationStart() {}

    override fun onAnimationEnd() {}

    override fun onScrolled(group: Int, child: Int) {
        currentGroup = group
        (mHeaderView as EffectHeaderView?)?.updateScale(currentGroup, scaleFactor)
        // Rows already on screen get the new group and scale directly, so they match the header
        // without waiting for the adapter to rebind them.
        for (child in children){
            (child as? ScalableChildView)?.updateScale(currentGroup, scaleFactor)
            (child as? EffectHeaderView)?.updateScale(currentGroup, scaleFactor)
        }
        (expandableListAdapter as? ScaleExpandableListAdapter)?.onGroupChanged(currentGroup)
        requestLayout()
    }

    fun scrollToChildPosition(group: Int, child: Int) {
        val packedPosition = ExpandableListView.getPackedPositionForChild(group, child)
        // SCROLL_OFFSET is truncated to whole pixels and used as the gap between the list top and
        // the target child.
        smoothScrollToPositionFromTop(getFlatListPosition(packedPosition), TimeConverter.SCROLL_OFFSET.toInt())
    }

    fun collapseAllGroups() {
        val adapter = expandableListAdapter
        val groupCount = adapter.groupCount
        for (i in 0 until groupCount) {
            if (isGroupExpanded(i)) collapseGroup(i)
        }
    }

    override fun expandGroup(groupPos: Int): Boolean {
        // The one-argument form goes through the overridden two-argument form, so both ways of
        // expanding scroll the group to the top.
        return expandGroup(groupPos, false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height comes from the normal measure pass; width is replaced, e.g. scaledWidth 1200 plus
        // a 1080 px screen gives 2280.
        setMeasuredDimension(scaledWidth+DensityUtil.screenWidth(), measuredHeight)
    }

    override fun expandGroup(groupPos: Int, animate: Boolean): Boolean {
        val expanded = super.expandGroup(groupPos, animate)
        // ExpandableListView returns false when the group was already expanded, so no scroll
        // happens in that case.
        if (expanded) {
            scrollToGroup(groupPos)
        }
        return expanded
    }

    fun scrollToGroup(groupPos: Int) {
        val adjPackedPos = ExpandableListView.getPackedPositionForGroup(groupPos)
        smoothScrollToPositionFromTop(getFlatListPosition(adjPackedPos), 0)
    }

    // The header's touch area reaches 40dp to the left of its padded content.
    override fun isPointInHeader(x: Int, y: Int): Boolean {
        return if (super.isPointInHeader(x, y)) {
            val left = mHeaderView.left
            val right = mHeaderView.right
            // The left bound moves 40dp out from the padded content edge, e.g. left 0, paddingLeft
            // 200 and 40dp = 120 px at density 3 accept x from 80 up to right minus paddingRight.
            x >= left + mHeaderView.paddingLeft - DensityUtil.dp2px(40) && x <= right - mHeaderView.paddingRight
        } else false
    }
}
