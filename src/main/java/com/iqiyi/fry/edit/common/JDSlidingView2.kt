/*
 * A horizontal range selector: two bitmap handles bound a highlighted span on a track, and each
 * end is kept as integer progress out of maxProgress and turned into pixel offsets. Every touch
 * goes to the GestureDetector first. ACTION_DOWN picks a handle, a long press selects the whole
 * span, ACTION_MOVE turns finger x into progress within the bounds and minimum width, and
 * ACTION_UP reports the release and clears the drag state. Dragging into an edge zone toward that
 * edge starts an OverScroller, and ScrollTask keeps moving progress each animation frame until the
 * finger leaves the zone or the scroll ends. onSizeChanged sets contentLength, originX and the
 * pixel bounds, so offsets mean nothing before the first layout.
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
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.OverScroller

import androidx.core.view.ViewCompat

import app.android.ActivityUtilsKt
import edit.resources.R

import kotlin.math.roundToInt

open class JDSlidingView2 : View {


    var strokeColor: Int = 0xffffffff.toInt()
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Fill colour drawn over the span between the handles; the default is black at half alpha.
     */
    var maskColor: Int = Color.parseColor("#80000000")
        set(value) {
            field = value
            invalidate()
        }
    var strokeWidth: Float = ActivityUtilsKt.dpToPx(2f).toFloat()
        set(value) {
            field = value
            invalidate()
        }
    var maxProgress: Int = 100
        set(value) {
            // These rescales divide by the old maximum, while the offsets use the new one.
            // leftProgress 30 at maximum 100 becomes 30 * 200 / 100 = 60 when the maximum is set
            // to 200. Integer division truncates, and an old maximum of 0 throws.
            val oldMax = field
            field = value
            leftProgress = leftProgress * value / oldMax
            rightProgress = rightProgress * value / oldMax
            remainProgress = remainProgress * value / oldMax
        }
    /**
     * Minimum span between the handles, in progress units, clamped to maxProgress from above only.
     */
    var remainProgress: Int = 50
        set(value) {
            field = if (value > maxProgress) {
                maxProgress
            } else {
                value
            }
            // Before layout contentLength is 0, so minWidth stays 0 until onSizeChanged. With
            // contentLength 800, remainProgress 25 and maxProgress 100, minWidth is 200 px.
            minWidth = contentLength.toFloat() * remainProgress / maxProgress.toFloat()
        }

    /**
     * 限制右侧到最右边
     */
    var limitRightEdge: Boolean = true

    /**
     * 当此属性不为 -1 时，右边游标的最大值就由此属性决定，否则为 slider view的最右边
     */
    var maxRightProgress: Int = -1
        set(value) {
            field = value
            // With originX 16, value 80, maxProgress 100 and contentLength 800, the bound is 16 +
            // 640 = 656 px, capped by maxOffsetX; onSizeChanged computes it again.
            maxRightOffsetX = if (field != -1) {
                val x = originX + value / maxProgress.toFloat() * contentLength
                Math.min(x, maxOffsetX)
            } else {
                maxOffsetX
            }
        }

    /**
     * 左边游标的最小进度
     */
    var minLeftProgress: Int = 0
        set(value) {
            field = value
            // Pixel floor for the left handle; MOVE and ScrollTask reject steps below it.
            minLeftOffsetX = value / maxProgress.toFloat() * contentLength + originX
        }
    /**
     * Minimum pixel distance between the handles. It limits handle drags and sets how far an edge
     * scroll may go; onSizeChanged replaces it with a value derived from remainProgress.
     */
    private var minWidth: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 当前最左侧游标的进度
     */
    var leftProgress: Int = 0
        set(value) {
            field = value
            // The offset is progress / maxProgress * contentLength + paddingLeft: progress 25, max
            // 100, contentLength 800 and padding 16 give 216. No clamping happens here, so callers
            // keep the bounds, and the offset setter also moves the rects.
            leftOffsetX = value / maxProgress.toFloat() * contentLength + paddingLeft
            Log.d("SlideView", "leftProgress=$leftProgress")
            invalidate()
        }

    /**
     * 当前最右侧游标的进度
     */
    var rightProgress = 100
        set(value) {
            field = value
            // Same conversion as leftProgress, also without clamping.
            rightOffsetX = value / maxProgress.toFloat() * contentLength + paddingLeft
            invalidate()
        }

    /**
     * 左边游标最小的X偏移值
     */
    private var minLeftOffsetX = 0f

    /**
     * 右边游标最大的X偏移值
     */
    private var maxRightOffsetX = 0f
    /**
     * Track width in pixels, set in onSizeChanged to the width minus horizontal padding; every
     * progress and pixel conversion divides or multiplies by it.
     */
    var contentLength = 0

    /**
     * 原点
     */
    private var originX: Float = 0f

    /**
     * 右边游标最大的X偏移值
     */
    private var maxOffsetX: Float = 0f

    /**
     * 左右两个游标的X偏移值
     */
    var leftOffsetX: Float = 0f
        set(value) {
            // updateRects keeps the hit zones and handle rects in step with every offset change,
            // whether it comes from a drag, ScrollTask or a progress setter.
            field = value
            updateRects()
        }
    var rightOffsetX: Float = 0f
        set(value) {
            field = value
            updateRects()
        }
    private lateinit var paint: Paint
    /**
     * Edge-scroll duration in milliseconds is distance / edgeDivisor * durationFactor, so 200 px
     * scrolls over 200 / 2 * 5 = 500 ms.
     */
    private var edgeDivisor: Int = 2
    private var durationFactor: Int = 5
    private lateinit var scroller: OverScroller
    var onEdgeCollisionCallback: OnEdgeCollisionListener? = null
    var onSlideChangedCallback: OnSlideChangedListener? = null
    /**
     * Finger x at the previous event, set on DOWN and after each MOVE; the per-move delta is
     * measured from it.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f

    /**
     * 边缘碰撞检测区域的起止X坐标
     */
    var visionStartX: Float = 0f
        set(value) {
            field = value
            updateVisionRects()
        }
    var visionEndX: Float = 0f
        set(value) {
            field = value
            updateVisionRects()
        }
    /**
     * Edge being scrolled toward: 0 left, 1 right, -1 none. It stops the scroller from restarting
     * on every move inside the same zone, and ScrollTask stops once it is -1.
     */
    @EdgeType
    private var mLastCollisionEdge: Int = -1
    @EdgeType
    private var collisionEdge: Int = -1
    /**
     * 1 when the last move went left (touchX > x), 0 when it went right or stayed; compared with
     * the edge type so a zone fires only while moving toward it.
     */
    @DirectionType
    private var slideDirection: Int = -1
    /**
     * Scroller position seen at the previous frame, so each frame applies only the increment.
     */
    private var lastX: Int = 0
    /**
     * 0 left handle, 1 right handle, 2 whole span (long press), -1 nothing selected.
     */
    @SliderType
    private var sliderId: Int = -1
    /**
     * Half-width of each handle's hit zone. updateVisionRects makes edge zones twice this wide,
     * while onSizeChanged makes them this wide.
     */
    open var touchSlop: Int = ActivityUtilsKt.dipToPx(24)
    open lateinit var leftSliderBitmap: Bitmap
    open lateinit var rightSliderBitmap: Bitmap
    var leftSliderRect: RectF = RectF(0f, 0f, 0f, 0f)
    var rightSliderRect: RectF = RectF(0f, 0f, 0f, 0f)
    private lateinit var gestureDetector: GestureDetector
    private var leftTouchRect: RectF = RectF(0f, 0f, 0f, 0f)
    private var rightTouchRect: RectF = RectF(0f, 0f, 0f, 0f)
    private var leftEdgeRect: RectF = RectF(0f, 0f, 0f, 0f)
    private var rightEdgeRect: RectF = RectF(0f, 0f, 0f, 0f)
    /**
     * One Runnable reused for every frame of every edge scroll.
     */
    private val scrollTask: Runnable = ScrollTask()
    /**
     * False by default, so until setSlideEnable(true) only the gesture detector sees touches.
     */
    private var slideEnable: Boolean = false

    /**
     * Runs before the constructor bodies, so loadStyleAttributes overrides these defaults. The
     * handle bitmaps are decoded at natural size here and resized in onSizeChanged.
     */
    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        with(paint) {
            strokeWidth = 5f
        }
        edgeDivisor = 2
        durationFactor = 5
        // The linear interpolator gives the edge scroll a constant speed.
        scroller = OverScroller(context, LinearInterpolator())
        minWidth = ActivityUtilsKt.dipToPx(100).toFloat()
        visionEndX = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        mLastCollisionEdge = -1
        collisionEdge = -1
        slideDirection = -1
        sliderId = -1
        touchSlop = ActivityUtilsKt.dipToPx(24)
        leftSliderBitmap =
                BitmapFactory.decodeResource(resources, com.iqiyi.zenvaro.R.drawable.oncevideo_effectshaft_left)
        rightSliderBitmap =
                BitmapFactory.decodeResource(resources, com.iqiyi.zenvaro.R.drawable.oncevideo_effectshaft_right)
        leftSliderRect = RectF(0f, 0f, 0f, 0f)
        rightSliderRect = RectF(0f, 0f, 0f, 0f)
        gestureDetector = GestureDetector(context, GestureListener())
        leftTouchRect = RectF(0f, 0f, 0f, 0f)
        rightTouchRect = RectF(0f, 0f, 0f, 0f)
        leftEdgeRect = RectF(0f, 0f, 0f, 0f)
        rightEdgeRect = RectF(0f, 0f, 0f, 0f)
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        loadStyleAttributes(context, attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        loadStyleAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Indices 4, 2, 5 and 0 of the styleable array feed strokeColor, maskColor, strokeWidth and
     * minWidth; an attribute that is not set keeps the current value.
     */
    fun loadStyleAttributes(
        context: Context?, attrs: AttributeSet?,
        defStyle: Int, defStyleRes: Int
    ) {
        if (context == null) {
            return
        }
        val theme = context.theme ?: return
        val array = theme.obtainStyledAttributes(
            attrs, R.styleable.JDSlidingView,
            defStyle, defStyleRes
        )
        if (array == null) {
            return
        }
        with(array) {
            strokeColor = getColor(4, strokeColor)
            maskColor = getColor(2, maskColor)
            strokeWidth = getDimension(5, strokeWidth)
            // onSizeChanged later replaces minWidth with a value from remainProgress.
            minWidth = getDimensionPixelOffset(
                0,
                minWidth.toInt()
            ).toFloat()
            recycle()
        }
    }

    fun setSlideEnable(enable: Boolean) {
        slideEnable = enable
    }

    /**
     * Sets horizontal bounds only; the vertical range 0..height is set in onSizeChanged.
     */
    fun updateVisionRects() {
        with(leftEdgeRect) {
            left = visionStartX
            right = visionStartX + touchSlop * 2
        }
        with(rightEdgeRect) {
            left = visionEndX - touchSlop * 2
            right = visionEndX
        }
    }

    /**
     * Sets horizontal bounds only. The left bitmap sits just left of leftOffsetX and the right one
     * just right of rightOffsetX, so the handles frame the span from outside.
     */
    fun updateRects() {
        with(leftTouchRect) {
            left = leftOffsetX - touchSlop
            right = leftOffsetX + touchSlop
        }
        with(rightTouchRect) {
            left = rightOffsetX - touchSlop
            right = rightOffsetX + touchSlop
        }
        with(leftSliderRect) {
            left = leftOffsetX - leftSliderBitmap.width
            right = leftOffsetX
        }
        with(rightSliderRect) {
            left = rightOffsetX
            right = rightOffsetX + rightSliderBitmap.width
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawSliders(canvas)
    }

    /**
     * Each handle bitmap is rescaled to the content height with its aspect ratio kept. A 30x120
     * bitmap and a 60 px content height give scale 2, so the bitmap becomes 15x60. Each call
     * scales the previous result.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val sliderWidth = leftSliderBitmap.width
        val scale = leftSliderBitmap.height.toFloat() / (h - paddingTop - paddingBottom)
        leftSliderBitmap = scaleBitmap(
            leftSliderBitmap, sliderWidth, scale,
            h - paddingTop - paddingBottom
        )
        rightSliderBitmap = scaleBitmap(
            rightSliderBitmap, sliderWidth, scale,
            h - paddingTop - paddingBottom
        )
        // Every pixel bound below depends on contentLength, so it is computed first.
        contentLength = w - paddingLeft - paddingRight
        minWidth = contentLength * remainProgress.toFloat() / maxProgress
        originX = paddingLeft.toFloat()
        maxOffsetX = if (limitRightEdge) {
            (paddingLeft + contentLength).toFloat()
        } else {
            Float.MAX_VALUE
        }
        minLeftOffsetX = originX + minLeftProgress.toFloat() / maxProgress * contentLength
        maxRightOffsetX = if (maxRightProgress != -1) {
            val x = originX + maxRightProgress.toFloat() / maxProgress * contentLength
            Math.min(x, maxOffsetX)
        } else {
            maxOffsetX
        }
        // These setters already run updateRects; the blocks after them also set the vertical
        // extent of the rects.
        leftOffsetX = paddingLeft + leftProgress.toFloat() / maxProgress * contentLength
        rightOffsetX = paddingLeft + rightProgress.toFloat() / maxProgress * contentLength
        with(leftSliderRect) {
            left = leftOffsetX - leftSliderBitmap.width
            top = paddingTop.toFloat()
            right = leftOffsetX
            bottom = top + (h - paddingTop - paddingBottom)
        }
        with(rightSliderRect) {
            left = rightOffsetX
            top = paddingTop.toFloat()
            right = rightOffsetX + rightSliderBitmap.width
            bottom = top + (h - paddingTop - paddingBottom)
        }
        with(leftTouchRect) {
            left = leftOffsetX - touchSlop
            right = leftOffsetX + touchSlop
            top = 0f
            bottom = h.toFloat()
        }
        with(rightTouchRect) {
            left = rightOffsetX - touchSlop
            right = rightOffsetX + touchSlop
            top = 0f
            bottom = h.toFloat()
        }
        with(leftEdgeRect) {
            left = visionStartX
            top = 0f
            right = visionStartX + touchSlop
            bottom = h.toFloat()
        }
        with(rightEdgeRect) {
            left = visionEndX - touchSlop
            top = 0f
            right = visionEndX
            bottom = h.toFloat()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        if (!slideEnable) {
            return true
        }
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // A DOWN outside both hit zones leaves sliderId at -1, so later moves do nothing
                // unless a long press sets it to 2.
                if (!checkSliderTouch(event)) {
                    return true
                }
                // Stops a scrolling parent from taking the drag away.
                parent.requestDisallowInterceptTouchEvent(true)
                onSlideChangedCallback?.onSliderSelected(sliderId)
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                slideDirection = if (touchX - x > 0) 1 else 0
                val offsetX = x - touchX
                when (sliderId) {
                    0 -> {
                        // The finger x is capped at rightOffsetX - minWidth: right 600, minWidth
                        // 200 and finger 450 give 400. If the span is already narrower than
                        // minWidth, the handle may only move left from where it is.
                        var targetLeftOffsetX = Math.min(rightOffsetX - minWidth, x)
                        if (rightOffsetX - leftOffsetX < minWidth) {
                            targetLeftOffsetX = Math.min(leftOffsetX, leftOffsetX + offsetX)
                        }
                        // A target below minLeftOffsetX is dropped, not clamped, so the handle
                        // stays where it was.
                        if (targetLeftOffsetX >= minLeftOffsetX) {
                            checkEdgeCollision(event)
                            // Equals (target - originX) / contentLength * maxProgress, rounded.
                            // Target 416, origin 16, length 800 and max 100 give 50.
                            val targetProgress =
                                ((targetLeftOffsetX - originX) * 100 / contentLength * maxProgress / 100).roundToInt()
                            leftProgress = targetProgress
                            onSlideChangedCallback?.onSlideProgressChanged(0, leftProgress)
                        }
                    }
                    1 -> {
                        // Mirror of the left case: the finger x is at least leftOffsetX +
                        // minWidth, and targets past maxRightOffsetX are dropped.
                        var targetRightOffsetX = Math.max(leftOffsetX + minWidth, x)
                        if (rightOffsetX - leftOffsetX < minWidth) {
                            targetRightOffsetX = Math.max(rightOffsetX, rightOffsetX + offsetX)
                        }
                        if (targetRightOffsetX <= maxRightOffsetX) {
                            checkEdgeCollision(event)
                            val targetProgress =
                                ((targetRightOffsetX - originX) * 100 / contentLength * maxProgress / 100).roundToInt()
                            rightProgress = targetProgress
                            onSlideChangedCallback?.onSlideProgressChanged(1, rightProgress)
                        }
                    }
                    2 -> {
                        // The span moves only while both ends stay within originX..maxOffsetX. The
                        // finger step changes progress only while the scroller is idle, so an edge
                        // scroll and the finger never move it together.
                        if (x >= originX && leftOffsetX + offsetX >= originX && rightOffsetX + offsetX <= maxOffsetX) {
                            checkEdgeCollision(event)
                            if (scroller.isFinished) {
                                // Truncates toward zero: with length 800 and max 100, moves under
                                // 8 px give 0. touchX is still updated below, so such steps add
                                // nothing.
                                val offsetProgress = (offsetX / contentLength * maxProgress).toInt()
                                Log.d("SlideView", "offsetProgress = $offsetProgress, edge")
                                leftProgress += offsetProgress
                                rightProgress += offsetProgress
                                onSlideChangedCallback?.onSlideProgressChanged(2, leftProgress)
                            }
                        }
                    }
                }
                touchX = x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Moves the hit zones to the final offsets and reports the release; a whole-span
                // drag reports leftProgress.
                when (sliderId) {
                    0 -> {
                        with(leftTouchRect) {
                            left = leftOffsetX - touchSlop
                            right = leftOffsetX + touchSlop
                        }
                        onSlideChangedCallback?.onSlideReleased(sliderId, leftProgress)
                    }
                    1 -> {
                        with(rightTouchRect) {
                            left = rightOffsetX - touchSlop
                            right = rightOffsetX + touchSlop
                        }
                        onSlideChangedCallback?.onSlideReleased(sliderId, rightProgress)
                    }
                    2 -> {
                        with(leftTouchRect) {
                            left = leftOffsetX - touchSlop
                            right = leftOffsetX + touchSlop
                        }
                        with(rightTouchRect) {
                            left = rightOffsetX - touchSlop
                            right = rightOffsetX + touchSlop
                        }
                        onSlideChangedCallback?.onSlideReleased(sliderId, leftProgress)
                    }
                }
                // Clearing the edge makes a running ScrollTask stop at its next frame.
                mLastCollisionEdge = -1
                collisionEdge = -1
                sliderId = -1
                slideDirection = -1
                Log.d("SlideView", "unset collisionEdge: event:$event")
            }
            else -> return super.onTouchEvent(event)
        }
        return true
    }

    fun isSlideEnabled() = slideEnable

    /**
     * The width becomes originWidth / scale, and the height is set directly; filtering is off.
     */
    fun scaleBitmap(bitmap: Bitmap, originWidth: Int, scale: Float, newHeight: Int): Bitmap {
        return Bitmap.createScaledBitmap(bitmap, (originWidth / scale).toInt(), newHeight, false)
    }

    /**
     * Open so subclasses can draw differently. The handles go first, then a stroked outline, then
     * the mask over the span, both over the full measured height.
     */
    open fun drawSliders(canvas: Canvas) {
        canvas.drawBitmap(leftSliderBitmap, null, leftSliderRect, null)
        canvas.drawBitmap(rightSliderBitmap, null, rightSliderRect, null)

        with(paint) {
            style = Paint.Style.STROKE
            color = strokeColor
            strokeWidth = this@JDSlidingView2.strokeWidth
        }
        canvas.drawRect(leftOffsetX, 0f, rightOffsetX, measuredHeight.toFloat(), paint)
        with(paint) {
            style = Paint.Style.FILL_AND_STROKE
            color = maskColor
        }
        canvas.drawRect(leftOffsetX, 0f, rightOffsetX, measuredHeight.toFloat(), paint)
    }

    /**
     * Stores the DOWN position as the drag baseline. The left zone is tested first, so it wins
     * where the zones overlap on a span narrower than 2 * touchSlop.
     */
    fun checkSliderTouch(event: MotionEvent): Boolean {
        touchX = event.x
        touchY = event.y
        return when {
            leftTouchRect.contains(touchX, touchY) -> {
                sliderId = 0
                true
            }
            rightTouchRect.contains(touchX, touchY) -> {
                sliderId = 1
                true
            }
            else -> {
                sliderId = -1
                false
            }
        }
    }

    fun matchesEdgeRect(
        slideDirection: Int,
        edgeType: Int,
        sliderEdgeRect: RectF,
        event: MotionEvent
    ): Boolean {
        // Mixes the screen x (rawX) with the view-local y stored at DOWN; the edge rects span
        // 0..height vertically.
        return sliderEdgeRect.contains(event.rawX, touchY) && slideDirection == edgeType
    }

    /**
     * Entering the left zone while moving left scrolls as far as the selected slider may go: the
     * left handle to minLeftOffsetX, the right handle to leftOffsetX + minWidth, the span to
     * originX. Offset 216 and floor 16 give startScroller(-200, 500).
     */
    fun checkEdgeCollision(event: MotionEvent) {
        var isEdgeCollision = false
        if (matchesEdgeRect(slideDirection, 1, leftEdgeRect, event)) {
            if (mLastCollisionEdge != 0 && collisionEdge != 0) {
                mLastCollisionEdge = 0
                collisionEdge = 0
                lastX = 0
                Log.d("SlideView", "checkEdgeCollision: 碰到左边边界了")
                Log.d(
                    "SlideView",
                    "checkEdgeCollision slideDirection=$slideDirection, sliderId=$sliderId"
                )
                when (sliderId) {
                    0 -> {
                        val x = (leftOffsetX - minLeftOffsetX).toInt()
                        startScroller(-x, x / edgeDivisor * durationFactor)
                    }
                    1 -> {
                        val x = (rightOffsetX - (leftOffsetX + minWidth)).toInt()
                        startScroller(-x, x / edgeDivisor * durationFactor)
                    }
                    2 -> {
                        val x = (leftOffsetX - originX).toInt()
                        startScroller(-x, x / edgeDivisor * durationFactor)
                    }
                }
            }
            // Set even when the edge was already active, so staying in the zone does not reset the
            // running scroll.
            isEdgeCollision = true
        }
        if (matchesEdgeRect(slideDirection, 0, rightEdgeRect, event)) {
            if (mLastCollisionEdge != 1 && collisionEdge != 1) {
                mLastCollisionEdge = 1
                collisionEdge = 1
                lastX = 0
                Log.d("SlideView", "checkEdgeCollision: 碰到右边边界了")
                Log.d(
                    "SlideView",
                    "checkEdgeCollision slideDirection=$slideDirection, sliderId=$sliderId"
                )
                when (sliderId) {
                    0 -> {
                        // Room left for the left handle before the span reaches minWidth.
                        val delta = (rightOffsetX - minWidth - leftOffsetX).toInt()
                        startScroller(delta, delta / edgeDivisor * durationFactor)
                    }
                    1 -> {
                        // The cap keeps the delta and duration bounded when maxOffsetX is
                        // Float.MAX_VALUE, that is when limitRightEdge is false; then the duration
                        // is 1048576 / 2 * 5 ms.
                        val delta = Math.min((maxRightOffsetX - rightOffsetX).toInt(), 1048576)
                        startScroller(delta, delta / edgeDivisor * durationFactor)
                    }
                    2 -> {
                        val delta = Math.min((maxOffsetX - rightOffsetX).toInt(), 1048576)
                        startScroller(delta, delta / edgeDivisor * durationFactor)
                    }
                }
            }
            isEdgeCollision = true
        }
        // Once the finger leaves both zones, the scroll stops and the edge state clears, so
        // entering again starts a new scroll.
        if (!isEdgeCollision) {
            Log.d("SlideView", "checkEdgeCollision: 离开边界了")
            resetScroller()
            mLastCollisionEdge = -1
            collisionEdge = -1
        }
    }

    /**
     * Setting lastX back to 0 matches the next startScroll, which always starts from 0.
     */
    fun resetScroller() {
        if (!scroller.isFinished) {
            scroller.abortAnimation()
        }
        lastX = 0
        Log.d("SlideView", "mLastX=$lastX resetScroller")
    }

    fun startScroller(delta: Int, duration: Int) {
        Log.d("SlideView", "startScroller, dx=$delta, duration=$duration")
        // Scrolls x from 0 to delta over the duration; only x is read, by ScrollTask on the next
        // animation frame.
        scroller.startScroll(0, 0, delta, 0, duration)
        ViewCompat.postOnAnimation(this, scrollTask)
    }

    /**
     * Runtime-retained marker annotations; the shown code gives them no value checks.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DirectionType

    @Retention(AnnotationRetention.RUNTIME)
    annotation class EdgeType

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SliderType

    /**
     * Each frame advances the scroller, takes the pixel increment since lastX and turns it into
     * progress with truncation: dx -6 at length 800 and max 100 gives -0.75, which becomes 0. It
     * applies the result if the bounds allow, reports it, and posts itself again.
     */
    inner class ScrollTask : Runnable {
        override fun run() {
            if (!scroller.computeScrollOffset() || mLastCollisionEdge == -1) {
                Log.d("SlideView", "updateAnimationTask: resetScroller")
                resetScroller()
                return
            }
            val dx = scroller.currX - lastX
            lastX = scroller.currX
            Log.d("SlideView", "updateAnimationTask: mLastX=$lastX, currX=${scroller.currX}")
            Log.d("SlideView", "updateAnimationTask: dx=$dx")

            when (sliderId) {
                0 -> {
                    // The bound is checked in pixels before converting to progress.
                    if (leftOffsetX + dx >= minLeftOffsetX) {
                        val offsetProgress = (dx * (maxProgress.toFloat() / contentLength)).toInt()
                        leftProgress += offsetProgress
                        onSlideChangedCallback?.onSlideProgressChanged(sliderId, leftProgress)
                    }
                    invalidate()
                }
                1 -> {
                    if (rightOffsetX + dx <= maxRightOffsetX) {
                        val offsetProgress = (dx * (maxProgress.toFloat() / contentLength)).toInt()
                        rightProgress += offsetProgress
                        onSlideChangedCallback?.onSlideProgressChanged(sliderId, rightProgress)
                    }
                    invalidate()
                }
                2 -> {
                    if (rightOffsetX + dx <= maxOffsetX && leftOffsetX + dx >= originX) {
                        val offsetProgress = (dx * (maxProgress.toFloat() / contentLength)).toInt()
                        Log.d("SlideView", "updateAnimationTask: leftProgress=$leftProgress")
                        Log.d("SlideView", "offsetProgress = $offsetProgress, edge")
                        leftProgress += offsetProgress
                        rightProgress += offsetProgress
                        Log.d(
                            "SlideView",
                            "updateAnimationTask: long dx=$dx, offsetProgress=$offsetProgress, leftProgress=$leftProgress"
                        )
                        onSlideChangedCallback?.onSlideProgressChanged(sliderId, leftProgress)
                    }
                    invalidate()
                }
            }
            // Called on every running frame, even when the bound check rejected the step, with the
            // raw pixel increment.
            onEdgeCollisionCallback?.onEdgeCollision(sliderId, dx)
            ViewCompat.postOnAnimation(this@JDSlidingView2, this)
        }
    }

    /**
     * onDown returns true so the detector keeps tracking and can report long presses and taps.
     */
    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            Log.d("SlideView", "onDown: $e")
            return true
        }

        override fun onLongPress(e: MotionEvent?) {
            Log.d("SlideView", "onLongPress: $e")
            if (!isSlideEnabled()) {
                return
            }
            parent?.requestDisallowInterceptTouchEvent(true)
            // Overrides any handle chosen on DOWN, so later moves drag the whole span.
            sliderId = 2
            onSlideChangedCallback?.onSliderSelected(sliderId)
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            Log.d("SlideView", "onSingleTapUp: $e, x=${e?.x},y=${e?.y}")
            // Reported whether or not sliding is enabled.
            onSlideChangedCallback?.onSingleTap()
            return true
        }
    }


    interface OnEdgeCollisionListener {
        /**
         * delta is the pixel increment of one edge-scroll frame, negative toward the left.
         */
        fun onEdgeCollision(sliderType: Int, delta: Int)
    }

    /**
     * Progress values are in maxProgress units; for the whole span (type 2), progress is
     * leftProgress.
     */
    interface OnSlideChangedListener {
        fun onSliderSelected(@SliderType sliderType: Int)
        fun onSlideProgressChanged(@SliderType sliderType: Int, progress: Int)
        fun onSlideReleased(@SliderType sliderType: Int, progress: Int)

        fun onSingleTap()
    }

    companion object
}
