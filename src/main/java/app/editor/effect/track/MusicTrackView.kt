/*
 * Shows and edits rows of music clips in a multi-row AcrossTrackView. A new clip either gets a
 * freshly appended EffectTrack2 row with a negative order, or is added to a clone of the row just
 * above or below the selection, which then becomes selected. The fade lengths of the selected item
 * become rounded wedges at the ends of the highlighted block. Type 3 items also get cue dots, and
 * every waveform is drawn as two mirrored filled paths.
 */
package app.editor.effect.track

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import app.android.dipToPx
import app.android.dpToPx
import app.edit.effect.EffectElement
import app.edit.effect.EffectGroup
import app.edit.effect.EffectTrack2
import app.edit.effect.MusicItem
import ui.slider.WaveScale
import kotlin.math.min

class MusicTrackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AcrossTrackView(context, attrs, defStyleAttr) {

    /**
     * Half of 3dp, so each cue dot is 3dp across.
     */
    private val dotRadius = dpToPx(3f) / 2
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#FAD757")
    }

    /**
     * 波形
     */
    private var waveAmplitude = dipToPx(12)

    override fun isOverlap(effectA: EffectElement, effectB: EffectElement): Boolean {
        // Clips of different types always count as overlapping, so they cannot share a row even
        // when their times are apart.
        return super.isOverlap(effectA, effectB) || effectA.type != effectB.type
    }

    override fun onTrackTypeChanged(type: Int) {
        // Type 3 counts row orders down from -100, so its first appended row gets -101.
        trackOffset = if (type == 3) -100 else 0
    }

    override fun insertEffectToTrack(trackItem: EffectGroup<*>, effect: EffectElement?) {
        effect as MusicItem

        // 在轨道内的顶部元素上下文新增
        val index = selectIndex - 1
        // Throws when selectIndex is 0, because the row above would be index -1.
        selectIndex = index
        val track = effectElements[index].clone() as EffectTrack2
        track.clips.add(effect)

        effectElements[index] = track
        acrossTrack = true
    }

    private var trackOffset = 0


    /**
     * 分离为新的元素
     */
    override fun detachEffect(effect: EffectElement?) {
        // Same as insertion but one row down, so selectIndex must be below the last row.
        // acrossTrack is left unchanged.
        effect as MusicItem

        // 在轨道内的底部元素上下文新增
        val index = selectIndex + 1
        selectIndex = index
        val track = effectElements[index].clone() as EffectTrack2
        track.clips.add(effect)

        effectElements[index] = track
    }

    /**
     * Appends a row for the clip. Its order is one below a negative group order, so -5 gives -6;
     * otherwise trackOffset is decremented first and used. viewHeight becomes headerHeight times
     * the row count.
     */
    override fun addEffectToTrack(trackItem: EffectGroup<*>, effect: EffectElement?) {
        effect as MusicItem

        val track = EffectTrack2()
        track.index = trackItem.type
        // 同组下的元素使用一个索引
        track.order = if(trackItem.order < 0) trackItem.order - 1 else --trackOffset
        track.clips.add(effect)
        effectElements.add(track)

        // 切换到该轨道
        selectIndex++
        viewHeight = WaveScale.headerHeight * effectElements.size
    }

    private var leftCornerRadius = 0f
    private var rightCornerRadius = 0f

    /**
     * Fade lengths of the last selected MusicItem; a value of 0 gives a square end.
     */
    private var leftCorner = 0
    private var rightCorner = 0

    private var cornerPath = Path()

    override fun drawCurrentBlock(canvas: Canvas, left: Float, right: Float) {
        mColorPaint.color = blockPaintColor

        leftCornerRadius = WaveScale.INSTANCE.toPixelExact(leftCorner, scaleFactor)
        rightCornerRadius = WaveScale.INSTANCE.toPixelExact(rightCorner, scaleFactor)

        // With elementHeight 100 and elementDeltaY 10, row 2 spans 210 to 290.
        val top = (drawEffectIndex * elementHeight) + elementDeltaY
        val bottom = (drawEffectIndex + 1) * elementHeight - elementDeltaY

        var leftCornerX = left
        if (leftCorner > 0) {
            // 起点处有圆角
            leftCornerX += leftCornerRadius
            cornerPath.reset()
            cornerPath.moveTo(left, bottom)
            // With forceMoveTo set, the contour starts at (left, middle), follows a quarter oval
            // up to (left + radius, top), drops to the bottom and closes diagonally, giving a
            // fade-in ramp.
            cornerPath.arcTo(left, top, left + leftCornerRadius * 2, (bottom - top) / 2 + top, 180f, 90f, true)
            cornerPath.lineTo(left + leftCornerRadius, bottom)
            cornerPath.close()
            canvas.drawPath(cornerPath, mColorPaint)
        }

        var rightCornerX = right
        if (rightCorner > 0) {
            // 尾部处有圆角
            rightCornerX -= rightCornerRadius
            cornerPath.reset()
            cornerPath.moveTo(right, bottom)
            cornerPath.arcTo(right - rightCornerRadius * 2, top, right, (bottom - top) / 2 + top, 0f, -90f, true)
            cornerPath.lineTo(right - rightCornerRadius, bottom)
            cornerPath.close()
            canvas.drawPath(cornerPath, mColorPaint)
        }

        canvas.drawRect(leftCornerX, top, rightCornerX, bottom, mColorPaint)
    }

    override fun onEffectSelected(effect: EffectElement) {
        // Other effect types leave the previous corner values in place.
        if (effect is MusicItem) {
            leftCorner = effect.startOffset
            rightCorner = effect.endFade
        }
    }

    override fun drawEffectItem(canvas: Canvas, effect: EffectElement, left: Float, right: Float) {
        if(effect is MusicItem && effect.type == 3) {
            drawThumbnail(left, right, effect, canvas)

            val points = effect.stampedes
            val size = points.size
            if(size > 0) {
                for(index in 0 until size) {
                    val point = points[index]
                    // Only points inside the inner range are shown. Example: with innerStart 1000
                    // and timelineStart 5000, point 1500 maps to 5500, capped at timelineEnd.
                    if (point < effect.innerStart || point > effect.innerEnd) continue
                    val position = min(point - effect.innerStart + effect.timelineStart, effect.timelineEnd)
                    val pointLeft = timeToX(position)
                    // 波形底部
                    val pointBottom = musicWaveBottom + drawEffectIndex * elementHeight
                    // 绘制踩点
                    canvas.drawCircle(pointLeft, pointBottom + dotRadius, dotRadius, dotPaint)
                }
            }
        }

        super.drawEffectItem(canvas, effect, left, right)
    }

    override fun drawWaveform(
        wavePixel: Float,
        duration: Float,
        left: Float,
        right: Float,
        timelineStart: Int,
        timelineEnd: Int,
        waveArray: FloatArray,
        canvas: Canvas
    ) {
        // Draws the upper and lower halves as separate closed paths around the row's middle.
        drawWave(drawEffectIndex, true, wavePixel, duration,
            left, right, timelineStart, timelineEnd, waveArray, canvas)

        drawWave(drawEffectIndex, false, wavePixel, duration,
            left, right, timelineStart, timelineEnd, waveArray, canvas)
    }

    /**
     * Samples are 40 time units apart, so timelineStart 200 skips 5 samples and a span of 800
     * allows 20, limited by how many remain. When count is 0 or less, no sample points are added.
     */
    private fun drawWave(index: Int, isUp: Boolean, wavePixel: Float, duration: Float,
                         left: Float, right: Float, timelineStart: Int, timelineEnd: Int, waveform: FloatArray, canvas: Canvas) {
        // 绘制波形从时间轴左右两边界处画起，离开时间轴左侧的波形采样段索引需要重新计算
        val drop = (timelineStart.toFloat() / 40f).toInt()
        val size = waveform.size
        val available = size - drop
        val total = timelineEnd - timelineStart

        val count = min(available, (total.toFloat() / 40f).toInt())
        val width = duration - wavePixel
        val unit = width / count
        // Offsets the first kept sample's time (drop × 40) from timelineStart, scaled to pixels
        // across width and shifted by wavePixel.
        var start = (drop * 40f - timelineStart.toFloat()) / total * width + wavePixel - unit
        val top = (index * elementHeight) + elementHeight / 2

        wavePath.reset()
        wavePath.moveTo(left, top.toFloat())

        for (position in 0 until count) {
            // Each point sits one unit past the previous; start begins one unit early, so the
            // first point lands on its own time.
            // Points left of left are skipped, and the loop stops past right.
            val x = start + unit
            start += unit
            if (x < left) continue
            if (x > right) break
            // Scales the sample by waveAmplitude and places it above or below the baseline, then
            // clamps it to the inset row box.
            var y = if(isUp) top - waveform[drop + position] * waveAmplitude else top + waveform[drop + position] * waveAmplitude
            if (isUp) {
                // 向上绘制
                val min = elementDeltaY + drawEffectIndex * elementHeight
                // 防止此默认边框溢出
                if (y < min) y = min.toFloat()
            } else {
                // 向下绘制
                val max = (drawEffectIndex + 1) * elementHeight - elementDeltaY
                // 防止此默认边框溢出
                if (y > max) y = max.toFloat()
            }
            wavePath.lineTo(x, y)
        }
        wavePath.lineTo(right, top.toFloat())
        wavePath.close()
        canvas.drawPath(wavePath, wavePaint)
    }
}
