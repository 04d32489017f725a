/*
 * Positions an indicator view over a clip area and turns drag, pinch and rotate gestures into its
 * margins, size and angle. While a finger is down, it snaps the indicator's center to the middle
 * of originalSize and its angle to right angles. dispatchTouchEvent tracks whether a touch is
 * active, and every snap depends on that flag. setTranslation feeds adjustTranslation, which
 * writes the final position into the indicator's margins. Callers must set baseSize and call
 * setIndicatorSize before gestures arrive, because scaling divides by baseSize and the center
 * lines halve originalSize; getCurrentClip reads the result back as fractions of originalSize.
 */
package com.iqiyi.fry.edit.editplayer

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.clip.widget.VibrationHelper
import app.editor.menu.GestureLayout
import app.studio.core.helper.fitSizeInto
import app.ui.binding.CoordinatorBinding
import app.android.inflate as inflateLayout
import com.iqiyi.jiandan.R
import kotlin.math.abs

class ClipTransformIndicator : GestureLayout {

  val binding: CoordinatorBinding

  init {
    inflateLayout(R.layout.view_transform_indicator, true)
    binding = CoordinatorBinding.bind(this)
  }

  /**
   * Distance absorbed by the current snap on each axis; it is added back to the translation when
   * the snap releases, then zeroed.
   */
  private var magnetOffsetX = 0f
  private var magnetOffsetY = 0f



  /**
   * True between a down and an up or cancel; snapping and the coordinator guides only act while it
   * is set.
   */
  private var isTouching = false

  /**
   * The setters react only when these flags change, so the guides are shown or hidden once per
   * transition.
   */
  private var magnetByRotate = false
  private var magnetByTransX = false
  private var magnetByTransY = false

  val originalSize = Point()
  val baseSize = Point()
  val touchPoint = Point()

