/*
 * Draws a horizontal timeline of effect clips, with beat dots, thumbnails, labels and key frames,
 * and turns taps into clip selection. The selected clip's edge limits come from its neighbours and
 * its source bounds. refreshLayout maps the measured width to a progress range that progressToX
 * and the touch code share. Setting selectedItem or effectSelected re-runs refreshSliderLimits, so
 * selection, neighbour pointers and slider limits change together. isEffectAllowed re-slots a
 * moved clip into the list only where it overlaps no other clip, and selects it.
 */
package app.edit.effect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.MotionEvent
import app.android.dipToPx
import app.android.dpToPx
import app.helpers.Helpers
import app.keyframe.KeyFrameManager
import com.iqiyi.fry.edit.keyframe.KeyFramePointVO
import com.iqiyi.jiandan.R
import ui.slider.WaveScale

open class EffectTimelineView(context: Context) : EffectElementView(context) {

    /**
     * Clip just before the selected one in the clips list, recomputed by refreshSliderLimits and
     * cleared when nothing is selected.
     */
    @JvmField
    protected var previousItem: EffectElement? = null

    private var mEffectSelected: Boolean = false
    private var mSelectedItem: EffectElement? = null
    /**
     * Clip just after the selected one, kept in step with previousItem by refreshSliderLimits.
     */
    @JvmField
    protected var nextItem: EffectElement? = null
    /**
     * Group whose clips are drawn, hit-tested and re-slotted; onDraw draws no clips while it is
     * null.
     */
    var multiEffectItem: EffectGroup<EffectElement>? = null

    // 总进度
    private var totalProgress = 0f
    // 内容区的宽度
    private var contentWidth = 0

    //是否点击在空白区域
    var clickInEmpty = false

