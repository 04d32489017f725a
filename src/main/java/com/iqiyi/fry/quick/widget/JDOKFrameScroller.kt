/*
 * Shows editor track 0 as a horizontal strip of frame items, mirrors the editor's clip callbacks
 * onto that strip, and lets the user select a clip, trim it with two edge sliders or pan it
 * between its neighbouring black gaps. itemFrames and itemContainer's children are parallel lists
 * indexed like the track's clips. Callbacks create items with addClipItem and route them through
 * applyClipChange. Playhead updates recompute each item's selectedState (1 plain, 2 under the
 * playhead, 4 selected), the border and the sliders. A drag is claimed in onInterceptTouchEvent,
 * snapshotted on DOWN, clamped and snapped on MOVE, and committed on UP.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.common.ui.ktx.updateMargins
import app.clip.widget.ClipDurationMapper
import app.clip.widget.ClipFrameItem
import app.clip.widget.IndexInRangeCheck
import app.clip.widget.ItemFrameView
import app.clip.widget.MusicRangeValidator
import app.clip.widget.MusicStartOffsetMapper
import com.iqiyi.fry.clip.widget.MusicTimelineValidator
import app.clip.widget.PlusMarkerView
import com.iqiyi.fry.clip.widget.RangeOffsetMapper
import app.clip.widget.SelectionBorderView
import app.clip.widget.VibrationHelper
import app.editor.bridge.BaseMuseEditor
import app.editor.bridge.ClipEditListener
import app.editor.bridge.EffectEditListener
import ui.slider.OffsetProvider
import ui.slider.PositionListener
import ui.slider.WaveController
import ui.slider.WaveScale
import app.edit.frame.ClipRange
import media.frames.FetcherFactory
import media.frames.FrameFetcher
import app.edit.panel.TransitionToggleButton
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.MuseAudioEffect
import com.iqiyi.muses.model.MuseImageEffect
import com.iqiyi.muses.model.OriginalVideoClip
import app.android.dipToPx
import app.android.dpToPx
import app.android.getScreenWidth
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class JDOKFrameScroller : RelativeLayout, WaveController, ClipEditListener, View.OnClickListener,
    View.OnLongClickListener, EffectEditListener, PositionListener {
    /**
     * Half the screen width in px, e.g. 540 on a 1080 px screen; used as the first item's start
     * margin and the last item's end margin, as the base for the marker positions, and added back
     * on the outer side of the first or last item while panning.
     */
    private val edgeMargin = getScreenWidth() / 2

    /**
     * Zero-length black range given to a neighbouring black item when a drag starts, after that
     * item's pixel width has been moved into the dragged item's margin by
     * adjustClipRangeAfterStretch; updateBlackClip later replaces it with the real gap.
     */
    private val blankClip = ClipRange(
        ClipRange.Mode.Black.BLACK,
        0L,
        0L,
        0L,
        0,
        0,
        "",
        OriginalVideoClip.Builder("").build()
    )

    /**
     * Passed to FetcherFactory only when a fetcher is first created for a file path, so a later
     * change reaches only items whose file has no fetcher yet.
     */
    var frameSize = WaveScale.sampleWidth
    /**
     * Keyed by file path; the first ClipRange seen for a path is kept and later ones with the same
     * path are ignored.
     */
    private val clipsById = hashMapOf<String, ClipRange>()
    /**
     * One FrameFetcher per file path, shared by every item showing that file, e.g. both halves of
     * a split clip or a copied clip.
     */
    private val fetchersByKey = hashMapOf<String, FrameFetcher>()

    /**
     * Holds the item views in the same order as itemFrames; positionSliders uses item left and
     * right from this container directly as margins of the scroller.
     */
    internal val itemContainer = LinearLayout(context).apply {
        id = ViewCompat.generateViewId()
        orientation = LinearLayout.HORIZONTAL
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(CENTER_VERTICAL, TRUE)
        }
    }

    /**
     * Must stay index-for-index equal to itemContainer's children and to the clips of editor track
     * 0, since callback positions and isPlayheadInClip index all three the same way.
     */
    private val itemFrames = LinkedList<FrameItem>()
    /**
     * Zoom passed to new items, to each child's setScale and to the WaveScale pixel conversions
     * during drags.
     */
    var scaleFactor = 1f
    lateinit var museEditor: BaseMuseEditor
    /**
     * Index of the item in state 4 that carries the sliders, or -1; setItemSelection passes -1 for
     * any target that is not an ItemFrameView.
     */
    private var selectedIndex = -1//选中

    //针对编辑弱选择
    private var weakSelectedIndex = -1

    /**
     * Both sliders are attached only while an item is selected: selectItem adds them and
     * hideSliders removes them, and setMItemSelection tests their parent to re-add them when they
     * were detached.
     */
    private val leftSlider by lazy {
        ImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
    }
    private val rightSlider by lazy {
        ImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
    }
    /**
     * Added once in the constructor and afterwards only shown, hidden and resized.
     */
    private val borderView by lazy {
        SelectionBorderView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
    }
    /**
     * Insert and append markers, placed by updateEdgeViews at the outer edges of the first and
     * last items.
     */
    private val insertFirstView by lazy {
        PlusMarkerView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
    }
    private val appendLastView by lazy {
        PlusMarkerView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Last offsets received by setRange, replayed by the layout listener in applyClipChange once
     * new item margins are in place.
     */
    private var savedOffsetX: Int = 0
    private var savedOffsetY: Int = 0
    /**
     * Set by onInterceptTouchEvent from the slider that was hit, read by ACTION_DOWN, ACTION_MOVE
     * and finishStretch, and put back to -1 only when handleUpMode finishes a trim.
     */
    private var activeHandle = -1    // -1=none, 0=left, 1=right
    private val blackItemClickListener = ChildClickListener(this)
    var oneClickData: OneClickVO? = null
    private val emptyMusic = JDOKMusicInfo(-1, "", 0, "", emptyList(), 0, 0, 0, false)
    /**
     * Replaced through setMusic; its beat list feeds the music magnets of both trim and pan.
     */
    private var music = emptyMusic

    /**
     * Start and end offsets of the selected clip captured on ACTION_DOWN of a trim; each MOVE
     * derives the new offset from them plus the total drag distance, and UP and finishStretch turn
     * the difference into new black-gap durations.
     */
    private var startOffset = 0
    private var endOffset = 0
    var callback: Callback2? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Children are added container first, then markers, then border; a RelativeLayout draws in
        // add order, so markers and border draw over the items, and the sliders, added later by
        // selectItem, draw over everything.
        addView(itemContainer)
        insertFirstView.let { nextBtn ->
            val lp = nextBtn.layoutParams as LayoutParams
            lp.addRule(ALIGN_PARENT_START, -1)
            lp.addRule(CENTER_VERTICAL, -1)
            // Initial position while no item exists: 50 dp left of where the first item will
            // start, e.g. 540 - 150 = 390 px at density 3.
            lp.setMarginStart(edgeMargin - dipToPx(50))
            nextBtn.layoutParams = lp
            addView(insertFirstView)
        }
        appendLastView.let { backBtn ->
            val lp = backBtn.layoutParams as LayoutParams
            lp.addRule(ALIGN_PARENT_START)
            lp.addRule(CENTER_VERTICAL, -1)
            // Starts at the screen width, just past the right edge, until updateEdgeViews moves it
            // behind the last item.
            lp.setMarginStart(getScreenWidth())
            backBtn.layoutParams = lp

            addView(appendLastView)
        }

        addView(borderView)
    }

    /**
     * Reads the playhead time from the parent, which must implement OffsetProvider, and tests it
     * against the half-open span [timelineStart, timelineEnd) of that clip on track 0. Example:
     * with clips 0–3000 and 3000–5000, time 3000 belongs only to the second. A failed cast, an
     * unset museEditor or an editor error is logged and gives false.
     */
    fun isPlayheadInClip(index: Int): Boolean {
        return kotlin.runCatching {
            val count = museEditor.getClipCount(0)
            // runCatching is inline, so this return leaves isPlayheadInClip itself with false, not
            // just the lambda.
            if (index !in 0 until count) return false
            val time = (parent as OffsetProvider).getOffset()
            val clip = museEditor.getClip(0, index).originalVideoClip
            clip.timelineStart <= time && time < clip.timelineEnd
        }.getOrElse {
            Log.w(TAG, "isItemWeakSelection: $it")
            false
        }
    }

    // 返回选中项
    fun getSelectedPosition() = selectedIndex

    fun isFirstItem(index: Int) = index == 0

    /**
     * On an empty list lastIndex is -1, so only index -1 counts as last.
     */
    fun isLastItem(index: Int) = index == itemFrames.lastIndex

    // 各位置的剪辑帧条目
    val itemViewMap: Map<Int, FrameItem>
        get() = itemFrames.withIndex().associate { it.index to it.value }

    // 选中项进入平移模式
    fun activeSelectedItemPanMode() {
        getItemAt(selectedIndex)?.isPanMode = true
    }

    /**
     * Returns null for -1 and for any index past the end, which lets callers pass selectedIndex or
     * weakSelectedIndex unchecked.
     */
    fun getItemAt(index: Int): FrameItem? {
        return if (index < 0 || index > itemFrames.size - 1) null else itemFrames[index]
    }

    /**
     * 在指定的位置构建项目
     */
    fun addClipItem(clip: ClipRange, index: Int): FrameItem {

        // Creates the item and inserts it into itemFrames (index -1 appends) but not into
        // itemContainer; the caller must pass it on to applyClipChange so both lists stay aligned.
        // Clips whose file path contains "black_video" become ClipFrameItem views with the
        // black-item listener; all others become ItemFrameView with a fetcher shared per file path
        // and this scroller as click and long-click listener.
        return if (clip.originalVideoClip.file.contains("black_video")) {
            ClipFrameItem(context).also { cl ->
                cl.id = ViewCompat.generateViewId()
                cl.setClipTimeRange(clip, scaleFactor)
                cl.setOnClickListener(blackItemClickListener)
                if (index == -1) {
                    itemFrames.add(cl)
                } else {
                    itemFrames.add(index, cl)
                }
            }
        } else {
            val fetcher = fetchersByKey.getOrPut(clip.filePath) {
                FetcherFactory.createFrameFetcher(museEditor, clip, "${context.externalCacheDir}", frameSize)
            }
            ItemFrameView(context).apply {
                frameFetcher = fetcher
                id = ViewCompat.generateViewId()
                setClipTimeRange(clip, this@JDOKFrameScroller.scaleFactor)
                setOnClickListener(this@JDOKFrameScroller)
                setOnLongClickListener(this@JDOKFrameScroller)
                if (index == -1) {
                    itemFrames.add(this)
                } else {
                    itemFrames.add(index, this)
                }
            }
        }
    }

    // 设置当前选中项并更新UI
    fun setItemSelection(position: Int) {
        // Routes slider and border work through setMItemSelection first, then updates states and
        // notifies: the previous item goes back to 1 and an ItemFrameView target goes to 4 in trim
        // mode. Passing the current index returns early with only a warning.
        val oldSelectIndex = selectedIndex
        if (oldSelectIndex == position) {
            Log.w(
                TAG, "setItemSelection: current $oldSelectIndex is same with new position $position"
            )
            return
        }

        val targetView = getItemAt(position)
        // Black items and out-of-range indices clear the sliders with -1 instead of being
        // selected.
        if (targetView is ItemFrameView) {
            setMItemSelection(position)
        } else {
            setMItemSelection(-1)
        }

        if (position == -1) {
            if (oldSelectIndex != position) {
                getItemAt(oldSelectIndex)?.let {
                    if (it is ItemFrameView) {
                        val oldState = it.selectedState
                        it.selectedState = 1
                        callback?.onSelectionChanged(
                            oldSelectIndex, oldState, it.selectedState
                        )
                    }
                }
            }
            // A final (-1, 1, 1) event tells the callback that nothing is selected now.
            callback?.onSelectionChanged(-1, 1, 1)
        } else {
            getItemAt(oldSelectIndex)?.let {
                if (it is ItemFrameView) {
                    val oldState = it.selectedState
                    it.selectedState = 1
                    callback?.onSelectionChanged(
                        oldSelectIndex, oldState, it.selectedState
                    )
                }
            }

            targetView?.let {
                if (it is ItemFrameView) {
                    // Selection always enters trim mode, so a DOWN on a slider is intercepted and
                    // starts a stretch.
                    it.isStretchMode = true
                    val oldState = it.selectedState
                    it.selectedState = 4
                    callback?.onSelectionChanged(
                        position, oldState, it.selectedState
                    )
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v !is TransitionToggleButton && v is ItemFrameView) {
            // Taps on the item that is already selected are ignored, so they neither clear nor
            // re-fire the selection.
            if (v.selectedState == 4) {
                return
            }
            setItemSelection(itemFrames.indexOf(v))
        }
    }

    /**
     * Handles the slider, border and weak-selection side of a selection change. For the same index
     * it only re-attaches sliders that were removed; otherwise it drops the old item to state 1,
     * stores the index, moves the weak selection to it and either selects the new item or hides
     * the sliders. runCatching swallows the index errors that -1 causes.
     */
    private fun setMItemSelection(position: Int) {
        val oldSelectIndex = selectedIndex
        if (oldSelectIndex == position) {
            runCatching {
                val currentItem = itemFrames[position]
                if (leftSlider.parent == null || rightSlider.parent == null) {
                    Log.i(TAG, "checkBounds: bounds is not attached,then addBounds")
                    selectItem(currentItem)
                }
            }
            return
        }
        runCatching {
            val oldItem = itemFrames[oldSelectIndex]
            oldItem.selectedState = 1
        }
        selectedIndex = position
        setMItemWeakSelection(position)
        if (position != -1) {
            runCatching {
                val targetItem = itemFrames[position]
                selectItem(targetItem)
            }
        } else {
            hideSliders()
        }
    }

    /**
     * No-op when the index is unchanged. A valid index shows the border, drawn as selected only
     * when it equals selectedIndex, and moves border and sliders around that item; -1 hides the
     * border.
     */
    private fun setMItemWeakSelection(position: Int) {
        if (weakSelectedIndex != position) {
            weakSelectedIndex = position
            if (weakSelectedIndex != -1) {
                borderView.setSelected(weakSelectedIndex == selectedIndex)
                borderView.setVisibility(View.VISIBLE)
                runCatching {
                    val targetItem = itemFrames[weakSelectedIndex]
                    positionSliders(targetItem)
                }
            } else {
                borderView.setVisibility(View.GONE)
            }
        }
    }

    /**
     * removeView ignores views that are not attached, so this is harmless when nothing is
     * selected.
     */
    fun hideSliders() {
        removeView(leftSlider)
        removeView(rightSlider)
        borderView.setVisibility(View.GONE)
        borderView.setSelected(false)
    }

    /**
     * hideSliders runs first because addView throws when a slider still has a parent; the item is
     * then set to state 4 and sliders and border are placed around it.
     */
    fun selectItem(item: FrameItem) {
        hideSliders()
        item.selectedState = 4

        positionSliders(item)

        borderView.setVisibility(View.VISIBLE)
        borderView.setSelected(true)

        addView(leftSlider)
        addView(rightSlider)
    }

    /**
     * Item left and right are in itemContainer coordinates and are used unchanged as start margins
     * in this layout. With handleWidth 42 px, border width 6 and an item spanning 600–900, the
     * left slider starts at 600 - 42 - 3 = 555, the right one at 903, and the border at 594 with
     * width 312. Views other than ItemFrameView only refresh the markers.
     */
    fun positionSliders(view: View) {
        if (view is ItemFrameView) {
            (leftSlider.layoutParams as LayoutParams).let {
                it.addRule(CENTER_VERTICAL, -1)
                it.setMarginStart(
                    view.left - handleWidth - (borderView.borderWidth / 2)
                )
                leftSlider.layoutParams = it
            }
            (rightSlider.layoutParams as LayoutParams).let {
                it.addRule(CENTER_VERTICAL, -1)
                it.setMarginStart(view.right + borderView.borderWidth / 2)
                rightSlider.layoutParams = it
            }
            borderView.apply {
                (layoutParams as LayoutParams).apply {
                    setMarginStart(view.left - borderView.borderWidth)
                    width = view.width + borderView.borderWidth * 2
                }.also {
                    layoutParams = it
                }
            }
        }

        updateEdgeViews()
    }

    /**
     * 根据首尾项目的位置摆放插入按钮和追加按钮.
     */
    fun updateEdgeViews() {
        insertFirstView.let { nextBtn ->
            val lp = nextBtn.layoutParams as LayoutParams
            lp.addRule(ALIGN_PARENT_START, -1)
            lp.addRule(CENTER_VERTICAL, -1)
            // Uses the first item's x, which includes any translation, minus 50 dp; with no items
            // the marker falls back to the constructor position.
            if (itemFrames.isNotEmpty()) {
                val firstMarginStart = itemFrames.first().x - dipToPx(50)
                lp.setMarginStart(firstMarginStart.toInt())
            } else {
                lp.setMarginStart(edgeMargin - dipToPx(50))
            }
            nextBtn.layoutParams = lp
        }
        appendLastView.let { backBtn ->
            val lp = backBtn.layoutParams as LayoutParams
            lp.addRule(ALIGN_PARENT_START, -1)
            lp.addRule(CENTER_VERTICAL, -1)
            if (itemFrames.isNotEmpty()) {
                // A right of 0 means the last item has not been laid out yet, so the previous
                // margin is kept; otherwise the marker follows the item's right edge but never
                // sits left of the screen width.
                if (itemFrames.last().right != 0) {
                    val lastMarginStart = itemFrames.last().right
                    lp.setMarginStart(max(lastMarginStart, getScreenWidth()))
                }
            } else {
                lp.setMarginStart(getScreenWidth())
            }

            backBtn.layoutParams = lp
        }
    }

    // 首项左侧、末项右侧留出半屏边距，其余项目无边距
    fun layoutItemMargins() {
        if (itemContainer.childCount == 0) return
        val lastIndex = itemContainer.childCount - 1
        // This also wipes margins left behind by a drag, so pan and trim margins go back to this
        // pattern; the markers are re-placed afterwards because item positions change.
        for (index in 0 until itemContainer.childCount) {
            val child = itemContainer.getChildAt(index)
            if (index == lastIndex) {
                child.updateMargins(left = 0, right = edgeMargin)
            }
            if (index == 0) {
                child.updateMargins(left = edgeMargin, right = 0)
            }
            if (index != 0 && index != lastIndex) {
                child.updateMargins(left = 0, right = 0)
            }
        }
        updateEdgeViews()
    }

    // 0/1/3 添加，2 删除，4 分割，5 移动，7 替换
    private fun applyClipChange(doType: Int, position: Int, item: FrameItem, divisions: IntArray) {

        // The item must already be at position in itemFrames, except for type 2, which removes it,
        // and type 5, which moves it. Every branch ends by re-applying edge margins and waiting
        // for the next layout to re-place sliders and replay refreshSelection.
        when (doType) {
            0, 1, 3 -> {
                // Skips items already in the container, which addView would reject.
                if (item.parent == null) {
                    itemContainer.addView(item, position, buildItemLayoutParams(position))
                }
            }

            2 -> {
                itemFrames.removeAt(position)
                itemContainer.removeViewAt(position)

                // The weak selection moves to the previous item, or to 0 when the first item was
                // deleted: deleting 0 gives -1 and then 0.
                if (weakSelectedIndex == position) {
                    setMItemWeakSelection(weakSelectedIndex - 1)
                    if (weakSelectedIndex < 0) setMItemWeakSelection(0)
                }

                // A selection at or after the deleted index moves back by one; deleting the
                // selected item at index 0 clears the selection.
                if (selectedIndex != -1 && selectedIndex >= position) {
                    setMItemSelection(selectedIndex - 1)
                }
            }

            4 -> {
                // The editor already holds both halves at position and position + 1: this item
                // takes the front range, and a new item built by addClipItem, already inserted at
                // position + 1 in itemFrames, takes the back range.
                val frontClip = museEditor.getClip(0, position).originalVideoClip
                item.setClipTimeRange(ClipRange.fromClip(frontClip))

                val nextPosition = position + 1
                val backClip = museEditor.getClip(0, nextPosition).originalVideoClip
                val other = addClipItem(ClipRange.fromClip(backClip), nextPosition)

                itemContainer.addView(other, nextPosition, buildItemLayoutParams(nextPosition))
            }

            5 -> {
                // divisions is (from, to), so this is the target index.
                val dropZoneIndex = divisions[1]
                itemFrames.also {
                    it.removeAt(position)
                    it.add(dropZoneIndex, item)
                }

                // All views are detached and re-added in list order with fresh params, so that the
                // container order matches itemFrames again and every item gets margins for its new
                // place.
                itemFrames.forEach {
                    itemContainer.removeView(it)
                }
                itemFrames.forEachIndexed { index, frameItem ->
                    itemContainer.addView(frameItem, buildItemLayoutParams(index))
                }
            }

            7 -> {
                val clip = museEditor.getClip(0, position).originalVideoClip
                item.setClipTimeRange(ClipRange.fromClip(clip))
            }
        }
        layoutItemMargins()
        // Runs on every layout pass until the first child carries the edgeMargin start margin,
        // which shows the new margins are applied. It then places the sliders around the last
        // video item under the playhead, refreshes the markers, removes itself and replays
        // refreshSelection with the saved offsets. An empty container removes it at once.
        itemContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (itemContainer.childCount == 0) {
                    itemContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    return
                }
                val firstView = itemContainer.getChildAt(0)
                val firstMarginStart: Int = ((firstView.layoutParams
                    as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
                if (firstMarginStart == edgeMargin) {
                    // 查找当前在时间轴上选中的 item
                    val visibleItems = itemFrames.filterIndexed { index, item ->
                        isPlayheadInClip(index) && item is ItemFrameView
                    }

                    if (visibleItems.isNotEmpty()) {
                        positionSliders(visibleItems.last())
                    }

                    updateEdgeViews()
                    itemContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val offsetX = savedOffsetX
                    val offsetY = savedOffsetY
                    refreshSelection(offsetX, offsetY)
                }
            }
        })

    }

    /**
     * Turns music beat times into the selected clip's inner offset space, so they can be compared
     * with start or end offsets while trimming; it relies on minStart, maxStart, minEnd and maxEnd
     * set on ACTION_DOWN. Only beats inside the music's trimmed range [musicInnerStart,
     * musicDuration - musicInnerEndOffset] are used, shifted by musicTimeLineOffset onto the
     * timeline.
     */
    private fun buildMagnetPoints(type: Int): Collection<Int> {
        val currentClip = museEditor.getClip(0, selectedIndex).originalVideoClip
        return when (type) {
            0 -> {
                val videoTimelineStart = currentClip.timelineStart
                val videoInnerStart = currentClip.innerStart
                // Expanded, a beat at timeline time T maps to innerStart + (T - timelineStart).
                // Example: timelineStart 5000, innerStart 2000 and a beat at 6000 give 3000, kept
                // only within [minStart, maxStart].
                val startMagOffset = videoTimelineStart - (videoInnerStart - minStart)
                music.musicPointList.asSequence().filter { ms ->
                    ms >= music.musicInnerStart && ms <= music.musicDuration - music.musicInnerEndOffset
                }.map { ms ->
                    (ms + music.musicTimeLineOffset) - startMagOffset + minStart
                }.filter { x ->
                    x <= maxStart && minStart <= x
                }.toMutableList()
            }

            1 -> {
                val videoTimelineEnd = currentClip.timelineEnd
                val videoInnerEnd = currentClip.innerEnd
                // Expanded, a beat at timeline time T maps to innerEnd + (T - timelineEnd).
                // Example: timelineEnd 8000, innerEnd 5000 and a beat at 7500 give 4500, kept only
                // within [minEnd, maxEnd].
                val endMagOffset = maxEnd - videoInnerEnd + videoTimelineEnd
                music.musicPointList.asSequence().filter { ms ->
                    ms >= music.musicInnerStart && ms <= music.musicDuration - music.musicInnerEndOffset
                }.map { ms ->
                    (ms + music.musicTimeLineOffset) - endMagOffset + maxEnd
                }.filter { x ->
                    x <= maxEnd && minEnd <= x
                }.toMutableList()
            }

            else -> emptyList()
        }
    }

    /**
     * Stores the zoom first so later items use it, forwards it to every child that implements
     * WaveController, then re-places the sliders around the selected item, or around the weak one
     * when none is selected. While a layout is pending, that step waits for the next layout change
     * so it reads the new item bounds.
     */
    override fun setScale(scale: Float) {
        scaleFactor = scale
        itemContainer.let {
            (0 until it.childCount).map { i ->
                it.getChildAt(i)
            }.filterIsInstance<WaveController>().let {
                for (waveController in it) {
                    waveController.setScale(scale)
                }
            }
        }

        if (!ViewCompat.isLaidOut(this) || isLayoutRequested)
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // One-shot listener: it removes itself before doing its work.
                    v.removeOnLayoutChangeListener(this)
                    // 重新定位
                    if (selectedIndex == -1) {
                        val currentItem = getItemAt(weakSelectedIndex)
                        if (currentItem != null) positionSliders(currentItem)
                    } else {
                        val currentItem = getItemAt(selectedIndex)
                        if (currentItem != null) positionSliders(currentItem)
                    }
                }

            })
        else {
            if (selectedIndex == -1) {
                val currentItem = getItemAt(weakSelectedIndex)
                if (currentItem != null) positionSliders(currentItem)
            } else {
                val currentItem = getItemAt(selectedIndex)
                if (currentItem != null) positionSliders(currentItem)
            }
        }
    }

    /**
     * 为指定位置的项目生成布局参数：首项带起始边距，末项带结束边距，并清除相邻项目对应的边距。
     */
    fun buildItemLayoutParams(position: Int): LinearLayout.LayoutParams {
        // Must be called after the item is in itemFrames at position, because the neighbours are
        // read from there. A single item is both first and last and gets edgeMargin on both sides;
        // neighbours have their facing margin cleared and their params reassigned so they are laid
        // out again.
        val first = position == 0
        val last = position == itemFrames.lastIndex
        val prev = if (!first) itemFrames[position - 1] else null
        val next = if (!last) itemFrames[position + 1] else null

        return LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            if (first) {
                setMarginStart(edgeMargin)
                if (next != null) {
                    val nextParams = next.layoutParams as LinearLayout.LayoutParams
                    nextParams.setMarginStart(0)
                    next.layoutParams = nextParams
                }
            }

            if (last) {
                setMarginEnd(edgeMargin)
                if (prev != null) {
                    val prevParams = prev.layoutParams as LinearLayout.LayoutParams
                    prevParams.setMarginEnd(0)
                    prev.layoutParams = prevParams
                }
            }

            if (!first && !last) {
                setMarginStart(0)
                setMarginEnd(0)

                if (prev != null) {
                    val prevParams = prev.layoutParams as LinearLayout.LayoutParams
                    prevParams.setMarginEnd(0)
                    prev.layoutParams = prevParams
                }

                if (next != null) {
                    val nextParams = next.layoutParams as LinearLayout.LayoutParams
                    nextParams.setMarginStart(0)
                    next.layoutParams = nextParams
                }
            }
        }
    }

    /**
     * Forwards refresh to each child that implements WaveController.
     */
    override fun refresh() {
        val v = itemContainer
        (0 until v.childCount).map {
            v.getChildAt(it)
        }.filterIsInstance<WaveController>().forEach {
            it.refresh()
        }
    }

    /**
     * The offsets are stored before use so the layout listener in applyClipChange can replay them
     * after a clip change.
     */
    override fun setRange(savedOffsetX: Int, savedOffsetY: Int) {
        this.savedOffsetX = savedOffsetX
        this.savedOffsetY = savedOffsetY

        refreshSelection(savedOffsetX, savedOffsetY)
    }

    /**
     * Forwards the offsets to the items, then tests each item against the playhead. Items in state
     * 1 or 2 become 2 under the playhead and 1 elsewhere; a selected item (4) stays selected only
     * while under the playhead and otherwise drops to 1. Each change is reported, then
     * setItemSelection applies the surviving selection or -1. Example: item 2 selected and the
     * playhead moving into item 3 turn item 2 to 1 and clear the selection.
     */
    fun refreshSelection(subCameraOffset: Int, cameraOffset: Int) {
        itemContainer.let {
            (0 until it.childCount).map { i ->
                it.getChildAt(i)
            }.filterIsInstance<WaveController>().let {
                for (waveController in it) {
                    waveController.setRange(subCameraOffset, cameraOffset)
                }
            }
        }

        var currentSelectedItem = -1

        itemFrames.forEachIndexed { index, item ->
            val oldSelectedState = item.selectedState
            val isSelected = isPlayheadInClip(index)
            if (isSelected) {
                // A black item under the playhead clears the weak selection instead of outlining
                // it.
                if (item is ClipFrameItem) setMItemWeakSelection(-1) else setMItemWeakSelection(
                    index
                )
            }

            when (oldSelectedState) {
                1, 2 -> {
                    item.selectedState = if (isSelected) 2 else 1
                }

                4 -> {
                    if (isSelected) currentSelectedItem = index else item.selectedState = 1
                }
            }
            val newSelectedState = item.selectedState
            if (newSelectedState != oldSelectedState) {
                callback?.onSelectionChanged(
                    index, oldSelectedState, newSelectedState
                )
            }
        }

        setItemSelection(currentSelectedItem)
    }

    /**
     * Forwards reset to each child that implements WaveController.
     */
    override fun reset() {
        val v = itemContainer
        (0 until v.childCount).map {
            v.getChildAt(it)
        }.filterIsInstance<WaveController>().forEach {
            it.reset()
        }
    }

    override fun getObservedOrder(): Int = 0

    override fun modifyAudioEffectOfClip(
        isAudioTrack: Boolean, trackIndex: Int, clipIndex: Int, info: MuseAudioEffect.AudioEffectInfo
    ) {
    }

    override fun applyAudioEffectToClip(
        isAudioTrack: Boolean, trackIndex: Int, clipIndex: Int, info: MuseAudioEffect.AudioEffectInfo
    ) {

        // Refreshes the item's original-volume flag from the matching video of oneClickData;
        // nothing happens when oneClickData is null, has no video at that index, or the item is
        // black.
        val video = oneClickData?.getVideo(clipIndex) ?: return
        getItemAt(clipIndex)?.let {
            if (it is ItemFrameView) {
                it.setShowOriginVolume(video.hasEditChanges())
            }
        }
    }

    override fun removeAudioEffectFromClip(
        isAudioTrack: Boolean, trackIndex: Int, clipIndex: Int, info: MuseAudioEffect.AudioEffectInfo
    ) {
        val video = oneClickData?.getVideo(clipIndex) ?: return
        getItemAt(clipIndex)?.let {
            if (it is ItemFrameView) {
                it.setShowOriginVolume(video.hasEditChanges())
            }
        }
    }

    override fun applyImageEffectToClip(
        trackIndex: Int, position: Int, info: MuseImageEffect.ImageEffectInfo
    ) {

        // Same pattern for the subtitle flag, driven by isRemoteSubtitled of the matching video.
        val video = oneClickData?.getVideo(position) ?: return
        getItemAt(position)?.let {
            if (it is ItemFrameView) {
                it.setShowSubtitle(video.isRemoteSubtitled())
            }
        }
    }

    override fun updateImageEffectOfClip(
        trackIndex: Int, position: Int, info: MuseImageEffect.ImageEffectInfo
    ) {
    }

    override fun removeImageEffectFromClip(
        trackIndex: Int, position: Int, info: MuseImageEffect.ImageEffectInfo
    ) {
        val video = oneClickData?.getVideo(position) ?: return
        getItemAt(position)?.let {
            if (it is ItemFrameView) {
                it.setShowSubtitle(video.isRemoteSubtitled())
            }
        }
    }

    override fun applyTransition(
        trackIndex: Int, position: Int, transition: EditorStruct.TransitionInfo
    ) {
        Log.d(TAG, "applyTransition: position=${position} isTransitionValid(transition)=${transition.source != 0}")
    }


    override fun removeTransition(trackIndex: Int, position: Int) {
        Log.d(TAG, "applyTransition: position=${position}")
    }

    override fun onClipInsertedAt(trackIndex: Int, position: Int, clip: OriginalVideoClip) {
        Log.d(
            TAG,
            "insertClip: ${clip.innerStart} , ${clip.innerEnd}, ${clip.timelineStart} ${clip.timelineEnd} ${clip.fileLength} ${clip.origDuration}"
        )
        // The range is remembered per file path, then the item goes into itemFrames through
        // addClipItem and into the container through applyClipChange, both at position.
        val clipRange = ClipRange.fromClip(clip)
        if (clipsById[clipRange.filePath] == null) {
            clipsById[clipRange.filePath] = clipRange
        }
        applyClipChange(
            1, position,
            addClipItem(clipRange, position), intArrayOf()
        )
    }

    override fun onClipMoved(trackIndex: Int, position: Int) {
        Log.d(TAG, "applyVolumeAtAll: volume=$position")

        // Does not reorder items; it only recomputes the original-volume flag of every video item
        // from oneClickData by index, false when no video matches.
        val oneClickVo = oneClickData ?: return
        itemFrames.forEachIndexed { index, item ->
            if (item is ItemFrameView) {
                item.setShowOriginVolume(oneClickVo.getVideo(index)?.hasEditChanges() ?: false)
            }
        }
    }

    override fun onClipReplaced(trackIndex: Int, position: Int, originalVideoClip: OriginalVideoClip) {
    }

    override fun copyClipAt(trackIndex: Int, position: Int) {
        // The editor already holds the copy right after position, so its clip is read from
        // position + 1 and the new item is inserted there.
        val copiedClip = museEditor.getClip(trackIndex, position + 1).originalVideoClip
        Log.d(
            TAG,
            "copyClipAt: ${copiedClip.innerStart} , ${copiedClip.innerEnd}, ${copiedClip.timelineStart} ${copiedClip.timelineEnd} ${copiedClip.fileLength} ${copiedClip.origDuration}"
        )
        val clipRange = ClipRange.fromClip(copiedClip)
        if (clipsById[clipRange.filePath] == null) {
            clipsById[clipRange.filePath] = clipRange
        }
        applyClipChange(
            3, position + 1, addClipItem(clipRange, position + 1), intArrayOf()
        )
    }

    override fun reverseClipAt(trackIndex: Int, position: Int, file: String) {
    }

    override fun removeClipAt(trackIndex: Int, mSelectedIndex: Int) {
        // mSelectedIndex must be a valid itemFrames index, or the lookup throws before anything is
        // removed.
        applyClipChange(2, mSelectedIndex, itemFrames[mSelectedIndex], intArrayOf())
    }

    override fun onClipInserted(trackIndex: Int, clip: OriginalVideoClip) {
        val clipRange = ClipRange.fromClip(clip)
        Log.d(
            TAG,
            "appendClip: ${clip.innerStart} , ${clip.innerEnd}, ${clip.timelineStart} ${clip.timelineEnd} ${clip.fileLength} ${clip.origDuration}"
        )
        if (clipsById[clipRange.filePath] == null) {
            clipsById[clipRange.filePath] = clipRange
        }
        Log.d(TAG, "appendClip: $clipRange")
        // Appended with index -1 first, so lastIndex is the new item's index when applyClipChange
        // adds it to the container.
        val item = addClipItem(clipRange, -1)
        applyClipChange(0, itemFrames.lastIndex, item, intArrayOf())
    }

    override fun splitClipAt(trackIndex: Int, position: Int, divisions: IntArray) {
        applyClipChange(
            4, position, itemFrames[position], divisions
        )
    }

    override fun onTrackItemRangeChanged(
        trackIndex: Int, fromPosition: Int, toPosition: Int, mergeIndex: Int
    ) {
        // mergeIndex is ignored; the from and to indices travel as divisions for the move branch.
        applyClipChange(
            5, fromPosition, itemFrames[fromPosition], intArrayOf(fromPosition, toPosition)
        )
    }

    override fun onClipChangedFromTo(
        trackIndex: Int, position: Int, originalClip: OriginalVideoClip, newClip: OriginalVideoClip
    ) {
        // The new range is read back from the editor at position, not taken from newClip.
        applyClipChange(
            7, position, itemFrames[position], intArrayOf()
        )
    }

    override fun onSpeedChanged(
        trackIndex: Int,
        position: Int,
        previousSpeed: EditorStruct.SpeedInfo,
        currentSpeed: EditorStruct.SpeedInfo
    ) {
        Log.d(
            TAG, "applySpeedAt: position=${position} EditorStruct.SpeedInfo=${currentSpeed}"
        )
        //速度变化后，同步更新拖拽工具位置
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)

                // The item is looked up when the layout change fires, so position must still be
                // valid then.
                positionSliders(itemFrames[position])
            }
        })
    }

    override fun onTrackItemChanged(trackIndex: Int, position: Int, volume: Int) {
        Log.d(
            TAG, "applyVolumeAt: position=${position} volume=${volume}"
        )
        val oneClickVo = oneClickData ?: return
        // Returns quietly when there is no oneClickData or no video at position.
        val video = oneClickVo.getVideo(position) ?: return
        getItemAt(position)?.let {
            if (it is ItemFrameView) {
                it.setShowOriginVolume(video.hasEditChanges())
            }
        }
    }

    override fun onFilterApplied(
        trackIndex: Int, position: Int, info: EditorStruct.FilterInfo, enabled: Boolean
    ) {
        Log.d(
            TAG, "applyFilterAt: position=${position} filter=${info}"
        )
    }

    //加载全片滤镜
    override fun onFilterAppliedAt(trackIndex: Int, info: EditorStruct.FilterInfo, enabled: Boolean) {
        Log.d(TAG, "applyFilter: ")
    }

    /**
     * Same state pass as refreshSelection, driven by the given position and without forwarding
     * offsets. The last clip counts its end as inside: with clips 0–3000 and 3000–5000, position
     * 5000 still lands in the last clip while 3000 lands only in the second. Indices past the
     * editor's clip count are never inside.
     */
    override fun onPositionChanged(position: Int) {
        var currentSelectedItem = -1

        itemFrames.forEachIndexed { index, item ->
            val oldSelectedItem = item.selectedState

            val videoClipCount = museEditor.getClipCount(0)
            val insideTimeline = if (index in 0 until videoClipCount) {
                val l = museEditor.getClip(0, index).originalVideoClip
                if (index == videoClipCount - 1) (position <= l.timelineEnd) && (l.timelineStart <= position)
                else (position < l.timelineEnd) && (l.timelineStart <= position)
            } else false
            if (insideTimeline) {
                if (item is ClipFrameItem) setMItemWeakSelection(-1) else setMItemWeakSelection(
                    index
                )
            }

            when (oldSelectedItem) {
                1, 2 -> {
                    val selectedState = if (insideTimeline) 2 else 1
                    item.selectedState = selectedState
                }

                4 -> {
                    if (insideTimeline) currentSelectedItem = index else item.selectedState = 1
                }
            }
            val newSelectedItem = item.selectedState
            if (newSelectedItem != oldSelectedItem) callback?.onSelectionChanged(
                index, oldSelectedItem, newSelectedItem
            )
        }
        setItemSelection(currentSelectedItem)
    }

    /**
     * Duration in ms of the black item directly before position, or 0 for the first item, a video
     * neighbour or an index out of range. Example: position 2 with a 1200 ms black item at 1 gives
     * 1200.
     */
    private fun getLeftBlackDuration(position: Int): Int {
        return when (position) {
            0 -> {
                0
            }

            in 1..itemFrames.lastIndex -> {
                val next = getItemAt(position - 1)
                if (next is ClipFrameItem) {
                    (next.clip.getDuration()).toInt()
                } else {
                    0
                }
            }

            else -> {
                0
            }
        }
    }

    /**
     * Mirror of getLeftBlackDuration for the item after position; the last index and out-of-range
     * indices give 0.
     */
    private fun getRightBlackDuration(position: Int): Int {
        val last = itemFrames.lastIndex
        return when (position) {
            last -> {
                0
            }

            in 0 until last -> {
                val next = getItemAt(position + 1)
                if (next is ClipFrameItem) {
                    (next.clip.getDuration()).toInt()
                } else {
                    0
                }
            }

            else -> 0
        }
    }

    /**
     * Gap durations in ms before (old) and after (new) a drag; in pan mode left plus right always
     * equals the old total, and both pairs are passed to onStretchChanged.
     */
    private var oldLeftBlackDuration = 0
    private var oldRightBlackDuration = 0
    private var newLeftBlackDuration = 0
    private var newRightBlackDuration = 0

    /**
     * Only video items report long presses; others return false so the default handling applies.
     */
    override fun onLongClick(v: View?): Boolean {
        if (v is ItemFrameView) {
            val pos = itemFrames.indexOf(v)
            callback?.onItemLongPress(pos)
            return true
        }
        return false
    }

    /**
     * Rebuilt from scratch on every ACTION_MOVE of a trim or pan.
     */
    private var magnetPoints = LinkedList<Int>()
    /**
     * False right after a snap and true once the value is farther than the threshold, so the 50 ms
     * vibration fires only when a drag enters a magnet from outside, not on every event while it
     * stays there.
     */
    private var magnetActive = false
    /**
     * Snap radius of 6 dp in px; ACTION_MOVE converts it to ms with millsPerPx, e.g. 18 px at 10
     * ms per px gives 180 ms.
     */
    private val magnetDistance = dpToPx(6f)
    private var magnetThreshold = 0.0
    private var touchDownX = 0f

    /**
     * Candidates for the dragged offset: the clamp bounds, the playhead mapped into inner offsets
     * and the music beats, all in the same offset space as startOffset or endOffset.
     */
    private fun calculateStretchMagnets(handleType: Int) {
        magnetPoints.clear()
        when (handleType) {
            0 -> {
                magnetPoints.add(minStart)
                magnetPoints.add(maxStart)
                magnetPoints.addAll(getOffsetMagnets(selectedIndex))
                magnetPoints.addAll(buildMagnetPoints(handleType))
            }

            1 -> {
                magnetPoints.add(minEnd)
                magnetPoints.add(maxEnd)
                magnetPoints.addAll(getOffsetMagnets(selectedIndex))
                magnetPoints.addAll(buildMagnetPoints(handleType))
            }
        }
        Log.i(TAG, "calculateStretchMagnetPoints: magnetTimePoints = $magnetPoints")
    }

    /**
     * Candidates for the new left gap while panning. 0 and the old total butt the clip against its
     * left or right video neighbour. playheadOffset is the playhead measured from the start of the
     * left gap: snapping to it puts the clip start on the playhead, and when the playhead lies
     * more than one clip length into the gap span, snapping to playheadOffset minus the duration
     * puts the clip end there. Example: timelineStart 4000, left gap 1000, playhead 6500 and
     * duration 2000 give {1500, 3500}.
     */
    private fun calculateTranslationMagnetPoint() {
        magnetPoints.clear()
        magnetPoints.add(0)
        magnetPoints.add(oldLeftBlackDuration + oldRightBlackDuration)

        val currentClip = museEditor.getClip(0, selectedIndex).originalVideoClip
        val clipBaseTime = currentClip.timelineStart - oldLeftBlackDuration
        val playheadOffset = museEditor.getCurrentPosition() - clipBaseTime
        magnetPoints.addAll(
            if (currentClip.getDuration() < playheadOffset) {
                setOf(playheadOffset - currentClip.getDuration(), playheadOffset)
            } else {
                setOf(playheadOffset)
            }
        )

        val caca = museEditor.getClip(0, selectedIndex).originalVideoClip

        val currentMusicInfo = (museEditor.getTotalDurationOf(0)).let {
            music.toEditorMusicInfo(it)
        }
        // These hold timeline times, the start of the left gap and the end of the right gap, not
        // durations.
        val leftBlackDuration: Int = (caca.timelineStart - oldLeftBlackDuration)
        val rightBlackDuration: Int = (caca.timelineEnd + oldRightBlackDuration)

        // Music beats pass the shown filter and map chain, built for the music laid over the
        // track's total duration and for the gap span above; ok2 applies ClipDurationMapper for
        // the current clip to those results, and both lists are added as candidates.
        val ok1 =
            music.musicPointList.asSequence().filter(MusicRangeValidator(currentMusicInfo)).map(
                MusicStartOffsetMapper(currentMusicInfo)
            ).filter(MusicTimelineValidator(currentMusicInfo, leftBlackDuration)).map(
                RangeOffsetMapper(rightBlackDuration, leftBlackDuration)
            ).toMutableList()

        val ok2 = ok1.asSequence().map(ClipDurationMapper(caca)).filter(
            IndexInRangeCheck(rightBlackDuration, leftBlackDuration) as (Int) -> Boolean
        ).toMutableList()

        magnetPoints.addAll(ok1 + ok2)

        Log.i(TAG, "calculateTranslationMagnetPoint: magnetTimePoints = $magnetPoints")

    }

    /**
     * Acts only while a valid item is selected; otherwise it returns false and the touch goes
     * elsewhere. On ACTION_DOWN it also returns false unless the item is in trim or pan mode, and
     * a view that declines DOWN gets no further events of that gesture. ACTION_CANCEL and other
     * actions go to the default handling, so an interrupted drag is not committed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val currentItem = getItemAt(selectedIndex) ?: return false

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x

                if (currentItem.isStretchMode) {
                    startOffset = currentItem.clip.startOffset.toInt()
                    endOffset = currentItem.clip.endOffset.toInt()
                    clipStartTime = currentItem.clip.timelineStart
                    clipEndTime = currentItem.clip.timelineEnd

                    oldLeftBlackDuration = getLeftBlackDuration(selectedIndex)
                    oldRightBlackDuration = getRightBlackDuration(selectedIndex)

                    Log.i(
                        TAG,
                        "startStretch: mOldLeftBlackDuration=$oldLeftBlackDuration mOldRightBlackDuration=$oldRightBlackDuration"
                    )

                    // How far the start may move earlier. Example with startOffset 2000: a 1500 ms
                    // left gap gives 500; a 3000 ms gap gives -1000 when clip.hasDimensions() and
                    // 0 otherwise. Without a gap the start cannot move earlier than startOffset,
                    // unless clip.hasDimensions(), which then allows 0.
                    minStart = if (currentItem.clip.hasDimensions()) {
                        if (!isFirstItem(selectedIndex)) {
                            if (oldLeftBlackDuration > 0) {
                                (startOffset - oldLeftBlackDuration)
                            } else 0
                        } else 0
                    } else {
                        if (isFirstItem(selectedIndex)) startOffset else {
                            if (oldLeftBlackDuration > 0) {
                                val left = startOffset - oldLeftBlackDuration
                                max(left, 0)
                            } else {
                                startOffset
                            }
                        }

                    }
                    // At least STRETCH_PADDING ms of clip always remain between the two offsets.
                    maxStart = endOffset - (STRETCH_PADDING)
                    minEnd = startOffset + STRETCH_PADDING
                    // How far the end may move later: only into a right gap, and without
                    // clip.hasDimensions() also capped at the file duration. Example: endOffset
                    // 5000, gap 2000 and fileDuration 6000 give 6000, or 7000 when
                    // clip.hasDimensions().
                    maxEnd = if (!currentItem.clip.hasDimensions()) {
                        if (isLastItem(selectedIndex)) endOffset else {
                            if (oldRightBlackDuration > 0) {
                                val right = oldRightBlackDuration + endOffset
                                min(currentItem.clip.fileDuration.toInt(), right)
                            } else endOffset
                        }
                    } else {
                        if (isLastItem(selectedIndex)) endOffset else {
                            if (oldRightBlackDuration > 0) oldRightBlackDuration + endOffset else endOffset
                        }
                    }

                    Log.i(
                        TAG,
                        "startStretch: initialStartOffset=$startOffset initialEndOffset=$endOffset fileDuration=${currentItem.clip.fileDuration} minStart=$minStart maxStart=$maxStart minEnd=$minEnd maxEnd=$maxEnd"
                    )

                    // When the neighbour on the dragged side is black, its width is folded into
                    // this item's margin and it is emptied so the layout does not jump; the margin
                    // is read only afterwards because every ACTION_MOVE adds to it.
                    when (activeHandle) {
                        0 -> {
                            val afterItem = getItemAt(itemFrames.indexOf(currentItem) - 1)
                            if (afterItem is ClipFrameItem) {
                                adjustClipRangeAfterStretch(currentItem, true)
                            }
                            savedStartMargin = (currentItem.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
                        }

                        1 -> {
                            val afterItem = getItemAt(itemFrames.indexOf(currentItem) + 1)
                            if (afterItem is ClipFrameItem) {
                                adjustClipRangeAfterStretch(currentItem, false)
                            }
                            savedEndMargin = (currentItem.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
                        }
                    }
                } else if (currentItem.isPanMode) {
                    clipStartTime = currentItem.clip.timelineStart
                    clipEndTime = currentItem.clip.timelineEnd

                    oldLeftBlackDuration = getLeftBlackDuration(selectedIndex)
                    oldRightBlackDuration = getRightBlackDuration(selectedIndex)
                    newLeftBlackDuration = oldLeftBlackDuration
                    newRightBlackDuration = oldRightBlackDuration

                    Log.i(
                        TAG,
                        "startTranslation: mOldLeftBlackDuration=$oldLeftBlackDuration mOldRightBlackDuration=$oldRightBlackDuration mNewLeftBlackDuration=$newLeftBlackDuration mNewRightBlackDuration=$newRightBlackDuration"
                    )
                    val adjustPosition = itemFrames.indexOf(currentItem)
                    val leftItem = getItemAt(adjustPosition - 1)
                    val rightItem = getItemAt(adjustPosition + 1)

                    val leftClip = if (leftItem is ClipFrameItem) leftItem.clip else null
                    val rightClip = if (rightItem is ClipFrameItem) rightItem.clip else null

                    val leftDuration = leftClip?.getDuration() ?: 0L
                    val rightDuration = rightClip?.getDuration() ?: 0L

                    adjustClipRangeAfterStretch(currentItem, true)
                    adjustClipRangeAfterStretch(currentItem, false)
                    val myParams = currentItem.layoutParams as LinearLayout.LayoutParams
                    val gain = scaleFactor
                    if (!isFirstItem(adjustPosition)) {
                        val leftPx = floor(leftDuration * WaveScale.pixelScale * gain)
                        myParams.setMarginStart(leftPx.toInt())
                    }
                    if (!isLastItem(adjustPosition)) {
                        val rightPx = floor(rightDuration * WaveScale.pixelScale * gain)
                        myParams.setMarginEnd(rightPx.toInt())
                    }
                    currentItem.layoutParams = myParams
                } else return false
            }

            MotionEvent.ACTION_MOVE -> {
                // Distance from the DOWN point, not from the previous event, so each move
                // recomputes from the DOWN snapshot and rounding does not accumulate.
                val deltaX = event.x - touchDownX

                // Snap radius in ms for this item's current ms-per-px.
                magnetThreshold = magnetDistance * currentItem.millsPerPx
                val clip = currentItem.clip
                if (currentItem.isStretchMode) {
                    when (activeHandle) {
                        0 -> {
                            calculateStretchMagnets(0)
                            val currentDeltaX = (deltaX * currentItem.millsPerPx).toInt()
                            var newStartOffset = startOffset + currentDeltaX
                            // Clamped to [minStart, maxStart] before snapping.
                            newStartOffset = min(max(minStart, newStartOffset), maxStart)

                            val snapTarget = getNearestMagnet(
                                newStartOffset.toFloat(),
                                magnetPoints
                            )
                            Log.i(
                                TAG,
                                "startStretch: $snapTarget $newStartOffset ${magnetThreshold}"
                            )

                            // Snaps when the nearest candidate is within the threshold; the
                            // vibration fires only if the previous event was outside it.
                            if (abs(snapTarget - newStartOffset) <= magnetThreshold) {
                                if (magnetActive) {
                                    VibrationHelper.INSTANCE.vibrate(50L)
                                }
                                newStartOffset = snapTarget
                                magnetActive = false
                            }
                            if (abs(snapTarget - newStartOffset) > magnetThreshold) {
                                magnetActive = true
                            }

                            val lp = currentItem.layoutParams as LinearLayout.LayoutParams
                            // The start margin is the saved margin plus the shift in px, so moving
                            // the start later pushes the item's left edge right. Example: 500 ms
                            // later at 0.1 px per ms adds 50 px.
                            val startMargin = WaveScale.INSTANCE.toPixel(
                                newStartOffset - startOffset,
                                scaleFactor
                            )
                            lp.setMarginStart(startMargin + savedStartMargin)
                            currentItem.layoutParams = lp

                            val startDiff = newStartOffset - startOffset
                            // The range is changed in place on the item's own clip object, and the
                            // timeline start moves by the same amount as the offset.
                            clip.startOffset = newStartOffset.toLong()
                            clip.timelineStart = clipStartTime + startDiff

                        }

                        1 -> {
                            calculateStretchMagnets(1)
                            val currentDeltaX = (deltaX * currentItem.millsPerPx).toInt()
                            var newEndOffset = endOffset + currentDeltaX
                            newEndOffset = min(max(minEnd, newEndOffset), maxEnd)
                            val snapTarget = getNearestMagnet(
                                newEndOffset.toFloat(),
                                magnetPoints
                            )
                            Log.i(
                                TAG,
                                "startStretch: $snapTarget $newEndOffset ${magnetThreshold}"
                            )

                            if (abs(snapTarget - newEndOffset) <= magnetThreshold) {
                                if (magnetActive) {
                                    VibrationHelper.INSTANCE.vibrate(50L)
                                }
                                newEndOffset = snapTarget
                                magnetActive = false
                            }
                            if (abs(snapTarget - newEndOffset) > magnetThreshold) {
                                magnetActive = true
                            }

                            val lp = currentItem.layoutParams as LinearLayout.LayoutParams

                            val endMargin = WaveScale.INSTANCE.toPixel(
                                newEndOffset - endOffset,
                                scaleFactor
                            )
                            // Moving the end later lowers the end margin by the same pixel shift,
                            // letting the item reach into the gap on its right.
                            lp.setMarginEnd(savedEndMargin - endMargin)
                            currentItem.layoutParams = lp

                            val endDiff = newEndOffset - endOffset
                            clip.endOffset = newEndOffset.toLong()
                            clip.timelineEnd = clipEndTime + endDiff
                        }
                    }
                    // Re-applies the changed range to the item, then moves the sliders at once, or
                    // after the next layout when one is pending.
                    currentItem.setClipTimeRange(clip)
                    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                        // 重新定位
                        positionSliders(currentItem)
                    } else {
                        addOnLayoutChangeListener(object : OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                v.removeOnLayoutChangeListener(this)
                                // 重新定位
                                positionSliders(currentItem)
                            }

                        })
                    }
                } else if (currentItem.isPanMode) {
                    calculateTranslationMagnetPoint()
                    // 滑动距离里包含像素间距差值 用像素间距* 像素距离，得出毫秒位移
                    val gain = (deltaX * currentItem.millsPerPx).toInt()

                    // Both gaps are clamped to [0, total], so their sum stays the old total.
                    // Example: gaps 1000 and 500 with a drag of +700 ms give 1500 and 0.
                    newLeftBlackDuration = min(
                        oldLeftBlackDuration + oldRightBlackDuration,
                        max(
                            0,
                            oldLeftBlackDuration + gain
                        )
                    )
                    newRightBlackDuration = min(
                        oldLeftBlackDuration + oldRightBlackDuration,
                        max(0, oldRightBlackDuration - gain)
                    )

                    //前置时间吸附计算
                    val magnetPoint: Int = getNearestMagnet(
                        newLeftBlackDuration.toFloat(),
                        magnetPoints
                    )
                    // Snapping the left gap sets the right gap to the remainder, keeping the
                    // total.
                    if (abs(magnetPoint - newLeftBlackDuration) <= magnetThreshold) {
                        if (magnetActive) {
                            VibrationHelper.INSTANCE.vibrate(50L)
                        }
                        newLeftBlackDuration = magnetPoint
                        newRightBlackDuration =
                            oldLeftBlackDuration + oldRightBlackDuration - magnetPoint
                        magnetActive = false
                    }

                    if (abs(magnetPoint - newLeftBlackDuration) > magnetThreshold) {
                        magnetActive = true
                    }

                    val myParams = currentItem.layoutParams as LinearLayout.LayoutParams

                    // The first and last item keep their edgeMargin on the outer side in addition
                    // to the gap.
                    if (isFirstItem(selectedIndex)) {
                        myParams.setMarginStart(
                            WaveScale.INSTANCE.toPixel(
                                newLeftBlackDuration,
                                scaleFactor
                            ) + edgeMargin
                        )
                    } else {
                        myParams.setMarginStart(
                            WaveScale.INSTANCE.toPixel(
                                newLeftBlackDuration,
                                scaleFactor
                            )
                        )
                    }
                    if (isLastItem(selectedIndex)) {
                        myParams.setMarginEnd(
                            WaveScale.INSTANCE.toPixel(
                                newRightBlackDuration,
                                scaleFactor
                            ) + edgeMargin
                        )
                    } else {
                        myParams.setMarginEnd(
                            WaveScale.INSTANCE.toPixel(
                                newRightBlackDuration,
                                scaleFactor
                            )
                        )
                    }
                    currentItem.layoutParams = myParams
                } else return false
            }

            // Restores the outer edgeMargin of the first or last item, which the drag may have
            // changed, then derives the new gaps from how far each offset moved. Example: left gap
            // 1000 with the start moved from 2000 to 2600 gives 1600; right gap 2000 with the end
            // moved from 5000 to 6000 gives 1000.
            MotionEvent.ACTION_UP -> {
                if (currentItem.isStretchMode) {
                    if (isFirstItem(selectedIndex)) {
                        val myParams = currentItem.layoutParams as LinearLayout.LayoutParams
                        myParams.setMarginStart(edgeMargin)
                        currentItem.layoutParams = myParams
                    }
                    if (isLastItem(selectedIndex)) {
                        val myParams = currentItem.layoutParams as LinearLayout.LayoutParams
                        myParams.setMarginEnd(edgeMargin)
                        currentItem.layoutParams = myParams
                    }
                    newLeftBlackDuration =
                        oldLeftBlackDuration + (currentItem.clip.startOffset.toInt() - startOffset)
                    newRightBlackDuration =
                        oldRightBlackDuration - (currentItem.clip.endOffset.toInt() - endOffset)
                    handleUpMode(currentItem)
                } else if (currentItem.isPanMode) {
                    // Pan end: writes both new gap durations into the black neighbours, switches
                    // the item from pan to trim mode with sliders, reports with isAddTrack true
                    // and clears the drag snapshot.
                    val position = itemFrames.indexOf(currentItem)
                    updateBlackClip(newLeftBlackDuration, currentItem, position, true)
                    updateBlackClip(newRightBlackDuration, currentItem, position, false)
                    currentItem.isPanMode = false
                    selectItem(currentItem)
                    currentItem.isStretchMode = true
                    callback?.onStretchChanged(
                        0,
                        selectedIndex,
                        true,
                        currentItem.clip.startOffset.toInt(),
                        currentItem.clip.endOffset.toInt(),
                        oldLeftBlackDuration,
                        newLeftBlackDuration,
                        oldRightBlackDuration,
                        newRightBlackDuration
                    )
                    resetStretchState()
                } else return false
            }

            else -> return super.onTouchEvent(event)
        }
        return true
    }

    /**
     * Runs finishStretch, re-places the sliders, reports with isAddTrack false, then clears the
     * snapshot and the handle. While a layout is pending, all of this waits for the scroller's
     * next layout change so the sliders use the new item bounds.
     */
    private fun handleUpMode(currentItem: FrameItem) {
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            finishStretch(this, currentItem, activeHandle)
            positionSliders(currentItem)
            callback?.onStretchChanged(
                0,
                selectedIndex,
                false,
                currentItem.clip.startOffset.toInt(),
                currentItem.clip.endOffset.toInt(),
                oldLeftBlackDuration,
                newLeftBlackDuration,
                oldRightBlackDuration,
                newRightBlackDuration
            )
            resetStretchState()
            // 重置
            activeHandle = -1
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    finishStretch(this@JDOKFrameScroller, currentItem, activeHandle)
                    positionSliders(currentItem)
                    callback?.onStretchChanged(
                        0,
                        selectedIndex,
                        false,
                        currentItem.clip.startOffset.toInt(),
                        currentItem.clip.endOffset.toInt(),
                        oldLeftBlackDuration,
                        newLeftBlackDuration,
                        oldRightBlackDuration,
                        newRightBlackDuration
                    )
                    resetStretchState()
                    // 重置
                    activeHandle = -1
                }
            })
        }
    }

    /**
     * Intercepts only on ACTION_DOWN while an item is selected: in trim mode only when the touch
     * lands in a slider's widened bounds, recording which handle; in pan mode for any touch.
     * requestDisallowInterceptTouchEvent keeps ancestors from taking over the rest of the gesture,
     * and once intercepted, later events go to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            val position = selectedIndex
            if (position != -1) {
                val currentItem = getItemAt(position) ?: return false
                var handled = false
                if (currentItem.isStretchMode) {
                    val x = ev.x.toInt()
                    val y = ev.y.toInt()
                    val leftBounds = getSliderBounds(leftSlider)
                    val rightBounds = getSliderBounds(rightSlider)

                    when {
                        leftBounds.contains(x, y) -> {
                            activeHandle = 0
                            handled = true
                        }

                        rightBounds.contains(x, y) -> {
                            activeHandle = 1
                            handled = true
                        }
                    }
                    if (handled) {
                        // 第一次点中滑块时拦截触摸事件
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    return handled
                } else if (currentItem.isPanMode) {
                    // 平移模式下点中任意位置都拦截触摸事件
                    parent.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Clears the DOWN snapshot and the magnets; newLeftBlackDuration, newRightBlackDuration and
     * the saved margins are left as they are.
     */
    private fun resetStretchState() {
        startOffset = 0
        endOffset = 0

        clipStartTime = 0
        clipEndTime = 0

        minStart = 0
        maxStart = 0

        minEnd = 0
        maxEnd = 0

        oldLeftBlackDuration = 0
        oldRightBlackDuration = 0

        magnetPoints.clear()
    }

    /**
     * Slider bounds in this layout's coordinates, the same ones as the event in
     * onInterceptTouchEvent, widened by handleWidth on each side. Example: a slider spanning
     * 500–542 with 42 px gives 458–584.
     */
    fun getSliderBounds(sliderView: ImageView): Rect {
        val slideRect = Rect()

        slideRect.apply {
            val slop = handleWidth
            left = sliderView.left - slop
            top = sliderView.top
            right = sliderView.right + slop
            bottom = sliderView.bottom
        }
        return slideRect
    }

    // 返回距离最近的吸附点，没有吸附点时返回 0
    fun getNearestMagnet(value: Float, points: Collection<Int>): Int {
        // Ties go to the earliest point in iteration order. Example: 1510 against [0, 1500, 3000]
        // gives 1500. The empty case does not arise during drags, since both magnet builders add
        // two bounds first.
        return points.minByOrNull { abs(it - value) } ?: 0
    }

    /**
     * null restores the empty fallback; the change takes effect at the next drag event, when
     * magnets are rebuilt.
     */
    fun setMusic(musinfo: JDOKMusicInfo?) {
        music = musinfo ?: emptyMusic
    }

    /**
     * Folds the black neighbour before (before = true) or after the given item into it: that
     * neighbour's current pixel width becomes the item's margin on that side and the neighbour is
     * set to blankClip. Does nothing when the neighbour is missing or is a video item.
     */
    private fun adjustClipRangeAfterStretch(index: FrameItem, before: Boolean) {
        val position = itemFrames.indexOf(index)
        val afterItem = if (before) {
            getItemAt(position - 1) as? ClipFrameItem
        } else {
            getItemAt(position + 1) as? ClipFrameItem
        }

        if (afterItem == null) return

        if (before) {
            index.updateMargins(left = afterItem.width)
            afterItem.setClipTimeRange(blankClip)
        } else {
            index.updateMargins(right = afterItem.width)
            afterItem.setClipTimeRange(blankClip)
        }
    }

    // 按新的黑场时长更新选中项前后的黑场片段
    private fun updateBlackClip(duration: Int, item: FrameItem, position: Int, before: Boolean) {
        // At the first item (before) or the last item (after) there is no gap, so the margins are
        // reset through layoutItemMargins. Otherwise a black neighbour gets a range ending at the
        // item's start or starting at its end. Example: timelineStart 4000 and 1500 ms give a
        // black span 2500–4000. A video neighbour is left unchanged.
        if (before) {
            if (isFirstItem(position)) {
                layoutItemMargins()
                return
            }
            val blackItem = getItemAt(position - 1) as? ClipFrameItem
            if (blackItem != null) {
                val blackDuration = duration.toLong()
                val timelineStart = item.clip.timelineStart - duration
                val timelineEnd = item.clip.timelineStart
                blackItem.setClipTimeRange(
                    ClipRange(
                        ClipRange.Mode.Black.BLACK,
                        0L,
                        blackDuration,
                        blackDuration,
                        timelineStart,
                        timelineEnd,
                        "",
                        OriginalVideoClip.Builder("").build()
                    )
                )
            }
            return
        }
        if (isLastItem(position)) {
            layoutItemMargins()
            return
        }
        val blackItem = getItemAt(position + 1) as? ClipFrameItem
        if (blackItem != null) {
            val blackDuration = duration.toLong()
            val timelineStart = item.clip.timelineEnd
            val timelineEnd = item.clip.timelineEnd + duration
            blackItem.setClipTimeRange(
                ClipRange(
                    ClipRange.Mode.Black.BLACK,
                    0L,
                    blackDuration,
                    blackDuration,
                    timelineStart,
                    timelineEnd,
                    "",
                    OriginalVideoClip.Builder("").build()
                )
            )
        }
    }

    /**
     * Item margin captured on ACTION_DOWN, after the black neighbour was folded in; each
     * ACTION_MOVE of a trim adds its pixel shift to it.
     */
    private var savedStartMargin: Int = 0
    private var savedEndMargin: Int = 0

    companion object {
        private const val TAG = "FlatFrameScroller"

        /**
         * Horizontal slop added around each slider, and the amount subtracted when placing the
         * left slider.
         */
        val handleWidth = dipToPx(14)
        val sliderInset = dipToPx(54)
        /**
         * Minimum clip length in ms kept between start and end offsets during a trim.
         */
        val STRETCH_PADDING = 200

        /**
         * Commits a finished trim to the black neighbour on the dragged side: a start moved later
         * grows the left gap by the same amount, an end moved later shrinks the right gap. It
         * reads the container's startOffset, endOffset and old gap durations, so it must run
         * before resetStretchState. The first item's left and the last item's right have no gap
         * and are skipped.
         */
        fun finishStretch(container: JDOKFrameScroller, item: FrameItem, handleType: Int) {
            val itemIndex = container.itemFrames.indexOf(item)
            when (handleType) {
                0 -> {
                    if (container.isFirstItem(itemIndex)) {
                        Log.i(
                            TAG,
                            "stopStretch: it's unnecessary to insert an black video before first item"
                        )
                        return
                    }
                    val blackDuration = (item.clip.startOffset.toInt() - container.startOffset)
                    container.updateBlackClip(
                        blackDuration + container.oldLeftBlackDuration, item, itemIndex, true
                    )
                }

                1 -> {
                    if (container.isLastItem(itemIndex)) {
                        Log.i(
                            TAG,
                            "stopStretch: it's unnecessary to insert an black video after last item"
                        )
                        return
                    }
                    val blackDuration = (item.clip.endOffset.toInt() - container.endOffset)
                    container.updateBlackClip(
                        container.oldRightBlackDuration - blackDuration, item, itemIndex, false
                    )
                }

                else -> return
            }
        }
    }

    /**
     * Timeline start and end of the clip on ACTION_DOWN; moves set the clip's timeline edges
     * relative to them.
     */
    private var clipStartTime: Int = 0
    private var clipEndTime: Int = 0
    /**
     * Bounds for the start and end offsets, computed on ACTION_DOWN of a trim; buildMagnetPoints
     * and getOffsetMagnets use them too.
     */
    private var minStart = 0
    private var maxStart = 0
    private var minEnd = 0
    private var maxEnd = 0

    /**
     * The argument is used as a clip index on track 0. The playhead maps into inner offsets as
     * innerStart + (position - timelineStart): timelineStart 5000, innerStart 2000 and playhead
     * 6200 give 3200. While timeline and inner time advance one to one, snapping an offset there
     * puts that clip edge on the playhead.
     */
    fun getOffsetMagnets(videoTrackIndex: Int): Set<Int> {
        val videoClip = museEditor.getClip(0, videoTrackIndex).originalVideoClip
        val timelineStart = videoClip.timelineStart
        val innerStart = videoClip.innerStart
        val startMagOffset = timelineStart - (innerStart - minStart)
        return setOf(
            museEditor.getCurrentPosition() - startMagOffset + minStart
        )
    }

    /**
     * Click listener of black items; its onClick is empty, so taps on them never reach the
     * scroller's own onClick and never change the selection.
     */
    private class ChildClickListener(private val scroller: JDOKFrameScroller) : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    /**
     * Receives state changes as (index, old, new) with the states 1, 2 and 4 used by the scroller,
     * and -1 as index when the selection is cleared. onStretchChanged gets isAddTrack true after a
     * pan and false after a trim, with the final offsets and the old and new gap durations.
     */
    interface Callback2 {
        fun onSelectionChanged(position: Int, oldState: Int, newState: Int)

        fun onStretchChanged(
            currentItem: Int,
            selectedIndex: Int,
            isAddTrack: Boolean,
            startOffset: Int,
            endOffset: Int,
            mOldLeftBlackDuration: Int,
            mNewLeftBlackDuration: Int,
            mOldRightBlackDuration: Int,
            mNewRightBlackDuration: Int
        )

        fun onStretchStart()
        fun onStretchEnd()
        fun onItemLongPress(position: Int)
        fun onMusicPicked(range: OKCompositeMusicView.MusicRange)
        fun onItemInserted(position: Int)
        fun onItemDeleted(position: Int)
    }

    /**
     * 剪辑帧条目的基类视图
     */
    abstract class FrameItem(context: Context) : View(context), WaveController {

        /**
         * Milliseconds per pixel, used by the scroller to turn drag distance into time; while it
         * is 0.0, drags move nothing and the snap radius is 0.
         */
        var millsPerPx = 0.0

        open var isStretchMode: Boolean = false

        open var isPanMode: Boolean = false

        open var scaleFactor: Float = 1f

        /**
         * 1 plain, 2 under the playhead, 4 selected, as set by the scroller.
         */
        open var selectedState = 1

        open var frameSize: Int = WaveScale.sampleWidth
            set(value) {
                field = value
                invalidate()
            }

        open var timeSize = 1000f / frameSize

        /**
         * Default range until setClipTimeRange is called: a video span of 1000 ms on the timeline.
         */
        open var clip: ClipRange = ClipRange(
            ClipRange.Mode.Video.VIDEO,
            0L,
            0L,
            1000L,
            0,
            1000,
            "",
            OriginalVideoClip.Builder("").build()
        )

        override fun refresh() {

        }

        override fun reset() {
        }

        override fun setRange(savedOffsetX: Int, savedOffsetY: Int) {
        }

        override fun setScale(scaleFactor: Float) {
            this.scaleFactor = scaleFactor
        }

        /**
         * Keeps the current scale when none is given; the scroller also calls it with the same,
         * already changed clip object to apply edits made in place.
         */
        open fun setClipTimeRange(clip: ClipRange, scaleFactor: Float = this.scaleFactor) {
            this.clip = clip
            this.scaleFactor = scaleFactor
        }

        open fun setSelectable(selectable: Boolean) {

        }

    }
}
