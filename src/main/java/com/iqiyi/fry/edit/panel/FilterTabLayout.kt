/*
 * Shows a row of text tabs in a horizontal scroller and keeps the selected tab in step with a
 * RecyclerView. setData inflates one tab view per title into a single LinearLayout, and
 * highlightTab recolors the titles. A click reports the tab index to the listener and then selects
 * that tab. After setupWithRecyclerView, scrolling that the user starts by dragging maps the first
 * visible item through getTabIndexByRvPosition to a tab index and selects it. A tab click turns
 * that mapping off until the next drag. The current tab survives state saving through a Bundle.
 */
package com.iqiyi.fry.edit.panel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editor.ScreenDimensions
import com.iqiyi.jiandan.R
import com.scwang.smart.refresh.layout.util.SmartUtil

class FilterTabLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    interface OnTabSelectListener {
        fun onTabSelect(item: Int)
    }

    private val tag = "FilterTabLayout"

    /**
     * Holds strings of tab names
     */
    private val mTitles = ArrayList<String>()
    private val tabRect = Rect()
    private val indicatorDrawable = GradientDrawable()
    private val mContext: Context? = context

    /**
     * The scroll view's only child. It holds one inflated tab per title, in title order, so a
     * child index equals a tab index.
     */
    private var tabContainer: LinearLayout? = null

    /**
     * tab count
     */
    private var tabCount = 0

    /**
     * Index of the selected tab. It is kept across setData, so a new title list is colored against
     * the old selection.
     */
    private var currentTab = 0

    private var tabSelectListener: OnTabSelectListener? = null

    /**
     * Applied in sp units through COMPLEX_UNIT_SP.
     */
    private var tabTextSize = 14f // sp

    init {
        // result unused
        SmartUtil.dp2px(54f)
    }

    private var containerWidth = ScreenDimensions.screenWidth - SmartUtil.dp2px(91f);

    private var selectedTextColor = Color.parseColor("#ffffff")
    private var unselectedTextColor = Color.parseColor("#61ffffff")

    private var tabPadding = 0f
    private var tabPaddingX = SmartUtil.dp2px(15f)

    private var indicatorHeight = SmartUtil.dp2px(2f)
    private var indicatorColor = Color.parseColor("#0BFF00")

    private var dividerWidth = SmartUtil.dp2px(1f)

    private var recyclerView: RecyclerView? = null
    /**
     * Maps a RecyclerView adapter position to a tab index. While it is null, scrolling the list
     * never changes the tab.
     */
    var getTabIndexByRvPosition : Function1<in Int, Int>? = null

    init {
        // Fill-viewport stretches the container to at least the scroller's width, and
        // setWillNotDraw(false) lets onDraw run.
        isFillViewport = true
        setWillNotDraw(false)
        clipChildren = false
        clipToPadding = false
        isHorizontalScrollBarEnabled = false
        tabContainer = LinearLayout(mContext)
        addView(tabContainer)
    }

    /**
     * Returns the backing list itself. Editing it does not rebuild the tab views; only setData
     * does.
     */
    val data: ArrayList<String> get() = mTitles;

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * Wraps the superclass state in a Bundle together with the selected tab index.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("instanceState", super.onSaveInstanceState())
        bundle.putInt("mCurrentTab", currentTab)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        var mState = state
        if (mState is Bundle) {
            currentTab = mState.getInt("mCurrentTab")
            mState = mState.getParcelable("instanceState")
            // Tab 0 is not recolored here. Recoloring also needs tabs already built, because
            // highlightTab reads the container's children.
            if (currentTab != 0 && tabContainer!!.getChildCount() > 0) {
                highlightTab(currentTab)
            }
        }
        super.onRestoreInstanceState(mState)
    }

    fun setCurrentTab(position: Int) {
        // Negative indices clamp to 0, so -3 selects the first tab. Larger values pass through
        // unchanged, and an index past the last tab leaves every title unselected.
        val newPosition = if (position < 0) 0 else position
        // Recoloring happens only when the index changes, and it runs before currentTab is
        // updated.
        if (currentTab != newPosition) {
            highlightTab(newPosition)
            currentTab = newPosition
        }
        invalidate()
    }

    fun setData(titles: ArrayList<String>) {
        mTitles.clear()
        mTitles.addAll(titles)
        // The old tab views are removed first, so repeated calls never stack tabs.
        tabContainer!!.removeAllViews()
        this.tabCount = mTitles.size
        var tabView: View?
        for (i in 0 until tabCount) {
            tabView = View.inflate(mContext, R.layout.layout_tab, null)
            // The index is looked up in the container at click time rather than captured from the
            // loop. The listener hears about the tab before it is highlighted. Clearing
            // userScrolling means later list scrolling moves no tab until the user drags again.
            tabView.setOnClickListener {
                val position = tabContainer!!.indexOfChild(it)
                if (position != -1) {
                    tabSelectListener?.onTabSelect(position)
                    userScrolling = false
                    setCurrentTab(position)
                }
            }
            tabView.findViewById<TextView>(R.id.tv_tab_title).text = mTitles[i]

            val lp_tab = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            tabContainer!!.addView(tabView, i, lp_tab)
        }

        for (i in 0 until tabCount) {
            val tabView: View = tabContainer!!.getChildAt(i)
            val tv_tab_title = tabView.findViewById<TextView>(R.id.tv_tab_title)
            // Colors follow currentTab. The padding comes from tabPadding, which starts at 0.
            tv_tab_title.setTextColor(if (i == currentTab) selectedTextColor else unselectedTextColor)
            tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize)
            val padding: Int = tabPadding.toInt()
            tv_tab_title.setPadding(padding, 0, padding, 0)
        }
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        tabSelectListener = listener
    }

    /**
     * Set when the RecyclerView starts dragging and cleared by a tab click. onScrolled acts only
     * while it is true.
     */
    var userScrolling = false;

    fun setupWithRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView;
        // Each call adds another listener, and any earlier one stays attached.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Log.d(tag, "--onScrollStateChanged---$newState")
                if(newState== RecyclerView.SCROLL_STATE_DRAGGING){
                    userScrolling = true;
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (userScrolling) {
                    this@FilterTabLayout.recyclerView?.layoutManager?.let {
                        // Only a LinearLayoutManager is asked for its first visible position, so
                        // other managers leave the tab as it is.
                        if (it is LinearLayoutManager) {
                            var firstVisibleItem = it.findFirstVisibleItemPosition();
                            getTabIndexByRvPosition?.invoke(firstVisibleItem)?.let {
                                setCurrentTab(it);
                            }
                        }
                    }
                }
            }
        })
    }

    private fun highlightTab(position: Int) {
        // Only the text colors change; this method does not store the position.
        if(tabCount>0) {
            for (i in 0 until tabCount) {
                val tabView: View = tabContainer!!.getChildAt(i)
                val tv_tab_title = tabView.findViewById<TextView>(R.id.tv_tab_title)
                tv_tab_title.setTextColor(if (i == position) selectedTextColor else unselectedTextColor)
            }
        }
    }
}