    /**
     * Both key frame markers are decoded once at construction; the "on" image marks a point under
     * the current selection position.
     */
    val mKeyFrameOffImage: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.edit_keyframe_off)
    val mKeyFrameOnImage: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.edit_keyframe_on)

    // 当前绘制到的横向偏移
    var elementDeltaX: Float = elementMargin

    /**
     * Turning selection mode off also clears selectedItem, which goes through its setter and so
     * refreshes the limits and disables sliding.
     */
    override var effectSelected: Boolean
        get() = mEffectSelected
        set(b) {
            mEffectSelected = b
            if (!b) {
                selectedItem = null
            }
        }

    /**
     * Every assignment also updates currentEffect and recomputes slider limits;
     * refreshSliderLimits may assign null back here, which re-enters once and then takes its
     * empty-selection branch.
     */
    override var selectedItem: EffectElement?
        get() = mSelectedItem
        set(b) {
            mSelectedItem = b
            currentEffect = b
            refreshSliderLimits()
        }

    /**
     * A tap this many pixels outside a clip still selects it; the default is 10dp.
     */
    private var mTouchSlop: Int = dipToPx(10)
    override fun getTouchSlop(): Int = mTouchSlop
    override fun setTouchSlop(i: Int) {
        mTouchSlop = i
    }

    // 左边的滑条
    private var mLeftSliderBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.edit_effectshaft_left)
    override fun getLeftSliderBitmap(): Bitmap = mLeftSliderBitmap
    override fun setLeftSliderBitmap(b: Bitmap) {
        mLeftSliderBitmap = b
    }

    // 右边的滑条
    private var mRightSliderBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.edit_effectshaft_right);
    override fun getRightSliderBitmap(): Bitmap = mRightSliderBitmap
    override fun setRightSliderBitmap(b: Bitmap) {
        mRightSliderBitmap = b
    }
    // 背景部分读取字体的钉子bitmap
    private val textReadNailBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.effectshaft_text_read)
    /**
     * Radius is half of 3dp, so each beat dot is 3dp across.
     */
    private val stampRadius: Float = dpToPx(3.0f) / 2
    private var stampPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#FAD757")
    }
    /**
     * Reused on every draw of the subtitle icon to avoid allocating; the source rect's left and
     * top stay at 0.
     */
    var textReadNailSrcRect = Rect()
    var textReadNailDescRect = Rect()

    //画素材元素
    open fun drawEffectItem(canvas: Canvas, effect: EffectElement, start: Float, end: Float) {
        if (effect is MusicItem) {
            drawAudioWave(start, end, effect, canvas)

            // 分拍
            effect.stampedes.forEach { stampclip ->
                if (stampclip in effect.innerStart..effect.innerEnd) {
                    // Each beat is shifted from innerStart to timelineStart and clamped to timelineEnd,
                    // so it never lands past the block. Only beats between innerStart and innerEnd are drawn.
                    val stampProgress = (stampclip - effect.innerStart + effect.timelineStart).let { clip ->
                        if (clip > effect.timelineEnd) effect.timelineEnd else clip
                    }
                    // Example: innerStart 1000, timelineStart 200 and beat 1500 give progress 700
                    // on the timeline.
                    val stampX = progressToX(stampProgress)
                    // The dot's centre sits one radius below musicWaveBottom, so its top edge
                    // touches the wave's bottom.
                    canvas.drawCircle(stampX, musicWaveBottom + stampRadius, stampRadius, stampPaint)
                }
            }
        }

        // elementDeltaX is a running offset from the block start; each drawn part advances it so
        // the next one follows.
        elementDeltaX = elementMargin
        drawThumbnail(start, end, effect, canvas)
        elementDeltaX += elementMargin + thumbnailDescRect.width()

        // The icon is drawn only for subtitles with a non-empty style name; other clips go
        // straight to the text.
        if (effect is TextSubtitle && !TextUtils.isEmpty(effect.styleName)) {
            val startX = start + elementDeltaX
            //大小由高度来决定的
            val icon_height = dpToPx(19.0f)

            val icon_start = startX
            val icon_end = icon_start + icon_height

            // Scales the longer side of the bitmap to 19dp. For a 40x20 bitmap with 19dp = 57px,
            // scaleRate is 1.425, giving 57x28.5.
            val scaleRate =
                icon_height / maxOf(textReadNailBitmap.width, textReadNailBitmap.height)

            val translateRect_width = textReadNailBitmap.width * scaleRate
            val translateRect_height = textReadNailBitmap.height * scaleRate

            // Because the scaled width is never larger than icon_height, the minOf below always
            // keeps icon_start + translateRect_width.
            textReadNailDescRect.left = icon_start.toInt()
            //绘制位置不能超过最初的右边界
            textReadNailDescRect.right = minOf(icon_start + translateRect_width, icon_end).toInt()
            //距顶部6dp，在19dp高度内垂直居中
            textReadNailDescRect.top =
                ((dpToPx(19.0f) - translateRect_height) / 2 + dpToPx(6.0f)).toInt()
            // With the 40x20 example and 6dp = 18px, top is (57 - 28.5) / 2 + 18 = 32, and bottom
            // is 60.
            textReadNailDescRect.bottom = (textReadNailDescRect.top + translateRect_height).toInt()

            //展示时，需要将源icon原本的宽度，按照缩放比例换算到新的宽度
            textReadNailSrcRect.right =
                (textReadNailDescRect.width() / translateRect_width * textReadNailBitmap.width).toInt()
            // Source covers the full bitmap height, while its width is recomputed from the integer
            // destination width so the cut matches the truncated rect.
            textReadNailSrcRect.bottom = textReadNailBitmap.height
            canvas.drawBitmap(
                textReadNailBitmap,
                textReadNailSrcRect,
                textReadNailDescRect,
                null
            )
            // Advances a fixed 24dp after the icon, whatever its scaled width.
            elementDeltaX += dipToPx(24).toFloat()
        }
        // Subtitles show their own text; every other clip shows its name.
        val text = if (effect is TextSubtitle) {
            effect.text
        } else {
            effect.name
        }
        drawText(start, end, text, canvas, elementDeltaX)
        // Leaves one margin after the measured text before the effect label.
        elementDeltaX += elementMargin + mTextPaint.measureText(text)
        drawEffectLabel(start, end, effect, canvas, elementDeltaX)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // slider优先
                val hitSlider = hitTestSlider(ev)
                // 如果没有点击在slider上, 进行点击测试
                if (!hitSlider) {
                    // Converts the tap x to progress. Example: contentWidth 1000px and
                    // totalProgress 5000 give 5 units per px, so a tap 200px past the padding is
                    // progress 1000.
                    val clickProgress = (totalProgress / contentWidth * (ev.x - paddingLeft)).toInt()
                    // The touch slop is converted to progress the same way; 30px becomes 150
                    // units, so a clip starting at 1100 still matches a tap at 1000.
                    val extendTimeline = (totalProgress / contentWidth * getTouchSlop()).toInt()
                    // firstOrNull means that when widened ranges of neighbouring clips overlap,
                    // the earlier clip in list order wins.
                    selectedItem = multiEffectItem?.clips?.firstOrNull { clip ->
                        clickProgress <= clip.timelineEnd + extendTimeline && clip.timelineStart - extendTimeline <= clickProgress
                    }
                    //点在空白区域，事件在抬起时处理
                    if (selectedItem == null) {
                        clickInEmpty = true
                        // Returning true without calling super consumes the DOWN, so this view
                        // keeps receiving the gesture and the empty click fires on UP.
                        return true
                    } else {
                        clickInEmpty = false
                    }
                } else {
                    clickInEmpty = false
                }
            }
            MotionEvent.ACTION_UP -> {
                if (clickInEmpty) {
                    // Fires only when the matching DOWN missed every clip and every slider.
                    onElementEmptyClick?.invoke()
                    clickInEmpty = false
                }
            }
        }
        // Slider hits, clip hits and all other actions still reach the base class.
        return super.dispatchTouchEvent(ev)
    }

    override fun refreshLayout() {
        // Sets the scale used by progressToX and the tap mapping; it must run after measuring.
        contentWidth = (measuredWidth - paddingLeft - paddingRight)
        totalProgress = contentWidth / scaleFactor / defaultWidthUnit
        // Limits are updated and the view redrawn only for a positive range; otherwise the earlier
        // values stay.
        if (totalProgress > 0) {
            maxProgress = totalProgress.toInt()
            remainProgress = 1000
            refreshSliderLimits()
            invalidate()
        }
    }

    fun refreshSliderLimits() {
        // 处理下selectedItem 是否在当前clips中
        selectedItem?.let {
            // A selection that is no longer in the group is dropped, and that assignment recurses
            // into this method with nothing selected.
            if (multiEffectItem?.clips?.contains(it) != true) {
                selectedItem = null
                // 会进入下面的else，所以不提前return
            }
        }

        selectedItem?.let {
            leftProgress = it.timelineStart.toLong()
            rightProgress = it.timelineEnd.toLong()

            multiEffectItem?.clips?.let { list ->
                val index = list.indexOf(it)
                // A missing index (-1) or the first index gives no previous item, and the last
                // index gives no next item.
                previousItem = if (index > 0) list.get(index - 1) else null
                nextItem =
                    if (index in 0..(list.lastIndex - 1)) list.get(index + 1) else null
            }

            // With no previous clip the left limit starts at 0; with no next clip the bound falls
            // back to maxProgress.
            val previousEndTimeline = previousItem?.timelineEnd ?: 0
            val nextStartTimeline = nextItem?.timelineStart

            //修改左右滑块的硬限制
            if (it is MusicItem) {
                // timelineStart - innerStart is where the untrimmed source would start. Example:
                // start 500, innerStart 200, previous end 100 give 300; with speed 3000 and
                // maxProgress 5000, the right limit is 3300.
                minLeftProgress = maxOf(previousEndTimeline, it.timelineStart - it.innerStart)
                maxRightProgress =
                    minOf(
                        nextStartTimeline ?: maxProgress,
                        it.timelineStart - it.innerStart + it.speed
                    )
            } else if (it is VideoClip) {
                //限制左右的硬限制
                val tempStart =
                    it.timelineStart - (it.innerStart.toFloat() / it.speed.toFloat())
                // innerStart is divided by speed to get timeline units. Example: start 1000,
                // innerStart 400, speed 2 give 800; origDuration 3000 adds 1500, giving 2300,
                // capped by a next clip at 2000.
                minLeftProgress = maxOf(previousEndTimeline, tempStart.toInt())
                maxRightProgress = minOf(
                    nextStartTimeline ?: maxProgress,
                    (tempStart + (it.origDuration.toFloat() / it.speed.toFloat())).toInt()
                )
            } else if (it is MusicItem) {
                // 没有指定限制，限制最大进度就好了
                minLeftProgress = previousEndTimeline
                maxRightProgress =
                    if (nextItem != null) (nextStartTimeline ?: maxProgress) else (maxProgress + it.speed - it.innerEnd)
            } else {
                // 其他素材类型没有考虑硬限制，都取指定的限制进度
                minLeftProgress = previousEndTimeline
                // For these three types, the last clip gets -1 instead of a progress bound.
                maxRightProgress = if (it is TextSubtitle || it is StickerItem || it is SpecialEffectItem) {
                    // 字幕/贴纸/动效类型在最后一个时不限制上限
                    if (nextItem == null) -1 else (nextStartTimeline ?: maxProgress)
                } else {
                    (nextStartTimeline ?: maxProgress)
                }
            }

        } ?: kotlin.run {
            // With nothing selected, both slider positions collapse to 0 and the neighbour
            // pointers are cleared.
            leftProgress = 0
            rightProgress = 0
            previousItem = null
            nextItem = null
        }
        // Dragging requires both a selected clip and selection mode.
        slideEnable = selectedItem != null && effectSelected
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Without a group nothing beyond the base drawing is drawn, and the progress scale is
        // still whatever refreshLayout last set.
        multiEffectItem ?: return

        elementDeltaX = elementMargin
        val start = paddingLeft.toFloat()
        val end = paddingLeft + contentWidth.toFloat()
        // The background spans the padded content area, not only the clip blocks.
        drawBackground(canvas, start, end)

        // draw all the effect clips
        multiEffectItem?.clips?.forEach {
            val start = progressToX(it.timelineStart)
            val end = progressToX(it.timelineEnd)
            mColorPaint.setColor(blockPaintColor)
            mColorPaint.color = blockPaintColor
            // Each clip is a block inset vertically by elementDeltaY, and its contents are drawn
            // on top of it.
            canvas.drawRect(start, elementDeltaY, end, elementHeight - elementDeltaY, mColorPaint)
            drawEffectItem(canvas, it, start, end)
        }

        // A key frame counts as under the selection when it lies within half the pixel width from
        // KeyFrameManager.
        val keyFrameRadius = KeyFrameManager.timelinePixelWidth.div(2)
        if (effectSelected && selectedItem != null) {
            selectedItem?.let {
                // Key frame sync and drawing happen only for a selected video clip while
                // KeyFrameManager has a current clip.
                if (it is VideoClip) {
                    //判断当前片段是否拉伸
                    if (KeyFrameManager.hasCurrentClip()) {
                        var tempItem = it as VideoClip
                        var current = KeyFrameManager.currentClipVO!!
                        // Exactly one edge differing from the stored bounds means the clip was
                        // stretched on that side.
                        if ((current.startTimeLine != tempItem.timelineStart && current.endTimeLine == tempItem.timelineEnd) || (current.startTimeLine == tempItem.timelineStart && current.endTimeLine != tempItem.timelineEnd)) {
                            //左调节或者右调节
                            Helpers.logBuilderFour(
                                Helpers.buildFiveStringBuilder(
                                    "KeyFrameManager.stretchClip order=",
                                    current.order, ",position=", current.position,
                                    ",startTimeLine="
                                ),
                                tempItem.timelineStart,
                                ",endTimeLine=",
                                tempItem.timelineEnd,
                                "KEYFRAMETAG"
                            )
                            val clip = KeyFrameManager.getClipVO(current.order, current.position)
                            if (clip != null) {
                                // Only a left-edge change triggers syncKeyFrameEffect, and only
                                // when the clip has key frame points; a right-edge change just
                                // stores the new end.
                                if (clip.startTimeLine != tempItem.timelineStart) {
                                    clip.startTimeLine = tempItem.timelineStart
                                    if (clip.keyFramePoints.size > 0) {
                                        KeyFrameManager.syncKeyFrameEffect(
                                            current.order,
                                            current.position
                                        )
                                    }
                                } else if (clip.endTimeLine != tempItem.timelineEnd) {
                                    clip.endTimeLine = tempItem.timelineEnd
                                }
                            }
                        } else if (current.startTimeLine != tempItem.timelineStart) {
                            // A moved start with an unchanged length means the clip was moved as a
                            // whole.
                            if (current.endTimeLine - current.startTimeLine == tempItem.timelineEnd - tempItem.timelineStart) {
                                Helpers.logBuilderFour(
                                    Helpers.buildFiveStringBuilder(
                                        "KeyFrameManager.moveClip order=", current.order,
                                        ",position=", current.position, ",startTimeLine="
                                    ),
                                    tempItem.timelineStart,
                                    ",endTimeLine=",
                                    tempItem.timelineEnd,
                                    "KEYFRAMETAG"
                                )
                                // 移动片段,重新调整keyframe
                                val clip = KeyFrameManager.getClipVO(current.order, current.position)
                                if (clip != null) {
                                    // Example: stored 1000..3000 moved to 1500..3500 gives diff
                                    // 500, so every key frame point shifts by +500.
                                    val diff = tempItem.timelineStart - clip.startTimeLine
                                    clip.startTimeLine = tempItem.timelineStart
                                    clip.endTimeLine = tempItem.timelineEnd
                                    for (keyFramePoint in clip.keyFramePoints) {
                                        //整体增加diff
                                        keyFramePoint.position = keyFramePoint.position + diff
                                    }
                                }
                            }
                        }
                        // 画关键帧
                        val clipVO = KeyFrameManager.currentClipVO!!
                        val startTimeLine = clipVO.startTimeLine
                        val endTimeLine = clipVO.endTimeLine
                        // 当前选中的位置
                        val selectPosition =
                            WaveScale.INSTANCE.toPixel(KeyFrameManager.selectedOrder - startTimeLine, scaleFactor)
                        for (keyFrame: KeyFramePointVO in clipVO.keyFramePoints) {
                            val position = keyFrame.position
                            // Points outside the clip's current bounds are not drawn.
                            if (position < startTimeLine || position > endTimeLine) {
                                continue
                            }
                            val keyFramePosition = WaveScale.INSTANCE.toPixel((position - startTimeLine), scaleFactor)
                            // 可能当前帧覆等当前关键帧
                            if (selectPosition <= keyFramePosition + keyFrameRadius && keyFramePosition - keyFrameRadius <= selectPosition) {
                                // Centres the marker on the point, shifts it by the left slider
                                // offset and centres it vertically in the view.
                                val offsetX = keyFramePosition - mKeyFrameOnImage.width / 2 + leftOffsetX.toInt()
                                val offsetY = (height - mKeyFrameOnImage.height) / 2
                                val src = Rect(0, 0, mKeyFrameOnImage.width, mKeyFrameOnImage.height)
                                val desc = Rect(
                                    offsetX,
                                    offsetY,
                                    offsetX + mKeyFrameOnImage.width,
                                    offsetY + mKeyFrameOnImage.height
                                )
                                canvas.drawBitmap(mKeyFrameOnImage, src, desc, null)
                            } else {
                                val offsetX = keyFramePosition - mKeyFrameOffImage.width / 2 + leftOffsetX.toInt()
                                val offsetY = (height - mKeyFrameOffImage.height) / 2
                                val src = Rect(0, 0, mKeyFrameOffImage.width, mKeyFrameOffImage.height)
                                val desc = Rect(
                                    offsetX,
                                    offsetY,
                                    offsetX + mKeyFrameOffImage.width,
                                    offsetY + mKeyFrameOffImage.height
                                )
                                canvas.drawBitmap(mKeyFrameOffImage, src, desc, null)
                            }
                        }
                    }
                }
            }

            // The selection frame between the slider offsets is drawn only in selection mode with
            // a selected clip, after the key frames.
            drawFrame(canvas, leftOffsetX, rightOffsetX)
        }
    }

    override fun setEffectData(effectElement: EffectElement) {
        (effectElement as? EffectGroup<EffectElement>)?.apply {
            multiEffectItem = this
            setColorByType(type)
            refreshSliderLimits()
        }
    }

    override fun isEffectAllowed(effect: EffectElement): Boolean {
        // 插入到不与其他片段相交的位置并选中, 相交则放回原位置
        multiEffectItem?.clips?.let {
            // The original index is kept so an overlapping clip can be put back exactly where it
            // was.
            val position = it.indexOf(effect)
            // find available slot ...
            it.remove(effect)
            var tempPosition = -1
            it.forEachIndexed { index, element ->
                val disjointLeft = element.timelineStart <= effect.timelineStart && effect.timelineStart <= element.timelineEnd;
                // Together with the third test below, these flags detect any overlap, boundaries
                // included: either end inside another clip, or the effect covering it.
                val disjointRight = element.timelineStart <= effect.timelineEnd && effect.timelineEnd <= element.timelineEnd;
                // 相交了
                if (disjointLeft || disjointRight || (effect.timelineStart <= element.timelineStart && element.timelineEnd <= effect.timelineEnd)) {
                    it.add(position, effect)
                    // This non-local return leaves the whole method, skipping
                    // super.isEffectAllowed and the selection.
                    return false
                } else if (effect.timelineStart > element.timelineEnd) {
                    // Records the last remaining clip that ends before the effect starts.
                    tempPosition = index;
                }
            }

            // Inserts just after that clip. Example: remaining 0..100, 200..300, 500..600 and
            // effect 320..450 give tempPosition 1, so the effect goes to index 2.
            it.add(tempPosition + 1, effect)

            // 选中当前
            selectedItem = effect
        }
        // Reached after a successful re-slot, or when there is no group.
        super.isEffectAllowed(effect)
        return true
    }

    fun progressToX(progress: Int): Float {
        // Inverse of the tap mapping: progress 1000 with 5 units per px lands 200px past the left
        // padding.
        return progress / totalProgress * contentWidth + paddingLeft
    }
}
