/*
 * Draws the editor's video track as a horizontal strip of ItemFrameView thumbnails, one per clip,
 * with transition buttons between them. Around the focused frame it adds a border with draggable
 * trim sliders, and it also shows add-clip labels, a silent header and a video-end view. The
 * editor drives it through the ClipEditListener and EffectEditListener callbacks: each clip change
 * goes through updateItemStates, which keeps itemFrames and itemContainer's children in the same
 * order and then waits for the next layout to re-derive transitions, border and selection.
 * Scrolling arrives through setRange, which finds the frame under the scroll position and updates
 * weak and focused selection. Slider drags become clip start and end offsets, reported through
 * Callback2 on release. setMuseEditor must run before any clip callback or layoutTransitions,
 * because they read the lateinit museEditor.
 */
package com.iqiyi.fry.edit.frame

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.forEach
import androidx.core.view.updateLayoutParams
import app.android.inflate
import app.android.layoutInflater
import app.editor.bridge.BaseMuseEditor
import app.editor.bridge.ClipEditListener
import app.editor.bridge.EffectEditListener
import app.edit.frame.AddLabelLayout
import app.edit.frame.ClipRange
import app.edit.frame.ItemFrameView
import app.edit.frame.OverlapView
import media.frames.FetcherFactory
import media.frames.FrameFetcher
import app.keyframe.KeyFrameManager
import app.edit.panel.TransitionToggleButton
import ui.slider.WaveController
import ui.slider.WaveScale
import app.video.ui.databinding.LayoutSilentFrameHeaderBinding
import com.iqiyi.jiandan.R
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.MuseAudioEffect
import com.iqiyi.muses.model.MuseImageEffect
import com.iqiyi.muses.model.OriginalVideoClip
import app.android.dipToPx
import app.android.getScreenWidth
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * As a WaveController it takes scroll offsets, scale, refresh and reset from its owner and
 * forwards each of them to any child of itemContainer that is also a WaveController.
 */
