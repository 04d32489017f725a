/*
 * Draws one effect element as a coloured block on a timeline row, with rounded ends for music
 * items, an audio wave, stamp dots, a thumbnail, text and a label. setEffectData stores the
 * element and copies its range and edge values, then refreshLayout turns them into progress bounds
 * and corner radii and invalidates. onDraw paints the layers in a fixed order, advancing textX so
 * each label starts after the previous one. Touches outside the block, widened by touchSlop, are
 * kept here and reported as an empty click on release.
 */
package app.edit.effect

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.Log
import android.view.MotionEvent
import app.android.dipToPx
import app.android.dpToPx
import app.helpers.Helpers
import com.iqiyi.jiandan.R
import ui.slider.WaveScale
import kotlin.math.max

open class EffectElementView2(context: Context) : EffectElementView(context) {

    override var effectSelected: Boolean = false
        set(value) {
            field = value
            // Selecting the element turns sliding on and deselecting turns it off, even though
            // this view never draws the sliders.
            slideEnable = value
        }

    var timelineStart: Int = 0
    var timelineEnd: Int = -1
    private var contentWidth: Int = 0

    private var textX: Float = elementMargin
    private val dotRadius: Float
    private val stampPaint: Paint
    private var leftEdge: Int = 0
    private var rightEdge: Int = 0
    /**
     * Set on ACTION_DOWN and read, then cleared, on ACTION_UP.
     */
    var clickInEmpty: Boolean = false

    private var arcPath: Path = Path()
    /**
     * Pixel radii that refreshLayout derives from leftEdge and rightEdge through WaveScale.
     */
    private var leftRadius: Float = 0f
    private var rightRadius: Float = 0f

