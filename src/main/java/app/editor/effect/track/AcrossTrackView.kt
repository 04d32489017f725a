/*
 * Draws effect clips in rows, one row per track group in effectElements, and lets the user select
 * a clip, trim it with side handles and drag it up or down to another track. On touch-down, the
 * first clip whose time range (widened by touchSlop) and row contain the finger becomes selected.
 * That selection goes through the selectedItem setter into updateProgressRange, which sets the
 * handle limits from the neighbouring clips. A long press snapshots every track into effectBackup;
 * vertical moves then call removeCurrentEffect one row at a time. isEffectAllowed then either
 * restores the snapshot when clips overlap or reports the new layout through adjustedEffectTrack.
 * effectElements is lateinit, so setEffectElements2 must run before the view is measured, drawn or
 * given a selection.
 */
package app.editor.effect.track

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import app.android.dipToPx
import app.android.dpToPx
import app.edit.effect.EffectElement
import app.edit.effect.EffectElementView
import app.edit.effect.EffectGroup
import app.edit.effect.MusicItem
import app.edit.effect.SpecialEffectItem
import app.edit.effect.StickerItem
import app.edit.effect.SubtitleItem
import app.edit.effect.TextSubtitle
import app.editor.TimeFormatter
import com.iqiyi.jiandan.R
import kotlin.math.max
import kotlin.math.min
import ui.slider.WaveScale

/**
 * effect element view with slider, can draw across multiple track
 */