class FlatFrameScroller @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), WaveController, ClipEditListener, View.OnClickListener,
    View.OnLongClickListener, EffectEditListener {

    /**
     * Receives user-driven events from the strip. Indices are positions in itemFrames, and
     * isVideoEndEnabled is consulted while laying out transitions, the border and touches.
     */
    interface Callback2 {
        fun onItemLongClick(index: Int)
        fun onClipSpeedChanged(index: Int)
        /**
         * States are the values passed to ItemFrameView.setSelectedState: in this class 0 is
         * unselected, 1 is set while the frame lies under the scroll position, and 2 marks the
         * focused frame.
         */
        fun onFrameSelectedChanged(index: Int, preState: Int, curState: Int)
        /**
         * Called on ACTION_UP after a slider drag, with parentIndex 0 and the clip's new start and
         * end offsets narrowed to Int.
         */
        fun onClipRangeChanged(parentIndex: Int, index: Int, leftBound: Int, rightBound: Int)
        fun onTransitionClicked(index: Int)
        fun onSilentChanged(silent: Boolean)
        fun onVideoEndClicked(index: Int)
        fun isVideoEndEnabled(): Boolean
    }

    /**
     * Receives taps on the two add-clip labels, together with the focused index at the moment of
     * the tap.
     */
    interface InsertClipListener {
        fun onAddPreClip(selection: Int)
        fun onAddNextClip(selection: Int)
    }

    /**
     * Bottom-aligned 54 dp layer holding the silent header, the frame row, the border, sliders,
     * transition buttons and the video-end view. Because it is bottom-aligned, hitTestSliders has
     * to shift touch points by the height gap between this view and this layer.
     */
    private val contentLayer: FrameLayout = FrameLayout(context).apply {
        this@FlatFrameScroller.addView(this, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            dipToPx(54)
        ).apply {
            gravity = Gravity.BOTTOM
        })
    }

    /**
     * Index of the focused frame (state 2), or -1 when none. While it is not -1 the transition
     * buttons are removed and a touch on a slider can start a drag.
     */
    private var selection: Int = -1
    /**
     * Index of the frame last found under the scroll position; updateBorder falls back to it when
     * nothing is focused.
     */
    private var weakSelection: Int = 0
    private var enableFocused = true
    private var itemContainer: LinearLayout = LinearLayout(context)
    /**
     * Mirrors the children of itemContainer in the same order. buildItemParams reads neighbours
     * from this list, so a frame must be in it before it is added to the container.
     */
    private val itemFrames: LinkedList<ItemFrameView> = LinkedList()
    /**
     * Entry i belongs to the gap at position i - 1, so entry 0 is the button before the first
     * frame; after layoutTransitions the list holds itemFrames.size + 1 buttons.
     */
    private val itemTransitions: LinkedList<TransitionToggleButton> = LinkedList()

    private var callback: Callback2? = null
    private var insertClipListener: InsertClipListener? = null

    /**
     * Keyed by file path. Only the first ClipRange seen for a path is stored, and later ones for
     * the same path leave it unchanged.
     */
    private val clipCache: HashMap<String, ClipRange> = HashMap()
    /**
     * One FrameFetcher per file path, shared by every frame that shows that file and created on
     * first use by getFrameFetcher.
     */
    private val fetcherCache: HashMap<String, FrameFetcher> = HashMap()

    private var supportInsertClip: Boolean = true

    /**
     * Reused by hitTestSliders so mapping a touch into contentLayer coordinates allocates nothing
     * per event.
     */
    private val touchPoint = FloatArray(2)
    private var touchMatrix = Matrix()

    /**
     * Created on first use and attached to contentLayer only while a frame is focused;
     * showBorderFor attaches it and hideSliders detaches it.
     */
    private val leftSlider: ImageView by lazy {
        ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(SLIDER_WIDTH, BORDER_HEIGHT)
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.edit_fragment_timeadjust_left)
        }
    }

    private val rightSlider: ImageView by lazy {
        ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(SLIDER_WIDTH, BORDER_HEIGHT)
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.edit_fragment_timeadjust_right)
        }
    }
    /**
     * Filled by hitTestSliders from the slider bounds and then widened by SLIDER_WIDTH on each
     * side.
     */
    private val leftHitRect = Rect(0, 0, 0, 0)
    private val rightHitRect = Rect(0, 0, 0, 0)

    /**
     * Outline around the focused or weakly selected frame, positioned by updateBorder and hidden
     * while focus is disabled or no valid index exists.
     */
    private lateinit var borderView: OverlapView

    /**
     * True when the last left-slider move went left. Together with a clip sitting at its source
     * start, it makes preAddClip visible. Reset when the selection clears.
     */
    private var draggedLeft = false

    /**
     * True when the last right-slider move went right. Together with a clip ending at its file
     * duration, it makes nextAddClip visible.
     */
    private var draggedRight = false

    /**
     * Added to this view, not to contentLayer, by showBorderFor. The click reads selection at tap
     * time, so it reports whichever frame is focused then.
     */
    private val preAddClip: AddLabelLayout by lazy {
        AddLabelLayout(context).apply {
            setText("前序片段")
            layoutParams =
                FrameLayout.LayoutParams(ADD_CLIP_WIDTH, dipToPx(18))
            setOnClickListener {
                insertClipListener?.onAddPreClip(selection)
            }
        }
    }

    private val nextAddClip: AddLabelLayout by lazy {
        AddLabelLayout(context).apply {
            setText("后续片段")
            layoutParams =
                FrameLayout.LayoutParams(ADD_CLIP_WIDTH, dipToPx(18))
            setOnClickListener {
                insertClipListener?.onAddNextClip(selection)
            }
        }
    }


    /**
     * Inflated on first use in init; its root toggles allSilent and reports the new value to the
     * callback.
     */
    private val silentHeader by lazy {
        LayoutSilentFrameHeaderBinding.inflate(layoutInflater)
    }

    /**
     * Half the screen width. The row, the border and the transition buttons all start this far in,
     * so at scroll offset 0 the first frame begins mid-screen, and every frame coordinate needs
     * this added to become a contentLayer coordinate.
     */
    private val horizontalInset = getScreenWidth() / 2

    private lateinit var museEditor: BaseMuseEditor

    /**
     * Last offsets received by setRange, replayed into updateItemSelections after a clip edit has
     * been laid out.
     */
    @JvmField var scrollX = 0
    @JvmField var scrollY = 0

    private var scaleFactor: Float = 1.0f
    private var allSilent: Boolean = false

    /**
     * Set by setRange and cleared on each ACTION_DOWN; onLongClick ignores long presses while it
     * is true.
     */
    private var scrolling: Boolean = false

    /**
     * Height passed to FetcherFactory for every fetcher it creates.
     */
    private var thumbnailHeight = WaveScale.ITEM_HEIGHT
    /**
     * TOUCH_L, TOUCH_R or -1. Set by hitTestSliders and cleared on ACTION_UP; it decides which
     * offset ACTION_MOVE changes.
     */
    private var touchTarget: Int = -1

    /**
     * X of the previous touch event, so each ACTION_MOVE applies only its own delta.
     */
    private var lastTouchX: Float = 0F

    /**
     * Adds contentLayer's children in drawing order: silent header, frame row, then border, so the
     * border draws over frames. Transition buttons, sliders and the video-end view are added later
     * and draw above all of them.
     */
    init {
        if (!silentHeader.root.hasOnClickListeners()) {
            silentHeader.root.setOnClickListener {
                setAllSilent(!allSilent)
                callback?.onSilentChanged(allSilent)
            }
            // Placed 50 dp left of the inset, so the header sits just before the start of the row.
            contentLayer.addView(silentHeader.root, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                setMarginStart(horizontalInset - dipToPx(50))
            })
        }
        // Syncs icon and hint with the initial allSilent value of false.
        updateSilentHeader(allSilent)

        // Horizontal row of frames with the inset as margin on both ends, so the row can scroll
        // until its last frame ends mid-screen.
        itemContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setBackgroundColor(Color.parseColor("#28292A"))
                setMarginStart(horizontalInset)
                setMarginEnd(horizontalInset)
                gravity = Gravity.CENTER_VERTICAL
            }
        }
        contentLayer.addView(itemContainer)
        // Starts at the inset, the same origin as the row; updateBorder later moves it onto a
        // frame.
        borderView = OverlapView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                BORDER_HEIGHT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                setMarginStart(this@FlatFrameScroller.horizontalInset)
            }
        }
        contentLayer.addView(borderView)
        // Stays hidden until updateBorder finds a valid frame index.
        borderView.visibility = View.GONE
    }

    override fun getObservedOrder(): Int = 0

    /**
     * Indexes size - 1, so it throws when there are no frames.
     */
    fun showVideoEndOnLast() {
        itemFrames[itemFrames.size-1].showVideoEnd = true
    }

    /**
     * Places one transition button per gap, reusing entries of itemTransitions in order, creating
     * missing ones and dropping extras, then shows them only while nothing is focused. Button
     * margins come from frame left and right, so it must run after layout; callers defer it with a
     * one-shot layout listener.
     */
    fun layoutTransitions() {

        Log.d(TAG, "addAndLayoutTransition ")

        // Runs only when a callback exists and reports false; with a null callback it is skipped.
        if (callback?.isVideoEndEnabled() == false) {
            updateVideoEnd()
        }
        // videoClips[position] is read only for positions below itemFrames.lastIndex, so those
        // clip indices must match frame indices.
        val videoClips = museEditor.getAllClips(0)
        if (videoClips.isEmpty()) {
            return
        }
        if (itemFrames.isEmpty()) {
            return
        }
        //计算转场view的位置、数量，position为-1时是最左侧的转场
        var prefixCount = 0
        (-1..itemFrames.lastIndex).forEach { position ->
            var transitionView: TransitionToggleButton
            // An existing button at this slot is reused, and only its margin is updated.
            if (itemTransitions.size > prefixCount) {
                transitionView = itemTransitions[prefixCount]
                val layoutParams =
                    transitionView.layoutParams as FrameLayout.LayoutParams
                layoutParams.setMarginStart(
                    horizontalInset + if (position < 0) {
                        //设置最左的转场位置
                        val first = itemFrames[0]
                        // The leftmost button is centered on the first frame's left edge.
                        first.left - (TRANSITION_ICON_SIZE / 2.0f).toInt()
                    } else {
                        // Centers the icon over the middle of the overlap after the front frame.
                        // Example: front.right 300, overlapAfter 40 and a 44 px icon give inset +
                        // (300 - 20 - 22) = inset + 258.
                        val front = itemFrames[position]
                        (front.right - front.overlapAfter / 2.0f - TRANSITION_ICON_SIZE / 2.0f).toInt()
                    }
                )
                transitionView.layoutParams = layoutParams
                Log.d(TAG, "layoutTransitionView ")
            } else {
                //没有转场界面 则新增一个
                transitionView =
                    TransitionToggleButton(context).apply {
                        setPadding(
                            TRANSITION_ICON_PADDING,
                            TRANSITION_ICON_PADDING,
                            TRANSITION_ICON_PADDING,
                            TRANSITION_ICON_PADDING
                        )

                        val layoutParams =
                            FrameLayout.LayoutParams(TRANSITION_ICON_SIZE, TRANSITION_ICON_SIZE)
                        layoutParams.gravity = Gravity.CENTER_VERTICAL
                        layoutParams.setMarginStart(
                            horizontalInset + if (position < 0) {
                                //设置最左的转场位置
                                val first = itemFrames[0]
                                first.left - (TRANSITION_ICON_SIZE / 2.0f).toInt()
                            } else {
                                val front = itemFrames[position]
                                (front.right - front.overlapAfter / 2.0f - TRANSITION_ICON_SIZE / 2.0f).toInt()
                            }
                        )
                        setOnClickListener(this@FlatFrameScroller)

                        contentLayer.addView(this, layoutParams)
                        itemTransitions.add(this)
                        Log.d(TAG, "addTransitionView ")
                    }
            }
            // onClick reports this bound position, so the leftmost button reaches
            // onTransitionClicked with -1.
            transitionView.setTag(
                R.id.bind_position, position
            )
            // Only inner gaps can carry a transition; position -1 and the last position always get
            // false.
            transitionView.setHasTransition(position >= 0 && position < itemFrames.lastIndex &&
                    videoClips[position].transition.isTransitionValid())
            prefixCount++
        }
        //已有转场界面 数量多了 则删除
        while (prefixCount > 0 && itemTransitions.size > prefixCount) {
            val removed = itemTransitions.removeLast()
            contentLayer.removeView(removed)
            Log.d(TAG, "removeTransitionView ")
        }
        itemTransitions.forEach {
            // Buttons are visible only while no frame is focused.
            it.visibility = if (selection == -1) View.VISIBLE else View.GONE
        }
        //如果最后一个片段出现了视频结束 则隐藏最后一个转场控制按钮
        if (callback?.isVideoEndEnabled() == true) {
            // The last button is the one after the final frame, the spot where the video-end view
            // goes.
            itemTransitions[itemTransitions.size - 1].visibility = View.GONE
        }
    }


    /**
     * Valid positions are 0 until lastIndex, the gaps between two frames, and the transition is
     * set on the frames on both sides of the gap. itemTransitions[position + 1] is this gap's
     * button because slot 0 belongs to position -1.
     */
    override fun applyTransition(parentIndex: Int, position: Int, transitionInfo: EditorStruct.TransitionInfo) {
        Log.d(TAG, "applyTransition: position=$position isTransitionValid=${transitionInfo.isTransitionValid()}")
        if (position < 0 || position >= itemFrames.lastIndex) {
            Log.w(TAG, "applyTransition: $position is invalid")
        } else {
            itemFrames[position].setTransitionAfter(transitionInfo)
            itemFrames[position + 1].setTransitionBefore(transitionInfo)
            if (position >= 0 && position < itemTransitions.lastIndex) {
                itemTransitions[position + 1].setHasTransition(transitionInfo.isTransitionValid())
            }
            // Changing frame overlaps changes layout, so buttons and border are placed again once
            // the next layout completes; the listener removes itself, so the work runs once.
            addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

                    v.removeOnLayoutChangeListener(this)

                    layoutTransitions()
                    updateBorder()
                }
            })
        }
    }

    /**
     * Mirror of applyTransition: clears the transition on both frames of the gap, turns its button
     * off and re-places buttons and border after the next layout.
     */
    override fun removeTransition(parentIndex: Int, position: Int) {
        Log.d(TAG, "applyTransition: position=$position")
        if (position < 0 || position >= itemFrames.lastIndex) {
            Log.w(TAG, "applyTransition: $position is invalid")
        } else {
            itemFrames[position].setTransitionAfter(null)
            itemFrames[position + 1].setTransitionBefore(null)
            if (position >= 0 && position < itemTransitions.lastIndex) {
                itemTransitions[position + 1].setHasTransition(false)
            }
            addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

                    v.removeOnLayoutChangeListener(this)

                    layoutTransitions()
                    updateBorder()
                }
            })
        }
    }

    /**
     * The editor already holds the copy at innerIndex + 1. The new frame takes its range from
     * there and its curve, speed, curve name, filter, silence and subtitle type from the source
     * frame at innerIndex.
     */
    override fun copyClipAt(parentIndex: Int, innerIndex: Int) {
        val newIndex = innerIndex + 1
        val currentClip = museEditor.getClip(parentIndex, newIndex).originalVideoClip
        Log.d(TAG, "copyClipAt: ${currentClip.innerStart} , ${currentClip.innerEnd},"
                + " ${currentClip.timelineStart} ${currentClip.timelineEnd} ${currentClip.fileLength} ${currentClip.origDuration}")

        val clipRange = ClipRange.fromClip(currentClip)
        if (clipCache[clipRange.filePath] == null) {
            clipCache[clipRange.filePath] = clipRange
        }
        // newItemFrame already inserts the frame into itemFrames at newIndex, so innerIndex still
        // points at the source frame while its attributes are copied.
        val newFrame = newItemFrame(clipRange, newIndex)
        newFrame.setCurve(itemFrames[innerIndex].curve)
        newFrame.setSpeed(itemFrames[innerIndex].getSpeed())
        newFrame.setCurveSpeedName(itemFrames[innerIndex].getCurveSpeedName())
        newFrame.setFilterName(itemFrames[innerIndex].getFilterName())
        newFrame.setSilent(itemFrames[innerIndex].silent)
        newFrame.setSubtitleType(itemFrames[innerIndex].getSubtitleType())
        //复制
        updateItemStates(3, newIndex, newFrame )
    }

    /**
     * Passes the frame so updateItemStates can rebuild the container without it.
     */
    override fun removeClipAt(parentIndex: Int, innerIndex: Int) {
        //移除
        updateItemStates(2, innerIndex, itemFrames[innerIndex] )
    }

    /**
     * Re-reads the clip and rebinds the same frame at its current scale. The fetcher is looked up
     * by the re-read range's file path, so a new path gets its own fetcher.
     */
    override fun reverseClipAt(parentIndex: Int, innerIndex: Int, reversedPath: String) {
        val cframe = itemFrames[innerIndex]
        val currentClip = museEditor.getClip(parentIndex, innerIndex).originalVideoClip
        val clipRange = ClipRange.fromClip(currentClip)
        cframe.frameFetcher = getFrameFetcher(clipRange)
        cframe.bindClip(clipRange, cframe.scaleFactor)
    }

    /**
     * The editor has already split the clip; updateItemStates reads both resulting clips back from
     * it.
     */
    override fun splitClipAt(parentIndex: Int, clipIndex: Int, newIndices: IntArray) {
        //分割
        updateItemStates(4, clipIndex, itemFrames[clipIndex], newIndices )
    }

    /**
     * Unlike onClipInserted, this inserts at innerIndex instead of appending; newItemFrame puts
     * the frame into itemFrames first, then updateItemStates adds the view.
     */
    override fun onClipInsertedAt(parentIndex: Int, innerIndex: Int, clip: OriginalVideoClip) {
        Log.d(TAG, "insertClip: ${clip.innerStart} , ${clip.innerEnd},"
                + " ${clip.timelineStart} ${clip.timelineEnd} ${clip.fileLength} ${clip.origDuration}")
        val clipRange = ClipRange.fromClip(clip)
        if (clipCache[clipRange.filePath] == null) {
            clipCache[clipRange.filePath] = clipRange
        }
        //插入
        updateItemStates(1, innerIndex, newItemFrame(clipRange, innerIndex))
    }

    /**
     * Left empty: audio effect changes alter nothing in the strip.
     */
    override fun removeAudioEffectFromClip(
        removeAll: Boolean, parentIndex: Int, clipIndex: Int, effectInfo: MuseAudioEffect.AudioEffectInfo?
    ) {
    }

    override fun applyAudioEffectToClip(
        applyAll: Boolean, parentIndex: Int, clipIndex: Int, effectInfo: MuseAudioEffect.AudioEffectInfo?
    ) {
    }

    override fun modifyAudioEffectOfClip(
        modifyAll: Boolean, parentIndex: Int, clipIndex: Int, newEffectInfo: MuseAudioEffect.AudioEffectInfo?
    ) {
    }

    override fun applyImageEffectToClip(
        parentIndex: Int, clipIndex: Int, effectInfo: MuseImageEffect.ImageEffectInfo?
    ) {
        // A null effect is ignored.
        effectInfo?:return
        // Only identify values 19000 and 29000 change the frame, setting subtitle type 1 and 2.
        // runCatching swallows an out-of-range clipIndex.
        when (effectInfo.identify) {
            19000 -> {
                runCatching { itemFrames[clipIndex].setSubtitleType(1) }
            }
            29000 -> {
                runCatching { itemFrames[clipIndex].setSubtitleType(2) }
            }
            else -> {
            }
        }
    }

    override fun removeImageEffectFromClip(
        parentIndex: Int, clipIndex: Int, effectInfo: MuseImageEffect.ImageEffectInfo?
    ) {
        effectInfo?:return
        // Either identify value sets the subtitle type back to 0.
        when (effectInfo.identify) {
            19000 -> {
                runCatching { itemFrames[clipIndex].setSubtitleType(0) }
            }
            29000 -> {
                runCatching { itemFrames[clipIndex].setSubtitleType(0) }
            }
            else -> {
            }
        }
    }

    override fun updateImageEffectOfClip(
        parentIndex: Int, clipIndex: Int, effectInfo: MuseImageEffect.ImageEffectInfo?
    ) {
    }

    /**
     * Places a 100 dp wide view right after the last frame, creating it once and only moving it on
     * later calls. Its tag holds the last index, so a click reports that index and then hides the
     * view.
     */
    fun updateVideoEnd() {
        if (itemFrames.isEmpty()) {
            return
        }
        val last = itemFrames[itemFrames.lastIndex]
        val layoutParams =
            FrameLayout.LayoutParams(
                dipToPx(100),
                WaveScale.ITEM_HEIGHT
            )
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        // last.right is relative to itemContainer, so the inset is added, as for the border.
        layoutParams.setMarginStart(last.right + horizontalInset)
        if (videoEndView == null) {
            val view = inflate(R.layout.video_end_layout)
            view.setBackgroundColor(Color.parseColor("#28292A"))
            view.setOnClickListener {
                val index = it.getTag(R.id.video_end) as Int
                callback?.onVideoEndClicked(index)
                videoEndView?.visibility = View.GONE
            }
            contentLayer.addView(view, layoutParams)
            videoEndView = view
        } else {
            videoEndView?.layoutParams = layoutParams
        }
        videoEndView?.setTag(R.id.video_end, itemFrames.lastIndex)

    }

    /**
     * Created lazily by updateVideoEnd; stays null until that runs with at least one frame.
     */
    @JvmField var videoEndView: View? = null

    /**
     * Places border, sliders and add-clip labels around the focused frame, or around the weakly
     * selected one when nothing is focused, and hides the border when neither index is valid. It
     * reads left and right of laid-out frames, so callers run it after layout.
     */
    fun updateBorder() {
        if (!enableFocused) {
            borderView.visibility = View.GONE
        } else {
            //确保selection与weakSelection有效
            val realIndex = if (selection in 0..itemFrames.lastIndex) {
                selection
            } else {
                if (weakSelection in 0..itemFrames.lastIndex) weakSelection
                else {
                    borderView.visibility = View.GONE
                    return
                }
            }
            borderView.visibility = View.VISIBLE
            val childView = itemFrames[realIndex]

            //更新视频选中框
            val borderLeft = childView.left + horizontalInset
            val borderRight = childView.right + horizontalInset
            // Sliders sit outside the border: the left one ends at borderLeft and the right one
            // starts at borderRight.
            leftSlider.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.CENTER_VERTICAL
                setMarginStart(borderLeft - SLIDER_WIDTH)
            }
            rightSlider.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.CENTER_VERTICAL
                setMarginStart(borderRight)
            }
            preAddClip.updateLayoutParams<FrameLayout.LayoutParams> {
                setMarginStart(borderLeft - ADD_CLIP_WIDTH)
            }
            nextAddClip.updateLayoutParams<FrameLayout.LayoutParams> {
                setMarginStart(borderRight)
            }

            val clip = childView.getClip()
            // When the clip has dimensions, or insertion is switched off, the add-clip labels are
            // never shown.
            if (clip.hasDimensions() || !supportInsertClip) {
                //时长图 或者 不支持插入片段时 不显示前序片段、后序片段
                preAddClip.visibility = View.GONE
                nextAddClip.visibility = View.GONE
            } else {
                //区间已到素材起点且正在向左拖动时显示
                preAddClip.visibility = if (clip.startOffset == 0L && draggedLeft) View.VISIBLE else View.GONE
                //区间已到素材终点且正在向右拖动时显示
                nextAddClip.visibility = if (clip.endOffset == clip.fileDuration && draggedRight) View.VISIBLE else View.GONE
            }

            // The border matches the frame's left edge and width.
            borderView.updateLayoutParams<FrameLayout.LayoutParams> {
                setMarginStart(borderLeft)
                width = childView.width
            }
            borderView.overlapBefore = childView.overlapBefore
            borderView.overlapAfter = childView.overlapAfter


            // Same callback condition as in layoutTransitions: the video-end view follows the
            // border only when the callback reports false.
            if (callback?.isVideoEndEnabled() == false) {
                updateVideoEnd()
            }

        }
    }

    /**
     * Detaches sliders and labels and unmarks the border. showBorderFor calls it first so the
     * later addView calls never meet a view that still has a parent.
     */
    fun hideSliders() {
        contentLayer.removeView(leftSlider)
        contentLayer.removeView(rightSlider)
        removeView(preAddClip)
        removeView(nextAddClip)
        borderView.isSelected = false
    }

    /**
     * Must be called before clip callbacks or layoutTransitions; it also registers this view as an
     * effect listener on the editor.
     */
    fun setMuseEditor(museEditor: BaseMuseEditor) {
        this.museEditor = museEditor
        museEditor.addEffectListener(this as EffectEditListener)
    }

    fun getEnableFocused(): Boolean {
        return enableFocused
    }

    /**
     * Sets the border's visibility directly; the next updateBorder re-checks the indices. Every
     * frame receives the same flag.
     */
    fun setEnableFocused(focused: Boolean) {
        enableFocused = focused
        borderView.visibility = if (focused) View.VISIBLE else View.GONE
        itemFrames.forEach {
            it.setEnableFocused(focused)
        }
    }

    fun setSupportInsertClip(flag: Boolean) {
        supportInsertClip = flag
        val params = layoutParams
        params.height = if (flag) dipToPx(74) else dipToPx(74)
        layoutParams = params
    }

    /**
     * Creates and binds a frame and inserts it into itemFrames, appending when position is -1, but
     * does not add it to itemContainer; updateItemStates does that. The video end is shown on it
     * when it lands at the end, is not first, and the callback enables the video end.
     */
    fun newItemFrame(clipRange: ClipRange, position: Int): ItemFrameView {
        val frameFetcher = getFrameFetcher(clipRange)
        return ItemFrameView(context).apply {
            this.frameFetcher = frameFetcher
            id = ViewCompat.generateViewId()
            bindClip(clipRange, mScaleFactor)
            setOnClickListener(this@FlatFrameScroller)
            setOnLongClickListener(this@FlatFrameScroller)
            if (callback?.isVideoEndEnabled() == true
                && (position == itemFrames.size) && position > 0) {
                showVideoEnd = true
            }
            if (position == -1) {
                itemFrames.add(this)
            } else {
                itemFrames.add(position, this)
            }
        }
    }

    /**
     * Returns the cached fetcher for the file path, or creates one with the editor, the external
     * cache directory and thumbnailHeight and caches it.
     */
    fun getFrameFetcher(clipRange: ClipRange): FrameFetcher {
        var frameFetcher = fetcherCache[clipRange.filePath]
        if (frameFetcher == null) {
            frameFetcher = FetcherFactory.createFrameFetcher(
                museEditor, clipRange,
                context.externalCacheDir.toString(), thumbnailHeight
            )
            fetcherCache[clipRange.filePath] = frameFetcher
        }
        return frameFetcher
    }

    /**
     * Called for every scroll offset. It sets scrolling so that a long press is ignored until the
     * next ACTION_DOWN clears the flag.
     */
    override fun setRange(offsetX: Int, offsetY: Int) {
        scrollX = offsetX
        scrollY = offsetY
        if (!scrolling) {
            scrolling = true
        }
        Log.d(TAG, "onScroll: offsetX=$offsetX, offsetY=$offsetY")
        updateItemSelections(offsetX, offsetY)
    }

    override fun refresh() {
        itemContainer.forEach {
            if (it is WaveController) it.refresh()
        }
    }

    /**
     * Builds params for the frame at index and zeroes the touching margins of it and its
     * neighbours, along with outerMargin, so frames sit edge to edge. Neighbours come from
     * itemFrames, so the frame must already be at index there. A neighbour's layoutParams is
     * reassigned so the change takes effect.
     */
    fun buildItemParams(index: Int, itemView: ItemFrameView): LinearLayout.LayoutParams{
        val isFirst = index == 0
        val isLast = index == itemFrames.lastIndex
        val prevItem = if (isFirst) null else itemFrames[index - 1]
        val nextItem = if (isLast) null else itemFrames[index + 1]
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            if (isFirst) {
                setMarginStart(0)
                itemView.outerMargin = 0
                nextItem?.let {
                    val layoutParams = it.layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMarginStart(0)
                    it.layoutParams = layoutParams
                    it.outerMargin = 0
                }
            }
            if (isLast) {
                setMarginEnd(0)
                prevItem?.let {
                    val layoutParams = it.layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMarginEnd(0)
                    it.layoutParams = layoutParams
                }
            }
            if (!isFirst && !isLast) {
                setMarginStart(0)
                setMarginEnd(0)
                itemView.outerMargin = 0
                prevItem?.let {
                    val layoutParams = it.layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMarginEnd(0)
                    it.layoutParams = layoutParams
                }
                nextItem?.let {
                    val layoutParams = it.layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMarginStart(0)
                    it.layoutParams = layoutParams
                    itemView.outerMargin = 0
                }
            }
        }
    }

    /**
     * Action codes follow the inline comments: 0 append, 1 insert, 3 copy, 4 split, 2 remove, 7
     * trim, 5 move. Other codes change nothing but still schedule the post-layout refresh.
     */
    fun updateItemStates(action: Int, index: Int, itemView: ItemFrameView, newIndices: IntArray = IntArray(0)) {
        when (action) {
            //新增 插入 复制
            0, 1, 3 -> {
                // index is the frame's position in itemFrames, which matches the container order.
                itemContainer.addView(itemView, index , buildItemParams(index, itemView))
            }
            //分割
            4 -> {
                // After a split the editor holds the front part at index and the back part at
                // index + 1. The existing frame is rebound to the front part, and a new frame
                // copying its display attributes is created for the back part.
                val clip = museEditor.getClip(0, index).originalVideoClip
                itemView.bindClip(ClipRange.fromClip(clip), itemView.scaleFactor)
                val newIndex = index + 1
                val newClip = museEditor.getClip(0, newIndex).originalVideoClip
                val backFrame = newItemFrame(ClipRange.fromClip(newClip), newIndex)
                backFrame.setCurve(itemView.curve)
                backFrame.setSpeed(itemView.getSpeed())
                backFrame.setCurveSpeedName(itemView.getCurveSpeedName())
                backFrame.setFilterName(itemView.getFilterName())
                backFrame.setSilent(itemView.silent)
                backFrame.setSubtitleType(itemView.getSubtitleType())
                itemContainer.addView(backFrame, newIndex , buildItemParams(newIndex, backFrame))
            }
            //移除
            2 -> {
                // All frames are detached and re-added so buildItemParams recomputes every margin
                // against the new neighbours. The removed frame is detached here as well, because
                // it is still in itemFrames during this loop.
                itemFrames.forEach {
                    itemContainer.removeView(it)
                }
                itemFrames.removeAt(index)
                itemFrames.forEachIndexed { i, view ->
                    itemContainer.addView(view, buildItemParams(i, view))
                }
                //删除的是弱选中帧 则重新产生一个弱选中帧
                if (weakSelection == index) {
                    setMItemWeakSelection(weakSelection - 1)
                    if (weakSelection < 0) {
                        setMItemWeakSelection(0)
                    }
                }
            }
            //裁切
            7 -> {
                val midClip =
                    museEditor.getClip(0, index)
                itemView.bindClip(ClipRange.fromClip(midClip.originalVideoClip), itemView.scaleFactor)
            }

            //移动
            5 -> {
                // newIndices[1] is the destination. The list is reordered first, then every frame
                // is re-added in the new order. Example: A B C moved from 0 to 2 gives B C, then B
                // C A.
                val destIndex = newIndices[1]
                itemFrames.removeAt(index)
                itemFrames.add(destIndex, itemView)
                itemFrames.forEach {
                    itemContainer.removeView(it)
                }
                itemFrames.forEachIndexed { i, view ->
                    itemContainer.addView(view, buildItemParams(i, view))
                }
            }

            else -> {}
        }
        // Frames get new positions only after layout, so transitions and selection are recomputed
        // then, using the last stored scroll offsets.
        addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

                v.removeOnLayoutChangeListener(this)

                applyTransitionsAfterChange()

                updateItemSelections(scrollX, scrollY)
            }
        })
    }

    /**
     * Copies each clip's transition onto the pair of frames around its gap. A removedIndex that is
     * given and in range is dropped from the list first, which shifts later clips down by one.
     * Clips past the last frame are skipped; the first frame always loses its transition before
     * and the last frame its transition after.
     */
    fun applyTransitionsAfterChange(removedIndex: Int = -1) {
        val allClip = museEditor.getAllClips(0)
        if (removedIndex != -1) {
            if (removedIndex >= 0 && removedIndex <= allClip.lastIndex) {
                allClip.removeAt(removedIndex)
            }
        }
        allClip.forEachIndexed { index, clip ->
            if (index <= itemFrames.lastIndex) {
                val transition = clip.transition
                if (index == 0) {
                    itemFrames[index].setTransitionBefore(null)
                }
                if (index >= itemFrames.lastIndex) {
                    itemFrames[index].setTransitionAfter(null)
                } else {
                    itemFrames[index].setTransitionAfter(transition)
                    itemFrames[index + 1].setTransitionBefore(transition)
                }
            }
        }
        // Transitions change frame overlaps, so buttons and border are placed again after the next
        // layout.
        addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

                v.removeOnLayoutChangeListener(this)

                layoutTransitions()
                updateBorder()
            }
        })
    }

    /**
     * Forwards the offset to child controllers shifted left by the inset. Then it tests every
     * frame against the scroll position to update weak selection and frame states, and finally
     * applies the resulting focused index.
     */
    fun updateItemSelections(offsetX: Int, offsetY: Int) {
        itemContainer.forEach {
            if (it is WaveController) it.setRange(offsetX - horizontalInset, offsetY)
        }

        var newSelection = -1

        itemFrames.forEachIndexed { index, itemFrame ->
            val preState = itemFrame.getSelectedState()
            // Scroll position in itemContainer coordinates; frame left and right are measured in
            // the same space.
            val boundary = (paddingStart + offsetX + 0).toFloat()
            // A frame owns the point from the middle of its leading overlap to the middle of its
            // trailing overlap. Example: left 100, right 300, overlapBefore 20, overlapAfter 40
            // give the range [110, 280), so boundary 150 is in range.
            val inRange = boundary >= itemFrame.left + itemFrame.overlapBefore / 2F
                && boundary < itemFrame.right - itemFrame.overlapAfter / 2F
            if (inRange) {
                // If several frames match, the last one in order becomes the weak selection.
                setMItemWeakSelection(index)
            }
            // States 0 and 1 just follow inRange. A focused frame (2) stays focused only while in
            // range; otherwise it drops to 0 and newSelection stays -1, which clears the focus
            // below.
            when (preState) {
                0, 1 -> {
                    itemFrame.setSelectedState(if (inRange) 1 else 0)
                }
                2 -> {
                    if (inRange) {
                        //focus item decide
                        newSelection = index
                    } else itemFrame.setSelectedState(0)
                }
            }
            val curState = itemFrame.getSelectedState()
            //状态改变
            if (curState != preState) {
                getCallback()?.onFrameSelectedChanged(
                    index, preState, curState
                )
                Log.d(TAG,
                    "onFrameSelectedChanged, index=$index, preState=$preState, curState=$curState")
            }
        }
        // Runs on every scroll, so scrolling the focused frame away from the position removes its
        // focus.
        setMItemSelection(newSelection)
    }

    /**
     * Does nothing when the index is unchanged. The border is marked selected only when the weak
     * frame is also the focused one.
     */
    private fun setMItemWeakSelection(index: Int) {
        if (weakSelection != index) {
            weakSelection = index
            if (index != -1) {
                borderView.isSelected = index == selection

                updateBorder()
            } else {
                borderView.visibility = View.GONE
            }
        }
    }

    /**
     * Handles three cases. The same index re-attaches sliders that a deferred border update left
     * detached. A new index resets the old frame to 0, focuses the new one and removes all
     * transition buttons. -1 hides sliders and recreates the transition buttons through
     * layoutTransitions.
     */
    private fun setMItemSelection(newSelection: Int) {
        if (selection == newSelection) {
            //border update may async ,trigger this function,so check again.
            runCatching {
                val itemFrame = itemFrames[newSelection]
                if (leftSlider.parent == null || rightSlider.parent == null) {
                    Log.i(TAG, "checkBounds: bounds is not attached,then addBounds")
                    showBorderFor(itemFrame)
                }
            }
            return
        }
        runCatching {
            // Throws and is skipped when there was no previous selection.
            itemFrames[selection].setSelectedState(0)
        }
        selection = newSelection
        if (newSelection != -1) {
            //disable Transition
            runCatching {
                val selectedFrame = itemFrames[newSelection]
                showBorderFor(selectedFrame)
                itemTransitions.forEach {
                    contentLayer.removeView(it)
                }
                // Clearing the list means the next layoutTransitions creates fresh buttons.
                itemTransitions.clear()
            }
        } else {
            hideSliders()
            updateBorder()
            layoutTransitions()
            // Drag flags belong to the focused frame, so they are cleared with it.
            draggedLeft = false
            draggedRight = false
        }
    }

    /**
     * Selected icon and hint text follow the silent flag.
     */
    fun updateSilentHeader(silent: Boolean) {
        silentHeader.apply {
            silentIcon.isSelected = silent
            silentHint.text = if(silent) "开原声" else "关原声"
        }
    }

    /**
     * Detaches first, because addView throws when a view already has a parent. It then marks the
     * frame focused, places the border, and attaches the sliders to contentLayer and the labels to
     * this view.
     */
    fun showBorderFor(itemFrame: ItemFrameView) {
        hideSliders()
        itemFrame.setSelectedState(2)
        updateBorder()
        borderView.isSelected = true
        contentLayer.addView(leftSlider)
        contentLayer.addView(rightSlider)
        addView(preAddClip)
        addView(nextAddClip)
    }

    /**
     * contentLayer is bottom-aligned, so touch y is shifted up by the height difference. Example:
     * a 74 px view over a 54 px layer maps a touch at y 40 to y 20. Each hit rect is widened by a
     * slider width on both sides, making the target three slider widths wide.
     */
    fun hitTestSliders(ev: MotionEvent): Boolean {
        touchPoint[0] = ev.getX()
        touchPoint[1] = ev.getY()
        touchMatrix.setTranslate(0F, -(measuredHeight - contentLayer.measuredHeight).toFloat())
        touchMatrix.mapPoints(touchPoint)

        val x = touchPoint[0]
        val y = touchPoint[1]
        leftSlider.getHitRect(leftHitRect)
        leftHitRect.left -= SLIDER_WIDTH
        leftHitRect.right += SLIDER_WIDTH
        rightSlider.getHitRect(rightHitRect)
        rightHitRect.left -= SLIDER_WIDTH
        rightHitRect.right += SLIDER_WIDTH

        if (leftHitRect.contains(x.toInt(), y.toInt())) {
            touchTarget = TOUCH_L
            return true
        } else if (rightHitRect.contains(x.toInt(), y.toInt())) {
            touchTarget = TOUCH_R
            return true
        }
        return false
    }

    /**
     * Transition buttons report their bound gap position. Tapping a frame focuses it unless it is
     * already focused, notifying the callback before the state changes.
     */
    override fun onClick(v: View) {
        if (v is TransitionToggleButton) {
            val position = v.getTag(R.id.bind_position) as Int
            callback?.onTransitionClicked(position)
        } else if (v is ItemFrameView){
            if (v.getSelectedState() == 2) {
                return
            }
            val index = itemFrames.indexOf(v)
            val curState = v.getSelectedState()

            callback?.onFrameSelectedChanged(index, curState, 2)

            v.setSelectedState(2)

            setMItemSelection(index)

        }
    }

    /**
     * Ignored for anything but a frame, and while a scroll is in progress in the current gesture.
     */
    override fun onLongClick(v: View?): Boolean {
        if (v !is ItemFrameView || scrolling) {
            return false
        }
        val index = itemFrames.indexOf(v)
        callback?.onItemLongClick(index)
        // Keeps the parent from taking over the rest of the gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        return true
    }

    /**
     * While a frame is focused, ACTION_DOWN is intercepted only when it lands on a slider, so taps
     * elsewhere still reach frames and buttons.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // A new gesture clears the scroll flag. setRange sets it again, and a long click is
            // ignored while it is set.
            scrolling = false
            if (selection == -1) {
                //back to super
            } else {
                val hitSliders = hitTestSliders(ev)
                if (hitSliders) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                return hitSliders
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Drives slider drags. DOWN records x; MOVE turns the pixel delta into a time delta on the
     * focused clip and rebinds the frame; UP clears the temporary margin and reports the final
     * range.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Runs on every event, so touchTarget is refreshed from the current touch position.
        val mayConsume = hitTestSliders(event)
        //最后的片段带视频结束时 不在选中框上消耗事件
        if (mayConsume && selection == itemFrames.size - 1 && callback?.isVideoEndEnabled() == true) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (selection == -1) {
                    return false
                }
                // Delta since the previous event; lastTouchX is updated at once so deltas never
                // add up twice.
                val dx: Float = event.x - lastTouchX
                lastTouchX = event.x
                val itemFrame = itemFrames[selection]
                val clipRange = itemFrame.getClip()
                val preStart = clipRange.startOffset
                val preEnd = clipRange.endOffset
                when (touchTarget) {
                    TOUCH_L -> {
                        // timeSize converts pixels into offset units: dx -10 with timeSize 20
                        // moves startOffset back by 200.
                        clipRange.startOffset = preStart + (dx * itemFrame.timeSize).toLong()
                        draggedLeft = dx < 0F
                        if (clipRange.hasDimensions()) { //时长图
                            // MIN_CLIP_DURATION is 1000 ms, so the start stays at least 1000
                            // before the end; end 5000 with start 4500 is pushed back to 4000.
                            if (clipRange.startOffset + MIN_CLIP_DURATION >= clipRange.endOffset) {
                                clipRange.startOffset = clipRange.endOffset - MIN_CLIP_DURATION
                            }
                            // Changing the first frame's margin by dx moves the whole row with the
                            // finger while the trimmed frame changes width; ACTION_UP sets the
                            // margin back to 0.
                            itemFrames[0].updateLayoutParams<LinearLayout.LayoutParams> {
                                setMarginStart(marginStart + dx.toInt())
                            }
                        } else { //视频
                            // A video start cannot go below 0.
                            if (clipRange.startOffset <= 0) {
                                clipRange.startOffset = 0L
                            }
                            if (clipRange.startOffset + MIN_CLIP_DURATION >= clipRange.endOffset) {
                                clipRange.startOffset = clipRange.endOffset - MIN_CLIP_DURATION
                            }
                            // The row shifts only when the start could move, judged from the
                            // values before this event: dragging left with room before the start,
                            // or right with more than the minimum length left.
                            if (preStart > 0L && dx < 0F || preStart + MIN_CLIP_DURATION < preEnd && dx > 0F) {
                                itemFrames[0].updateLayoutParams<LinearLayout.LayoutParams> {
                                    setMarginStart(marginStart + dx.toInt())
                                }
                            }
                        }
                    }
                    TOUCH_R -> {
                        // Same conversion as the left slider, applied to the end offset.
                        clipRange.endOffset = preEnd + (dx * itemFrame.timeSize).toLong()
                        draggedRight = dx > 0F
                        // The end stays at least MIN_CLIP_DURATION after the start.
                        if (clipRange.endOffset <= clipRange.startOffset + MIN_CLIP_DURATION) {
                            clipRange.endOffset = clipRange.startOffset + MIN_CLIP_DURATION
                        }
                        if (!clipRange.hasDimensions()) {
                            //视频
                            if (clipRange.endOffset >= clipRange.fileDuration) {
                                clipRange.endOffset = clipRange.fileDuration
                            }
                        }
                    }
                }
                // Timeline length is the trimmed source length divided by speed. Example: start
                // 1000, end 5000, speed 2 and timelineStart 0 give timelineEnd 2000.
                clipRange.timelineEnd = ((clipRange.endOffset - clipRange.startOffset) / itemFrame.speed + clipRange.timelineStart).toInt()
                itemFrame.bindClip(clipRange, itemFrame.scaleFactor)
                // When a layout is pending, frame positions are stale, so the border waits for the
                // next layout.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    updateBorder()
                } else {
                    addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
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
                            updateBorder()
                        }
                    })
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (selection == -1) {
                    return false
                }
                val itemFrame = itemFrames[selection]
                // Only left drags shift the first frame's margin, so only they need it reset.
                if (touchTarget == TOUCH_L) {
                    val first = itemFrames[0]
                    first.updateLayoutParams<LinearLayout.LayoutParams> {
                        setMarginStart(0)
                    }
                    first.outerMargin = 0
                    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                        updateBorder()
                    } else {
                        addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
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
                                updateBorder()
                            }
                        })
                    }
                }
                // The editor hears about the new range only here, once per drag, not on each move.
                callback?.onClipRangeChanged(
                    0,
                    selection,
                    itemFrame.clip.startOffset.toInt(),
                    itemFrame.clip.endOffset.toInt()
                )
                // Clearing the target keeps a later MOVE without a slider hit from trimming.
                touchTarget = -1
                return true
            }
            else -> {
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Indices outside the strip are ignored. The frame is rebound from the editor's clip, which
     * holds the new timing, then transitions are refreshed and the callback is notified after
     * layout.
     */
    override fun onSpeedChanged(
        parentIndex: Int,
        innerIndex: Int,
        previousSpeed: EditorStruct.SpeedInfo,
        currentSpeed: EditorStruct.SpeedInfo
    ) {
        if (innerIndex < 0 || innerIndex > itemFrames.lastIndex) {
            return
        }
        val itemFrame = itemFrames[innerIndex]
        itemFrame.setCurve(currentSpeed.isCurve)
        itemFrame.setSpeed(currentSpeed.speed)

        val videoClip = museEditor.getClip(0, innerIndex)
        val speedChangedFrame = itemFrames[innerIndex]
        speedChangedFrame.bindClip(
            ClipRange.fromClip(videoClip.originalVideoClip),
            speedChangedFrame.scaleFactor
        )
        addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)

                applyTransitionsAfterChange()

                callback?.onClipSpeedChanged(innerIndex)
            }
        })
    }

    /**
     * Volume 0 marks every frame and the header silent; any other volume clears both.
     */
    override fun onAllBackgroundMusicVolumeChanged(parentIndex: Int, volume: Int) {
        Log.d(TAG, "applyVolumeAtAll: volume=$volume")
        itemFrames.forEach {
            it.setSilent(volume == 0)
        }
        setAllSilent(volume == 0)
    }

    override fun onBackgroundMusicVolumeChanged(parentIndex: Int, innerIndex: Int, volume: Int) {
        Log.d(TAG, "applyVolumeAt: position=$innerIndex volume=$volume")
        if (innerIndex in 0..itemFrames.lastIndex) {
            itemFrames[innerIndex].setSilent(volume == 0)
        }
        // The header shows silent only when this clip went to 0 and every frame is now silent.
        setAllSilent(volume == 0 && itemFrames.all { it.silent })
    }

    override fun onFilterApplied(parentIndex: Int, innerIndex: Int, filter: EditorStruct.FilterInfo?, applyToAll: Boolean) {
        Log.d(TAG, "applyFilterAt: position=$innerIndex filter=$filter")
        // applyToAll sets the name on every frame; otherwise only an in-range index changes. A
        // null filter sets a null name.
        if (applyToAll) {
            itemFrames.forEach {
                it.setFilterName(filter?.filterName)
            }
        } else if (innerIndex in 0..itemFrames.lastIndex) {
            itemFrames[innerIndex].setFilterName(filter?.filterName)
        }
    }

    override fun onFilterAppliedAt(parentIndex: Int, filter: EditorStruct.FilterInfo?, applyToAll: Boolean) {
        Log.d(TAG, "applyFilter: ")
    }

    override fun onClipReplaced(parentIndex: Int, innerIndex: Int, originalVideoClip: OriginalVideoClip) {
    }

    override fun onTrackItemRangeChanged(parentIndex: Int, innerIndex: Int, newIn: Int, newOut: Int) {
    }

    override fun onTrackItemChanged(parentIndex: Int, innerIndex: Int, itemIndex: Int) {
    }

    /**
     * Rebinds the frame at innerIndex from the editor's current clip through action 7.
     */
    override fun onClipChangedFromTo(
        parentIndex: Int,
        innerIndex: Int,
        previousClip: OriginalVideoClip,
        currentClip: OriginalVideoClip
    ) {
        //裁切
        updateItemStates(7, innerIndex, itemFrames[innerIndex] )
    }

    /**
     * Appends: newItemFrame with -1 adds the frame at the end of itemFrames, so lastIndex is its
     * index for the container.
     */
    override fun onClipInserted(parentIndex: Int, clip: OriginalVideoClip) {
        val clipRange = ClipRange.fromClip(clip)
        Log.d(TAG, "appendClip: ${clip.innerStart} , ${clip.innerEnd},"
                + " ${clip.timelineStart} ${clip.timelineEnd} ${clip.fileLength} ${clip.origDuration}")
        if (clipCache[clipRange.filePath] == null) {
            clipCache[clipRange.filePath] = clipRange
        }
        Log.d(TAG, "appendClip: $clipRange")
        val newFrame = newItemFrame(clipRange, -1)
        //新增
        updateItemStates(0, itemFrames.lastIndex, newFrame )
    }

    /**
     * Passes both indices; updateItemStates reads the destination from the second one.
     */
    override fun onClipMoved(fromInnerIndex: Int, toInnerIndex: Int) {
        val itemFrame = itemFrames[fromInnerIndex]
        //移动
        updateItemStates(5 , fromInnerIndex, itemFrame , intArrayOf(fromInnerIndex, toInnerIndex))
    }

    fun getCallback(): Callback2? {
        return callback
    }

    fun setCallback(callback: Callback2?) {
        this.callback = callback
    }

    /**
     * Goes through the same path as a scroll-driven selection change, including removing or
     * recreating transition buttons.
     */
    fun setItemSelection(_currSelection: Int) {
        setMItemSelection(_currSelection)
    }

    fun setInsertClipCallback(callback: InsertClipListener) {
        insertClipListener = callback
    }

    /**
     * Only updates the header when the value changes and never calls the callback; the header's
     * click handler does that.
     */
    fun setAllSilent(allSilent: Boolean) {
        if (this.allSilent != allSilent) {
            this.allSilent = allSilent
            updateSilentHeader(allSilent)
        }
    }

    /**
     * A non-empty curve speed name marks the frame as curved. It throws for a position outside
     * itemFrames.
     */
    fun setScrollState(position: Int, curveSpeedName: String?) {
        itemFrames[position].setCurve(!curveSpeedName.isNullOrEmpty())
        itemFrames[position].setCurveSpeedName(curveSpeedName)
    }

    /**
     * A source of 0 counts as no transition.
     */
    fun EditorStruct.TransitionInfo.isTransitionValid(): Boolean {
        return source != 0
    }

    /**
     * The setter always writes KeyFrameManager.zoomScale, even when the value is unchanged;
     * newItemFrame binds new frames with this scale.
     */
    var mScaleFactor: Float
        get() = scaleFactor
        set(scale) {
            if (scaleFactor != scale) {
                scaleFactor = scale
            }
            KeyFrameManager.zoomScale = scale
        }

    /**
     * Start offset of the first clip, narrowed through Int before being returned as Long; 0 when
     * the strip is empty.
     */
    val firstFrame: Long
        get() = if (itemFrames.isEmpty()) 0L else itemFrames[0].getClip().startOffset.toInt().toLong()

    /**
     * Sum of every frame's rangeWidth; 0 when there are no frames.
     */
    val trackWidth: Int
        get() = itemFrames.map { it.rangeWidth }.fold(0) { acc, i ->  acc + i }

    val itemWeakSelection: Int
        get() = weakSelection

    /**
     * Forwards only to children that are WaveController; no local state changes.
     */
    override fun reset() {
        itemContainer.forEach {
            if (it is WaveController) it.reset()
        }
    }

    /**
     * Transition buttons exist only while nothing is focused, so they are placed again only then;
     * the border always updates, after layout if one is pending.
     */
    override fun setScale(scaleFactor: Float) {
        mScaleFactor = scaleFactor
        itemContainer.forEach {
            if (it is WaveController) it.setScale(scaleFactor)
        }
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            if (selection == -1)
                layoutTransitions()
            updateBorder()
        } else {
            addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    if (selection == -1)
                        layoutTransitions()
                    updateBorder()
                }
            })
        }
    }
    companion object {
        private const val TAG = "FlatFrameScroller"

        /**
         * Pixel sizes computed once from dp values when the companion is first used.
         */
        val SLIDER_WIDTH = dipToPx(14)
        val BORDER_HEIGHT = dipToPx(54)
        val ADD_CLIP_WIDTH = dipToPx(59)
        private val TRANSITION_ICON_SIZE = dipToPx(44)
        private val TRANSITION_ICON_PADDING = dipToPx(7)
        /**
         * Values stored in touchTarget; -1 means no slider is being dragged.
         */
        private const val TOUCH_L = 0
        private const val TOUCH_R = 1

        /**
         * One second in milliseconds, the shortest range a slider drag leaves.
         */
        private val MIN_CLIP_DURATION = TimeUnit.SECONDS.toMillis(1)

    }
}
