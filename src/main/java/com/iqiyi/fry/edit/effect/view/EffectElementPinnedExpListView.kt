/*
 * Shows effect elements in an expandable list whose measured width follows the timeline:
 * totalDuration and the scale factor together give widthOffset, which onMeasure adds to the screen
 * width. As a WaveController it receives setScale and setRange calls and pushes the scale and the
 * start offset into the adapter, the pinned header (an EffectShaftView) and the attached row
 * views. Expanding a group scrolls that group to the top, and scrollToChildPosition brings a child
 * up to just below the header.
 */
package com.iqiyi.fry.edit.effect.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView
import androidx.core.view.children
import app.android.dipToPx
import app.android.getScreenWidth
import app.edit.effect.EffectElementAdapter
import app.edit.effect.EffectElementView
import app.edit.effect.EffectShaftView
import ui.slider.EditOperationPanel
import ui.slider.WaveController
import ui.slider.WaveScale
import lib.core.util.error.ErrorHandler

/**
 * Display Element elements
 */
internal class EffectElementPinnedExpListView : EditOperationPanel, WaveController {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr)

    /**
     * Duration on the timeline. Changing it rescales widthOffset and, once the view is laid out,
     * requests a new layout so onMeasure picks up the new width.
     */
    var totalDuration: Int = 0
        set(value) {
            field = value
            widthOffset = WaveScale.INSTANCE.toPixel(field, scaleFactor)
            if (isLaidOut) {
                requestLayout()
            }
        }

    /**
     * setScale keeps this in step with the adapter's scale. Its setter also refreshes widthOffset
     * but does not request a layout.
     */
    private var scaleFactor = 1f
        set(value) {
            field = value
            widthOffset = WaveScale.INSTANCE.toPixel(totalDuration, field)
        }

    /**
     * Holds the start time last given to setRange and serves as the horizontal scroll offset for
     * the header and rows. The parameters of the same name in expandGroup and
     * scrollToChildPosition shadow it.
     */
    private var groupPosition = 0
    private var widthOffset: Int = 0

    // <editor-fold desc="Methods overwritten from WaveController">
    override fun setScale(scale: Float) {
        scaleFactor = scale
        (expandableListAdapter as? EffectElementAdapter)?.let {
            it.scaleFactor = scale
            it.notifyDataSetChanged()
        }
        headerView?.let {
            (it as EffectShaftView).setScrollAndScale(groupPosition, scale)
        }
    }

    override fun setRange(startTime: Int, endTime: Int) {
        groupPosition = startTime
        headerView?.let {
            (it as EffectShaftView).setScrollAndScale(groupPosition, scaleFactor)
        }
        // Only the children attached right now are touched here. The adapter gets the offset
        // through trackMode below.
        children.forEach {
            if (it is EffectElementView) {
                // Writes the row's own scale back after its scroll offset moves, so the value
                // stays the same.
                val scale = it.scaleFactor
                it.parentScrollX = groupPosition
                it.scaleFactor = scale
            }
            if (it is EffectShaftView) {
                it.setScrollAndScale(groupPosition, scaleFactor)
            }
        }
        (expandableListAdapter as? EffectElementAdapter)?.trackMode = groupPosition
        requestLayout()
    }

    override fun reset() {
    }

    override fun refresh() {
        // nothing
    }

    // /////////// End of abstract methods from WaveController ///////////

    fun scrollToChildPosition(groupPosition: Int, childPosition: Int) {
        val packed: Long = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)
        val flatPosition: Int = getFlatListPosition(packed)
        runCatching {
            // Using the header height as the top offset keeps the child from landing under the
            // pinned header. Any failure from the scroll goes to ErrorHandler instead of being
            // thrown.
            smoothScrollToPositionFromTop(flatPosition, WaveScale.headerHeight.toInt())
        }.onFailure {
            ErrorHandler.handle(it)
        }
    }

    override fun expandGroup(groupPosition: Int): Boolean {
        return expandGroup(groupPosition, false)
    }

    override fun expandGroup(groupPosition: Int, animate: Boolean): Boolean {
        val expanded: Boolean = super.expandGroup(groupPosition, animate)
        // Scrolls only when super reports that the group was expanded, and moves that group row to
        // the top of the list.
        if (expanded) {
            val packed: Long = ExpandableListView.getPackedPositionForGroup(groupPosition)
            val flatPosition: Int = getFlatListPosition(packed)
            smoothScrollToPositionFromTop(flatPosition, 0)
        }
        return expanded
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The rows are measured at that width too, as when a horizontal scroller's container stretches the list.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getScreenWidth() + widthOffset, MeasureSpec.EXACTLY), heightMeasureSpec)
        // The measured width is the screen width plus widthOffset, for example 1080 + 600 = 1680
        // px. The height from super is kept.
        setMeasuredDimension(getScreenWidth() + widthOffset, measuredHeight)
    }

    /**
     * A touch that super counts as on the header is kept only if x lies between 40 dp left of the
     * header's padded left edge and its padded right edge. For example, with left 0, paddingLeft
     * 150 and 40 dp = 120 px, x must fall between 30 and right - paddingRight.
     */
    override fun isTouchOnHeader(x: Int, y: Int): Boolean {
        val inHeader = super.isTouchOnHeader(x, y)
        if (inHeader) {
            headerView.run {
                val left = left + paddingLeft - dipToPx(40)
                val right = right - paddingRight
                if (x < left || x > right) {
                    return false
                }
            }
        }
        return inHeader
    }
}
