/*
 * A two-handle range selector for trimming: the handles map finger positions on a horizontal track
 * to integer progress values from 0 to maxProgress, and the view keeps a minimum span between
 * them. It draws masks outside the chosen range, a border, a duration label and a playback line.
 * onSizeChanged scales the handle bitmaps and derives the track geometry. Progress setters must
 * run after it to land at real pixels, because trackWidth is 0 before then. Touches flow from
 * ACTION_DOWN (selectSliderAt) through ACTION_MOVE (clamping, span rule, checkEdgeCollision,
 * checkLimitReached) to ACTION_UP, which resets the drag state.
 */
package com.iqiyi.fry.edit.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.iqiyi.jiandan.R

import lib.shared.common.device.haptic.HapticFeedUtils
import lib.shared.common.format.TimeFormatter
import lib.shared.common.widget.scroll.EdgeScrollRunnable
import lib.shared.resources.Styleable

import app.common.util.DensityUtil

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Open, so subclasses can supply other handle bitmaps or replace drawContent.
 */
open class JDSlidingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     *  滑动轨道起点的x坐标
     */
    private var trackStartX = 0f

    /**
     * Set in onSizeChanged to the view width minus the right bitmap width; it is the upper clamp
     * for the right handle during a drag.
     */
    private var trackEndX = 0f
    /**
     * Pixel x of the left handle's inner edge. Its setter moves the handle and slider rects but
     * does not invalidate; the leftProgress setter does that. Example: trackStartX 40, trackWidth
     * 600, maxProgress 100, leftProgress 25 gives 40 + 0.25 * 600 = 190.
     */
    var leftOffsetX = 0f
        set(value) {
            field = value
            updateRects()
        }
    var rightOffsetX = 0f
        set(value) {
            field = value
            updateRects()
        }
    /**
     * Used as the denominator that places the playback line in drawProgress. The label its setter
     * refreshes comes from the progress span, not from this value.
     */
    var duration = 0
        set(value) {
            field = value
            updateDurationText()
            invalidate()
        }

    /**
     * Stays null until one of the duration, leftProgress or rightProgress setters runs;
     * drawDurationText draws nothing while it is null.
     */
    private var durationText: String? = null

    //时长文本区域
    private val textBounds = Rect()

    //时长底部遮罩区颜色
    private val textBackgroundColor: Int = Color.parseColor("#80000000")

    //时长文本区域颜色
    private val textColor: Int = Color.parseColor("#cccccc")

    //时长文本画笔
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        textSize = DensityUtil.sp2px(8f).toFloat()
    }

    /**
     * Formats rightProgress - leftProgress and leaves redrawing to the caller's invalidate.
     */
    fun updateDurationText() {
        Log.d("SlideView", "updateItemDuration: $leftProgress $rightProgress ")
        durationText = TimeFormatter.format(rightProgress - leftProgress)
    }

    /**
     * 左右滑块之间的最小距离
     */
    private var minWidth: Int = DensityUtil.dp2px(100)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Updates only horizontal edges, because top and bottom are fixed in onSizeChanged. Each touch
     * rect is centred on its offset, the left bitmap sits wholly left of leftOffsetX and the right
     * bitmap wholly right of rightOffsetX.
     */
    fun updateRects() {
        leftHandleRect.left = leftOffsetX - handleHalfWidth
        leftHandleRect.right = leftOffsetX + handleHalfWidth
        rightHandleRect.left = rightOffsetX - handleHalfWidth
        rightHandleRect.right = rightOffsetX + handleHalfWidth
        leftSliderRect.left = leftOffsetX - leftSliderBitmap.width
        leftSliderRect.right = leftOffsetX
        rightSliderRect.left = rightOffsetX
        rightSliderRect.right = rightOffsetX + rightSliderBitmap.width
    }

    /**
     * Bounds of the visible area, compared against MotionEvent.rawX, so they are screen
     * coordinates; the end defaults to the display width.
     */
    var visionStartX: Float = 0f
        set(value) {
            field = value
            updateVisionRects()
        }
    var visionEndX: Float = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        set(value) {
            field = value
            updateVisionRects()
        }

    /**
     * Each edge zone is handleHalfWidth wide and lies just inside its bound; vertical extent comes
     * from onSizeChanged.
     */
    fun updateVisionRects() {
        leftEdgeRect.left = visionStartX
        leftEdgeRect.right = visionStartX + handleHalfWidth
        rightEdgeRect.left = visionEndX - handleHalfWidth
        rightEdgeRect.right = visionEndX
    }

    /**
     * Half the touch width of each handle (24dp on each side of the offset), and also the width of
     * each edge zone.
     */
    private var handleHalfWidth = DensityUtil.dp2px(24)
    /**
     * Replaced by scaled copies in onSizeChanged, so widths read after layout are the scaled ones.
     */
    open var leftSliderBitmap: Bitmap = BitmapFactory.decodeResource(
        resources, R.drawable.edit_fragment_timeadjust_left
    )
    open var rightSliderBitmap: Bitmap = BitmapFactory.decodeResource(
        resources, R.drawable.edit_fragment_timeadjust_right
    )
    /**
     * Slider rects hold the drawn bitmaps, handle rects are hit areas for ACTION_DOWN, and edge
     * rects are the auto-scroll zones.
     */
    private val leftSliderRect = RectF(0f, 0f, 0f, 0f)
    private val rightSliderRect = RectF(0f, 0f, 0f, 0f)
    private val leftHandleRect = RectF(0f, 0f, 0f, 0f)
    private val rightHandleRect = RectF(0f, 0f, 0f, 0f)
    private val leftEdgeRect = RectF(0f, 0f, 0f, 0f)
    private val rightEdgeRect = RectF(0f, 0f, 0f, 0f)
    /**
     * Set to event.x on ACTION_DOWN and to the clamped x after each move, so direction is measured
     * from the clamped position. lastTouchY is set only on ACTION_DOWN.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    /**
     * -1 means no handle is held; ACTION_MOVE does nothing then.
     */
    @SliderType
    private var sliderId = -1

    /**
     * 表明当前滑块碰撞的是哪条边,在按住滑动的时候
     */
    @EdgeType
    private var collisionEdge = -1

    /**
     *  上一次碰撞的是哪条边,用来和最新的collisionEdge 比对，判断是不是从一条边突然跳到了另外一条边
     */
    @EdgeType
    private var mLastCollisionEdge = -1

    /**
     *  判断滑动的方向，手指向左滑动为LEFT_DIRECTION，向右滑动为RIGHT_DIRECTION
     */
    @DirectionType
    private var slideDirection = -1

    /**
     * Reset to 0 whenever a scroll starts and in stopScroll; otherwise it changes only through
     * setScrollOffsetValue.
     */
    private var scrollOffset: Int = 0

    /**
     * Posted with ViewCompat.postOnAnimation each time a new edge collision starts a scroll.
     */
    private val scrollRunnable = EdgeScrollRunnable(this)

    var onReachingLimitListener: OnReachingLimitListener? = null

    /**
     * 最大滑动进度，默认100
     * 修改时按比例换算左右进度和剩余进度
     */
    var maxProgress: Int = 100
        set(value) {
            // Rescales all three progress values with integer division after the new maximum is
            // stored, so results truncate toward zero. For example, leftProgress 33 going from 100
            // to 50 becomes 16. An old maximum of 0 throws ArithmeticException.
            val oldMaxProgress = field
            field = value
            // The field already holds the new maximum, so the progress setters below reposition
            // both offsets against it, and remainProgress is clamped against it too.
            leftProgress = leftProgress * value / oldMaxProgress
            rightProgress = rightProgress * value / oldMaxProgress
            remainProgress = remainProgress * value / oldMaxProgress
        }

    /**
     * 滑动剩余百分比
     * 设置之后滑块按照比例生成相应的最小滑动距离，超过这个最小距离，不允许再向内滑动
     */
    var remainProgress: Int = 50
        set(value) {
            // Clamped only from above. minWidth is derived from this value only in onSizeChanged,
            // so a later change does not alter the pixel gap until the next resize.
            field = if (value > maxProgress) {
                maxProgress
            } else {
                value
            }
        }

    /**
     * Not clamped here. Before layout trackWidth and trackStartX are 0, so the offset lands at 0.
     */
    var leftProgress = 0
        set(value) {
            field = value
            leftOffsetX = (value.toFloat() / maxProgress * trackWidth) + trackStartX
            updateDurationText()
            invalidate()
        }
    /**
     * Defaults to 100 to match the default maxProgress, so the initial range covers the whole
     * track.
     */
    var rightProgress: Int = 100
        set(value) {
            field = value
            rightOffsetX = (value.toFloat() / maxProgress * trackWidth) + trackStartX
            updateDurationText()
            invalidate()
        }

    /**
     * 是否已经到达最小剩余进度
     */
    private var reachedLimit = false

    /**
     * 是否绘制左右滑动手柄之间的边框，
     * 默认显示
     */
    var showBorder = true


    /**
     * 是否绘制进度线
     */
    private var showProgress: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Clamped only when set; later handle moves do not re-clamp it. With left 10 and right 60,
     * setting 80 stores 60.
     */
    var progress: Int = 0
        set(value) {
            field = min(rightProgress, max(leftProgress, value))
            invalidate()
        }
    /**
     * View width minus both bitmap widths; 0 until onSizeChanged.
     */
    private var trackWidth = 0


    /**
     * 时长文本的绘制位置
     */
    var durationPosition: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 框的宽度，默认2dp
     */
    var strokeWidth: Float = DensityUtil.dp2px(2f).toFloat()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * maskPaint 绘制控件的遮罩，一半绘制颜色线条，stroke风格
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@JDSlidingView.strokeWidth
    }

    /**
     * 进度条绘制画笔
     */
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progressColor = ContextCompat.getColor(context, R.color.color_point_red)
    /**
     * 2dp computed from system display metrics rather than the view's resources.
     */
    private var progressStrokeWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)

    /**
     * onSlideStart fires on ACTION_DOWN over a handle, onSlideProgress on each ACTION_MOVE with
     * that handle's progress, and onSlideEnd on ACTION_UP.
     */
    interface OnSlideChangedCallback {
        fun onSlideStart(@SliderType sliderId: Int)
        fun onSlideProgress(@SliderType sliderId: Int, progress: Int)
        fun onSlideEnd(@SliderType sliderId: Int)
    }

    var onEdgeCollisionCallback: OnEdgeCollisionCallback? = null
    var onSlideChangedCallback: OnSlideChangedCallback? = null

    /**
     * Scroll duration is offsetX / scrollDivisor * scrollFactor in integer math; a 240 px distance
     * gives 240 / 1 * 5 = 1200 ms.
     */
    private var scrollDivisor = 1

    private var scrollFactor = 5

    private val scroller = OverScroller(context)

    /**
     * 滑块碰撞到可见区域边界时的回调
     */
    interface OnEdgeCollisionCallback {
        fun onEdgeCollision(edge: Int)
    }


    /**
     * 画笔的颜色，默认0xffffffff，白色
     */
    var strokeColor: Int = 0xffffffff.toInt()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 蒙版的颜色，默认为0x80000000,半透明的灰色
     */
    var maskColor: Int = 0x80000000.toInt()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 剩余进度超过remainProgress加上这个差值后，重新允许触发到达极限的回调
     */
    private val minSlideGap: Int = 20

    /**
     * Runs after every property initializer above, so the attribute values go through the setters
     * and overwrite the defaults.
     */
    init {
        readStyleAttributes(context, attrs, defStyleAttr, 0)
    }

    /**
     * Reads indices 4, 2, 5 and 0 of Styleable.JDSlidingView. A missing attribute keeps the
     * current value as its default, and the array is recycled after use.
     */
    private fun readStyleAttributes(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) {
        val typedArray = context?.theme?.obtainStyledAttributes(
            attrs, Styleable.JDSlidingView, defStyleAttr, defStyleRes
        )
        typedArray?.apply {
            strokeColor = getColor(4, strokeColor)
            maskColor = getColor(2, maskColor)
            strokeWidth = getDimension(5, strokeWidth)
            minWidth = getDimensionPixelOffset(0, minWidth)
            recycle()
        }
    }

    /**
     * When disabled, all events go to View's handling. Returning false on ACTION_DOWN means
     * Android sends no further events of that gesture here, so only drags that start on a handle
     * reach ACTION_MOVE.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return super.onTouchEvent(event)
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val selectSliderAt = selectSliderAt(event)
                if (selectSliderAt) {
                    // Stops a scrolling parent from taking the horizontal drag away from the
                    // handle.
                    parent.requestDisallowInterceptTouchEvent(true)
                    onSlideChangedCallback?.onSlideStart(
                        sliderId
                    )
                    showProgress = false
                }
                return selectSliderAt

            }

            // Only ACTION_UP clears the drag state; any other action besides DOWN and MOVE goes to
            // super. onSlideEnd fires only if a handle was held.
            MotionEvent.ACTION_UP -> {
                when (sliderId) {
                    LEFT_SLIDER -> {
                        leftHandleRect.left = leftOffsetX - handleHalfWidth
                        leftHandleRect.right = leftOffsetX + handleHalfWidth
                        onSlideChangedCallback?.onSlideEnd(sliderId)
                    }

                    RIGHT_SLIDER -> {
                        rightHandleRect.left = rightOffsetX - handleHalfWidth
                        rightHandleRect.right = rightOffsetX + handleHalfWidth
                        onSlideChangedCallback?.onSlideEnd(sliderId)
                    }
                }
                collisionEdge = -1

                mLastCollisionEdge = -1

                sliderId = -1
                slideDirection = -1

                showProgress = true
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                // A finger moving left gives 1 (LEFT_DIRECTION); no movement or moving right gives
                // 0 (RIGHT_DIRECTION).
                slideDirection = if (lastTouchX - x > 0) {
                    1
                } else {
                    0
                }
                when (sliderId) {
                    LEFT_SLIDER -> {
                        // Clamps x between the track start and the point minWidth left of the
                        // right handle. Example: trackStartX 40, trackWidth 600, maxProgress 100,
                        // x 205 gives 165 / 600 * 100 = 27.5, rounded to 28.
                        val left = x.coerceAtLeast(trackStartX).coerceAtMost(rightOffsetX - minWidth)
                        checkEdgeCollision(event)
                        leftProgress = ((left - trackStartX) / trackWidth * maxProgress).roundToInt()

                        // Enforces the span in progress units as well, since rounding can break
                        // the pixel clamp. With right 60 and remainProgress 50, a left of 15
                        // becomes 10.
                        if (rightProgress - leftProgress < remainProgress) {
                            leftProgress = rightProgress - remainProgress
                        } else if (rightProgress - leftProgress > remainProgress + minSlideGap) {
                            reachedLimit = false
                        }
                        checkLimitReached()
                        // Storing the clamped value means the next direction test compares against
                        // where the handle stopped.
                        lastTouchX = left
                        onSlideChangedCallback?.onSlideProgress(
                            sliderId, leftProgress
                        )
                    }

                    RIGHT_SLIDER -> {
                        val clamp =
                            x.coerceAtLeast(leftOffsetX + minWidth).coerceAtMost(trackEndX)
                        checkEdgeCollision(event)
                        // The * 100f and / 100f cancel; with trackStartX 40 and trackWidth 600, a
                        // clamp of 520 gives 480 / 600 * 100 = 80.
                        rightProgress =
                            (((((clamp - trackStartX) * 100f) / trackWidth) * maxProgress) / 100f).roundToInt()
                        // Pushes the right handle out to leftProgress + remainProgress when the
                        // span is too small.
                        if (rightProgress - leftProgress < remainProgress) {
                            rightProgress = leftProgress + remainProgress
                        } else if (rightProgress - leftProgress > remainProgress + minSlideGap) {
                            reachedLimit = false
                        }
                        checkLimitReached()
                        lastTouchX = clamp
                        onSlideChangedCallback?.onSlideProgress(
                            sliderId, rightProgress
                        )
                    }
                }
            }
            else -> return super.onTouchEvent(event)
        }
        return true
    }

    /**
     * Hides the border when disabled; onDraw also skips all drawing then.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        showBorder = enabled
    }

    /**
     * 触碰的边界
     */
    private fun isTouchingEdge(
        direction: Int,
        leftDirection: Int,
        edgeRect: RectF,
        event: MotionEvent
    ): Boolean {
        // Tests the screen x against the edge zone, using the view-local y recorded on
        // ACTION_DOWN, and requires the matching direction. Since the two direction constants
        // differ, at most one edge matches per move.
        return edgeRect.contains(event.rawX, lastTouchY) && direction == leftDirection
    }


    /**
     * 检测滑块是否碰到可见区域的边界，碰到时自动滚动，离开边界时停止滚动
     */
    private fun checkEdgeCollision(event: MotionEvent) {
        var isTouchEdge = false
        if (isTouchingEdge(slideDirection, LEFT_DIRECTION, leftEdgeRect, event)) {
            isTouchEdge = true

            // A scroll starts only on entering an edge that is neither the current nor the last
            // one hit. Both fields are cleared on ACTION_UP and when both zones are left, so
            // touching the same edge again after leaving it restarts the scroll.
            if (collisionEdge != LEFT_EDGE && mLastCollisionEdge != LEFT_EDGE) {
                collisionEdge = LEFT_EDGE
                mLastCollisionEdge = LEFT_EDGE
                //左边界碰撞了，执行接下来的左移
                Log.d("SlideView", "checkEdgeCollision: 碰到左边边界了")
                when (sliderId) {
                    LEFT_SLIDER -> {
                        // Left edge with the left handle: scrolls back by the distance to the
                        // track start, hence the negative dx.
                        val offsetX = (leftOffsetX - trackStartX).toInt()
                        val duration = offsetX / scrollDivisor * scrollFactor
                        scrollOffset = 0
                        scroller.startScroll(0, 0, -offsetX, 0, duration)
                        ViewCompat.postOnAnimation(this, scrollRunnable)
                    }
                    RIGHT_SLIDER -> {
                        // Left edge with the right handle: the distance it can move left before
                        // the minWidth gap stops it.
                        val offsetX = (rightOffsetX - (leftOffsetX + minWidth)).toInt()
                        val duration = offsetX / scrollDivisor * scrollFactor
                        scrollOffset = 0
                        scroller.startScroll(0, 0, -offsetX, 0, duration)
                        ViewCompat.postOnAnimation(this, scrollRunnable)
                    }
                }

            }
        }
        if (isTouchingEdge(slideDirection, RIGHT_DIRECTION, rightEdgeRect, event)) {
            isTouchEdge = true
            if (collisionEdge != RIGHT_EDGE && mLastCollisionEdge != RIGHT_EDGE) {
                //右边界碰撞了，主动滚动最多到右边处
                Log.d("SlideView", "checkEdgeCollision: 碰到右边边界了")
                collisionEdge = RIGHT_EDGE
                mLastCollisionEdge = RIGHT_EDGE
                when (sliderId) {
                    RIGHT_SLIDER -> {
                        // Right edge with the right handle: the distance still free up to
                        // trackEndX.
                        val offsetX = (trackEndX - rightOffsetX).toInt()
                        val duration = offsetX / scrollDivisor * scrollFactor
                        scrollOffset = 0
                        scroller.startScroll(0, 0, offsetX, 0, duration)
                        ViewCompat.postOnAnimation(this, scrollRunnable)
                    }

                    LEFT_SLIDER -> {
                        // Right edge with the left handle: the distance up to minWidth left of the
                        // right handle.
                        val offsetX = (rightOffsetX - minWidth - leftOffsetX).toInt()
                        val duration = offsetX / scrollDivisor * scrollFactor
                        scrollOffset = 0
                        scroller.startScroll(0, 0, offsetX, 0, duration)
                        ViewCompat.postOnAnimation(this, scrollRunnable)
                    }
                }

            }
        }
        // While either zone is still touched the scroll continues; leaving both stops it and
        // clears both edge fields.
        if (isTouchEdge) return
        Log.d("SlideView", "checkEdgeCollision: 离开边界了")
        stopScroll()
        collisionEdge = -1
        mLastCollisionEdge = -1
    }

    fun setScrollOffsetValue(offsetValue: Int) {
        scrollOffset = offsetValue
    }

    /**
     * Aborts only an unfinished scroll and always zeroes scrollOffset.
     */
    fun stopScroll() {
        if (!scroller.isFinished) {
            scroller.abortAnimation()
        }
        scrollOffset = 0
    }

    /**
     * The left rect is tested first, so where the two hit areas overlap (offsets under 48dp apart)
     * the left handle wins.
     */
    private fun selectSliderAt(event: MotionEvent): Boolean {
        //按下的时候，判断处于哪个滑块区域
        lastTouchX = event.x
        lastTouchY = event.y
        if (leftHandleRect.contains(lastTouchX, lastTouchY)) {
            sliderId = LEFT_SLIDER
            return true
        } else if (rightHandleRect.contains(lastTouchX, lastTouchY)) {
            sliderId = RIGHT_SLIDER
            return true
        }
        sliderId = -1
        return false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 两侧滑块都按左侧滑块的宽度和缩放比例缩放到控件高度
        val sliderWidth = leftSliderBitmap.width
        // Both bitmaps use the left bitmap's width and ratio: new width = width * h /
        // bitmapHeight. A 30x120 bitmap at h 60 gives scale 2 and width 15.
        val scale = leftSliderBitmap.height / h.toFloat()
        leftSliderBitmap = scaleBitmap(
            leftSliderBitmap, sliderWidth, scale, h
        )
        rightSliderBitmap = scaleBitmap(
            rightSliderBitmap, sliderWidth, scale, h
        )
        // Track geometry depends on the scaled widths, so it must follow the scaling.
        trackWidth = w - leftSliderBitmap.width - rightSliderBitmap.width
        minWidth = trackWidth * remainProgress / maxProgress
        trackStartX = leftSliderBitmap.width.toFloat()
        trackEndX = w - rightSliderBitmap.width.toFloat()
        // These assignments go through the offset setters, which already run updateRects; the
        // explicit rect code below also fixes top and bottom.
        leftOffsetX = (leftProgress.toFloat() / maxProgress * trackWidth) + trackStartX
        rightOffsetX = (rightProgress.toFloat() / maxProgress * trackWidth) + trackStartX
        leftSliderRect.left = leftOffsetX - leftSliderBitmap.width
        leftSliderRect.top = 0f
        leftSliderRect.right = leftOffsetX
        leftSliderRect.bottom = h.toFloat()
        rightSliderRect.left = rightOffsetX
        rightSliderRect.top = 0f
        rightSliderRect.right = rightOffsetX + rightSliderBitmap.width
        rightSliderRect.bottom = h.toFloat()
        leftHandleRect.left = leftOffsetX - handleHalfWidth
        leftHandleRect.right = leftOffsetX + handleHalfWidth
        leftHandleRect.top = 0f
        leftHandleRect.bottom = h.toFloat()
        rightHandleRect.left = rightOffsetX - handleHalfWidth
        rightHandleRect.right = rightOffsetX + handleHalfWidth
        rightHandleRect.top = 0f
        rightHandleRect.bottom = h.toFloat()
        leftEdgeRect.left = visionStartX
        leftEdgeRect.top = 0f
        leftEdgeRect.right = visionStartX + handleHalfWidth
        leftEdgeRect.bottom = h.toFloat()
        rightEdgeRect.left = visionEndX - handleHalfWidth
        rightEdgeRect.top = 0f
        rightEdgeRect.right = visionEndX
        rightEdgeRect.bottom = h.toFloat()
    }

    /**
     * filter false scales without bilinear filtering.
     */
    private fun scaleBitmap(bitmap: Bitmap, width: Int, scale: Float, height: Int): Bitmap {
        return Bitmap.createScaledBitmap(
            bitmap, (width / scale).toInt(), height, false
        )
    }

    /**
     * The masks cover the unselected track from the left bitmap's width to leftOffsetX and from
     * rightOffsetX to the right bitmap's edge. The border is inset by half the stroke so it stays
     * inside the view vertically.
     */
    open fun drawContent(canvas: Canvas) {
        maskPaint.style = Paint.Style.FILL_AND_STROKE
        maskPaint.color = maskColor.toInt()
        canvas.drawRect(
            leftSliderRect.width(), 0f, leftOffsetX, measuredHeight.toFloat(), maskPaint
        )
        canvas.drawRect(
            rightOffsetX,
            0f,
            measuredWidth - rightSliderRect.width(),
            measuredHeight.toFloat(),
            maskPaint
        )
        if (isEnabled) {
            //绘制左右滑块
            canvas.drawBitmap(leftSliderBitmap, null, leftSliderRect, null)
            canvas.drawBitmap(rightSliderBitmap, null, rightSliderRect, null)
            //边框的宽度
            maskPaint.strokeWidth = strokeWidth
            //绘制时长文本
            drawDurationText(canvas)

        } else {
            maskPaint.strokeWidth = strokeWidth / 2
        }

        maskPaint.style = Paint.Style.STROKE
        maskPaint.color = strokeColor.toInt()
        if (showBorder) {
            canvas.drawRect(
                leftOffsetX,
                strokeWidth / 2,
                rightOffsetX,
                measuredHeight - strokeWidth / 2,
                maskPaint
            )
        }
        if (showProgress) {
            drawProgress(canvas)
        }

    }

    private fun drawProgress(canvas: Canvas) {
        val start = leftSliderRect.width() + progress.toFloat() * trackWidth / duration
        progressPaint.color = progressColor
        progressPaint.strokeWidth = progressStrokeWidth
        canvas.drawLine(
            start, 0f, start, height.toFloat(), progressPaint
        )
    }


    /**
     * Reuses textBounds as the label background with 16 px padding per side. textWidth is captured
     * first because set() overwrites the measured size.
     */
    private fun drawDurationText(canvas: Canvas) {
        durationText?.let { text ->
            textPaint.getTextBounds(text, 0, text.length, textBounds)
            textPaint.color = textBackgroundColor
            val textWidth = textBounds.width()
            if (durationPosition == POSITION_LEFT) {
                textBounds.set(
                    leftOffsetX.toInt(),
                    0,
                    leftOffsetX.toInt() + textBounds.width() + 32,
                    textBounds.height() + 32
                )
            } else if (durationPosition == POSITION_RIGHT) {
                textBounds.set(
                    rightOffsetX.toInt() - textBounds.width() - 32,
                    measuredHeight - textBounds.height() - 32,
                    rightOffsetX.toInt(),
                    measuredHeight
                )
            }
            canvas.drawRect(textBounds, textPaint)
            textPaint.color = textColor
            if (durationPosition == POSITION_LEFT) {
                // After set(), the rect height is text height + 32, so the baseline sits 16 px
                // above the background's bottom.
                canvas.drawText(text, leftOffsetX + 16, textBounds.height().toFloat() - 16, textPaint)
            } else if (durationPosition == POSITION_RIGHT) {
                canvas.drawText(
                    text, rightOffsetX - textWidth - 16, measuredHeight.toFloat() - 16, textPaint
                )
            }
        }
    }


    /**
     * 区域绘制
     * @param canvas Canvas
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isEnabled) {
            drawContent(canvas)
        }
    }

    /**
     * Width of the chosen bitmap once scaled to the given height with its ratio kept; 30x120 at
     * height 60 gives 15. -1 returns 0 and any other id throws.
     */
    fun getSliderScaleWidth(height: Int, @SliderType sliderId: Int = LEFT_SLIDER): Int {
        val scale: Float
        val width: Int
        if (sliderId == LEFT_SLIDER) {
            scale = height.toFloat() / leftSliderBitmap.height
            width = leftSliderBitmap.width
        } else if (sliderId == RIGHT_SLIDER) {
            scale = height.toFloat() / rightSliderBitmap.height
            width = rightSliderBitmap.width
        } else if (sliderId == -1) {
            return 0
        } else {
            throw IllegalArgumentException("sliderId must be SLIDER_LEFT or SLIDER_RIGHT")
        }
        return (width * scale).toInt()
    }

    /**
     * These three annotations are plain markers with no members; they do not limit the ints they
     * mark.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SliderType


    @Retention(AnnotationRetention.RUNTIME)
    annotation class EdgeType

    @Retention(AnnotationRetention.RUNTIME)
    annotation class DirectionType

    companion object {

        /**
         * POSITION_LEFT and POSITION_RIGHT are the only durationPosition values that draw a label.
         */
        private const val POSITION_LEFT = 0

        private const val POSITION_RIGHT = 3

        const val LEFT_SLIDER = 0

        const val RIGHT_SLIDER = 1

        const val LEFT_EDGE = 0

        const val RIGHT_EDGE = 1

        /**
         *
         * 正向滑动代表：手指在屏幕上向右滑动
         * 反向滑动代表：手指在屏幕上向左滑动
         */
        const val LEFT_DIRECTION = 1

        /**
         * Also what a move with no horizontal change yields.
         */
        const val RIGHT_DIRECTION = 0

    }

    interface OnReachingLimitListener {
        /**
         * 滑动条剩余宽度不可以再缩小
         */
        fun onReachingLimit()
    }

    /**
     * Fires only when the span equals remainProgress exactly and the limit is not already flagged:
     * a 50 ms vibration plus the listener, once until the hysteresis in ACTION_MOVE clears
     * reachedLimit.
     */
    private fun checkLimitReached() {
        if (remainProgress == (rightProgress - leftProgress) && !reachedLimit) {
            HapticFeedUtils.vibrate(50L)
            onReachingLimitListener?.onReachingLimit()
            reachedLimit = true
            return
        }
    }
}
