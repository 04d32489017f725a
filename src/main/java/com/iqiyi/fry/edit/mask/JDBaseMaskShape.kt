/*
 * An abstract Android View that draws an editable mask shape over a video preview and turns
 * touches into changes of its MaskParams. The video's on-screen rect comes from the canvas region,
 * the offset ratios and the scale. layoutShape then places the widget center from the normalized
 * params center, and updateMatrix builds the view-to-video mapping. Setters that change the video
 * transform defer that work to the next layout pass when the view is not yet laid out. Touches run
 * onTouchDown, then dispatchTouchPoint per move, then onTouchUp, sharing lastTouch,
 * tempWidgetCenter and touchRegion.
 */
package com.iqiyi.fry.edit.mask

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import app.common.util.DensityUtil
import app.editor.mask.data.model.MaskParams
import com.iqiyi.jiandan.R
import androidx.core.content.ContextCompat
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

public abstract class JDBaseMaskShape(context: Context?) : View(context) {


    /**
     * Shared scratch point, created lazily by getTempPoint; mapToVideoSpace and the touch methods
     * all write into it, so a returned array is overwritten by the next call.
     */
    lateinit var mTempPosition: FloatArray

    /**
     * Stroke width in px; it is copied into mPaint only at construction, so changing it later does
     * not change the stroke.
     */
    var lineHeight = DensityUtil.dp2px(1.5f)

    private val lineColor = Color.parseColor("#FF7D55")

