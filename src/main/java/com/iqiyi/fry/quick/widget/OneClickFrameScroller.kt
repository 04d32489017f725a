/*
 * Shows the clips of an editor track as a horizontal strip of frame-thumbnail views inside a
 * ConstraintLayout, with a sliding range selector laid over the whole strip. Setting museEditor
 * registers this view as an edit listener, and it has to be set before any clip event arrives
 * because its getter throws while unset. Clip insertions and removals rebuild the list itemFrames
 * and the constraint chain that links each frame to its neighbours. Scroll offsets and scale are
 * pushed down to every child that implements WaveController. The slider and its two invisible
 * anchor views are created with the first inserted clip, re-pointed at the current first and last
 * frames after a removal, and removed when no frame is left.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.forEach
import androidx.core.view.updateLayoutParams
import app.clip.widget.InsertLayoutListener
import app.clip.widget.RemoveLayoutListener
import app.clip.widget.ReorderLayoutListener
import app.editor.bridge.BaseMuseEditor
import app.editor.bridge.ClipEditListener
import app.edit.frame.ClipRange
import app.edit.frame.ItemFrameView
import media.frames.FetcherFactory
import media.frames.FrameFetcher
import media.frames.FrameSource
import ui.slider.SlideView
import ui.slider.WaveController
import ui.slider.WaveScale
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.OriginalVideoClip
import java.util.LinkedList
import app.android.getScreenWidth

class OneClickFrameScroller : ConstraintLayout,
    WaveController,
    ClipEditListener,
    View.OnClickListener,
    View.OnLongClickListener {

    /**
     * Margin before the first frame and after the last one, defaulting to half the screen width;
     * the setter applies a new value to frames already laid out, and buildLayoutParams reads it
     * for frames added later.
     */
    var itemMargin: Int = getScreenWidth() / 2
        set(value) {
            field = value
            if (itemFrames.isEmpty()) return
            // A single frame is both first and last, so it takes both margins; otherwise only the
            // two outer edges of the chain get them.
            if (itemFrames.size == 1) {
                itemFrames.first().updateLayoutParams<LayoutParams> {
                    marginStart = value
                    marginEnd = value
                }
            } else {
                itemFrames.first().updateLayoutParams<LayoutParams> {
                    marginStart = value
                }
                itemFrames.last().updateLayoutParams<LayoutParams> {
                    marginEnd = value
                }
            }
        }
    /**
     * Thumbnail size handed to each new frame fetcher and used as the slider height; changing it
     * does not affect fetchers or a slider already created.
     */
    var frameSize: Int = WaveScale.sampleWidth
    /**
     * Keyed by clip file path, so clips cut from the same file share one fetcher.
     */
    private var frameFetchers = HashMap<String, FrameFetcher>()
    /**
     * Frames in track order; the editor's clip positions are used directly as indices into this
     * list, and buildLayoutParams reads each frame's neighbours from it.
     */
    val itemFrames = LinkedList<ItemFrameView>()
    /**
     * Storing the scale pushes it to each child implementing WaveController; frames created later
     * receive it through bindClip.
     */
    var scaleFactor: Float = 1.0f
        set(value) {
            field = value
            forEach {
                if (it is WaveController) it.setScale(value)
            }
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    /**
     * These three callbacks are copied into the slider only when it is created, so assigning them
     * afterwards does not reach an existing slider.
     */
    var onSlideChangedCallback: SlideView.SlideChangedCallback? = null
    var onEdgeCollisionCallback: SlideView.EdgeCollisionCallback? = null
    var onReachingLimitListener: SlideView.ReachingLimitListener? = null
    /**
     * Last offsets received by setRange, replayed to a frame added by a split so it scrolls in
     * step with the others.
     */
    var scrollOffsetX: Int = 0
    var scrollOffsetY: Int = 0
    private var clipAnchors: ClipAnchors? = null
    /**
     * The setter only reaches a slider that already exists; onClipInserted applies the stored
     * value to a slider it creates.
     */
    var clipWindowEnabled: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                clipAnchors?.slidingView?.isEnabled = value
            }
        }
    private var editor: BaseMuseEditor? = null
    /**
     * Reading before assignment throws UninitializedPropertyAccessException; each assignment adds
     * this view as a listener of the given editor.
     */
    var museEditor: BaseMuseEditor
        get() = editor ?: throw UninitializedPropertyAccessException("museEditor")
        set(value) {
            editor = value
            value.addEditListener(this)
        }
    /**
     * Run on a click on any frame, since every frame gets this view as its click listener.
     */
    var doAfterClick: (() -> Unit)? = null

    val trackWidth: Float
        get() {
            // reduce throws on an empty collection, hence the early zero; frames of 120, 300 and
            // 80 px give 500.0.
            if (itemFrames.isEmpty()) return 0.0f
            return itemFrames.map { it.rangeWidth }.reduce { total, width -> total + width }.toFloat()
        }

    fun getSlideView(): SlideView? = clipAnchors?.slidingView

    /**
     * Returns the cached fetcher for the clip's file or creates one sized to frameSize with the
     * external cache directory as its cache path, so a later clip from the same file reuses it
     * even with a different range.
     */
    private fun getBaseFetcher(clip: ClipRange): FrameFetcher {
        var fetcher = frameFetchers[clip.filePath]
        if (fetcher == null) {
            fetcher = FetcherFactory.createFrameFetcher(
                museEditor,
                clip,
                context.externalCacheDir.toString(),
                frameSize
            )
            frameFetchers[clip.filePath] = fetcher
        }
        return fetcher
    }

    /**
     * Inserts the new frame into itemFrames at position, or appends it when position is -1, but
     * does not add it to the layout; the caller does that with buildLayoutParams once the list
     * holds it.
     */
    fun createFrameView(clip: ClipRange, position: Int): ItemFrameView {

        val frameView = ItemFrameView(context).apply {
            frameFetcher = getBaseFetcher(clip) as FrameSource
            showDuration = false
            // A generated id is required because neighbour frames and the anchors refer to frames
            // by id.
            id = ViewCompat.generateViewId()
            bindClip(clip, this@OneClickFrameScroller.scaleFactor)
            setOnClickListener (this@OneClickFrameScroller)
            setOnLongClickListener(this@OneClickFrameScroller)
            enableFocused = false
        }

        if (position == -1) {
            itemFrames.add(frameView)
        } else {
            itemFrames.add(position, frameView)
        }
        return frameView
    }

    /**
     * Only logs; the frame itself is added in onClipInserted.
     */
    override fun onClipInsertedAt(trackIndex: Int, clipIndex: Int, trackClip: OriginalVideoClip) {
        with(trackClip) {
            Log.d(
                "FrameScroller",
                "insertClip: $innerStart , " +
                        "$innerEnd, $timelineStart $timelineEnd" +
                        " $fileLength $origDuration"
            )
        }
    }

    override fun onTrackItemChanged(trackIndex: Int, position: Int, priority: Int) {
        Log.d("FrameScroller", "applyVolumeAt: position=$position volume=$priority")
    }

    override fun onTrackItemRangeChanged(trackId: Int, material: Int, start: Int, end: Int) {
    }

    override fun onFilterApplied(trackIndex: Int, position: Int, filterInfo: EditorStruct.FilterInfo?, all: Boolean) {
        Log.d("FrameScroller", "applyFilterAt: position=$position filter=$filterInfo")
        // With all set, every frame gets the filter name; otherwise only the frame at position,
        // which throws IndexOutOfBoundsException outside itemFrames. A null filterInfo clears the
        // name.
        if (all) {
            itemFrames.forEach { frame -> frame.filterName = filterInfo?.filterName }
        } else {
            itemFrames[position].filterName = filterInfo?.filterName
        }
    }

    override fun onFilterAppliedAt(trackIndex: Int, filterInfo: EditorStruct.FilterInfo?, all: Boolean) {
    }

    override fun applyTransition(trackId: Int, position: Int, transInfo: EditorStruct.TransitionInfo) {
    }

    override fun onSpeedChanged(trackId: Int, position: Int, previous: EditorStruct.SpeedInfo, current: EditorStruct.SpeedInfo) {
    }

    override fun onClipChangedFromTo(trackIndex: Int, position: Int, previousClip: OriginalVideoClip, currentClip: OriginalVideoClip) {
    }

    override fun onClipReplaced(trackIndex: Int, clipIndex: Int, trackClip: OriginalVideoClip) {
    }

    /**
     * Pushes offsets to WaveController children without storing them; setRange also records them.
     */
    fun notifyChildrenScrolled(offsetX: Int, offsetY: Int) {
        forEach {
            if (it is WaveController)
                it.setRange(offsetX, offsetY)
        }
    }

    override fun refresh() {
        forEach {
            if (it is WaveController) it.refresh()
        }
    }

    override fun reset() {
        forEach {
            if (it is WaveController) it.reset()
        }
    }

    override fun setScale(scale: Float) {
        // Goes through the scaleFactor setter so the scale is stored and pushed to children.
        scaleFactor = scale
    }

    override fun setRange(offsetX: Int, offsetY: Int) {
        scrollOffsetX = offsetX
        scrollOffsetY = offsetY
        Log.d("FrameScroller", "onScroll: offsetX=$offsetX, offsetY=$offsetY")
        notifyChildrenScrolled(offsetX, offsetY)
    }

    /**
     * Places the view at index in a horizontal chain and re-links its neighbours to it, so the
     * view must already sit at index in itemFrames and its neighbours must already have
     * ConstraintLayout params. Example: with [A, B, C] and C new at index 2, C starts at B's end
     * and ends at the parent with marginEnd itemMargin, while B drops its parent end constraint,
     * ends at C's start and loses its marginEnd.
     */
    fun buildLayoutParams(index: Int, view: ItemFrameView): LayoutParams {
        val isFirst = index == 0
        val isLast = index == itemFrames.lastIndex
        val starPreed = if (isFirst) null else itemFrames[index - 1]
        val endPreed = if (isLast) null else itemFrames[index + 1]

        return LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        ).apply {
            // Top and bottom constraints to the parent with a zero vertical bias pin each frame to
            // the top edge.
            topToTop = LayoutParams.PARENT_ID
            verticalBias = 0.0f
            bottomToBottom = LayoutParams.PARENT_ID

            // A sole frame enters both this block and the last-frame block, getting both margins
            // and both parent constraints and no neighbours.
            if (isFirst) {
                marginStart = itemMargin
                startToStart = LayoutParams.PARENT_ID
                // The former first frame now follows this view, so its parent start constraint and
                // outer margin are dropped.
                if (endPreed != null) {
                    endToStart = endPreed.id
                    endPreed.updateLayoutParams<LayoutParams> {
                        startToStart = LayoutParams.UNSET
                        startToEnd = view.id
                        marginStart = 0
                    }
                }
            }

            if (isLast) {
                endToEnd = LayoutParams.PARENT_ID
                marginEnd = itemMargin
                if (starPreed != null) {
                    startToEnd = starPreed.id
                    starPreed.updateLayoutParams<LayoutParams> {
                        endToEnd = LayoutParams.UNSET
                        endToStart = view.id
                        marginEnd = 0
                    }
                }
            }

            // A middle insert, e.g. X at index 1 of [A, X, B]: X starts at A's end and ends at B's
            // start, and A and B are re-linked to X.
            if (!isFirst && !isLast) {
                marginStart = 0
                marginEnd = 0
                if (starPreed != null) {
                    startToEnd = starPreed.id
                    starPreed.updateLayoutParams<LayoutParams> {
                        endToEnd = LayoutParams.UNSET
                        endToStart = view.id
                        marginEnd = 0
                    }
                }
                if (endPreed != null) {
                    endToStart = endPreed.id
                    endPreed.updateLayoutParams<LayoutParams> {
                        startToStart = LayoutParams.UNSET
                        startToEnd = view.id
                        marginStart = 0
                    }
                }
            }
        }
    }

    override fun onClipInserted(trackIndex: Int, trackClip: OriginalVideoClip) {
        Log.d("FrameScroller",
            "appendClip: ${trackClip.innerStart} , " +
                    "${trackClip.innerEnd}, ${trackClip.timelineStart} ${trackClip.timelineEnd} " +
                    "${trackClip.fileLength} ${trackClip.origDuration}"
        )
        val fromClip = ClipRange.fromClip(trackClip)
        val view = createFrameView(fromClip, -1)

        // itemFrames already holds the new view at its last index, so it is laid out as last; it
        // is also first only when it is the sole frame.
        view.layoutParams = buildLayoutParams(itemFrames.lastIndex, view)
        // applyClipChange adds the view with params built again for the same index; the neighbour
        // updates repeat the ones just made.
        applyClipChange(this@OneClickFrameScroller, INDEX_INSERT, itemFrames.lastIndex, view)

        if (itemFrames.isNotEmpty()) {
            // The slider and its anchors are built once, with the first frame.
            if (clipAnchors == null) {
                val slider = SlideView(context).apply {
                    setOnEdgeCollisionCallback(this@OneClickFrameScroller.onEdgeCollisionCallback)
                    setOnSlideChangedCallback(this@OneClickFrameScroller.onSlideChangedCallback)
                    setOnReachingLimitListener(this@OneClickFrameScroller.onReachingLimitListener)
                }
                // 按左滑块图的高度缩放到 frameSize，得到滑块所占的宽度
                val scale = frameSize.toFloat() / slider.leftSliderBitmap.height
                // With frameSize 120 and a left bitmap 40 px wide and 160 px tall, scale is 0.75
                // and the slot is 30 px.
                val sliderSlotWidth = (slider.leftSliderBitmap.width * scale).toInt()

                // Empty anchor views sit sliderSlotWidth before the first frame and after the
                // last, so the slider stretched between them overhangs the strip by one handle
                // width on each side.
                val anchorLeft = View(context).apply {
                    id = View.generateViewId()
                    layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                    ).apply {
                        endToStart = itemFrames.first.id
                        topToTop = LayoutParams.PARENT_ID
                        bottomToBottom = LayoutParams.PARENT_ID
                        marginEnd = sliderSlotWidth
                    }
                }
                val anchorRight = View(context).apply {
                    id = View.generateViewId()
                    layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                    ).apply {
                        startToEnd = itemFrames.last.id
                        topToTop = LayoutParams.PARENT_ID
                        bottomToBottom = LayoutParams.PARENT_ID
                        marginStart = sliderSlotWidth
                    }
                }

                slider.apply {
                    // Width spans the gap between the anchors; height is frameSize, aligned top
                    // and bottom with the first frame.
                    layoutParams = LayoutParams(
                        LayoutParams.MATCH_CONSTRAINT, this@OneClickFrameScroller.frameSize
                    ).apply {
                        startToEnd = anchorLeft.id
                        endToStart = anchorRight.id
                        topToTop = itemFrames.first.id
                        bottomToBottom = itemFrames.first.id
                    }
                    // Draws the slider above the frames added before it.
                    bringToFront()
                    remainProgress = 3000
                    leftProgress = 0
                    rightProgress = 0
                    // Range is the total duration of track 0, whatever trackIndex was.
                    maxProgress = museEditor.getTotalDurationOf(0)
                }
                clipAnchors = ClipAnchors(anchorLeft, anchorRight, slider)
                // Applies clipWindowEnabled here, since its setter could not reach a slider that
                // did not exist yet.
                slider.isEnabled = clipWindowEnabled
                // Anchors are added along with the slider, whose constraints name their ids.
                addView(anchorLeft)
                addView(anchorRight)
                addView(slider)
            } else {
                // A new clip can change which frames are first and last.
                refreshClipAnchors()
            }
        } else {
            refreshClipAnchors()
        }
        // Duration is taken from track 0 after every insert.
        val totalDuration = museEditor.getTotalDurationOf(0)
        clipAnchors?.slidingView?.duration = totalDuration
    }

    override fun splitClipAt(trackIndex: Int, position: Int, divisions: IntArray) {
    }

    /**
     * Removes the frame at position through applyClipChange, then re-points the slider at the new
     * ends, or removes it when none remain; the file's fetcher stays cached. A position outside
     * itemFrames throws.
     */
    override fun removeClipAt(trackIndex: Int, position: Int) {
        Log.d("FrameScroller", "removeClipAt: ")
        val target = itemFrames[position]
        applyClipChange(this@OneClickFrameScroller, INDEX_REMOVE, position, target)
        refreshClipAnchors()
        clipAnchors?.slidingView?.duration = museEditor.getTotalDurationOf(0)
    }

    /**
     * Re-points the anchors and the slider at the current first and last frames and resets the
     * handles; with no frame left they are removed.
     */
    private fun refreshClipAnchors() {
        // Nothing to update until the first insert has created the slider.
        val anchors = clipAnchors ?: return
        if (itemFrames.isEmpty()) {
            removeView(anchors.leftAnchor)
            removeView(anchors.rightAnchor)
            removeView(anchors.slidingView)
            clipAnchors = null
            return
        }
        // Removals and inserts at the ends change which frame ids are first and last, so the
        // constraints are set again.
        anchors.leftAnchor.updateLayoutParams<LayoutParams> {
            endToStart = itemFrames.first.id
        }
        anchors.rightAnchor.updateLayoutParams<LayoutParams> {
            startToEnd = itemFrames.last.id
        }
        anchors.slidingView.updateLayoutParams<LayoutParams> {
            topToTop = itemFrames.first.id
            bottomToBottom = itemFrames.first.id
        }
        anchors.slidingView.apply {
            maxProgress = museEditor.getTotalDurationOf(0)
            leftProgress = 0
            rightProgress = 0
            remainProgress = 3000
            // Frames re-added by a removal or reorder are drawn above the slider until it is
            // brought to the front again.
            bringToFront()
        }
    }

    override fun copyClipAt(trackIndex: Int, position: Int) {
    }

    override fun reverseClipAt(trackId: Int, position: Int, filePath: String) {
    }

    override fun onClipMoved(origin: Int, target: Int) {
    }

    override fun removeTransition(trackIndex: Int, position: Int) {
    }

    override fun getObservedOrder(): Int = 0

    override fun onClick(v: View) {
        doAfterClick?.invoke()
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    override fun onLongClick(v: View?): Boolean = false

    /**
     * Holds the two anchors and the slider, which are created, re-pointed and removed together.
     */
    class ClipAnchors(
        val leftAnchor: View,
        val rightAnchor: View,
        val slidingView: SlideView
    )

    companion object {
        /**
         * Operation codes selecting a branch of applyClipChange.
         */
        private const val INDEX_INSERT = 0
        private const val INDEX_COPY = 1
        private const val INDEX_REMOVE = 2
        private const val INDEX_ATTACH = 3
        private const val INDEX_SPLIT = 4
        private const val INDEX_REORDER = 5

        // 按操作类型更新 itemFrames 并重新添加对应的 view
        private fun applyClipChange(scroller: OneClickFrameScroller, index: Int, current: Int, target: ItemFrameView, divisions: IntArray = IntArray(0)) {
            // In every branch current is the index of target in itemFrames before the change.
            when (index) {
                INDEX_INSERT, INDEX_COPY, INDEX_ATTACH -> {
                    // Target must already sit at current in itemFrames, as createFrameView leaves
                    // it.
                    scroller.addView(target, scroller.buildLayoutParams(current, target))
                    scroller.addOnLayoutChangeListener(InsertLayoutListener(scroller))
                }
                INDEX_REMOVE -> {
                    // Every frame is detached, the one at current dropped, and the rest re-added
                    // in order so each gets params built against its new neighbours; removing B
                    // from [A, B, C] links A directly to C.
                    scroller.itemFrames.forEach {
                        scroller.removeView(it)
                    }
                    scroller.itemFrames.removeAt(current)
                    scroller.itemFrames.forEachIndexed { index, frameView ->
                        scroller.addView(frameView, scroller.buildLayoutParams(index, frameView))
                    }
                    scroller.addOnLayoutChangeListener(RemoveLayoutListener(scroller))

                }
                INDEX_SPLIT -> {
                    // Target is rebound to the editor's clip now at current, and a new frame for
                    // the clip at current + 1 is inserted after it and laid out; the stored scroll
                    // offsets are then replayed so the new frame matches the others.
                    val frontClip = scroller.museEditor.getClip(0, current).originalVideoClip
                    target.bindClip(ClipRange.fromClip(frontClip), scroller.scaleFactor)

                    val nextIndex = current + 1
                    val backClip = scroller.museEditor.getClip(0, nextIndex).originalVideoClip
                    val frameView = scroller.createFrameView(ClipRange.fromClip(backClip), nextIndex)
                    scroller.addView(frameView, scroller.buildLayoutParams(nextIndex, frameView))
                    scroller.notifyChildrenScrolled(scroller.scrollOffsetX, scroller.scrollOffsetY)
                }
                INDEX_REORDER -> {
                    // Needs divisions with at least two entries; the default empty array throws
                    // here. Example: [A, B, C], current 0, divisions[1] = 2: removing A gives [B,
                    // C], inserting at 2 gives [B, C, A], and all frames are then detached and
                    // re-added in that order.
                    val targetIndex = divisions[1]
                    scroller.itemFrames.removeAt(current)
                    scroller.itemFrames.add(targetIndex, target)
                    scroller.itemFrames.forEach {
                        scroller.removeView(it)
                    }
                    scroller.itemFrames.forEachIndexed { index, frameView ->
                        scroller.addView(frameView, scroller.buildLayoutParams(index, frameView))
                    }
                    scroller.addOnLayoutChangeListener(ReorderLayoutListener(scroller))
                }
                else -> {}
            }
        }
    }
}
