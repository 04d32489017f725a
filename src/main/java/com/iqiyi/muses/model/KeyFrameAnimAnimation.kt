/*
 * Bundles keyframe edits, frames to add, times to remove and a clear-all flag that defaults to
 * true, with a base time and fill mode; copy() duplicates it through ConverterUtils.
 */
package com.iqiyi.muses.model

import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.utils.ConverterUtils

data class KeyFrameAnimAnimation(
    @SerializedName("add_key_frames")
    var addKeyFrames: List<KeyFrame>? = null, /* @see KeyFrame */
    @SerializedName("remove_key_frames")
    var removeKeyFrames: List<Long>? = null, /* 删除指定时间点的关键帧 */
    @SerializedName("clear_key_frames")
    var isClearKeyFrames: Boolean = true, /* 清空所有关键帧 */
    @SerializedName("base_time")
    var baseTime: Long = 0,
    @SerializedName("bg_fill_mode")
    var bgFillMode: String = "none",
) {
    fun copy(): KeyFrameAnimAnimation {
        // Each added frame is cloned by KeyFrame.copy through the listener; the removal times go
        // through the plain copyList overload.
        return KeyFrameAnimAnimation(
            ConverterUtils.copyList(addKeyFrames, object : ConverterUtils.OnCopyItemListener<KeyFrame> {
                override fun onCopyItem(frame: KeyFrame): KeyFrame {
                    return frame.copy()
                }
            }),
            ConverterUtils.copyList(removeKeyFrames),
            isClearKeyFrames,
            baseTime,
            bgFillMode
        )
    }
}
