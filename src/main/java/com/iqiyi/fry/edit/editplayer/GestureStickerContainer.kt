/*
 * Hosts one centered StickerIndicatorView and keeps it in step with the selected sticker.
 * applySticker turns a sticker's stored geometry into the indicator's translation, scale and
 * rotation, and updateStickerBounds writes the indicator's geometry back into the sticker.
 * isTouchInside picks a sticker through stickerManager. Drags and pinches from GestureLayout, and
 * the indicator's own handle through onScaleRotate, change mScale, mRotation and the translation.
 * A clone taken when a gesture or touch starts is passed to the callback with the live sticker
 * during moves and at the end, giving listeners a before and after pair.
 */
package com.iqiyi.fry.edit.editplayer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.editor.menu.GestureLayout
import app.sticker.player.StickerIndicatorView
import app.edit.effect.StickerItem
import app.edit.effect.SubtitleTrackManager
import app.edit.effect.TextSubtitle
import ui.slider.WaveScale
import app.android.dipToPx
import com.iqiyi.fry.edit.panel.TextStyleConfig
import kotlin.math.roundToInt

class GestureStickerContainer: GestureLayout, StickerIndicatorView.Callback2 {

  var callback: GestureStickerCallback? = null

  private val stickerIndicator: StickerIndicatorView

  var currentSticker: StickerItem? = null
    private set

  /**
   * Snapshot of the sticker taken at the start of a gesture or touch; it is cleared after the end
   * callbacks.
   */
  private var copiedSticker: StickerItem? = null

  var stickerManager: SubtitleTrackManager? = null

  /**
   * When false while the indicator is hidden, isTouchInside refuses every touch.
   */
  var enableInterceptTouch = true
    set(value) {
      field = value
      invalidate()
    }

