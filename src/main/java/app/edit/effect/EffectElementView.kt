/*
 * Draws one timeline track of editing effects as an abstract strip view: a tinted background, a
 * duration or text label, a white border with slider handles, a sticker thumbnail and a filled
 * music waveform. Subclasses supply setEffectData and refreshLayout, and onMeasure calls
 * refreshLayout after fixing the height to elementHeight. Colours come from setColorByType, which
 * should run before drawing, because bgPaintColor and blockPaintColor start at 0. Waveforms load
 * lazily: drawAudioWave asks AudioWaveExtractor for data when it is missing, and the listener
 * stores the result on the MusicItem and redraws the view.
 */
package app.edit.effect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.android.dipToPx
import app.android.dpToPx
import app.android.ActivityUtilsKt
import app.android.getScreenWidth
import app.editor.TimeFormatter
import com.iqiyi.jiandan.R
import ui.slider.AudioWaveExtractor
import ui.slider.SlideView2
import ui.slider.WaveScale

/**
 * 美化元素项图
 */

abstract class EffectElementView : SlideView2 {

    var currentEffect: EffectElement? = null
    open var effectSelected: Boolean = false
    open var selectedItem: EffectElement? = null

    open var onElementEmptyClick: (() -> Unit)? = null

    open var elementHeight = WaveScale.headerHeight
    /**
     * Vertical inset of the background from the top and bottom, so the background spans
     * elementDeltaY to elementHeight - elementDeltaY.
     */
    open var elementDeltaY = dpToPx(3.5f)
    val elementMargin = dipToPx(7).toFloat()

    var bgPaintColor = 0
    var blockPaintColor = 0

    // 轨道缩放宽度单位
    val defaultWidthUnit: Float = WaveScale.pixelScale

    // 区域边框宽
    private val strokeWidth2 = dpToPx(2f)

