/*
 * Lays out a music track as two stacked rows: a rhythm ruler above a selectable bounds box that
 * wraps the music clip view. Both rows begin at half the screen width and move together by the
 * timeline offset, which is converted to pixels with the current scale factor. setMusic, the
 * offset setter and setScale all reposition the rows through updateLayout. A click on the box
 * either reports that no music is set or selects the track.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.clip.widget.ClipOperationBounds
import app.clip.widget.MusicClipView
import app.clip.widget.RhythmRulerView
import ui.slider.WaveScale
import com.iqiyi.fry.edit.common.LinearScrollerParent
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo
import app.android.dipToPx
import app.android.getScreenWidth

class OKCompositeMusicView : LinearScrollerParent {

    /**
     * 音乐片段选框距离视频插入点的时间轴时间，推进距离为负，拖出为正。毫秒
     */
    var timeLineOffset: Int = 0
        set(value) {
            // Nonzero offsets are ignored while no music is set. If music is cleared, the reset to 0 in
            // setMusic still applies.
            if (musicInfo == null && value != 0) return
            field = value
            updateLayout()
        }


    /**
     * Base left margin for both rows, for example 540 px on a 1080 px wide screen.
     */
    private val startMargin = getScreenWidth() / 2
    /**
     * The bounds box starts this far left of the ruler, so its edge overlaps the ruler's start.
     */
    private val overlapPx = 12.dipToPx().toInt()

    val rhythmRuler = RhythmRulerView(context)
    val musicClipView = MusicClipView(context)
    val clipBounds = ClipOperationBounds(context)
    private var noneMusicClickListener: NoneMusicClickListener? = null
    private var selectedStateChangedListener: SelectedStateChangedListener? = null
    var musicInfo: JDOKMusicInfo? = null
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    init {
        orientation = LinearLayout.VERTICAL

        val lp = LinearLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            13.dipToPx().toInt()
        )
        lp.marginStart = startMargin
        addView(rhythmRuler, lp)

        // The clip view lives inside the bounds box. It is also bound to the ruler, so the ruler
        // can follow the clip.
        clipBounds.addInnerView(musicClipView)
        musicClipView.setBindMeterView(rhythmRuler)

        val lp2 = LinearLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            29.dipToPx().toInt()
        )
        lp2.topMargin = 2.dipToPx().toInt()
        // With the 540 px example and a 36 px overlap, the box starts at 504 px while the ruler
        // starts at 540 px.
        lp2.marginStart = startMargin - overlapPx
        addView(clipBounds, lp2)
        clipBounds.setOnClickListener { onClick(it) }
    }


    /**
     * With no music, the click is reported to the none-music listener and selection is left
     * unchanged.
     */
    private fun onClick(it: View) {
        if (musicInfo == null) {
            noneMusicClickListener?.onNoneMusicClick()
            return
        }
        setMusicSelection(true)
    }

    /**
     * Both margins get the same pixel shift, so the ruler and the box stay aligned. For example,
     * an offset of -100 px gives 440 px and 404 px. Reassigning layoutParams makes the new margins
     * take effect.
     */
    fun updateLayout() {
        val offsetPx = WaveScale.INSTANCE.toPixel(timeLineOffset, scaleFactor)

        val lp = rhythmRuler.layoutParams as LinearLayout.LayoutParams
        lp.marginStart = startMargin + offsetPx
        rhythmRuler.layoutParams = lp

        val lp2: LinearLayout.LayoutParams = clipBounds.layoutParams as LinearLayout.LayoutParams
        lp2.marginStart = startMargin - overlapPx + offsetPx
        clipBounds.layoutParams = lp2

        // The clip view also gets the offset in milliseconds, not in pixels.
        musicClipView.setTimeLineOffset(timeLineOffset)
    }

    interface ModifyMusicListener {
        fun onMusicModified(range: MusicRange)
    }

    interface SelectedStateChangedListener {
        fun onSelected()
    }

    class MusicRange(
        /**
         * 音乐片段选框左边界距离整个音乐开始的排版，毫秒，修剪为负，拉伸为正。
         */
        var innerStartOffset: Int = 0,

        /**
         * 音乐片段选框右边界距离音乐结束的排版，毫秒，修剪为正，拉伸为负。
         */
        var innerEndOffset: Int = 0,

        /**
         * 音乐片段选框距离视频插入点的时间轴时间，推进距离为负，拖出为正。毫秒
         */
        var timelineOffset: Int = 0,
        var isPanMode: Boolean = false

    ) {
        /**
         * Equality and hashCode both cover all four fields, so ranges that differ only in
         * isPanMode are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MusicRange) return false

            if (innerStartOffset != other.innerStartOffset) return false
            if (innerEndOffset != other.innerEndOffset) return false
            if (timelineOffset != other.timelineOffset) return false
            if (isPanMode != other.isPanMode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = innerStartOffset
            result = 31 * result + innerEndOffset
            result = 31 * result + timelineOffset
            result = 31 * result + (if (isPanMode) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "MusicRange(innerStartOffset=$innerStartOffset, innerEndOffset=$innerEndOffset, timelineOffset=$timelineOffset, isPanMode=$isPanMode)"
        }
    }

    fun setModifyMusicListener(listener: ModifyMusicListener) {
        clipBounds.setModifyMusicListener(listener)
    }

    fun setMusic(musicInfo: JDOKMusicInfo?) {
        // musicInfo is assigned before the offset. Otherwise the setter guard would still see the
        // old value and could drop a nonzero offset.
        this.musicInfo = musicInfo
        this.timeLineOffset = musicInfo?.musicTimeLineOffset ?: 0
        rhythmRuler.setMusicInfo(musicInfo)
        musicClipView.setMusicInfo(musicInfo)
        clipBounds.setMusicInfo(musicInfo)
        // Without music, the ruler's fade-in and fade-out icons are hidden.
        if (musicInfo == null) {
            rhythmRuler.setShowFadeInIcon(false)
            rhythmRuler.setShowFadeOutIcon(false)
        }
    }

    fun setMusicSelection(selected: Boolean) {
        // Repeating the current state does nothing, so the listener fires only on a real change.
        if (isSelected == selected) return
        if (selected) {
            clipBounds.isSelected = true
            // This view copies the box's resulting selected state. The listener fires only if the
            // box actually reports itself selected.
            this@OKCompositeMusicView.isSelected = clipBounds.isSelected
            if (clipBounds.isSelected) {
                selectedStateChangedListener?.onSelected()
            }
        } else {
            // Deselecting also turns off the box's pan and shrink modes, so a later selection
            // starts without either mode.
            this@OKCompositeMusicView.setSelected(false)
            this@OKCompositeMusicView.clipBounds.isSelected = false
            this@OKCompositeMusicView.clipBounds.setPanMode(false)
            this@OKCompositeMusicView.clipBounds.setShrinkMode(false)
        }
    }

    /**
     * Returns the clip view's range object as is, so callers see its current values.
     */
    fun getMusicRange(): MusicRange {
        return musicClipView.musicRange
    }

    fun interface NoneMusicClickListener {
        fun onNoneMusicClick()
    }

    fun setOnNoneMusicClickListener(onNoneMusicClickListener: NoneMusicClickListener) {
        this@OKCompositeMusicView.noneMusicClickListener = onNoneMusicClickListener
    }

    fun setSelectedStateChangedListener(onSelectedStateChangedListener: SelectedStateChangedListener) {
        this@OKCompositeMusicView.selectedStateChangedListener = onSelectedStateChangedListener
    }

    fun setTimeLineDuration(duration: Int) {
        musicClipView.setTotalTimeLineDuration(duration)
    }

    override fun setScale(scale: Float) {
        this.scaleFactor = scale
        // scaleFactor is stored first because updateLayout reads it for the pixel conversion. The
        // layout is updated before the parent handles the scale.
        updateLayout()
        super.setScale(scale)
    }


}
