package com.iqiyi.fry.capture.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import com.iqiyi.jiandan.R
import java.util.Stack
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The capture screen's record button: a ring that fills as the recording grows (precent, 0..100
 * of totalDuration), with a mark at the end of each recorded segment (pointStack, in ms) and,
 * when asked, at the shortest length that may be kept. A tap, a long press and the release after
 * a long press go to the [RecordClickListener].
 */
class SVRecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class RecordState { IDLE, RECORDING, PAUSE }

    interface RecordClickListener {
        fun onRecordClick()
        fun onRecordLongClick()
        fun onRecordLongClickUp()
    }

    val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        alpha = 0x43
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.color_20D392)
        style = Paint.Style.STROKE
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    /** How much of totalDuration is recorded, in percent. */
    var precent = 0f

    /** The longest recording, in ms. */
    var totalDuration = 15000f

    /** The shortest recording that may be kept, in ms. */
    var minDuration = 0f

    /** The end of each recorded segment, in ms, the latest on top. */
    val pointStack = Stack<Float>()

    /** The capture mode chosen on the screen: a recording limit in ms (0 takes pictures). */
    var mode: Int = 0
        set(value) {
            field = value
            if (value > 0) {
                totalDuration = value.toFloat()
            }
            invalidate()
        }

    private var state = RecordState.IDLE
    private var needMinTimePoint = false
    private var clickListener: RecordClickListener? = null
    private var longPressed = false
    private val longPressAction = Runnable {
        longPressed = true
        clickListener?.onRecordLongClick()
    }
    private val arcRect = RectF()

    /** Pulses of the progress animator since the callers last set it to 0. */
    var tickCount = 0

    /** While recording, the outer circle breathes (0..1) with this animator. */
    private var progressAnimator: ValueAnimator? = null
    private var pulse = 0f

    fun startProgressAnimator() {
        stopProgressAnimator()
        progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                pulse = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: Animator) {
                    tickCount++
                }
            })
            start()
        }
    }

    fun stopProgressAnimator() {
        progressAnimator?.cancel()
        progressAnimator = null
        pulse = 0f
        invalidate()
    }

    fun setMaxDuration(maxDuration: Int, minDuration: Int) {
        totalDuration = maxDuration.toFloat()
        this.minDuration = minDuration.toFloat()
        invalidate()
    }

    fun setNeedMinTimePoint(need: Boolean) {
        needMinTimePoint = need
        invalidate()
    }

    fun setClickListenner(listener: RecordClickListener?) {
        clickListener = listener
    }

    fun setState(state: RecordState) {
        this.state = state
        invalidate()
    }

    fun getState(): RecordState = state

    /** The recorded share, 0..100. */
    fun getProgress(): Int = precent.toInt()

    /** Where the last kept segment ends, in ms; 0 before any. */
    fun getNeareastPoint(): Float = if (pointStack.isEmpty()) 0f else pointStack.peek()

    /** Drops the last segment: the ring falls back to the end of the one before. */
    fun deleteLastSegment() {
        if (pointStack.isNotEmpty()) {
            pointStack.pop()
        }
        precent = if (totalDuration > 0) getNeareastPoint() / totalDuration * 100f else 0f
        state = if (pointStack.isEmpty()) RecordState.IDLE else RecordState.PAUSE
        invalidate()
    }

    fun isMoreThanMinTime(): Boolean = getNeareastPoint() > 0f && getNeareastPoint() >= minDuration

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                longPressed = false
                postDelayed(longPressAction, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_UP -> {
                removeCallbacks(longPressAction)
                if (longPressed) {
                    clickListener?.onRecordLongClickUp()
                } else {
                    clickListener?.onRecordClick()
                }
                longPressed = false
            }
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(longPressAction)
                if (longPressed) {
                    clickListener?.onRecordLongClickUp()
                }
                longPressed = false
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(width, height) / 2f
        if (radius <= 0f) return
        val ring = radius * 0.12f
        canvas.drawCircle(cx, cy, radius * (1f - 0.1f * pulse), outerPaint)
        // The inner disc shrinks while recording.
        val inner = if (state == RecordState.RECORDING) radius * 0.4f else radius * 0.7f
        canvas.drawCircle(cx, cy, inner, innerPaint)

        progressPaint.strokeWidth = ring
        arcRect.set(cx - radius + ring / 2, cy - radius + ring / 2, cx + radius - ring / 2, cy + radius - ring / 2)
        canvas.drawArc(arcRect, -90f, 360f * precent.coerceIn(0f, 100f) / 100f, false, progressPaint)

        if (totalDuration <= 0f) return
        pointPaint.strokeWidth = ring / 3
        for (point in pointStack) {
            drawMark(canvas, cx, cy, radius, ring, point / totalDuration)
        }
        if (needMinTimePoint && minDuration > 0f) {
            drawMark(canvas, cx, cy, radius, ring, minDuration / totalDuration)
        }
    }

    private fun drawMark(canvas: Canvas, cx: Float, cy: Float, radius: Float, ring: Float, fraction: Float) {
        val angle = Math.toRadians((fraction * 360f - 90f).toDouble())
        val outer = radius
        val inner = radius - ring
        canvas.drawLine(
            cx + (inner * cos(angle)).toFloat(), cy + (inner * sin(angle)).toFloat(),
            cx + (outer * cos(angle)).toFloat(), cy + (outer * sin(angle)).toFloat(),
            pointPaint
        )
    }
}
