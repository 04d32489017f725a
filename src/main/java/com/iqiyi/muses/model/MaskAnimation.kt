/*
 * Holds mask keyframe edits: frames to add, integer times to remove, a clear-all flag defaulting
 * to true and an integer base time.
 */
package com.iqiyi.muses.model

import com.google.gson.annotations.SerializedName

data class MaskAnimation(
    @SerializedName("add_key_frames")
    var addKeyFrames: List<AddKeyFrame>? = null, /* 新增指定时间点的关键帧 */
    @SerializedName("remove_key_frames")
    var removeKeyFrames: List<Int>? = null, /* 删除指定时间点的关键帧 */
    @SerializedName("#clear_key_frames")
    var isClearKeyFrames: Boolean = true, /* 清空所有关键帧 */
    @SerializedName("base_time")
    var baseTime: Int = 0,
) {

    fun copy(): MaskAnimation {
        // New ArrayLists keep null as null, but the added frames are shared with the source rather
        // than cloned.
        return MaskAnimation(
            addKeyFrames = if (this.addKeyFrames == null) null else ArrayList(this.addKeyFrames ?: emptyList()),
            removeKeyFrames = if (this.removeKeyFrames == null) null else ArrayList(this.removeKeyFrames ?: emptyList()),
            isClearKeyFrames = isClearKeyFrames,
            baseTime = baseTime
        )
    }
}