  val layoutRect = Rect(0, 0, 0, 0)
  val touchRect = Rect(0, 0, 0, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
      defStyleAttr)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context) : super(context)

  /**
   * Every new finger, including extra pointers, clears all snaps so each gesture starts unsnapped;
   * only the final up or a cancel ends the touch and hides the guides.
   */
  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
        isTouching = true
        setMagnetByRotate(false)
        setMagnetByTransX(false)
        setMagnetByTransY(false)
      }
      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
        isTouching = false
        setCoordinatorVisible(false)
      }
    }

    return super.dispatchTouchEvent(event)
  }

  override fun translateTo(x: Float, y: Float) {
    setTranslation(x, y)
  }

  override fun setTranslation(x: Float, y: Float) {
    mTranslationX = x
    mTranslationY = y

    // Center lines of the clip area that the indicator's center snaps to; originalSize 1000x600
    // gives 500 and 300.
    val generalLine = originalSize.x / 2F
    val verticalLine = originalSize.y / 2F

    adjustTranslation(generalLine, verticalLine)
    Log.d(TAG, "setTranslation: x=$x, y=$y")
    Log.d(TAG, "setTranslation: lp.marginLeft=${((binding.indicatorView.layoutParams as FrameLayout.LayoutParams)).leftMargin}, lp.marginTop=${((binding.indicatorView.layoutParams as FrameLayout.LayoutParams)).topMargin}")
  }

  fun getCurrentClip(): Transform {
    return Transform(
      mTranslationX / originalSize.x,
      mTranslationY / originalSize.y,
      getWidthScale(),
      getHeightScale(),
      mRotation
    )
  }

  fun getHeightScale(): Float {
    return binding.indicatorView.height.toFloat() / originalSize.y
  }

  fun getWidthScale(): Float {
    return binding.indicatorView.width.toFloat() / originalSize.x
  }

  private fun adjustTranslation(
    generalLine: Float,
    verticalLine: Float
  ) {
    val lp = (binding.indicatorView.layoutParams)
    Log.i(TAG, "adjustTranslation: width = ${lp.width}, height = ${lp.height}")
    val currentX = mTranslationX + lp.width / 2F
    val currentY = mTranslationY + lp.height / 2F
    val offsetGivenX = currentX - generalLine
    if (isTouching && abs(offsetGivenX) < 20F && abs(magnetOffsetX) < 20) {
      setMagnetByTransX(true)
      mTranslationX -= offsetGivenX
      magnetOffsetX += offsetGivenX
    } else {
      setMagnetByTransX(false)
      mTranslationX += magnetOffsetX
      magnetOffsetX = 0f
    }

    val offsetGivenY = currentY - verticalLine
    if (isTouching && abs(offsetGivenY) < 20F && abs(magnetOffsetY) < 20) {
      setMagnetByTransY(true)
      mTranslationY -= offsetGivenY
      magnetOffsetY += offsetGivenY
    } else {
      setMagnetByTransY(false)
      mTranslationY += magnetOffsetY
      magnetOffsetY = 0f
    }

    binding.indicatorView.layoutParams = (binding.indicatorView.layoutParams as FrameLayout.LayoutParams).apply {
      setMargins(mTranslationX.toInt(), mTranslationY.toInt(), 0, 0)
    }
  }

  /**
   * Guides appear, with a 50 ms vibration, only during a touch; a hide request hides them whether
   * or not a touch is active.
   */
  private fun setCoordinatorVisible(visible: Boolean) {
    if (visible && isTouching) {
      binding.coordinatorGroup.visibility = View.VISIBLE
      VibrationHelper.INSTANCE.vibrate(50L)
    } else {
      binding.coordinatorGroup.visibility = View.GONE
    }
  }

  private fun setMagnetByRotate(isMagnetByRotate: Boolean) {
    if (magnetByRotate != isMagnetByRotate) {
      setCoordinatorVisible(isMagnetByRotate)
      this.magnetByRotate = isMagnetByRotate
    }
  }

  /**
   * Leaving an X snap hides the guides only if Y is not still snapped, and the Y setter below does
   * the same for X.
   */
  private fun setMagnetByTransX(isMagnetByX: Boolean) {
    if (magnetByTransX != isMagnetByX) {
      if (isMagnetByX) {
        setCoordinatorVisible(true)
      } else {
        if (!magnetByTransY) {
          setCoordinatorVisible(false)
        }
      }
      this.magnetByTransX = isMagnetByX
    }
  }

  private fun setMagnetByTransY(isMagnetByY: Boolean) {
    if (magnetByTransY != isMagnetByY) {
      if (isMagnetByY) {
        setCoordinatorVisible(true)
      } else {
        if (!magnetByTransX) {
          setCoordinatorVisible(false)
        }
      }

      this.magnetByTransY = isMagnetByY
    }
  }

  fun setTouchPosition(x: Int, y: Int) {
    this.touchPoint.x = x
    this.touchPoint.y = y

    // touchRect is refilled from baseSize and the new touch point, and the snap state restarts.
    fitSizeInto(baseSize.x, baseSize.y, touchPoint.x, touchPoint.y, touchRect)

    resetMagnetOffsets()
  }

  fun setIndicatorSize(width: Int, height: Int) {
    this.originalSize.x = width
    this.originalSize.y = height

    // Resizes this whole layout to the clip size, so layoutParams must already exist when this is
    // called.
    val params = layoutParams
    params.width = originalSize.x
    params.height = originalSize.y
    layoutParams = params

    fitSizeInto(baseSize.x, baseSize.y, originalSize.x, originalSize.y, layoutRect)

    resetMagnetOffsets()
  }

  fun resetMagnetOffsets() {
    magnetOffsetX = 0f
    magnetOffsetY = 0f
  }

  override fun setRotate(rotateDegree: Float) {
    mRotation = rotateDegree
    normalizeRotation(true)
    // Counts as a rotation snap when the integer part of the normalized angle is a multiple of 90,
    // such as 90.7 or -180; 45 does not count.
    setMagnetByRotate(mRotation.toInt() % 90 == 0)
    binding.indicatorView.rotation = mRotation
  }

  override fun setScale(scale: Float) {
    mScale = scale
    clampScale()
    val layoutParams = binding.indicatorView.layoutParams
    // The indicator keeps baseSize's aspect ratio and is fitted to originalSize times mScale.
    // Example: with a 1600x900 original and a square base, the original is wider, so height is
    // 900*scale and width equals it. A baseSize.y of zero makes the ratio non-finite.
    val baseRatio = baseSize.x.toFloat() / baseSize.y
    if (originalSize.x.toFloat() / originalSize.y > baseSize.x.toFloat() / baseSize.y) {
      // 按高度铺满
      layoutParams.height = (originalSize.y * mScale).toInt()
      layoutParams.width = (mScale * originalSize.y * baseRatio).toInt()
    } else {
      layoutParams.width = (originalSize.x * mScale).toInt()
      layoutParams.height = (mScale * originalSize.x / baseRatio).toInt()
    }
    binding.indicatorView.layoutParams = layoutParams
  }

  override fun dispatchTransform(offsetScale: Float, offsetDegree: Float) {
    // Pinch factors are cumulative, so dividing by the previous factor held in tSpacing applies
    // only the change since the last call.
    setScale(mScale * offsetScale / tSpacing)
    tSpacing = offsetScale

    // When the two angles have opposite signs, one is shifted by 360, and any difference over 180
    // is then folded back. This turns a crossing of the ±180 seam into a small step: tDegree 179
    // and offsetDegree -179 give 181 - 179 = 2 degrees, not -358.
    var currentDegree = offsetDegree
    var touchDegree = tDegree
    if (currentDegree < 0 && touchDegree > 0) {
      currentDegree += 360
    } else if (currentDegree > 0 && touchDegree < 0) {
      touchDegree += 360
    }

    var offsetDegree2 = currentDegree - touchDegree
    if (abs(offsetDegree2) > 180) {
      offsetDegree2 = if (offsetDegree2 > 0) offsetDegree2 - 360 else offsetDegree2 + 360
    }

    this.setRotate(mRotation + offsetDegree2)
    // The raw angle, not the adjusted one, is stored as the reference for the next call.
    this.tDegree = offsetDegree
  }

  companion object {
    private const val TAG = "ClipTransformIndicator"
  }
}