    // 美化标签
    var mTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textSize = ActivityUtilsKt.dpToSp(10f)
    }

    // 美化区域
    var mColorPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    // 美化区域边框
    var mBorderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidth2
        color = ContextCompat.getColor(context, R.color.white)
    }

    // 音乐波形
    val wavePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.effect_music_wave)
        style = Paint.Style.FILL
    }
    val wavePath = Path()
    /**
     * Horizontal pixel spacing between consecutive wave samples, recomputed on every drawWaveform
     * call.
     */
    var waveStepOffset: Float = 0f
    /**
     * Horizontal scroll position of the parent. Together with the screen width, it limits waveform
     * drawing to the visible window.
     */
    var parentScrollX = 0

    /** The timeline's track mode, pushed by EffectElementAdapter on each bind. */
    @JvmField var trackMode = 0

    open var musicWaveHeight = dipToPx(17)
    /**
     * Computed once at construction from the initial inset and wave height, so later changes to
     * those fields do not update it.
     */
    open var musicWaveBottom = (elementDeltaY * 2).toInt() + musicWaveHeight
    /**
     * Passed to the extractor as the sampling interval. drawWaveform divides by the literal 40
     * instead of reading this field.
     */
    open var musicWaveInterval = 40f

    // 贴纸缩略图
    var thumbnailSize = dpToPx(20f)
    val thumbnailDeltaY = dpToPx(6f)
    /**
     * Both rects are reused on every thumbnail draw instead of being allocated per frame.
     */
    var thumbnailSrcRect = Rect()
    var thumbnailDescRect = Rect()

    var showSlider = true
        set(value) {
            // Redraws only when the value actually changes.
            if (field != value) {
                field = value
                invalidate()
            }
        }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Pads each side by half the screen width, so the track content begins and ends half a
        // screen in from the view's edges.
        setPadding(getScreenWidth() / 2, dpToPx(2f).toInt(), getScreenWidth() / 2, dpToPx(2f).toInt())
        limitRightEdge = false
    }


    /**
     * An unlisted type leaves all three colours unchanged.
     */
    fun setColorByType(type: Int) {
        when (type) {
            // 动画
            2 -> {
                bgPaintColor = ContextCompat.getColor(context, R.color.effect_anime_bg)
                blockPaintColor = ContextCompat.getColor(context, R.color.effect_anime_accent)
                mTextPaint.color = ContextCompat.getColor(context, R.color.effect_anime_text)
            }
            // 调节
            6 -> {
                bgPaintColor = ContextCompat.getColor(context, R.color.effect_adjust_bg)
                blockPaintColor = ContextCompat.getColor(context, R.color.effect_adjust_accent)
                mTextPaint.color = ContextCompat.getColor(context, R.color.effect_adjust_text)
            }
            // 文字
            0 -> {
                bgPaintColor = ContextCompat.getColor(context, R.color.effect_text_bg)
                blockPaintColor = ContextCompat.getColor(context, R.color.effect_text_accent)
                mTextPaint.color = ContextCompat.getColor(context, R.color.effect_text_text)
            }
            // 音乐
            3 -> {
                bgPaintColor = ContextCompat.getColor(context, R.color.effect_music_bg)
                blockPaintColor = ContextCompat.getColor(context, R.color.effect_music_accent)
                mTextPaint.color = ContextCompat.getColor(context, R.color.effect_music_text)
            }
            // 贴纸
            1 -> {
                bgPaintColor = ContextCompat.getColor(context, R.color.effect_sticker_bg)
                blockPaintColor = ContextCompat.getColor(context, R.color.effect_sticker_accent)
                mTextPaint.color = ContextCompat.getColor(context, R.color.effect_sticker_text)
            }
            // 画中画
            5 -> {
                bgPaintColor = ContextCompat.getColor(context, R.color.effect_pip_bg)
                blockPaintColor = ContextCompat.getColor(context, R.color.effect_pip_accent)
                mTextPaint.color = ContextCompat.getColor(context, R.color.effect_pip_text)
            }
        }
    }

    open fun setEffectElements2(effectElement: ArrayList<EffectElement>, parentWidth: Int) {

    }

    abstract fun setEffectData(effect: EffectElement)

    /**
     * By default every effect is accepted.
     */
    open fun isEffectAllowed(effect: EffectElement): Boolean {
        return true
    }

    /**
     * Left empty. In this class the slider bitmaps are drawn from drawFrame, and only while
     * showSlider is true.
     */
    override fun drawSliders(canvas: Canvas) {

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the spec, but height is always elementHeight whatever heightMeasureSpec
        // asks. refreshLayout runs on every measure pass.
        setMeasuredDimension(View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), elementHeight.toInt())

        refreshLayout()
    }

    abstract fun refreshLayout()

    open fun drawBackground(canvas: Canvas, x0: Float, x1: Float) {
        mColorPaint.color = bgPaintColor
        canvas.drawRect(x0, elementDeltaY, x1, elementHeight - elementDeltaY, mColorPaint)
    }

    open fun drawEffectLabel(x0: Float, x1: Float, effect: EffectElement, canvas: Canvas, elementMargin: Float) {
        val textStart = x0 + elementMargin
        // The label is the clip's timeline duration, timelineEnd - timelineStart, formatted and
        // then truncated to the space between textStart and x1.
        val textToDraw = TimeFormatter.formatDuration((effect.timelineEnd - effect.timelineStart).toLong())
        val breakText = breakTextIndex(textStart, x1, textToDraw)
        if (breakText > 0) {
            val strText = textToDraw.substring(0, breakText)
            // Centres the text vertically, because ascent is negative and descent positive.
            // canvas.height / 2 is integer division. With a height of 51, ascent -10 and descent
            // 3, y = 25 + 3.5 = 28.5.
            val y = canvas.height / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2f
            canvas.drawText(strText, textStart, y, mTextPaint)
        }
    }

    /**
     * Same layout as drawEffectLabel, but for caller-supplied text.
     */
    open fun drawText(x0: Float, x1: Float, textToDraw: String, canvas: Canvas, elementMargin: Float) {
        val textStart = x0 + elementMargin
        val breakText = breakTextIndex(textStart, x1, textToDraw)
        if (breakText > 0) {
            val strText = textToDraw.substring(0, breakText)
            val y = canvas.height / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2f
            canvas.drawText(strText, textStart, y, mTextPaint)
        }
    }

    open fun drawFrame(canvas: Canvas, x0: Float, x1: Float) {

        if (showSlider) {
            // A null source rect draws the whole bitmap scaled into the slider rect.
            canvas.drawBitmap(leftSliderBitmap, null, leftSliderRect, null)
            canvas.drawBitmap(rightSliderBitmap, null, rightSliderRect, null)
        }

        // Insets the border by half the stroke width, so the 2dp stroke stays inside the padded
        // area instead of being cut off.
        canvas.drawRect(x0, paddingTop + strokeWidth2 / 2, x1, elementHeight - paddingBottom - strokeWidth2 / 2, mBorderPaint)
    }

    open fun drawThumbnail(x0: Float, x1: Float, effect: EffectElement, canvas: Canvas) {
        var stickerItem: StickerItem? = null
        // Only a StickerItem of type 1 gets a thumbnail, and its bitmap comes from onNext.
        if (effect is StickerItem && effect.type == 1) {
            val start = x0 + elementMargin
            val resource = effect.onNext()
            stickerItem = effect
            if (resource != null && !resource.isRecycled && start < x1) {
                // Scales the longer side to thumbnailSize. For example, with a size of 60px a
                // 120x60 bitmap gives a ratio of 0.5, so it is drawn at 60x30 with top =
                // thumbnailDeltaY + 15.
                val ratio = thumbnailSize / maxOf(resource.width, resource.height)
                val realWidth = resource.width * ratio
                val realHeight = resource.height * ratio
                thumbnailDescRect.left = start.toInt()
                // Clipped at x1, so the thumbnail never runs past the clip's right edge.
                thumbnailDescRect.right = minOf(start + realWidth, x1).toInt()
                thumbnailDescRect.top = (thumbnailDeltaY + (thumbnailSize - realHeight) / 2).toInt()
                thumbnailDescRect.bottom = (thumbnailDescRect.top + realHeight).toInt()

                // Shrinks the source by the same fraction as the clipped destination, so a narrow
                // clip crops the bitmap instead of squashing it. A 30px destination of a 60px
                // thumbnail takes source right = 0.5 * 120 = 60. The source left and top are never
                // set here.
                thumbnailSrcRect.right = (thumbnailDescRect.width() / realWidth * resource.width).toInt()
                thumbnailSrcRect.bottom = resource.height

                canvas.drawBitmap(resource, thumbnailSrcRect, thumbnailDescRect, null)
            }
        }
        // The rect is cleared only for non-sticker effects. A sticker whose bitmap is unusable
        // keeps the rect from its last draw.
        if (stickerItem == null) {
            thumbnailDescRect.setEmpty()
        }
    }

    fun drawAudioWave(x0: Float, x1: Float, effect: MusicItem, canvas: Canvas) {
        val audioWave = effect.waveform
        if (audioWave != null) {
            // The visible range is [max(x0, scrollX), min(x1, scrollX + screen width)].
            val startWithScrollX = maxOf(x0, parentScrollX.toFloat())
            val stopWithScrollX = minOf(x1, parentScrollX + getScreenWidth().toFloat())
            drawWaveform(x0, x1, startWithScrollX, stopWithScrollX,
                effect.innerStart, effect.innerEnd, audioWave, canvas)
        } else {
            // A looped item that is not yet loaded draws nothing and requests nothing.
            if (effect.looped && !effect.loaded) {
                return
            }
            // While the waveform is null, each draw issues a new request.
            AudioWaveExtractor.requestWave(AudioWaveExtractor.instance, effect.path,
                    musicWaveInterval, AudioWaveListener(effect, this), false, 8)
        }
    }

    open fun drawWaveform(left: Float, right: Float, startX: Float, endX: Float, innerStart: Int, innerEnd: Int, waveArray: FloatArray, canvas: Canvas) {
        // 每个波形采样点对应 40 个时间单位
        val startOffset = (innerStart / 40f).toInt()
        val startStart = waveArray.size - startOffset
        // Sample count is limited by the samples remaining after startOffset. With 100 samples,
        // innerStart 1000 and innerEnd 3000, that is min(75, 50) = 50.
        val startSize = minOf(startStart, ((innerEnd - innerStart) / 40f).toInt())

        // Over a 500px clip with 50 samples, samples land every 10px.
        waveStepOffset = (right - left) / startSize

        // Shifts the start for an innerStart that is not a multiple of 40, then backs off one step
        // because the loop adds a step before each point. With innerStart 1010 over 2000 units and
        // 500px, the shift is -10/2000*500 = -2.5px.
        var waveXOffset = (startOffset * 40f - innerStart) /
                (innerEnd - innerStart).toFloat() * (right - left) + left - waveStepOffset

        // Baseline of the filled wave. Each sample value is multiplied by musicWaveHeight to get
        // its height above this line.
        val bottom = elementHeight - elementDeltaY * 2
        wavePath.reset()
        // Starting and ending the path on the baseline at the visible bounds lets close() form a
        // filled area.
        wavePath.moveTo(startX, bottom)
        for (index in 0 until startSize) {
            waveXOffset += waveStepOffset
            // Samples left of the visible window are skipped, and the loop stops at the first
            // sample past its right end.
            if (waveXOffset < startX) continue
            if (waveXOffset > endX) break
            wavePath.lineTo(waveXOffset, bottom - waveArray[startOffset + index] * musicWaveHeight)
        }
        wavePath.lineTo(endX, bottom)
        wavePath.close()

        canvas.drawPath(wavePath, wavePaint)
    }

    /**
     * Returns how many leading characters fit in x1 - x0. It returns 0 for null or empty text or a
     * non-positive width, and callers draw only when the result is above 0.
     */
    fun breakTextIndex(x0: Float, x1: Float, text: String?): Int {
        if (text == null || text.isEmpty()) {
            return 0
        }
        val baseWidth = x1 - x0
        if (baseWidth <= 0) {
            return 0
        } else {
            return mTextPaint.breakText(text, true, baseWidth, null)
        }
    }


    /**
     * Caches the result on the MusicItem, so the next draw takes the waveform branch.
     * postInvalidate makes the redraw request usable off the UI thread.
     */
    private class AudioWaveListener(private val effect: MusicItem,
                                    private val view: EffectElementView) : AudioWaveExtractor.WaveCallback {

        override fun onWaveReady(audioWave: FloatArray) {
            effect.waveform = audioWave
            view.postInvalidate()
        }
    }
}