    /**
     * Shared by onDraw and subclasses; onDraw changes its style, color and shader and sets stroke
     * style and lineColor again before drawRegion runs.
     */
    val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = lineColor
        strokeWidth = lineHeight
    }

    /**
     * Set by layoutShape to twice the view diagonal, e.g. a 300x400 view gives 2 * 500 = 1000,
     * longer than the view at any angle.
     */
    var lineLength: Float = 0f

    /**
     * Used only for the debug fill of the video rect; the gradient runs along x between 400 and 0
     * and is clamped outside that span.
     */
    private val gradientShader = LinearGradient(400f, 0f, 0f, 0f,
        Color.parseColor("#00FF0000"), Color.parseColor("#80FF0000"), Shader.TileMode.CLAMP)

    var mFeatherFuncDrawable: Drawable? = ContextCompat.getDrawable(this.context, R.drawable.mask_icon_unfold)
    var mFurtherFuncBounds: Rect = Rect(0, 0, MIN_TOUCH_SIZE, MIN_TOUCH_SIZE)

    /**
     * Normalized mask state; centerX and centerY are fractions of mTransformVideoRect, written
     * back by syncParamsFromWidget.
     */
    var params: MaskParams = MaskParams()

    /**
     * Reference area for the offset ratios; the video's left and top are placed at a fraction of
     * its size.
     */
    var mCanvasRegion: Rect = Rect(0, 0, 0, 0)
    /**
     * On-screen video rect after offset and scale, rebuilt by getVideoScreenRect; layoutShape and
     * onDraw read it, so it must be refreshed first.
     */
    var mTransformVideoRect: Rect = Rect(0, 0, 0, 0)

    /**
     * Only its size is used, since getVideoScreenRect moves it to the computed offset.
     */
    var mOriginVideoRect: Rect = Rect()
    /**
     * Used for two things: getVideoScreenRect uses it as a scratch scaling matrix, then
     * updateMatrix rebuilds it as the mapping for mapToVideoSpace, so updateMatrix must run after
     * getVideoScreenRect.
     */
    private val videoMatrix: Matrix = Matrix()
    /**
     * Rebuilt on each touch to undo the mirror and video rotation that onDraw applies.
     */
    private val inverseMatrix: Matrix = Matrix()

    var mAnchorTouchRegion: RectF = RectF()

    var mFeatureFunctionTouchRegion: RectF = RectF()

    /**
     * Region hit at touch down, or -1 when no touch is active.
     */
    var touchRegion: Int = -1


    /**
     * Colors carry a low alpha for overlays; sizes are converted from dp to px once.
     */
    companion object {
        val COLOR_RED = Color.parseColor("#30FF0000")
        val COLOR_GREEN = Color.parseColor("#3000FF00")
        val COLOR_BLUE = Color.parseColor("#300000FF")

        val COLOR_YELLOW = Color.parseColor("#30F0FF00")
        val COLOR_CYAN = Color.parseColor("#3000FFF0")

        private val COLOR_SELECTED = Color.parseColor("#30AFBCFF")
        val MIN_TOUCH_SIZE = DensityUtil.dp2px(24)

        val MEDIUM_SIZE = DensityUtil.dp2px(25f)
        val STROKE_WIDTH = DensityUtil.dp2px(6f)
        val HANDLE_RADIUS = DensityUtil.dp2px(7f)
        val LARGE_SIZE = DensityUtil.dp2px(50)

        val MARKER_SIZE = DensityUtil.dp2px(20f)
    }

    var _verticalFlip: Boolean = false

    var _horizontalFlip: Boolean = false

    fun setVerticalFlip(verticalFlip: Boolean) {
        _verticalFlip = verticalFlip
        invalidate()
    }

    fun setHorizontalFlip(horizontalFlip: Boolean) {
        _horizontalFlip = horizontalFlip
        invalidate()
    }

    /**
     * E.g. ratio 0.25 with canvas left 40 and width 800 gives 0.25 * 800 + 40 = 240.
     */
    private fun getVideoOffsetX() = (mVideoOffsetXRatio * mCanvasRegion.width() + mCanvasRegion.left).toInt()
    private fun getVideoOffsetY() = (mVideoOffsetYRatio * mCanvasRegion.height() + mCanvasRegion.top).toInt()
    /**
     * Set by layoutShape as the video offset plus half the view size; onDraw translates so that
     * drawing at this point lands on the widget center.
     */
    var videoCenterX: Float = 0f
    var videoCenterY: Float = 0f

    var mVideoOffsetXRatio: Float = 0f

    var mVideoOffsetYRatio: Float = 0f

    var mVideoScale: Float = 1f

    var mVideoRotation: Float = 0f

    /**
     * When the view is unlaid or a layout is pending, width and height are unreliable, so the
     * recompute runs in a one-shot listener that removes itself on the first layout; invalidate is
     * still called at once.
     */
    fun setVideoOffsetXRatio(videoOffsetX: Float) {
        mVideoOffsetXRatio = videoOffsetX
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    view.removeOnLayoutChangeListener(this)
                    mTransformVideoRect = getVideoScreenRect()
                    layoutShape(width, height)
                    updateMatrix()
                }
            })
        } else {
            mTransformVideoRect = getVideoScreenRect()
            layoutShape(width, height)
            updateMatrix()
        }

        invalidate()
    }

    /**
     * Same deferral as setVideoOffsetXRatio, for the vertical offset.
     */
    fun setVideoOffsetYRatio(videoOffsetY: Float) {
        mVideoOffsetYRatio = videoOffsetY
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    view.removeOnLayoutChangeListener(this)
                    mTransformVideoRect = getVideoScreenRect()
                    layoutShape(width, height)
                    updateMatrix()
                }
            })
        } else {
            mTransformVideoRect = getVideoScreenRect()
            layoutShape(width, height)
            updateMatrix()
        }

        invalidate()
    }


    /**
     * Scale is applied about the video rect's top-left corner in getVideoScreenRect.
     */
    fun setVideoScale(videoScale: Float) {
        mVideoScale = videoScale
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    view.removeOnLayoutChangeListener(this)
                    mTransformVideoRect = getVideoScreenRect()
                    layoutShape(width, height)
                    updateMatrix()
                }
            })
        } else {
            mTransformVideoRect = getVideoScreenRect()
            layoutShape(width, height)
            updateMatrix()
        }

        invalidate()
    }

    /**
     * Rotation is not used by getVideoScreenRect; onDraw and the touch mapping read it, but the
     * shape is still recomputed.
     */
    fun setVideoRotation(videoRotation: Float) {
        mVideoRotation = videoRotation
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    view.removeOnLayoutChangeListener(this)
                    mTransformVideoRect = getVideoScreenRect()
                    layoutShape(width, height)
                    updateMatrix()
                }
            })
        } else {
            mTransformVideoRect = getVideoScreenRect()
            layoutShape(width, height)
            updateMatrix()
        }

        invalidate()
    }

    private var debug: Boolean = false

    fun setDebug(debug: Boolean) {
        this.debug = debug
        invalidate()
    }


    /**
     * Moves the origin rect to the offset, then scales about its new top-left. E.g. origin
     * 0,0,400,300, offset (240,100), scale 1.5 gives 240,100,840,550; fractions are truncated to
     * int.
     */
    private fun getVideoScreenRect(): Rect {
        val rect = Rect()
        rect.set(mOriginVideoRect)
        rect.offsetTo(getVideoOffsetX(), getVideoOffsetY())

        val temp = RectF(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
        videoMatrix.reset()
        videoMatrix.setScale(mVideoScale, mVideoScale, temp.left, temp.top)
        videoMatrix.mapRect(temp)
        rect.set(temp.left.toInt(), temp.top.toInt(), temp.right.toInt(), temp.bottom.toInt())
        return rect
    }

    fun getTempPoint(): FloatArray {
        if (::mTempPosition.isInitialized) {
            return mTempPosition
        }

        mTempPosition = floatArrayOf(0f, 0f)
        return mTempPosition
    }

    /**
     * Resets the drag state so the next gesture starts from scratch.
     */
    open fun clearTouchState() {
        lastTouchX = 0f
        lastTouchY = 0f
        tempWidgetCenterX = 0f
        tempWidgetCenterY = 0f

        touchRegion = -1
    }

    /**
     * Hook called from onTouchUp with the touched region, which is -1 when nothing was hit.
     */
    open fun onRegionSelected(@RegionType region: Int) {

    }

    abstract fun drawRegion(canvas: Canvas)

    /**
     * Coordinates arrive with the mirror and video rotation already undone.
     */
    abstract fun hitTestRegion(@RegionType region: Int, x: Float, y: Float): Boolean

    /**
     * Drawing order: debug canvas frame, mirror and video rotation about the video rect center,
     * optional debug fill, then mask rotation and translation, the center handle, and subclass
     * content.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (debug) {
            mPaint.style = Paint.Style.STROKE
            mPaint.color = COLOR_SELECTED
            canvas.drawRect(mCanvasRegion, mPaint)
        }

        canvas.save()
        //图层镜像滤镜
        canvas.scale(if (_horizontalFlip) -1f else 1f, if (_verticalFlip) -1f else 1f, mTransformVideoRect.centerX().toFloat(),
            mTransformVideoRect.centerY().toFloat())
        //图层旋转
        canvas.rotate(mVideoRotation, mTransformVideoRect.centerX().toFloat(),
            mTransformVideoRect.centerY().toFloat())

        // Resets the style a subclass may have left from the last frame.
        mPaint.style = Paint.Style.STROKE

        if (debug) {
            mPaint.style = Paint.Style.FILL
            mPaint.color = Color.RED
            mPaint.shader = gradientShader
            canvas.drawRect(mTransformVideoRect, mPaint)
            mPaint.shader = null
            mPaint.style = Paint.Style.STROKE
        }

        mPaint.color = lineColor
        // Rotating about the widget center and then translating by widget minus video center makes
        // subclass drawing around videoCenter appear around the widget center, rotated by
        // params.rotation.
        canvas.rotate(params.rotation, widgetCenterX, widgetCenterY)
        canvas.translate(widgetCenterX - videoCenterX, widgetCenterY - videoCenterY)

        canvas.drawCircle(videoCenterX, videoCenterY, HANDLE_RADIUS, mPaint)

        drawRegion(canvas)

        canvas.restore()
    }

    var widgetCenterX: Float = 0f
    var widgetCenterY: Float = 0f

    var tempWidgetCenterX: Float = 0f
    var tempWidgetCenterY: Float = 0f

    /**
     * Inverse of the center placement in layoutShape: e.g. widget x 540 with rect left 240 and
     * width 600 gives (540 - 240) / 600 = 0.5. An empty rect gives a non-finite value.
     */
    fun syncParamsFromWidget() {
        params.centerX = (this.widgetCenterX - mTransformVideoRect.left) / mTransformVideoRect.width()
        params.centerY = (this.widgetCenterY - mTransformVideoRect.top) / mTransformVideoRect.height()
    }

    open val maskParam: MaskParams
        get() = params

    /**
     * When the view is not laid out, only the params are stored; onSizeChanged lays them out
     * later.
     */
    fun setMaskParam(params: MaskParams) {
        this.params = params
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            layoutShape(width, height)
            updateMatrix()
            invalidate()
        }
    }

    /**
     * Reuses the current mTransformVideoRect; a video rect set before layout is refreshed by its
     * own layout listener.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        layoutShape(width, height)
        updateMatrix()
    }

    /**
     * Derives lineLength, the widget center from the normalized params, and the video center from
     * the offset plus half the view size.
     */
    private fun layoutShape(w: Int, h: Int) {
        lineLength = sqrt((w * w + h.toFloat() * h).toDouble()).toFloat() * 2
        widgetCenterX = params.centerX * mTransformVideoRect.width() + mTransformVideoRect.left
        widgetCenterY = params.centerY * mTransformVideoRect.height() + mTransformVideoRect.top

        videoCenterX = getVideoOffsetX() + w / 2f
        videoCenterY = getVideoOffsetY() + h / 2f
    }

    /**
     * Sets both ratios with one recompute instead of two.
     */
    fun setVideoOffsetRatio(leftX: Float, topY: Float) {
        mVideoOffsetXRatio = leftX
        mVideoOffsetYRatio = topY
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    view.removeOnLayoutChangeListener(this)
                    mTransformVideoRect = getVideoScreenRect()
                    layoutShape(width, height)
                    updateMatrix()
                }
            })
        } else {
            mTransformVideoRect = getVideoScreenRect()
            layoutShape(width, height)
            updateMatrix()
        }

        invalidate()
    }

    /**
     * Sets both values with one recompute; only the scale changes mTransformVideoRect.
     */
    fun setVideoScaleAndRotation(scale: Float, rotation: Float) {
        mVideoScale = scale
        mVideoRotation = rotation
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    view.removeOnLayoutChangeListener(this)
                    mTransformVideoRect = getVideoScreenRect()
                    layoutShape(width, height)
                    updateMatrix()
                }
            })
        } else {
            mTransformVideoRect = getVideoScreenRect()
            layoutShape(width, height)
            updateMatrix()
        }

        invalidate()
    }

    /**
     * Undoes the last two steps of onDraw: rotates back by params.rotation about the widget
     * center, then shifts the widget center onto videoCenter.
     */
    open fun updateMatrix() {
        videoMatrix.reset()
        videoMatrix.preRotate(-params.rotation, widgetCenterX, widgetCenterY)
        videoMatrix.postTranslate(-(widgetCenterX - videoCenterX), -(widgetCenterY - videoCenterY))
    }

    /**
     * Recomputes now when laid out; otherwise a one-shot listener recomputes after the next
     * layout. No invalidate is issued here.
     */
    open fun setCanvasAndVideoRegion(canvasRegion: Rect, videoRegion: Rect) {
        mCanvasRegion.set(canvasRegion)
        mOriginVideoRect.set(videoRegion)

        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            mTransformVideoRect = getVideoScreenRect()
            layoutShape(width, height)
            updateMatrix()
        } else if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            mTransformVideoRect = getVideoScreenRect()
            layoutShape(width, height)
            updateMatrix()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    view.removeOnLayoutChangeListener(this)
                    mTransformVideoRect = getVideoScreenRect()
                    layoutShape(width, height)
                    updateMatrix()
                }
            })
        }

        Log.i("JDBaseMaskShape", "setCanvasAndVideoRegion: "
                + measuredWidth +" "+ measuredHeight
                + ", " + canvasRegion + " " + videoRegion + " " + mTransformVideoRect)
    }

    /**
     * Result is the shared scratch array, valid only until the next mapping or touch call.
     */
    fun mapToVideoSpace(x: Float, y: Float): FloatArray {
        val tempPosition: FloatArray = getTempPoint()
        tempPosition[0] = x
        tempPosition[1] = y
        videoMatrix.mapPoints(tempPosition)
        return tempPosition
    }

    var lastTouchX: Float = 0f
    var lastTouchY: Float = 0f

    /**
     * Undoes the mirror and video rotation, records the point as the drag origin and tests
     * regions. Returns true only when a region was hit.
     */
    open fun onTouchDown(x: Float, y: Float): Boolean {
        val tempPosition: FloatArray = getTempPoint()
        tempPosition[0] = x
        tempPosition[1] = y

        inverseMatrix.reset()
        inverseMatrix.preScale(if (_horizontalFlip) -1f else 1f, if (_verticalFlip) -1f else 1f, mTransformVideoRect.centerX().toFloat(),
                mTransformVideoRect.centerY().toFloat())
        inverseMatrix.postRotate(-mVideoRotation, mTransformVideoRect.centerX().toFloat(),
        mTransformVideoRect.centerY().toFloat())

        inverseMatrix.mapPoints(tempPosition)

        val x1 = tempPosition[0]
        val y1 = tempPosition[1]
        lastTouchX = x1
        lastTouchY = y1

        // regions are tested in order 0..4, the first hit wins
        if (hitTestRegion(0, x1, y1)) {
            touchRegion = 0
            saveWidgetCenter(0, x1, y1)
            return true
        }
        if (hitTestRegion(1, x1, y1)) {
            touchRegion = 1
            saveWidgetCenter(1, x1, y1)
            return true
        }
        if (hitTestRegion(2, x1, y1)) {
            touchRegion = 2
            saveWidgetCenter(2, x1, y1)
            return true
        }
        if (hitTestRegion(3, x1, y1)) {
            touchRegion = 3
            saveWidgetCenter(3, x1, y1)
            return true
        }

        if (hitTestRegion(4, x1, y1)) {
            touchRegion = 4
            saveWidgetCenter(4, x1, y1)
            return true
        }

        return false
    }

    /**
     * Snapshots the widget center so a region 0 drag adds the total offset from touch down to
     * where the widget started.
     */
    open fun saveWidgetCenter(@RegionType region: Int, x: Float, y: Float) {
        tempWidgetCenterX = widgetCenterX
        tempWidgetCenterY = widgetCenterY
    }

    /**
     * Applies the same inverse mapping as onTouchDown, then passes the point to onTouchDrag with
     * the region chosen at touch down.
     */
    open fun dispatchTouchPoint(x: Float, y: Float) {
        inverseMatrix.reset()
        inverseMatrix.preScale(if (_horizontalFlip) -1f else 1f, if (_verticalFlip) -1f else 1f, mTransformVideoRect.centerX().toFloat(),
            mTransformVideoRect.centerY().toFloat())
        inverseMatrix.postRotate(-mVideoRotation, mTransformVideoRect.centerX().toFloat(), mTransformVideoRect.centerY().toFloat())

        val tempPosition: FloatArray = getTempPoint()
        tempPosition[0] = x
        tempPosition[1] = y

        inverseMatrix.mapPoints(tempPosition)

        val x1 = tempPosition[0]
        val y1 = tempPosition[1]
        onTouchDrag(touchRegion, x1, y1)
    }

    /**
     * The callback runs before clearTouchState, so it still sees the touched region.
     */
    open fun onTouchUp() {
        onRegionSelected(touchRegion)
        clearTouchState()
    }

    /**
     * For region 1, lastTouch advances each move, so each step adds a small change. E.g. feather
     * 0.2 with a 50 px move away from center gives 0.2 + 50 / 500 = 0.3, clamped to 0..1. For
     * region 0, lastTouch stays at the down point, and the offset is added to the saved center and
     * clamped inside the video rect.
     */
    open fun onTouchDrag(region: Int, x: Float, y: Float) {
        // region 1 changes the feather by the drag distance, region 0 moves the widget center
        if (region == 1) {
            val touchMaskDetalScale: Float = measureTouchDistance(region, x, y)
            params.feather = min(1f, max(0f, touchMaskDetalScale / 500f + params.feather))

            this.lastTouchX = x
            this.lastTouchY = y
            invalidate()
        } else if (region == 0) {
            val offsetX = x - lastTouchX
            val offsetY = y - lastTouchY
            widgetCenterX = max(mTransformVideoRect.left.toFloat(), min(mTransformVideoRect.right.toFloat(), tempWidgetCenterX + offsetX))
            widgetCenterY = max(mTransformVideoRect.top.toFloat(), min(mTransformVideoRect.bottom.toFloat(), tempWidgetCenterY + offsetY))
            updateMatrix()
            syncParamsFromWidget()
            invalidate()
        }
    }

    /**
     * Stores the offsets and refreshes; the matrix itself does not use them.
     */
    open fun applyParamOffset(mediumX: Float, mediumY: Float) {
        params.offsetY = mediumY
        params.offsetX = mediumX
        updateMatrix()
        invalidate()
    }

    /**
     * Positive when the touch moves away from the widget center and negative when it moves closer.
     * Moving away outside the region gives -1 instead, so the feather drops by 1/500 per such
     * step.
     */
    fun measureTouchDistance(region: Int, x: Float, y: Float): Float {
        val distance1 = distance(lastTouchX, lastTouchY, widgetCenterX, widgetCenterY)
        val distance2 = distance(x, y, widgetCenterX, widgetCenterY)
        var distance = distance2 - distance1

        if (!hitTestRegion(region, x, y) && distance > 0) {
            distance = -1F
        }

        return distance
    }

    fun distance(x0: Float, y0: Float, x1: Float, y1: Float): Float {
        val distanceX = x0 - x1
        val distanceY = y0 - y1
        val distance = sqrt((distanceX * distanceX + distanceY * distanceY).toDouble()).toFloat()

        return distance
    }

    fun isDebugEnabled(): Boolean {
        return debug
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class RegionType

}