  /**
   * Last frame passed to setFrame, used for hit tests.
   */
  private var currentFrame = 0

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
      defStyleAttr)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context) : super(context)

  init {
    dipToPx(10)
    val tv = TextView(context)
    tv.setBackgroundColor(Color.parseColor("#90FFFFFF"))
    tv.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT)
    stickerIndicator = StickerIndicatorView(context)
    stickerIndicator.setIndicatorallback(this)
    addView(stickerIndicator)
    val params = stickerIndicator.layoutParams as FrameLayout.LayoutParams
    params.gravity = Gravity.CENTER
    // Runs once: it removes itself on the first layout and clears any selection at that point.
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
      override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
      ) {
        view.removeOnLayoutChangeListener(this)
        hideSticker()
      }
    })
  }

  /**
   * The range is inclusive: with timelineStart 30 and timelineEnd 90, frame 45 shows the indicator
   * at progress 15 and frame 91 hides it. Nothing changes when no sticker is selected.
   */
  fun setFrame(frame: Int) {
    currentFrame = frame
    currentSticker?.let {
      if (frame < it.timelineStart || frame > it.timelineEnd) {
        stickerIndicator.visibility = INVISIBLE
      } else {
        stickerIndicator.setVisibility(0)
        stickerIndicator.setProgress(frame - it.timelineStart)
      }
    }
  }

  /**
   * Ignored while the indicator is hidden. Scale uses the ratio to the previous pinch factor in
   * tSpacing. Rotation adds to mRotation the change in gesture angle since the last call, tDegree.
   * The sticker is updated after both.
   */
  override fun dispatchTransform(scaleFactor: Float, degree: Float) {
    if (!isIndicatorVisible()) return
    dispatchScale(mScale * scaleFactor / tSpacing)
    tSpacing = scaleFactor
    val dd = degree + mRotation - tDegree
    dispatchRotation(dd)
    tDegree = degree
    updateStickerBounds()
  }

  override fun translateTo(x: Float, y: Float) {
    if (!isIndicatorVisible()) return
    dispatchTranslation(x, y)
    updateStickerBounds()
  }

  /**
   * Coordinates are shifted by the padding before the hit test. A hit on a different sticker
   * selects it as a user touch. The touch is claimed while any sticker is selected or hit, so a
   * selected sticker keeps gestures even when the touch misses it.
   */
  override fun isTouchInside(x: Float, y: Float): Boolean {
    if (!enableInterceptTouch && !isIndicatorVisible()) return false
    val touchX = x - paddingLeft
    val touchY = y - paddingTop
    val hitSticker = stickerManager?.findEffectAt(touchX, touchY, currentFrame)
    if (hitSticker != null && hitSticker.id != currentSticker?.id) {
      selectSticker(hitSticker, true)
    }

    return currentSticker != null || hitSticker != null
  }

  override fun notifyGestureEnd() {
    super.notifyGestureEnd()
    val selected = currentSticker
    if (selected is TextSubtitle) {

    }
    callback?.onStickerChanged(copiedSticker, currentSticker)
    copiedSticker = null
  }

  /**
   * The snapshot is taken before any change, and only text subtitles are reported as copied.
   */
  override fun notifyGestureStart() {
    super.notifyGestureStart()
    copiedSticker = currentSticker?.clone()
    (copiedSticker as? TextSubtitle)?.let {
      callback?.onStickerCopied(it)
    }
  }

  /**
   * Reported on every move with the start snapshot, so listeners can compare before and after
   * mid-gesture.
   */
  override fun notifyGestureMove() {
    gestureListener?.onGestureMove(mTranslationX, mTranslationY, mScale, mRotation)
    callback?.onStickerDeselected(copiedSticker, currentSticker)
  }

  /**
   * onTouchDown and onTouchUp repeat the start and end bookkeeping for touches handled by the
   * indicator itself.
   */
  override fun onTouchDown() {
    copiedSticker = currentSticker?.clone()
    (copiedSticker as? TextSubtitle)?.let {
      callback?.onStickerCopied(it)
    }
  }

  override fun onTouchUp() {
    val selected = currentSticker
    if (selected is TextSubtitle) {

    }
    callback?.onStickerChanged(copiedSticker, currentSticker)
    copiedSticker = null
  }

  fun setText(text: String) {
    stickerIndicator.setText(text)
  }

  /**
   * Reselecting the current sticker by id only reapplies its geometry and rewrites its bounds,
   * with no callback. For a new sticker, bounds are written first so the outgoing sticker keeps
   * its last position; the listener then sees old and new before the switch.
   */
  fun selectSticker(sticker: StickerItem, userTouch: Boolean = false) {
    if (sticker.id == currentSticker?.id) {
      applySticker(sticker)
      updateStickerBounds()
      stickerIndicator.setSticker(sticker)
      return
    }
    updateStickerBounds()
    callback?.onStickerReplaced(currentSticker, sticker, userTouch)
    currentSticker = sticker

    stickerIndicator.setSticker(sticker)
    applySticker(sticker)
    stickerIndicator.visibility = View.VISIBLE
  }

  /**
   * Saves the selected sticker's geometry, then clears the selection with a notifying callback.
   */
  fun refreshSticker() {
    if (currentSticker != null) {
      updateStickerBounds()
      hideSticker(setGone = true, notify = true)
    }
  }

  /**
   * With the defaults it only hides the indicator and clears the selection, with no callback and
   * no bounds write. setGone also saves the bounds, reports a switch to null and releases the
   * indicator's sticker.
   */
  fun hideSticker(setGone: Boolean = false, notify: Boolean = false) {
    if (setGone) {
      updateStickerBounds()
      callback?.onStickerReplaced(currentSticker, null, hasChanged = notify)
      stickerIndicator.releaseSticker()
    }
    stickerIndicator.visibility = View.GONE
    currentSticker = null
  }

  private fun dispatchScale(scale: Float) {
    mScale = scale
    clampScale()
    stickerIndicator.setScale(mScale)
  }

  private fun dispatchRotation(degree: Float) {
    mRotation = degree
    normalizeRotation(true)
    stickerIndicator.setRotation(mRotation)
    Log.d(TAG, "dispatchRotation: degree=$degree, mRotation=$mRotation")
  }

  private fun dispatchTranslation(offsetX: Float, offsetY: Float) {
    mTranslationX = offsetX
    mTranslationY = offsetY

    stickerIndicator.translationX = mTranslationX
    stickerIndicator.translationY = mTranslationY

    Log.d(TAG, "dispatchTransition: offsetX=$offsetX, offsetY=$offsetY")
  }

  /**
   * If either coordinate equals WaveScale.minScale, the sticker goes to the center, or for a
   * transparent one 0.4 of (measuredHeight - 2*paddingTop) below it. Otherwise the stored top-left
   * becomes the center's offset from this view's center: measuredWidth 1080, paddingLeft 0, x 100
   * and width 200 give 100 - 540 + 100 = -340.
   */
  private fun applySticker(sticker: StickerItem) {
    if (sticker.x == WaveScale.minScale || sticker.y == WaveScale.minScale) {
      if (sticker.transparent) {
        dispatchTranslation(0F, 0.4F * (measuredHeight - 2 * paddingTop))
      } else {
        dispatchTranslation(0F, 0F)
      }
    } else {
      val left = sticker.x
      val top = sticker.y
      val width = sticker.width
      val height = sticker.height

      mTranslationX = left - measuredWidth / 2F + width / 2F + paddingLeft
      mTranslationY = top - measuredHeight / 2F + height / 2F + paddingTop

      stickerIndicator.translationX = mTranslationX
      stickerIndicator.translationY = mTranslationY

      Log.d(TAG, "transformIndicator: left=$left, top=$top")
    }

    // The sticker's alpha field carries the scale, matching what updateStickerBounds writes into
    // it.
    dispatchScale(sticker.alpha)
    dispatchRotation(sticker.rotation)
  }

  fun setTextStyleConfig(textConfig: TextStyleConfig) {
    stickerIndicator.setTextStyleConfig(textConfig)
  }

  /**
   * The text size is passed to the indicator before applySticker positions it.
   */
  fun applyTextSticker(sticker: TextSubtitle) {
    val w = sticker.width.roundToInt()
    val h = sticker.height.roundToInt()
    stickerIndicator.setTextPosition(w,h)

    applySticker(sticker)
  }

  /**
   * The removal is reported before hideSticker, which clears currentSticker with no further
   * callback.
   */
  override fun onDelete() {
    currentSticker?.let {
      callback?.onStickerRemoved(it)
    }
    hideSticker()
  }

  override fun onEdit() {
    val selected = currentSticker
    if (selected is TextSubtitle) {
      callback?.onTextStickerEdit(selected)
    }
  }

  /**
   * The handle reports deltas: the scale multiplies and the degrees add.
   */
  override fun onScaleRotate(spacing: Float, degreeSpace: Float) {
    dispatchScale(mScale * spacing)
    dispatchRotation(mRotation + degreeSpace)
    updateStickerBounds()
    callback?.onStickerDeselected(copiedSticker, currentSticker)
  }

  /**
   * Does nothing without a callback. The indicator is measured unconstrained to get its size. Its
   * top-left is the padded area's center plus the translation minus half that size: usedWidth
   * 1000, translationX -340 and width 200 give 500 - 340 - 100 = 60.
   */
  private fun updateStickerBounds() {
    if (callback == null) return
    val usedWidth = measuredWidth - paddingLeft - paddingRight
    val usedHeight = measuredHeight - paddingTop - paddingBottom

    stickerIndicator.measure(
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )

    val indicatorWidth = stickerIndicator.indicatorWidth
    val indicatorHeight = stickerIndicator.indicatorHeight

    val centerX = usedWidth / 2
    val centerY = usedHeight / 2

    val stickerCenterX = centerX + stickerIndicator.translationX

    val stickerLt = stickerCenterX - indicatorWidth / 2

    val stickerCenterY = centerY + stickerIndicator.translationY

    val stickerTop = stickerCenterY - indicatorHeight / 2
    val stickerRotate = stickerIndicator.rotation
    // scaleX and scaleY receive the raw translation, while width and height receive the
    // indicator size.
    currentSticker?.let { sticker ->
      sticker.x = stickerLt
      sticker.y = stickerTop
      sticker.alpha = mScale
      sticker.rotation = stickerRotate
      sticker.scaleX = stickerIndicator.translationX
      sticker.scaleY = stickerIndicator.translationY
      sticker.width = indicatorWidth.toFloat()
      sticker.height = indicatorHeight.toFloat()
    }
  }

  fun isIndicatorVisible(): Boolean {
    return stickerIndicator.visibility == View.VISIBLE
  }

  /**
   * Children get UNSPECIFIED specs, so they size to their content rather than to this container.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    for (count in 0 until childCount) {
      getChildAt(count).measure(
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
      )
    }
  }

  /**
   * Listener for selection and edit events; each before and after pair carries the start snapshot
   * and the live sticker.
   */
  interface GestureStickerCallback {
    fun onStickerReplaced(sticker: StickerItem?, newSticker: StickerItem?, userSelect: Boolean = false, hasChanged: Boolean = false)
    fun onStickerChanged(beforeSticker: StickerItem?, afterSticker: StickerItem?)
    fun onStickerDeselected(beforeSticker: StickerItem?, afterSticker: StickerItem?)
    fun onTextStickerEdit(sticker: TextSubtitle) {}
    fun onStickerCopied(sticker: StickerItem)
    fun onStickerRemoved(sticker: StickerItem) {}
  }

  companion object {
    private const val TAG = "GestureStickerContainer"
  }
}