abstract class AcrossTrackView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
        EffectElementView(context, attributeSet, defStyleAttr) {

    /**
     * The two slider bitmaps are decoded once here and drawn on every frame by drawFrame.
     */
    init {
        touchSlop = 10.dipToPx()
        leftSliderBitmap = BitmapFactory.decodeResource(resources, R.drawable.edit_effectshaft_left)
        rightSliderBitmap = BitmapFactory.decodeResource(resources, R.drawable.edit_effectshaft_right)
    }

    /**
     * Receives the snapshot taken at long press, the live track list, whether the move crossed
     * tracks, and elementType. isEffectAllowed calls it both after restoring the snapshot and
     * after accepting a move.
     */
    var adjustedEffectTrack: ((prevEffects: List<EffectElement>, curEffects: List<EffectElement>, acrossTrack: Boolean, elementType: Int) -> Unit)? = null
    /**
     * The setter keeps currentEffect in step and recomputes the handle limits. Because
     * updateProgressRange reads effectElements, the tracks must already be set.
     */
    override var selectedItem: EffectElement? = null
        set(value) {
            field = value
            currentEffect = value
            updateProgressRange()
        }
    var selectedElementChange: ((selectedItem: EffectElement) -> Unit)? = null
    var showBottomLineView: ((bottomLineView: View, add: Boolean) -> Unit)? = null

    /**
     * Each entry is treated as an EffectGroup whose clips form one drawn row; the row's index
     * times elementHeight gives its vertical position.
     */
    lateinit var effectElements: ArrayList<EffectElement>
    /**
     * Holds clones made in onSliderLongPress, so a rejected move can put the tracks back as they
     * were before the drag.
     */
    val effectBackup = ArrayList<EffectElement>()
    /**
     * Row of the selected clip, or -1 when none; findSelectIndex recomputes it on every draw.
     */
    var selectIndex = -1
    var totalDuration = 0f
    var trackWidth = 0

    private val bottomLineView: View by lazy {
        View(context).apply { setBackgroundColor(blockPaintColor) }
    }
    //true 做 移动到最后一行的操作  false 回到原来的位置
    var acrossTrack = false
    /**
     * Row currently being painted; the draw helpers multiply it by elementHeight to place their
     * output vertically.
     */
    var drawEffectIndex = 0
    /**
     * Vertical distance already turned into track moves during this drag, reset on up or cancel.
     * It makes each further move start from the new baseline.
     */
    var dragDistance = 0f
    // 当前绘制位置的横向偏移
    private var elementX = elementMargin
    private var elementType = 0
        set(value) {
            field = value
            Log.d("AcrossTrackView", "elementType = $value")
        }

    /**
     * Endpoints are inclusive, so clips that only touch count as overlapping: A at 0..100 and B at
     * 100..200 match the second test because B.start <= A.end. The four tests together also catch
     * one clip fully containing the other.
     */
    open fun isOverlap(effectA: EffectElement, effectB: EffectElement): Boolean {
        return (effectB.timelineStart <= effectA.timelineStart && effectA.timelineStart <= effectB.timelineEnd ||
                effectB.timelineStart <= effectA.timelineEnd && effectA.timelineEnd <= effectB.timelineEnd ||
                effectA.timelineStart <= effectB.timelineStart && effectB.timelineStart <= effectA.timelineEnd ||
                effectA.timelineStart <= effectB.timelineEnd && effectB.timelineEnd <= effectA.timelineEnd)
    }

    /**
     * Only the top and bottom of the handle rects and regions are set here, both from the selected
     * row; their horizontal edges are left as they are. The handles are skipped when getSliderId()
     * returns 2.
     */
    override fun drawFrame(canvas: Canvas, effectStart: Float, effectEnd: Float) {
        val top = selectIndex * elementHeight + paddingTop
        //处理手柄
        if (getSliderId() != 2) {
            //左手柄
            leftSliderRect.top = top
            leftSliderRect.bottom = top + paddingHeight

            leftSliderRegion.top = top
            leftSliderRegion.bottom = leftSliderRect.top + paddingHeight

            canvas.drawBitmap(leftSliderBitmap, null, leftSliderRect, null)

            //处理右手柄
            rightSliderRect.top = top
            rightSliderRect.bottom = top + paddingHeight

            rightSliderRegion.top = top
            rightSliderRegion.bottom = rightSliderRect.top + paddingHeight

            canvas.drawBitmap(rightSliderBitmap, null, rightSliderRect, null)
        }

        //画bounds
        canvas.drawRect(effectStart, selectIndex * elementHeight + paddingTop + borderWidth / 2,
            effectEnd, ((selectIndex + 1) * elementHeight - paddingBottom - borderWidth / 2), mBorderPaint)
    }


    /**
     * Fills the clip's span in the current row, shrunk by elementDeltaY above and below so blocks
     * in adjacent rows do not merge.
     */
    open fun drawCurrentBlock(canvas: Canvas, effectStart: Float, effectEnd: Float) {
        mColorPaint.color = blockPaintColor
        //上下各缩小elementDeltaY 为了连接的地方不混在一起
        canvas.drawRect(
                effectStart, drawEffectIndex * elementHeight + elementDeltaY,
                effectEnd, (drawEffectIndex + 1) * elementHeight - elementDeltaY, mColorPaint
        )
    }

    /**
     * Lays content out left to right, with elementX accumulating: thumbnail, an optional font icon
     * for text subtitles with a font family, then the name or text, then the duration. A skipped
     * thumbnail leaves an empty rect, so only margins are added for it.
     */
    open fun drawEffectItem(canvas: Canvas, effect: EffectElement, effectStart: Float, effectEnd: Float) {
        elementX = elementMargin
        drawThumbnail(effectStart, effectEnd, effect, canvas)
        elementX += thumbnailDescRect.width() + elementMargin
        if (effect is TextSubtitle && !TextUtils.isEmpty(effect.fontFamily)) {
            val l = effectStart + elementX
            val r = effectStart + elementX + 19.0f.dpToPx()
            draw(canvas, textIcon, l, r)
            elementX += 24.dipToPx()
        }

        val text = if (effect is TextSubtitle) {
            effect.text
        } else {
            effect.name
        }
        drawText(effectStart, effectEnd, text, canvas, elementX)
        elementX += mTextPaint.measureText(text) + elementMargin
        drawEffectLabel(effectStart, effectEnd, effect, canvas, elementX)
    }

    private val textIcon = BitmapFactory.decodeResource(resources, R.drawable.effectshaft_text_read)

    /**
     * Scales the icon so its longer side is 19dp, clips its right edge at r, and crops the source
     * by the same fraction. Example: a 40x20 icon with 19dp = 57px gives ratio 1.425, w 57, h
     * 28.5. With r - l = 30 the destination is 30 wide and src.right = 30 / 57 * 40 = 21.
     */
    private fun draw(canvas: Canvas, icon: Bitmap, l: Float, r: Float) {
        val ratio = 19.0f.dpToPx() / max(icon.width, icon.height)
        val w = (icon.width * ratio)
        val h = (icon.height * ratio)
        val rect1 = Rect()
        rect1.left = l.toInt()
        rect1.right = min(l + w, r).toInt()//实际能画的right
        // Centres the icon in a 19dp box that starts 6dp below the top of the current row.
        rect1.top = ((19.0f.dpToPx() - h) / 2 + 6.0f.dpToPx()).toInt() + (elementHeight * drawEffectIndex).toInt()
        rect1.bottom = (rect1.top + h).toInt()
        val src = Rect()
        src.right = (rect1.width() / w * icon.width).toInt()
        src.bottom = icon.height
        canvas.drawBitmap(icon, src, rect1, null)
    }

    /**
     * Draws the clip length, formatted by TimeFormatter, cut to the prefix breakTextIndex allows
     * before effectEnd. Nothing is drawn when that index is 0 or less.
     */
    override fun drawEffectLabel(effectStart: Float, effectEnd: Float, effect: EffectElement, canvas: Canvas, offsetX: Float) {
        val startX = effectStart + offsetX
        val duration = TimeFormatter.formatDuration((effect.timelineEnd - effect.timelineStart).toLong())
        val index = breakTextIndex(startX, effectEnd, duration)
        if (index > 0) {
            val subText = duration.substring(0, index)
            // Centres the text vertically in the row. Example: ascent -30 and descent 8 give a
            // baseline of elementHeight / 2 + 11.
            val baseline = elementHeight / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2
            canvas.drawText(subText, startX, drawEffectIndex * elementHeight + baseline, mTextPaint)
        }
    }

    /**
     * Same clipping and vertical centring as drawEffectLabel, but for the clip's name or subtitle
     * text.
     */
    override fun drawText(effectStart: Float, effectEnd: Float, textToDraw: String, canvas: Canvas, offsetX: Float) {
        val startX = effectStart + offsetX
        val index = breakTextIndex(startX, effectEnd, textToDraw)
        if (index > 0) {
            val subText = textToDraw.substring(0, index)
            val baseline = elementHeight / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2
            canvas.drawText(subText, startX, drawEffectIndex * elementHeight + baseline, mTextPaint)
        }
    }

    /**
     * Paints one full-width background strip per track, inset by elementDeltaY like the clip
     * blocks.
     */
    override fun drawBackground(canvas: Canvas, start: Float, end: Float) {
        effectElements.forEachIndexed { index, _ ->
            mColorPaint.color = bgPaintColor
            canvas.drawRect(
                    start, index * elementHeight + elementDeltaY,
                    end, (index + 1) * elementHeight - elementDeltaY, mColorPaint
            )
        }
    }

    /**
     * Only a StickerItem whose type is 1 gets a thumbnail. For every other case the rect is
     * emptied so drawEffectItem's layout adds only a margin.
     */
    override fun drawThumbnail(effectStart: Float, effectEnd: Float, effect: EffectElement, canvas: Canvas) {
        val stickerItem = effect as? StickerItem?
        if (stickerItem?.type != 1) {
            thumbnailDescRect.setEmpty()
            return
        }
        val bitmap = stickerItem.onNext()
        if (bitmap == null) {
            return
        }
        val startX = effectStart + elementMargin
        if (bitmap.isRecycled || startX >= effectEnd) {
            return
        }
        // Scales the bitmap so its longer side equals thumbnailSize.
        val scale = thumbnailSize / max(bitmap.width, bitmap.height)
        val desW = bitmap.width * scale
        val desH = bitmap.height * scale
        //设置目标位置
        thumbnailDescRect.left = startX.toInt()
        thumbnailDescRect.right = Math.min(startX + desW, effectEnd).toInt()
        val top = (thumbnailSize - desH) / 2 + drawEffectIndex * elementHeight
        thumbnailDescRect.top = (top + thumbnailDeltaY).toInt()
        thumbnailDescRect.bottom = (thumbnailDescRect.top + desH).toInt()
        //设置原位置，确保原位置大小和目标宽高比例一致
        thumbnailSrcRect.right = (thumbnailDescRect.width() / desW * bitmap.width).toInt()
        thumbnailSrcRect.bottom = bitmap.height
        canvas.drawBitmap(bitmap, thumbnailSrcRect, thumbnailDescRect, null)
    }

    /**
     * Maps a timeline time to a view x. Example: totalDuration 10000, trackWidth 1000, paddingLeft
     * 20 and time 2500 give 2500 / 10000 * 1000 + 20 = 270.
     */
    fun timeToX(time: Int): Float {
        return time / totalDuration * trackWidth + paddingLeft
    }

    /**
     * Backgrounds are drawn first, then each clip's block and content row by row. The frame comes
     * last so it sits on top, after findSelectIndex has located the selection in the current
     * tracks.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        elementX = elementMargin
        drawBackground(canvas, paddingLeft.toFloat(), paddingLeft + trackWidth.toFloat())
        effectElements.forEachIndexed { index, trackEffects ->
            drawEffectIndex = index
            (trackEffects as EffectGroup<*>).clips.forEach {
                // Hook called for every drawn clip before it is painted; empty here.
                onEffectSelected(it)
                val (effectStart, effectEnd) = timeToX(it.timelineStart) to timeToX(it.timelineEnd)
                mColorPaint.color = blockPaintColor
                drawCurrentBlock(canvas, effectStart, effectEnd)
                drawEffectItem(canvas, it, effectStart, effectEnd)
            }
        }

        findSelectIndex()
        //画左右手柄和boundraw
        if (selectedItem != null && selectIndex != -1) {
            drawFrame(canvas, leftOffsetX, rightOffsetX)
        }
    }

    override fun setEffectData(effectElement: EffectElement) {
    }

    open fun onEffectSelected(effect: EffectElement) {

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height comes from viewHeight, which is headerHeight times the number of tracks.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), viewHeight.toInt())
        trackWidth = measuredWidth - paddingLeft - paddingRight
        // Example: trackWidth 1000, scaleFactor 2 and defaultWidthUnit 0.05 give totalDuration
        // 1000 / 2 / 0.05 = 10000.
        totalDuration = (trackWidth / scaleFactor) / defaultWidthUnit

        if (totalDuration > 0) {
            //序列范围为剧集的播放范围，因此设置为剧集总时长的毫秒数
            maxProgress = totalDuration.toInt()
            //余量范围单位为毫秒
            remainProgress = 1000
            //获取游标最小值
            val currentEffect = currentEffect
            // For music, the left limit is where the source would start on the timeline, never
            // below 0; the right limit adds speed to that start.
            if (currentEffect is MusicItem) {
                minLeftProgress = max(0, currentEffect.timelineStart - currentEffect.innerStart)
                maxRightProgress = currentEffect.timelineStart - currentEffect.innerStart + currentEffect.speed
            } else {
                minLeftProgress = 0
                maxRightProgress = -1
            }
        }

        updateProgressRange()
    }

    abstract fun onTrackTypeChanged(type: Int)

    /**
     * Set when touch-down hits no clip, so the matching ACTION_UP clears the selection.
     */
    var pendingEmptyClick = false
    var touchedItem: EffectElement? = null
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A touch on a handle leaves the selection unchanged and goes straight to the base
                // class.
                if (hitTestSlider(ev)) {
                    pendingEmptyClick = false
                    return super.dispatchTouchEvent(ev)
                }
                val elementX = ev.x - paddingLeft
                // Converts the touch x to a time and touchSlop to a time tolerance. Example: 10000
                // over 1000px is 10 per px, so a touchSlop of 30px widens each clip by 300 on both
                // sides.
                val elementTime = ((totalDuration / trackWidth) * elementX).toInt()
                val timeRange = ((totalDuration / trackWidth) * touchSlop).toInt()
                var element: EffectElement? = null
                // The first clip matching both time and row wins; the labelled break stops the
                // search in both loops.
                loop@ for ((index, trackEffect) in effectElements.withIndex()) {
                    for (it in (trackEffect as EffectGroup<*>).clips) {
                        val top = index * elementHeight + paddingTop
                        val bottom = top + paddingHeight
                        if (elementTime in (it.timelineStart - timeRange)..(it.timelineEnd + timeRange) && ev.y in top..bottom) {
                            selectIndex = index
                            (it as? TextSubtitle?)?.let { textSubtitle ->
                                textSubtitle.visible = trackEffect is SubtitleItem
                            }
                            element = it
                            break@loop
                        }
                    }
                }

                touchedItem = element
                if (touchedItem == null) {
                    pendingEmptyClick = true
                    // Consuming the down event without calling super keeps the later events of the
                    // gesture coming, so ACTION_UP can finish the empty click.
                    return true
                }

                pendingEmptyClick = false
                selectedItem = touchedItem
                selectedItem?.let { selectedElementChange?.invoke(it) }
            }

            MotionEvent.ACTION_UP -> {
                if (pendingEmptyClick) {
                    selectedItem = null
                    touchedItem = null
                    onElementEmptyClick?.invoke()
                    pendingEmptyClick = false
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 拖动时展示已选line
     * **/
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result = super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Vertical moving only happens while getSliderId() returns 2.
                if (getSliderId() == 2) {
                    //当前item 的 上下滑动能力
                    val distY = event.y - downY - dragDistance
                    //获取父控件高度
                    val totalHeight = (parent as View).height
                    if (selectIndex == effectElements.size - 1) {
                        // The bottom line is shown only when dragging down from the last track,
                        // the view's bottom is within one header of the parent's height, and the
                        // drag is past half a header. The attachment check stops it from being
                        // added twice.
                        if (totalHeight - bottom < WaveScale.headerHeight && distY > WaveScale.headerHeight / 2.0f && !ViewCompat.isAttachedToWindow(bottomLineView)) {
                            showBottomLineView?.invoke(bottomLineView, true)
                        }
                    }

                    // Each full headerHeight crossed moves the clip one track and raises
                    // dragDistance by the same amount. Example: with header 50, a drag of 120
                    // moves twice (at 50 and at 100 accumulated), leaving a remainder of 20.
                    if (distY > WaveScale.headerHeight) {
                        //超出一整个格子，就移除当前元素
                        dragDistance += WaveScale.headerHeight
                        removeCurrentEffect(true)
                    }

                    if (distY < -1 * WaveScale.headerHeight) {
                        //超出一整个格子，就移除当前元素
                        if (ViewCompat.isAttachedToWindow(bottomLineView)) {
                            showBottomLineView?.invoke(bottomLineView, false)
                        }
                        dragDistance -= WaveScale.headerHeight
                        removeCurrentEffect(false)
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Resetting here makes the next drag start from zero and with no cross-track flag.
                dragDistance = 0f
                acrossTrack = false
                if (ViewCompat.isAttachedToWindow(bottomLineView)) {
                    showBottomLineView?.invoke(bottomLineView, false)
                }
            }
        }

        return result
    }

    /**
     * Finds which track holds selectedItem and resynchronises currentEffect; selectIndex stays -1
     * if no track holds it.
     */
    private fun findSelectIndex() {
        selectIndex = -1

        effectElements.forEachIndexed { index, trackEffects ->
            val clips = (trackEffects as EffectGroup<*>).clips
            val effectIndex = clips.indexOf(selectedItem)
            if (effectIndex != -1) {
                currentEffect = clips[effectIndex]
                selectIndex = index
                return
            }
        }
    }

    /**
     * 判断是否和其他段的特效重叠
     */
    override fun isEffectAllowed(effect: EffectElement): Boolean {
        // Outside a valid selectIndex no overlap check or track update runs, and true is still
        // returned after the super call.
        if (selectIndex in 0 until effectElements.size) {
            val trackEffect = effectElements[selectIndex] as EffectGroup<*>
            if (trackEffect.clips.size > 1) {
                for (it in trackEffect.clips) {
                    if (effect == it) {
                        continue
                    }
                    // Any overlap with another clip on the same track puts back the snapshot from
                    // onSliderLongPress and reports it with acrossTrack false.
                    if (this.isOverlap(effect, it)) {
                        //恢复数据
                        effectElements.clear()
                        effectElements.addAll(effectBackup)
                        adjustedEffectTrack?.invoke(effectBackup, effectElements, false, elementType)
                        return false
                    }
                }
            }

            //移除效果为空的轨道
            val emptyTrackEffects = effectElements.takeLastWhile {
                (it as EffectGroup<*>).clips.isEmpty()
            }
            if (emptyTrackEffects.isNotEmpty()) {
                effectElements.removeAll(emptyTrackEffects)
            }
            // Height follows the track count again, since the last tracks may have been dropped.
            viewHeight = WaveScale.headerHeight * effectElements.size
            selectedItem = effect
            selectedElementChange?.invoke(effect)
            adjustedEffectTrack?.invoke(effectBackup, effectElements, acrossTrack, elementType)
        }
        super.isEffectAllowed(effect)
        return true
    }

    /**
     * 计算左右手柄的变化范围
     * 需要考虑同轨道的特效的时间，剪裁的时间等
     */
    fun updateProgressRange() {
        val selectedItem = selectedItem
        if (selectedItem != null) {
            leftProgress = selectedItem.timelineStart.toLong()
            rightProgress = selectedItem.timelineEnd.toLong()
            //获取该特效同轨道的特效
            val sameTrackEffect: EffectGroup<*>? = effectElements.find {
                (it as EffectGroup<*>).clips.contains(selectedItem)
            } as EffectGroup<*>?
            if (sameTrackEffect != null) {
                val effectIndex: Int = sameTrackEffect.clips.indexOf(selectedItem)
                // The neighbours are the adjacent clips in the same track's list. The range
                // 0..size-2 excludes both the last clip and the -1 returned when the item is not
                // found.
                prevEffect = if (effectIndex > 0) {
                    sameTrackEffect.clips[effectIndex - 1]
                } else {
                    null
                }
                nextEffect = if (effectIndex in 0..sameTrackEffect.clips.size - 2) {
                    sameTrackEffect.clips[effectIndex + 1]
                } else {
                    null
                }
            }

            // Without neighbours, the handles may range from 0 up to maxProgress.
            var minTime = prevEffect?.timelineEnd ?: 0
            var maxTime = nextEffect?.timelineStart ?: maxProgress
            if (selectedItem is MusicItem) {
                // A music clip is also bounded by its source. Example: timelineStart 5000 and
                // innerStart 2000 give musicStart 3000, so minTime becomes at least 3000 and
                // maxTime at most 3000 + speed.
                val musicStart = selectedItem.timelineStart - selectedItem.innerStart
                minTime = max(minTime, musicStart)
                maxTime = min(maxTime, musicStart + selectedItem.speed)
            } else {
                if (selectedItem is TextSubtitle || selectedItem is StickerItem || selectedItem is SpecialEffectItem) {
                    if (nextEffect == null)
                        // Same -1 right limit that onMeasure uses for clips that are not music.
                        maxTime = -1
                }
            }
            minLeftProgress = minTime
            maxRightProgress = maxTime
        } else {
            leftProgress = 0
            rightProgress = 0
            prevEffect = null
            nextEffect = null
        }
        // The handles are enabled only while something is selected.
        setSlideEnable(this.selectedItem != null)
    }

    /**
     * 当前特效前一段特效，从开始往后数
     */
    private var prevEffect: EffectElement? = null

    /**
     * 当前特效后一段特效，从开始往后数
     */
    private var nextEffect: EffectElement? = null

    /**
     * Repeats the range setup from onMeasure using the current measuredWidth, then redraws.
     * Nothing happens when totalDuration is not positive.
     */
    override fun refreshLayout() {
        trackWidth = measuredWidth - paddingLeft - paddingRight
        totalDuration = (trackWidth / scaleFactor) / defaultWidthUnit
        if (totalDuration > 0) {
            //序列范围为剧集的播放范围，因此设置为剧集总时长的毫秒数
            maxProgress = totalDuration.toInt()
            //余量范围单位为毫秒
            remainProgress = 1000
            //获取游标最小值
            val currentEffect = currentEffect
            if (currentEffect is MusicItem) {
                val startRef = currentEffect.timelineStart
                val startKey = currentEffect.innerStart
                minLeftProgress = max(0, startRef - startKey)
                maxRightProgress = startRef - startKey + currentEffect.speed
            } else {
                minLeftProgress = 0
                maxRightProgress = -1
            }
            updateProgressRange()
            invalidate()
        }
    }

    companion object {
        @JvmField
        val borderWidth = 2.0f.dpToPx()
    }


    /**
     * Moves the current clip down one track when across is true, or up one track otherwise.
     * Nothing happens without a current clip or a selected row.
     */
    fun removeCurrentEffect(across: Boolean) {
        val currentEffect = currentEffect ?: return
        if (selectIndex == -1) {
            return
        }

        val trackEffect = effectElements[selectIndex] as? EffectGroup<EffectElement>
        if (trackEffect != null) {

            if (across) {
                //先移除后添加，确保上传的数组顺序正确
                trackEffect.clips.remove(currentEffect)
                if (selectIndex == effectElements.size - 1) {
                    // On the last track the subclass's addEffectToTrack is called; any other track
                    // uses detachEffect.
                    addEffectToTrack(trackEffect, currentEffect)
                } else {
                    detachEffect(currentEffect)
                }
                acrossTrack = true
            } else {
                //相加之后必须大于0，如果为0，就不去减少
                if (selectIndex > 0) {
                    trackEffect.clips.remove(currentEffect)
                    insertEffectToTrack(trackEffect, currentEffect)
                } else {
                    Log.d("AcrossTrackView", "only one item")
                    acrossTrack = false
                }
            }
        }

        // Remeasuring lets the height follow track count changes made by the subclass hooks.
        this.requestLayout()
    }

    abstract fun insertEffectToTrack(trackEffect: EffectGroup<*>, currentEffect: EffectElement?)

    abstract fun addEffectToTrack(trackEffect: EffectGroup<*>, currentEffect: EffectElement?)
    abstract fun detachEffect(currentEffect: EffectElement?)

    override fun onSliderLongPress(event: MotionEvent) {
        //记录上一次轨道属性，用于松手时判断是否跨轨道
        effectBackup.clear()
        // Clones each track before a drag so effectBackup is unaffected by later edits to
        // effectElements.
        effectElements.forEach { effectBackup.add(it.clone()) }
        performClick()
    }

    override fun setEffectElements2(effectElement: ArrayList<EffectElement>, elementType: Int) {
        //避免崩溃
        if (effectElement.isEmpty()) {
            return
        }
        this.effectElements = effectElement
        viewHeight = WaveScale.headerHeight * effectElements.size
        // elementType is stored before the type hooks run, so onTrackTypeChanged and
        // setColorByType see the new value.
        this.elementType = elementType

        onTrackTypeChanged(elementType)
        setColorByType(elementType)
        updateProgressRange()
        requestLayout()
    }
}
