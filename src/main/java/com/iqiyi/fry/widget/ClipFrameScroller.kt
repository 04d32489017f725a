/*
 * Shows the clips of an editor track as a horizontal chain of ItemFrameView children, one per
 * clip, and keeps that chain in step with edit callbacks from a BaseMuseEditor. Each insert, copy,
 * remove, split or move event first updates the itemFrames list and then calls applyClipOperation,
 * which adds views with constraints from computeFrameLayoutParams that also rewire the
 * neighbouring frames. Scroll offsets and scale arrive through the WaveController methods and are
 * passed on to every child that is itself a WaveController. Frame fetchers are cached by file
 * path, so clips from the same file share one fetcher. setMuseEditor must run before any callback
 * that reads museEditor, because reading a lateinit property before it is set throws.
 */
package com.iqiyi.fry.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.editor.menu.FrameAddedListener
import app.editor.menu.FrameMovedListener
import app.editor.menu.FrameRemovedListener
import app.editor.bridge.BaseMuseEditor
import app.editor.bridge.ClipEditListener
import app.edit.frame.ClipRange
import app.edit.frame.ItemFrameView
import media.frames.FetcherFactory
import media.frames.FrameFetcher
import media.frames.FrameSource
import app.edit.panel.TransitionToggleButton
import ui.slider.WaveController
import ui.slider.WaveScale
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.OriginalVideoClip
import app.android.getScreenWidth
import java.util.HashMap
import java.util.LinkedList

private const val TAG = "FrameScroller"