    init {
        touchSlop = dipToPx(10)
        leftSliderBitmap = BitmapFactory.decodeResource(resources, R.drawable.edit_effectshaft_left)
        rightSliderBitmap = BitmapFactory.decodeResource(resources, R.drawable.edit_effectshaft_right)
        dotRadius = dpToPx(3f) / 2
        stampPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#FAD757")
        }
    }

    override fun drawSliders(canvas: Canvas) {
        // Sliders are not drawn by this view
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // With leftOffsetX 100 and touchSlop 30, a down at x 60 falls left of 70 and
                // counts as empty. Returning true without calling super keeps the gesture here and
                // skips slider handling.
                if (ev.x < (leftOffsetX - touchSlop) || ev.x > (rightOffsetX + touchSlop)) {
                    clickInEmpty = true
                    return true
                }
                clickInEmpty = false
                super.dispatchTouchEvent(ev)
            }
            MotionEvent.ACTION_UP -> {
                if (clickInEmpty) {
                    // Fires only when the matching down was empty, and the up is still passed to
                    // super afterwards.
                    onElementEmptyClick?.invoke()
                    clickInEmpty = false
                }
                super.dispatchTouchEvent(ev)
            }
            else -> super.dispatchTouchEvent(ev)
        }
    }

    override fun refreshLayout() {
        contentWidth = measuredWidth - paddingLeft - paddingRight
        // For example, contentWidth 1000, scaleFactor 2 and defaultWidthUnit 5 give 100 units,
        // which becomes maxProgress.
        val widthUnits: Float = contentWidth / scaleFactor / defaultWidthUnit
        leftRadius = WaveScale.INSTANCE.toPixelExact(leftEdge, scaleFactor)
        rightRadius = WaveScale.INSTANCE.toPixelExact(rightEdge, scaleFactor)
        // Before the view is measured, the width is zero, so only the radii change and nothing is
        // invalidated.
        if (widthUnits > 0) {
            maxProgress = widthUnits.toInt()
            leftProgress = timelineStart.toLong()
            rightProgress = timelineEnd.toLong()
            remainProgress = 1000
            val currentEffect = currentEffect
            when (currentEffect) {
                is MusicItem -> {
                    val duration = currentEffect.speed
                    val left = timelineStart - currentEffect.innerStart
                    // For timelineStart 500, innerStart 200 and speed 3000, minLeft is 300 and
                    // maxRight is 3300. With innerStart 600, minLeft is clamped to 0 but maxRight
                    // uses the unclamped -100 and becomes 2900.
                    minLeftProgress = max(0, timelineStart - currentEffect.innerStart)
                    maxRightProgress = left + duration
                    Log.d("EffectElementView", "updateEffectArea: minLeft=${minLeftProgress}, maxRight=${maxRightProgress}")
                }
                else -> {
                    minLeftProgress = 0
                    maxRightProgress = -1
                }
            }
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val currentEffect: EffectElement = this.currentEffect ?: return

        // textX accumulates during drawing, so it must restart from the margin on every frame.
        textX = elementMargin

        drawBackground(canvas, 1f * paddingLeft, 1f * paddingLeft + contentWidth)

        drawEffectBlock(canvas, leftOffsetX, rightOffsetX)

        if (currentEffect is MusicItem) {
            // draw audio wave
            drawAudioWave(leftOffsetX, rightOffsetX, currentEffect, canvas)
            // draw stampedes
            val stampedes = currentEffect.stampedes
            if (stampedes.isNotEmpty()) {
                for (stampedeProgress in stampedes) {
                    // Only stamps inside innerStart..innerEnd, inclusive, are drawn. With
                    // leftOffsetX 100, unit 5, scale 2 and an offset of 10, the centre is at 200,
                    // just below the wave.
                    if (stampedeProgress >= currentEffect.innerStart && stampedeProgress <= currentEffect.innerEnd) {
                        val centerX = leftOffsetX +
                                defaultWidthUnit * (stampedeProgress - currentEffect.innerStart) * scaleFactor
                        canvas.drawCircle(centerX, musicWaveBottom + dotRadius, dotRadius, stampPaint)
                    }
                }
            }
        }

        drawThumbnail(leftOffsetX, rightOffsetX, currentEffect, canvas)

        textX += thumbnailDescRect.width() + elementMargin

        // Subtitles show their text and every other element shows its name.
        val text: String = (currentEffect as? TextSubtitle)?.text ?: currentEffect.name
        drawText(leftOffsetX, rightOffsetX, text, canvas, textX)

        textX += mTextPaint.measureText(text) + elementMargin

        drawEffectLabel(leftOffsetX, rightOffsetX, currentEffect, canvas, textX)

        if (effectSelected) {
            drawFrame(canvas, leftOffsetX, rightOffsetX)
        }
    }

    override fun setEffectData(effectElement: EffectElement) {
        currentEffect = effectElement

        if (effectElement is StickerItem) {
            // Sticker content finishes loading later, and postInvalidate can request the redraw
            // from outside the UI thread.
            effectElement.onLoaded = {
                postInvalidate()
            }
        }

        timelineStart = effectElement.timelineStart
        timelineEnd = effectElement.timelineEnd
        setColorByType(effectElement.type)
        if (effectElement is MusicItem) {
            leftEdge = effectElement.startOffset
            rightEdge = effectElement.endFade
        } else {
            leftEdge = 0
            rightEdge = 0
        }
        // Must follow the edge assignments, because the radii are computed from them.
        refreshLayout()
    }

    open fun drawEffectBlock(canvas: Canvas, leftOffsetX: Float, rightOffsetX: Float) {
        mColorPaint.color = blockPaintColor
        // The rectangle is inset by the radii so that, together with the corner paths, it spans
        // exactly leftOffsetX to rightOffsetX.
        val leftRectStartX: Float = (leftOffsetX + leftRadius)
        val rightRectEndX: Float = (rightOffsetX - rightRadius)
        val top: Float = elementDeltaY
        val bottom: Float = elementHeight - elementDeltaY

        if (leftEdge > 0) {
            arcPath.reset()
            arcPath.moveTo(leftOffsetX, bottom)
            // Starts at the bottom-left, sweeps a quarter arc from 180° up to the top, then drops
            // back to the bottom and closes, filling a rounded left corner.
            arcPath.arcTo(leftOffsetX, top, leftOffsetX + leftRadius * 2f, Helpers.diffScaleOffset(bottom, top, 2f, top), 180f, 90f, true)
            arcPath.lineTo(leftOffsetX + leftRadius, bottom)
            arcPath.close()
            canvas.drawPath(arcPath, mColorPaint)
        }

        canvas.drawRect(leftRectStartX, top, rightRectEndX, bottom, mColorPaint)

        if (rightEdge > 0) {
            arcPath.reset()
            arcPath.moveTo(rightOffsetX, bottom)
            // Mirror of the left corner: the arc sweeps from 0° backwards by 90° to the top,
            // rounding the right end.
            arcPath.arcTo(rightOffsetX - rightRadius * 2f, top, rightOffsetX, Helpers.diffScaleOffset(bottom, top, 2f, top), 0f, -90f, true)
            arcPath.lineTo(rightOffsetX - rightRadius, bottom)
            arcPath.close()
            canvas.drawPath(arcPath, mColorPaint)
        }
    }
}
