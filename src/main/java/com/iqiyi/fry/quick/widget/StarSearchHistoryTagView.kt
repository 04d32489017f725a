/*
 * Shows search-history strings as tappable chips that flow left to right and wrap into rows,
 * limited to three rows until the expand button lifts the limit. addTag inserts each chip right
 * after the expand button at child index 0, reusing TextViews that removeAllViews pushed onto a
 * stack, while dataList keeps the strings oldest first. onMeasure computes bounds for every child
 * into the positions map, shortening texts that are too wide, and onLayout only applies those
 * bounds. Toggling expansion rebuilds all chips by replaying dataList through addTag.
 */
package com.iqiyi.fry.quick.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.android.dipToPx
import app.android.dpToPx
import app.clip.widget.StaticLayoutTextView
import app.util.StringUtils
import com.iqiyi.jiandan.R
import java.util.Stack

class StarSearchHistoryTagView : FrameLayout {
    private var expandButton: ImageView
    private val recycledViews = Stack<TextView>()
    private val positions = HashMap<View, Postion>()
    /**
     * Full string per chip; ellipsizeText overwrites the displayed text, so shortening and
     * duplicate matching use this copy instead.
     */
    internal val viewTexts = HashMap<TextView, String>()

    private var expanded: Boolean = false

    /**
     * 3 while collapsed, Int.MAX_VALUE while expanded.
     */
    private var maxLines = 3

    var maxStringNum = 20

    /**
     * Oldest first, while the chips run newest first because each one is inserted at child index
     * 1.
     */
    var dataList: ArrayList<String> = ArrayList()

    var textCallBack: ((String) -> Unit)? = null

    /**
     * dataList is swapped for an empty list before replaying so addTag's duplicate check finds
     * nothing; replaying oldest first with insertion at index 1 restores the newest-first chip
     * order and reuses the TextViews that removeAllViews stacked.
     */
    private fun setExpended(expand: Boolean) {
        expanded = expand
        maxLines = if (expand) {
            Int.MAX_VALUE
        } else {
            3
        }
        removeAllViews()
        addView(expandButton)
        val oldData = dataList
        dataList = ArrayList()
        oldData.forEach {
            addTag(it)
        }
        if (expanded) {
            expandButton.setImageResource(R.drawable.export_icon_fold)
        } else {
            expandButton.setImageResource(R.drawable.export_icon_unfold)
        }
    }

