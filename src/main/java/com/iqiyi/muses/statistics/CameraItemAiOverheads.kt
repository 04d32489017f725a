/*
 * Holds one camera effect's AI timing figures and chip model, which are read into stats reports.
 */
package com.iqiyi.muses.statistics

data class CameraItemAiOverheads(
    // 特效id
    var id: Long?,
    // 在本机耗时
    var duration: Long?,
    // 帧耗时
    var timePerFrame: Int,
    // 帧推理前处理耗时
    var timePreprocess: Int?,
    // 帧推理后处理耗时
    var timePostProcess: Int?,
    var soc: String
)
