/*
 * Stacks a zoomable image view under a clip frame overlay, with the crop-or-fit mode read from
 * XML. All three constructors run through the one that builds the children, so the setup happens
 * once per instance. showBitmap sizes the image view from viewWidth and viewHeight and sets the
 * bitmap. After 200 ms it then sends the image view a synthetic down, move and up touch sequence.
 * Scale changes and global layout passes are passed to the listener objects that are registered
 * here.
 */
package com.iqiyi.fry.publish.cover.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import app.clip.frame.ClipViewLayoutListener
import app.clip.frame.ClipViewScaleListener
import app.clip.frame.FrameView
import app.config3.StyleableRes
import app.android.postDelayedOnMainThread

class JDCoverClipView : FrameLayout {
    var scaleImageView: ScaleImageView? = null
    var clipOverlay: FrameView? = null
    var clipOffsetX = 0
    var clipOffsetY = 0
    var clipExtraX = 0
    var clipExtraY = 0
    var viewWidth = 0
    var viewHeight = 0
    var cropToFill = true

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        context.obtainStyledAttributes(
                attrs,
                StyleableRes.JDCoverClipView,
                defStyleAttr,
                0
        )
                .apply {
                    // Styleable index 0 is the crop flag and defaults to true; the typed array
                    // must be recycled after reading.
                    cropToFill = getBoolean(0, true)
                    recycle()
                }

        scaleImageView = ScaleImageView(context).apply {
            setCrop(cropToFill)
        }
        scaleImageView!!.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        )

        scaleImageView?.setScaleChange(ClipViewScaleListener(this))

        // Uses the same flag as setCrop above, so the scale type and the crop setting agree.
        scaleImageView!!.scaleType =
                if (cropToFill) ImageView.ScaleType.CENTER_CROP
                else ImageView.ScaleType.FIT_CENTER

        clipOverlay = FrameView(context)
        clipOverlay!!.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        )

        addView(scaleImageView)
        // Added second, so the clip frame draws on top of the image.
        addView(clipOverlay)

        // The listener fires on every layout pass of this view tree, not just the first.
        viewTreeObserver.addOnGlobalLayoutListener(ClipViewLayoutListener(this))
    }

    fun showBitmap(
            bitmap: Bitmap?,
            center: Boolean
    ) {
        if (bitmap == null) return
        (scaleImageView!!.layoutParams as LayoutParams).apply {
            if (center) {
                // The image view fills the axis with more spare room and scales the other axis by
                // integer division. For example, with a 1080×1920 view and a 1000×500 bitmap, 80 >
                // 1420 is false, so height = 1920 and width = 1920*1000/500 = 3840.
                if (viewWidth - bitmap.width > viewHeight - bitmap.height) {
                    width = viewWidth
                    height = viewWidth * bitmap.height / bitmap.width
                } else {
                    height = viewHeight
                    width = viewHeight * bitmap.width / bitmap.height
                }
            } else {
                width = viewWidth
                height = viewHeight
            }
        }
        scaleImageView!!.setImageBitmap(bitmap)
        // 延迟 200ms 后向图片控件依次分发按下、移动、抬起事件
        postDelayedOnMainThread(200) {
            scaleImageView!!.apply {
                // All three events are at (left+5, top+5) with metaState 0, spaced 10 ms and then
                // 90 ms apart from a single base time.
                val eventTime = SystemClock.uptimeMillis()
                dispatchTouchEvent(
                        MotionEvent.obtain(
                                eventTime,
                                eventTime,
                                MotionEvent.ACTION_DOWN,
                                left.toFloat() + 5,
                                top.toFloat() + 5,
                                0
                        )
                )
                dispatchTouchEvent(
                        MotionEvent.obtain(
                                eventTime + 10,
                                eventTime + 10,
                                MotionEvent.ACTION_MOVE,
                                left.toFloat() + 5,
                                top.toFloat() + 5,
                                0
                        )
                )
                dispatchTouchEvent(
                        MotionEvent.obtain(
                                eventTime + 100,
                                eventTime + 100,
                                MotionEvent.ACTION_UP,
                                left.toFloat() + 5,
                                top.toFloat() + 5,
                                0
                        )
                )
            }
        }
    }

    fun setImageBitmap(bitmap: Bitmap) {
        showBitmap(bitmap, true)
    }

    /**
     * Sets the image directly, so the layout params are left unchanged and no synthetic touches
     * are sent, unlike showBitmap.
     */
    fun setImagePath(path: String?) {
        val uriToFile = Uri.parse(path)
        scaleImageView!!.setImageURI(uriToFile)
    }
}
