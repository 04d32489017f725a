/*
 * Draws one effect element on a horizontal track and lets the user slide its bounds, with an audio
 * waveform for music items. setEffectData stores the element, sets timelineStart and timelineEnd,
 * then calls refreshLayout. refreshLayout turns the measured track width, the scale and the width
 * unit into the progress bounds that the slider works within. Scroll position and scale arrive
 * through setRange, setScale and the two default properties, and each of these triggers a redraw.
 * A touch that starts outside the element's on-screen range plus a slop is swallowed and reported
 * as an empty click when it is released.
 */
package com.iqiyi.fry.edit.effect


import app.edit.effect.EffectElement
import app.edit.effect.EffectElementView
import app.edit.effect.MusicItem
import app.edit.effect.StickerItem
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import app.android.dipToPx
import app.android.dpToPx
import ui.slider.WaveController

class MusicWaveSlidingView :
    EffectElementView, WaveController {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 坐标控件宽度
     */
    private var trackWidth = 0
    private var effectSelected2 = false
    private var elementHeight2 = dpToPx(50f)
    private var elementDeltaY2 = dpToPx(4f)
    private var touchSlop2 = 0
    private var musicWaveHeight2 = 0
    private var musicWaveBottom2 = 0

    init {
        val elementMargin = elementMargin
        val wavePaddingBottom = dpToPx(2f)
        touchSlop2 = dipToPx(10)
        musicWaveHeight2 = dipToPx(34)
        // Gives 2 × 4dp + 34dp in pixels; the getters read the backing fields above, which are
        // already initialized at this point.
        musicWaveBottom2 = (elementDeltaY * 2).toInt() + musicWaveHeight
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //只有在可见范围内的才可以进行操作，在屏幕视图范围外不处理点击事件
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Example: with leftOffsetX 100, rightOffsetX 300 and a slop of 10 px, a down at x
                // 85 counts as empty, while a down at x 95 reaches super.
                if (ev.x < leftOffsetX - touchSlop || ev.x > rightOffsetX + touchSlop) {
                    clickInEmpty = true
                    // Returning true claims the gesture without calling super, so the matching up
                    // event still comes to this view.
                    return true
                }
                clickInEmpty = false
            }
            // After an empty down, the up fires onElementEmptyClick and is then still passed on to
            // super.
            MotionEvent.ACTION_UP -> if (clickInEmpty) {
                onElementEmptyClick?.invoke()
                clickInEmpty = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun refreshLayout() {
        trackWidth = measuredWidth - paddingLeft - paddingRight
        // Example: trackWidth 600, scaleFactor 2 and defaultWidthUnit 3 give max 100. If max is
        // not positive, for instance before measurement, nothing is updated or redrawn.
        val max = trackWidth / scaleFactor / defaultWidthUnit
        if (max > 0) {
            maxProgress = max.toInt()
            leftProgress = timelineStart.toLong()
            rightProgress = timelineEnd.toLong()
            remainProgress = 1000

            if (currentEffect is MusicItem) {
                // Example: timelineStart 0, innerStart 200 and speed 500 give offset -200,
                // minLeftProgress 0 and maxRightProgress min(maxProgress, 300).
                val offset =
                    timelineStart - (currentEffect as MusicItem).innerStart
                minLeftProgress =
                    Math.max(0, timelineStart - (currentEffect as MusicItem).innerStart)
                maxRightProgress = Math.min(
                    maxProgress, offset + (currentEffect as MusicItem).speed
                )
                Log.d(
                    "MusicWaveSlidingView",
                    "updateEffectArea: minLeft=" + minLeftProgress
                            + ", maxRight=" + maxRightProgress
                )
            } else {
                minLeftProgress = 0
                // Non-music elements get no left limit and a right limit of -1.
                maxRightProgress = -1
            }
            invalidate()
        }
    }

    override fun refresh() {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentEffect == null) {
            return
        }
        val scrollX = parentScrollX
        mColorPaint.color = bgPaintColor
        //画轨道背景
        canvas.drawRect(
            paddingLeft.toFloat(),
            0f,
            paddingLeft + trackWidth.toFloat(),
            elementHeight,
            mColorPaint
        )
        //画有效范围背景
        if (currentEffect is MusicItem) {
            // The wave is drawn only between leftOffsetX and rightOffsetX, the element's range on
            // screen.
            drawAudioWave(leftOffsetX, rightOffsetX, currentEffect as MusicItem, canvas)
        }
    }

    override fun reset() {}
    override fun setEffectData(effectElement: EffectElement) {
        currentEffect = effectElement
        // Sticker items schedule a redraw once they finish loading.
        if (currentEffect is StickerItem) {
            (currentEffect as StickerItem).onLoaded = { postInvalidate() }
        }
        timelineStart = 0
        // The timeline starts at 0 and spans innerEnd - innerStart; both values must be set before
        // refreshLayout copies them into leftProgress and rightProgress.
        timelineEnd = effectElement.innerEnd - effectElement.innerStart
        setColorByType(effectElement.type)
        refreshLayout()
    }

    override var musicWaveHeight: Int
        get() = musicWaveHeight2
        set(value) {
            musicWaveHeight2 = value
        }

    override var musicWaveBottom: Int
        get() = musicWaveBottom2
        set(value) {
            musicWaveBottom2 = value
        }

    override var elementHeight: Float
        get() = elementHeight2
        set(value) {
            elementHeight2 = value
        }

    override var elementDeltaY: Float
        get() = elementDeltaY2
        set(value) {
            elementDeltaY2 = value
        }

    override fun getTouchSlop(): Int {
        return touchSlop2
    }

    override fun setTouchSlop(touchSlop: Int) {
        touchSlop2 = touchSlop
    }

    override var effectSelected: Boolean
        get() = effectSelected2
        set(value) {
            effectSelected2 = value
            // Selecting the element also enables sliding, and deselecting it disables sliding.
            setSlideEnable(effectSelected2)
        }

    var defaultParentScrollX = 0
        set(value) {
            // Only a changed value updates parentScrollX and requests a redraw.
            if (field != value) {
                field = value
                parentScrollX = value
                postInvalidate()
            }
        }
    var defaultScaleFactor = 1.0f
        set(value) {
            // Only a changed value updates scaleFactor and requests a redraw.
            if (field != value) {
                field = value
                scaleFactor = value
                postInvalidate()
            }
        }

    override fun setScale(scaleFactor: Float) {
        this.scaleFactor = scaleFactor
        postInvalidate()
    }

    /**
     * Only minVisibleX is applied, and it becomes parentScrollX.
     */
    override fun setRange(minVisibleX: Int, maxVisibleX: Int) {
        parentScrollX = minVisibleX
        postInvalidate()
    }

    var timelineStart = 0
    /**
     * Stays -1 until setEffectData sets it.
     */
    var timelineEnd = -1
    /**
     * Set on down and read and cleared on up, carrying the empty-click state across the gesture.
     */
    var clickInEmpty = false
}
