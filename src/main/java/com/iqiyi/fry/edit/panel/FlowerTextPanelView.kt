/*
 * A four-column font grid that switches among loading, empty and content states, asks for more
 * fonts near the end of a scroll, and tracks one selected font. Fonts enter through showFonts,
 * which replaces the list, or appendFonts, which adds to it. FontAdapter keeps the selection as a
 * font id and turns it back into a position whenever its data changes. A tap moves the highlight
 * and reports the font to the click listener, downloading it first when it is not yet on disk.
 */
package com.iqiyi.fry.edit.panel

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.dipToPx
import app.clip.widget.GridSpacingDecoration2
import app.edit.panel.FontItemView
import app.feed.share.StateLayout.State
import app.muses.resource.MusesResources
import com.iqiyi.fry.ui.JDStateListLayout
import com.iqiyi.muses.resource.font.entity.MusesFont

class FlowerTextPanelView : JDStateListLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Created on first use, either in onFinishInflate or in an earlier showFonts call.
     */
    private val mAdapter: FontAdapter by lazy { FontAdapter() }

    private var loadMoreListener: OnLoadMoreListener? = null
    private var fontClickListener: OnFontClickListener? = null

    private var selectedFont: MusesFont? = null

    /**
     * Set to true when a load-more request fires. Nothing here sets it back to false, so the
     * caller must clear it after loading, or no further requests are sent.
     */
    @JvmField var loadingMore: Boolean = false

    /**
     * The state is chosen from the given list, not from currentList. submitList may diff in the
     * background, so currentList can still hold the old data at this point.
     */
    fun showFonts(data: List<MusesFont>) {
        mAdapter.submitList(data)
        if (data.isEmpty()) {
            setState(State.Empty.instance)
        } else {
            setState(State.Content.instance)
        }
    }

    /**
     * Returns the list the adapter last committed, which can lag just behind a recent submitList.
     */
    fun getFontList(): List<MusesFont> {
        return mAdapter.currentList
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The panel shows Loading until the first showFonts call.
        setState(State.Loading.instance)

        val recyclerView = this.recyclerView
        val layoutManager = GridLayoutManager(context, 4)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(GridSpacingDecoration2())
        // With no animator, the paired notify calls made on each selection redraw cells without
        // change animations.
        recyclerView.itemAnimator = null
        recyclerView.adapter = mAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = layoutManager.findLastVisibleItemPosition()
                // -1 means no item is laid out yet.
                if (last != -1) {
                    val itemCount = mAdapter.itemCount
                    // Ask for more fonts once the list is scrolled near its end
                    if (itemCount - last <= 5) {
                        // RecyclerView also calls onScrolled with dx and dy of 0 after a layout,
                        // so this check can fire without a user scroll. Example: with 40 items and
                        // last visible index 35, 40 - 35 = 5, so a request is sent; at index 34
                        // the gap is 6 and nothing happens.
                        if (!loadingMore) {
                            loadingMore = true
                            if (loadMoreListener != null) {
                                loadMoreListener!!.onLoadMore()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Before measuring, the wrappers of the list and of the three state views are forced to the
     * size in the incoming specs. getSize ignores the mode, so an AT_MOST spec of 1080 gives each
     * wrapper exactly 1080.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val contentParent = recyclerView.parent
        if (contentParent is ViewGroup) {
            val lp = contentParent.layoutParams
            if (lp != null) {
                lp.width = MeasureSpec.getSize(widthMeasureSpec)
                lp.height = MeasureSpec.getSize(heightMeasureSpec)
            }
        }

        // The wrapper sits two levels above the loading content view.
        val loadingParent = getLoadingContent().parent.parent
        if (loadingParent is ViewGroup) {
            val lp = loadingParent.layoutParams
            if (lp != null) {
                lp.width = MeasureSpec.getSize(widthMeasureSpec)
                lp.height = MeasureSpec.getSize(heightMeasureSpec)
            }
        }

        val errorParent = getErrorContent().parent.parent
        if (errorParent is ViewGroup) {
            val lp = errorParent.layoutParams
            if (lp != null) {
                lp.width = MeasureSpec.getSize(widthMeasureSpec)
                lp.height = MeasureSpec.getSize(heightMeasureSpec)
            }
        }

        val emptyParent = getEmptyContent().parent.parent
        if (emptyParent is ViewGroup) {
            val lp = emptyParent.layoutParams
            if (lp != null) {
                lp.width = MeasureSpec.getSize(widthMeasureSpec)
                lp.height = MeasureSpec.getSize(heightMeasureSpec)
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setLoadMoreFlowerFontListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
    }

    fun setOnFlowerFontClickListener(listener: OnFontClickListener) {
        fontClickListener = listener
    }

    interface OnFontClickListener {
        fun onFontClick(font: MusesFont?)
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    /**
     * The id is stored even when the list is still empty, and the data observer applies it once
     * fonts arrive.
     */
    fun setSelectedFont(fontId: Long) {
        mAdapter.setSelectedFontId(fontId)
    }

    /**
     * A new list instance is needed because ListAdapter ignores a submitList call that passes the
     * list it already holds.
     */
    fun appendFonts(list: List<MusesFont>) {
        val copy = ArrayList(mAdapter.currentList)
        copy.addAll(list)
        mAdapter.submitList(copy)
    }

    class FontViewHolder(val fontView: FontItemView) : RecyclerView.ViewHolder(fontView)

    inner class FontAdapter : ListAdapter<MusesFont, FontViewHolder>(MusesResources.FONT_DIFF_CALLBACK) {
        /**
         * selectedFontId stays null until a font is chosen. selectedIndex starts at 0, so the
         * first cell is highlighted until then.
         */
        private var selectedFontId: Long? = null
        private var selectedIndex = 0

        init {
            // Each structural change re-resolves the selection by id, so the highlight follows its
            // font across diffs. onItemRangeChanged is not overridden, so the notify calls in
            // setSelectedFontId do not re-enter this observer.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    if (selectedFontId != null) {
                        setSelectedFontId(selectedFontId!!)
                    }
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    if (selectedFontId != null) {
                        setSelectedFontId(selectedFontId!!)
                    }
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    if (selectedFontId != null) {
                        setSelectedFontId(selectedFontId!!)
                    }
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    if (selectedFontId != null) {
                        setSelectedFontId(selectedFontId!!)
                    }
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
            val fontView = FontItemView(parent.context)
            fontView.layoutParams = FrameLayout.LayoutParams(dipToPx(75), dipToPx(75))

            val holder = FontViewHolder(fontView)
            holder.itemView.setOnClickListener { view ->
                val pos = holder.adapterPosition
                // NO_POSITION occurs when the holder was removed or its position is pending a
                // layout.
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                // 更新选中状态
                val old = selectedIndex
                selectedIndex = pos
                // The old cell and the new cell are both redrawn. When they are the same cell, it
                // is simply notified twice.
                notifyItemChanged(old)
                notifyItemRangeChanged(pos, 1)
                val font = getItem(holder.adapterPosition)
                selectedFontId = font.fontId
                selectedFont = font
                // Choosing the "none" font is reported as null.
                if (MusesResources.isNoneFont(font)) {
                    if (fontClickListener != null) {
                        fontClickListener!!.onFontClick(null)
                    }
                } else {
                    if (MusesResources.isFontDownloaded(font)) {
                        if (fontClickListener != null) {
                            fontClickListener!!.onFontClick(font)
                        }
                    } else {
                        // The callback reports the font only if it is still the selected one and
                        // is now downloaded. A download that finishes after the user has tapped
                        // another font is therefore ignored.
                        selectedFont = font
                        (view as FontItemView).download { downloadedFont ->
                            if (selectedFont == downloadedFont && MusesResources.isFontDownloaded(downloadedFont)) {
                                if (fontClickListener != null) {
                                    fontClickListener!!.onFontClick(font)
                                }
                            }
                        }
                    }
                }
            }

            return holder
        }

        override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
            // The highlight comes from the stored index, not from the font id.
            holder.itemView.setSelected(selectedIndex == position)
            holder.fontView.setData(getItem(position))
        }

        /**
         * Turns the id into an index, and an id that is not found falls back to index 0. Example:
         * with list [A(id 7), B(id 9)], id 9 gives index 1 and id 5 gives index 0. On an empty
         * list the method only stores the id.
         */
        fun setSelectedFontId(fontId: Long) {
            selectedFontId = fontId
            if (currentList.isEmpty()) return
            val index = currentList.indexOfFirst { it.fontId == fontId }
            val old = selectedIndex
            selectedIndex = if (index < 0) 0 else index
            // 更新选中状态
            notifyItemChanged(old)
            notifyItemRangeChanged(selectedIndex, 1)
        }
    }
}