    /**
     * The button is added first so it sits at child index 0, which onMeasure and addTag skip; it
     * stays INVISIBLE until onLayout runs.
     */
    constructor(context: Context) : super(context) {
        expandButton = ImageView(context).also {
            it.setOnClickListener {
                setExpended(!expanded)
            }
            it.layoutParams = ViewGroup.LayoutParams(dipToPx(30), dipToPx(24))
            it.setImageResource(R.drawable.export_icon_unfold)
            it.visibility = View.INVISIBLE
            addView(it)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        expandButton = ImageView(context).also {
            it.setOnClickListener {
                setExpended(!expanded)
            }
            it.layoutParams = ViewGroup.LayoutParams(dipToPx(30), dipToPx(24))
            it.setImageResource(R.drawable.export_icon_unfold)
            it.visibility = View.INVISIBLE
            addView(it)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        expandButton = ImageView(context).also {
            it.setOnClickListener {
                setExpended(!expanded)
            }
            it.layoutParams = ViewGroup.LayoutParams(dipToPx(30), dipToPx(24))
            it.setImageResource(R.drawable.export_icon_unfold)
            it.visibility = View.INVISIBLE
            addView(it)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        expandButton.visibility = View.VISIBLE
        // Only children with a stored position are placed; the expand button has none unless
        // onMeasure decided to show it.
        positions.keys.forEach {
            val pos = positions[it] ?: return@forEach
            it.layout(pos.left, pos.top, pos.right, pos.bottom)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var left = 0
        var top = 0
        var row = 0
        var exceed = false
        // Free width on the current row, reduced by 48dp on the last allowed row to leave room for
        // the expand button.
        var leftWidth = widthSize
        positions.clear()
        // child 0 is the expand button, the tags follow it
        val startIdx = 1
        val count = childCount
        for (i in startIdx until count) {
            val child = getChildAt(i) as TextView
            positions[child] = Postion()
            val tagWidth = measureTagWidth(child, row, widthSize)
            if (leftWidth < tagWidth) {
                if (row + 1 >= maxLines) {
                    // no row left: the tag keeps an empty position
                    exceed = true
                } else {
                    // Rows are 35dp apart: a 27dp chip plus an 8dp gap.
                    row++
                    top += dipToPx(35)
                    left = 0
                    // Measured again because the last row allows a narrower chip than the rows
                    // before it.
                    val rowTagWidth = measureTagWidth(child, row, widthSize)
                    positions[child]!!.setBounds(left, top, left + rowTagWidth, dipToPx(27) + top)
                    left += rowTagWidth + dipToPx(8)
                    leftWidth = widthSize - left
                    if (row + 1 == maxLines) {
                        leftWidth -= dipToPx(48)
                    }
                }
            } else {
                positions[child]!!.setBounds(left, top, left + tagWidth, dipToPx(27) + top)
                left += tagWidth + dipToPx(8)
                leftWidth = widthSize - left
                // the last row keeps room for the expand button
                if (row + 1 == maxLines) {
                    leftWidth -= dipToPx(48)
                }
            }
        }

        // The button gets bounds only when a tag overflowed or the view is expanded; when expanded
        // and under 38dp remain, it wraps onto a new row of its own.
        if (exceed || maxLines == Integer.MAX_VALUE) {
            if (leftWidth < dipToPx(38) && maxLines == Integer.MAX_VALUE) {
                row++
                top += dipToPx(35)
                left = 0
            }
            positions[expandButton] = Postion()
            positions[expandButton]!!.setBounds(left, top, left + dipToPx(38), top + dipToPx(27))
        }
        // Example: with row ending at 2, the height is 27*3 + 8*2 = 97dp.
        val heightSize = dipToPx(27) * (row + 1) + dipToPx(8) * row
        setMeasuredDimension(widthMeasureSpec, heightSize)
    }

    /**
     * Chip width is text width plus 30dp of side padding, capped at the full width on rows before
     * the last and at the width minus 48dp on the last. Example: in a 300dp view, a last-row chip
     * with 260dp of text gives 290dp, over the 252dp cap, so 252dp is returned and the text is
     * shortened.
     */
    private fun measureTagWidth(child: TextView, row: Int, widthSize: Int): Int {
        return if (row < maxLines - 1) {
            val textMeasureLength = child.paint.measureText(child.text.toString()).toInt()
            val length = textMeasureLength + dipToPx(30)
            if (length > widthSize) {
                ellipsizeText(viewTexts[child], child, widthSize)
                widthSize
            } else {
                length
            }
        } else {
            val textMeasureLength = child.paint.measureText(child.text.toString()).toInt()
            val length = textMeasureLength + dipToPx(30)
            if (length > widthSize - dipToPx(40) - dipToPx(8)) {
                ellipsizeText(viewTexts[child], child, widthSize - dipToPx(40) - dipToPx(8))
                widthSize - dipToPx(40) - dipToPx(8)
            } else {
                length
            }
        }
    }

    // Shortens the text with "..." once a prefix of at least 10 chars no longer fits
    @SuppressLint("SetTextI18n")
    private fun ellipsizeText(text: String?, view: TextView, maxWidth: Int) {
        if (text == null) {
            return
        }
        // Strings shorter than 10 chars skip the loop and stay unchanged; if no prefix overflows,
        // the text also stays as it is.
        val strLength = 10
        val lastStr = text
        for (i in strLength..lastStr.length) {
            val result = view.paint.measureText(text.substring(0, i) + "...")
            if (result > maxWidth) {
                // Example: if the 16-char prefix plus "..." is the first to be too wide, the text
                // becomes the first 11 chars plus "...".
                view.text = text.substring(0, i - 5) + "..."
                break
            }

        }
    }

    /**
     * Stacks every TextView child for reuse by addTag before detaching them.
     */
    override fun removeAllViews() {
        val count = childCount
        if (count > 0) {
            for (i in 0 until count) {
                val child = getChildAt(i)
                if (child is TextView) {
                    recycledViews.push(child)
                }
            }
        }
        super.removeAllViews()
    }

    fun clear() {
        dataList.clear()
        // setExpended also removes all views and replays the now-empty list, leaving only the
        // expand button.
        setExpended(false)
        removeAllViews()
        addView(expandButton)
        requestLayout()
        invalidate()
    }

    /**
     * Empty strings are ignored. A string already present is moved to the front by removing its
     * old entry and chip first; once dataList exceeds maxStringNum, the oldest string and the last
     * child, which is its chip, are dropped.
     */
    fun addTag(string: String) {
        if (TextUtils.isEmpty(string)) {
            return
        }
        val textview = if (!recycledViews.isEmpty()) {
            recycledViews.pop()
        } else {
            StaticLayoutTextView(context).also {
                it.setBackgroundColor(0xFF1E1E1E.toInt())
            }
        }
        if (dataList.contains(string)) {
            dataList.remove(string)
            val count = childCount
            for (i in 1 until count) {
                val child = getChildAt(i) as? TextView ?: continue
                // Matched by the full string since the displayed text may be shortened.
                if (viewTexts[child] == string) {
                    removeViewAt(i)
                    break
                }
            }
        }
        textview.setOnClickListener {
            // Receives the full string, not the possibly shortened label.
            textCallBack?.invoke(string)
        }
        textview.text = string
        textview.paint.textSize = dpToPx(13F)
        textview.setTextColor(Color.WHITE)
        textview.gravity = Gravity.CENTER
        textview.setPadding(dpToPx(15F).toInt(), dpToPx(5F).toInt(), dpToPx(15F).toInt(), dpToPx(3F).toInt())
        viewTexts[textview] = string
        addView(textview, 1)
        textview.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dipToPx(27))
        dataList.add(string)
        if (dataList.size > maxStringNum) {
            dataList.removeAt(0)
            val lastIdx = childCount - 1
            removeViewAt(lastIdx)
        }
        requestLayout()
        invalidate()
    }

    data class Postion(var left: Int = 0, var top: Int = 0, var right: Int = 0, var bottom: Int = 0) {
        fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
            this.left = left
            this.top = top
            this.right = right
            this.bottom = bottom
        }
    }
}
