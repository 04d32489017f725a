/*
 * Sticker counterpart of the music track view. StickerItem clips live in EffectTrackItem rows and
 * are added to a clone of the row above or below the selection, or to a newly appended row.
 */
package app.editor.effect.track

import android.content.Context
import android.util.AttributeSet
import app.edit.effect.EffectElement
import app.edit.effect.EffectGroup
import app.edit.effect.EffectTrackItem
import app.edit.effect.StickerItem
import ui.slider.WaveScale

open class StickerTrackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AcrossTrackView(context, attrs, defStyleAttr) {

    private var trackOffset = 0

    override fun onTrackTypeChanged(type: Int) {
        // Type 1 counts row orders down from -100, and every other type counts from 0, so its
        // first appended row gets -1.
        trackOffset = when (type) {
            0 -> 0
            1 -> -100
            else -> 0
        }
    }

    override fun insertEffectToTrack(trackItem: EffectGroup<*>, effect: EffectElement?) {
        effect as StickerItem

        // 在轨道内的顶部元素上下文新增
        val index = selectIndex - 1
        // selectIndex must be at least 1. The selection moves to the row above, which receives the
        // clip, and acrossTrack is set.
        selectIndex = index
        val track = effectElements[index].clone() as EffectTrackItem
        track.clips.add(effect)

        effectElements[index] = track
        acrossTrack = true
    }


    /**
     * 分离为新的元素
     */
    override fun detachEffect(effect: EffectElement?) {
        // Same as insertion but one row down, so selectIndex must be below the last row.
        // acrossTrack is untouched.
        effect as StickerItem

        // 在轨道内的底部元素上下文新增
        val index = selectIndex + 1
        selectIndex = index
        val track = effectElements[index].clone() as EffectTrackItem
        track.clips.add(effect)

        effectElements[index] = track
    }

    override fun addEffectToTrack(trackItem: EffectGroup<*>, effect: EffectElement?) {
        effect as StickerItem

        // The row carries the group's type. Its order is one below a negative group order, or the
        // next trackOffset value otherwise.
        val track = EffectTrackItem(trackItem.type)
        // 同组下的元素使用一个索引
        track.order = if(trackItem.order < 0) trackItem.order - 1 else --trackOffset
        track.clips.add(effect)
        effectElements.add(track)

        // 切换到该轨道
        selectIndex++
        viewHeight = WaveScale.headerHeight * effectElements.size
    }
}