class ClipFrameScroller @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle), WaveController, View.OnClickListener,
    View.OnLongClickListener, ClipEditListener {

    private lateinit var museEditor: BaseMuseEditor

    /**
     * Stores the editor and registers this view for its clip edit callbacks, which drive every
     * change to the frame chain.
     */
    fun setMuseEditor(museEditor: BaseMuseEditor) {
        this.museEditor = museEditor
        this.museEditor.addEditListener(this)
    }

    /**
     * Last offsets received by setRange; SPLIT resends them so that a freshly added frame starts
     * at the current scroll position.
     */
    var scrollOffsetX = 0
        private set
    var scrollOffsetY = 0
        private set

    /**
     * Only the outer ends of the chain use this margin: the first frame's start and the last
     * frame's end. A single frame gets it on both sides. Frames in the middle keep zero margins,
     * so the setter touches at most two views.
     */
    var itemMargin: Int = getScreenWidth() / 2
        set(value) {
            field = value
            if (itemFrames.isEmpty()) {
                return
            }
            if (itemFrames.size == 1) {
                val last = itemFrames.first()
                val lp = last.layoutParams as LayoutParams
                lp.marginStart = value
                lp.marginEnd = value
                last.layoutParams = lp
            } else {
                val first = itemFrames.first()
                val last = itemFrames.last()
                val firstLp = first.layoutParams as LayoutParams
                firstLp.marginStart = value
                first.layoutParams = firstLp
                val lastLp = last.layoutParams as LayoutParams
                lastLp.marginEnd = value
                last.layoutParams = lastLp
            }
        }

    /**
     * Passed to FetcherFactory as the frame size for every new fetcher.
     */
    private var frameSize = WaveScale.sampleWidth

    /**
     * Holds the first ClipRange seen for each file path; later clips from the same path do not
     * overwrite it.
     */
    private var clipInfoMap = HashMap<String, ClipRange>()
    private var frameCacheMap = HashMap<String, FrameFetcher>()

    /**
     * List order matches track order, so a list index is the clip position that the remove, split,
     * move and volume callbacks use.
     */
    private var itemFrames = LinkedList<ItemFrameView>()

    /**
     * Indexed by transition position; the transition callbacks bounds-check against it before
     * writing.
     */
    private var transitionItems = LinkedList<TransitionToggleButton>()

    /**
     * Pushes the new scale to every WaveController child; createItemFrame also reads it when
     * binding a new frame.
     */
    var scaleFactor = 1.0F
        set(value) {
            field = value
            repeat(childCount) { index ->
                val child = getChildAt(index)
                if (child is WaveController) {
                    child.setScale(value)
                }
            }
        }

    // Chains the frame horizontally to its neighbours; the track ends keep the item margin.
    private fun computeFrameLayoutParams(
        position: Int,
        item: ItemFrameView
    ): LayoutParams {
        // The item must already sit at position in itemFrames, because its neighbours are read
        // from the list on either side of that index.
        var previous: ItemFrameView? = null
        var next: ItemFrameView? = null
        // With a single frame both flags are true, so it is pinned to the parent on both sides and
        // gets the margin on both sides.
        val atFirst = position == 0
        val atLast = position == itemFrames.lastIndex
        if (atFirst.not()) {
            previous = itemFrames[position - 1]
        }
        if (atLast.not()) {
            next = itemFrames[position + 1]
        }
        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        lp.topToTop = LayoutParams.PARENT_ID
        lp.bottomToBottom = LayoutParams.PARENT_ID
        // Because the next frame is no longer first, it loses its parent-start constraint and its
        // start margin, and is chained to this frame's end instead.
        if (atFirst) {
            lp.marginStart = itemMargin
            lp.startToStart = LayoutParams.PARENT_ID
            next?.let {
                lp.endToStart = it.id
                val itemLp = it.layoutParams as LayoutParams
                itemLp.startToEnd = item.id
                itemLp.startToStart = LayoutParams.UNSET
                itemLp.marginStart = 0
                it.layoutParams = itemLp
            }
        }

        // Because the previous frame is no longer last, it loses its parent-end constraint and its
        // end margin, and is chained to this frame's start instead.
        if (atLast) {
            lp.marginEnd = itemMargin
            lp.endToEnd = LayoutParams.PARENT_ID
            previous?.let {
                lp.startToEnd = it.id
                val itemLp = it.layoutParams as LayoutParams
                itemLp.endToStart = item.id
                itemLp.endToEnd = LayoutParams.UNSET
                itemLp.marginEnd = 0
                it.layoutParams = itemLp
            }
        }
        // Middle insert, for example X at 1 in [A, X, B]: X starts at A's end and ends at B's
        // start, A's end moves to X's start, and B's start moves to X's end.
        if (atFirst.not() && atLast.not()) {
            lp.marginStart = 0
            lp.marginEnd = 0
            previous?.let {
                lp.startToEnd = it.id
                val itemLp = it.layoutParams as LayoutParams
                itemLp.endToStart = item.id
                itemLp.endToEnd = LayoutParams.UNSET
                itemLp.marginEnd = 0
                it.layoutParams = itemLp
            }
            next?.let {
                lp.endToStart = it.id
                val itemLp = it.layoutParams as LayoutParams
                itemLp.startToEnd = item.id
                itemLp.startToStart = LayoutParams.UNSET
                itemLp.marginStart = 0
                it.layoutParams = itemLp
            }
        }
        return lp
    }

    /**
     * applyClipOperation receives these as ordinals, not as enum values.
     */
    private enum class Operates {
        APPEND,
        INSERT,
        REMOVE,
        COPY,
        SPLIT,
        SWAP
    }

    /**
     * For the add cases, createItemFrame must already have put itemFrame into itemFrames at `at`,
     * so that the neighbour lookup finds the right frames.
     */
    private fun applyClipOperation(type: Int, at: Int, itemFrame: ItemFrameView, extra: IntArray) {
        when (type) {
            Operates.INSERT.ordinal,
            Operates.APPEND.ordinal -> {
                addView(itemFrame, computeFrameLayoutParams(at, itemFrame))
                addOnLayoutChangeListener(FrameAddedListener(this))
            }
            Operates.REMOVE.ordinal -> {
                // Every frame is detached, the entry at `at` is dropped, and the rest are re-added
                // in order so that each one gets constraints to its new neighbours. Example:
                // removing 1 from [A, B, C] re-adds A and then C, with C chained to A's end.
                itemFrames.forEach { removeView(it) }
                itemFrames.removeAt(at)
                itemFrames.forEachIndexed { index, item ->
                    addView(item, computeFrameLayoutParams(index, item))
                }
                addOnLayoutChangeListener(FrameRemovedListener(this))
            }
            Operates.COPY.ordinal -> {
                addView(itemFrame, computeFrameLayoutParams(at, itemFrame))
                addOnLayoutChangeListener(FrameAddedListener(this))
            }
            // Reads the two halves at `at` and `at + 1` from the editor's track 0. It rebinds the
            // existing frame to the first half, creates a frame for the second half, and then
            // resends the current scroll offsets to all children.
            Operates.SPLIT.ordinal -> {
                val clip = museEditor.getClip(0, at).originalVideoClip
                itemFrame.bindClip(ClipRange.fromClip(clip), scaleFactor)
                val clip2 = museEditor.getClip(0, at + 1).originalVideoClip
                val newFrame = createItemFrame(ClipRange.fromClip(clip2), at + 1)
                addView(newFrame, computeFrameLayoutParams(at + 1, newFrame))
                dispatchScroll(scrollOffsetX, scrollOffsetY)
            }
            // extra[1] is the destination index. Example: with [A, B, C], at 0 and move 2,
            // removing A gives [B, C] and adding A at 2 gives [B, C, A]. All frames are then
            // re-added with fresh constraints.
            Operates.SWAP.ordinal -> {
                val move = extra[1]
                itemFrames.removeAt(at)
                itemFrames.add(move, itemFrame)
                itemFrames.forEach { removeView(it) }
                itemFrames.forEachIndexed { index, item ->
                    addView(item, computeFrameLayoutParams(index, item))
                }
                addOnLayoutChangeListener(FrameMovedListener(this))
            }
        }
    }

    /**
     * Passes the offsets only to children that implement WaveController; any other children are
     * skipped.
     */
    private fun dispatchScroll(offsetX: Int, offsetY: Int) {
        repeat(childCount) { index ->
            val child = getChildAt(index)
            if (child is WaveController) {
                child.setRange(offsetX, offsetY)
            }
        }
    }

    /**
     * Reuses the fetcher cached for the file path or creates and caches a new one. The generated
     * view id is what the chain constraints refer to. An `at` of -1 appends to itemFrames; any
     * other value inserts at that index.
     */
    private fun createItemFrame(clip: ClipRange, at: Int): ItemFrameView {
        var frameFetcher = frameCacheMap[clip.filePath]
        if (frameFetcher == null) {
            frameFetcher =
                FetcherFactory.createFrameFetcher(
                    museEditor,
                    clip,
                    context.externalCacheDir.toString(),
                    frameSize
                )
            frameCacheMap[clip.filePath] = frameFetcher
        }
        val itemFrame = ItemFrameView(context)
        // This cast throws if the factory's fetcher is not a FrameSource.
        itemFrame.frameFetcher = frameFetcher as FrameSource
        itemFrame.id = View.generateViewId()
        itemFrame.bindClip(clip, scaleFactor)
        itemFrame.setOnClickListener(this)
        itemFrame.setOnLongClickListener(this)
        if (at == -1) {
            itemFrames.add(itemFrame)
        } else {
            itemFrames.add(at, itemFrame)
        }
        return itemFrame
    }

    /**
     * Sums rangeWidth over all frames and leaves out the end margins. The empty check is required
     * because reduce throws on an empty list.
     */
    fun getTrackWidth(): Int {
        if (itemFrames.isEmpty()) {
            return 0
        }
        val sum = itemFrames.map { it.rangeWidth }.reduce { acc, i -> acc + i }
        return sum
    }

    override fun getObservedOrder(): Int {
        return 0
    }

    /**
     * Stores the offsets before forwarding them, so that a later SPLIT can replay them.
     */
    override fun setRange(offsetX: Int, offsetY: Int) {
        scrollOffsetX = offsetX
        scrollOffsetY = offsetY
        Log.d(TAG, "onScroll: offsetX=$offsetX, offsetY=$offsetY")
        dispatchScroll(offsetX, offsetY)
    }

    /**
     * Goes through the scaleFactor setter, which spreads the scale to the children.
     */
    override fun setScale(factor: Float) {
        scaleFactor = factor
    }

    override fun refresh() {
        repeat(childCount) { index ->
            val child = getChildAt(index)
            if (child is WaveController) {
                child.refresh()
            }
        }
    }

    override fun reset() {
        repeat(childCount) { index ->
            val child = getChildAt(index)
            if (child is WaveController) {
                child.reset()
            }
        }
    }

    /**
     * createItemFrame with -1 appends, so itemFrames.lastIndex is the new frame's index when
     * applyClipOperation runs. trackIndex is not read.
     */
    override fun onClipInserted(trackIndex: Int, clip: OriginalVideoClip) {
        val clipRange = ClipRange.fromClip(clip)
        Log.d(
            TAG, "appendClip: ${clip.innerStart} , ${clip.innerEnd}, ${clip.timelineStart} " +
                "${clip.timelineEnd} ${clip.fileLength} ${clip.origDuration}"
        )
        if (clipInfoMap[clipRange.filePath] == null) {
            clipInfoMap[clipRange.filePath] = clipRange
        }
        Log.d(TAG, "appendClip: $clipRange")
        val item = createItemFrame(clipRange, -1)
        applyClipOperation(Operates.APPEND.ordinal, itemFrames.lastIndex, item, IntArray(0))
    }

    override fun onClipInsertedAt(trackIndex: Int, position: Int, clip: OriginalVideoClip) {
        Log.d(
            TAG, "insertClip: ${clip.innerStart} , ${clip.innerEnd}, ${clip.timelineStart} " +
                "${clip.timelineEnd} ${clip.fileLength} ${clip.origDuration}"
        )
        val clipRange = ClipRange.fromClip(clip)
        if (clipInfoMap[clipRange.filePath] == null) {
            clipInfoMap[clipRange.filePath] = clipRange
        }
        // The same position sets both the list slot and the constraint neighbours.
        val item = createItemFrame(clipRange, position)
        applyClipOperation(Operates.INSERT.ordinal, position, item, IntArray(0))
    }

    override fun onClipReplaced(
        track: Int,
        position: Int,
        originalVideoClip: OriginalVideoClip
    ) {

    }

    override fun copyClipAt(trackIndex: Int, position: Int) {
        // The copy is read at position + 1, so the editor must already have placed it directly
        // after the original.
        val clip = museEditor.getClip(trackIndex, position + 1).originalVideoClip
        Log.d(
            TAG,
            "copyClipAt: ${clip.innerStart} , ${clip.innerEnd}, ${clip.timelineStart} ${clip.timelineEnd} ${clip.fileLength}" +
                " ${clip.origDuration}"
        )
        val clipRange = ClipRange.fromClip(clip)
        if (clipInfoMap[clipRange.filePath] == null) {
            clipInfoMap[clipRange.filePath] = clipRange
        }
        val item = createItemFrame(clipRange, position + 1)
        applyClipOperation(Operates.COPY.ordinal, position + 1, item, IntArray(0))
    }

    override fun reverseClipAt(trackIndex: Int, position: Int, file: String) {

    }

    override fun removeClipAt(trackIndex: Int, position: Int) {
        // Looks up the frame by clip position before removing it; a position outside itemFrames
        // throws.
        val item = itemFrames[position]
        applyClipOperation(Operates.REMOVE.ordinal, position, item, IntArray(0))
    }

    override fun splitClipAt(trackIndex: Int, position: Int, divisions: IntArray) {
        val item = itemFrames[position]
        applyClipOperation(Operates.SPLIT.ordinal, position, item, divisions)
    }

    override fun onTrackItemRangeChanged(
        trackIndex: Int,
        clipPosition: Int,
        to: Int,
        duration: Int
    ) {
        // Treated as a move: the frame at clipPosition goes to index `to`, which SWAP reads as
        // extra[1]. duration is not read.
        val item = itemFrames[clipPosition]
        applyClipOperation(Operates.SWAP.ordinal, clipPosition, item, intArrayOf(clipPosition, to))
    }

    override fun onTrackItemChanged(trackIndex: Int, itemPosition: Int, musicPosition: Int) {
        Log.d(TAG, "applyVolumeAt: position=$itemPosition volume=$musicPosition")
        // A musicPosition of 0 marks the frame silent; any other value clears silence.
        itemFrames[itemPosition].silent = musicPosition == 0
    }

    override fun onSpeedChanged(
        trackIndex: Int,
        position: Int,
        previousSpeed: EditorStruct.SpeedInfo,
        currentSpeed: EditorStruct.SpeedInfo
    ) {
        Log.d(TAG, "applySpeedAt: position=$position EditorStruct.SpeedInfo=$currentSpeed")
    }

    override fun onFilterAppliedAt(
        trackIndex: Int,
        filter: EditorStruct.FilterInfo?,
        forOverlay: Boolean
    ) {

    }

    override fun onFilterApplied(
        track: Int,
        position: Int,
        filter: EditorStruct.FilterInfo?,
        forOverlay: Boolean
    ) {

    }

    override fun onClipChangedFromTo(
        track: Int,
        from: Int,
        previousClip: OriginalVideoClip,
        currentClip: OriginalVideoClip
    ) {

    }

    /**
     * Applies one volume to every frame: 0 silences them all and any other value unsilences them
     * all.
     */
    override fun onClipMoved(trackIndex: Int, volume: Int) {
        Log.d(TAG, "applyVolumeAtAll: volume=$volume")
        itemFrames.forEach {
            it.silent = volume == 0
        }
    }

    override fun applyTransition(trackIndex: Int, position: Int, transition: EditorStruct.TransitionInfo) {
        // A transition counts as present when its source is not 0.
        Log.d(TAG, "applyTransition: position=$position isTransitionValid(transition)=${transition.source != 0}")
        // Out-of-range positions are only logged. This includes every position when the list is
        // empty, because lastIndex is then -1.
        if (position < 0 || position > transitionItems.lastIndex) {
            Log.w(TAG, "applyTransition: $position is invalid")
        } else {
            transitionItems[position].hasTransition = transition.source != 0
        }
    }

    override fun removeTransition(trackIndex: Int, position: Int) {
        Log.d(TAG, "removeTransition: position=$position")
        // Same bounds check as applyTransition; a valid position clears the flag.
        if (position < 0 || position > transitionItems.lastIndex) {
            Log.w(TAG, "applyTransition: $position is invalid")
        } else {
            transitionItems[position].hasTransition = false
        }
    }

    override fun onClick(v: View) {

    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    override fun onLongClick(view: View?): Boolean {
        return false
    }
}
