package com.iqiyi.muses.camera.data.entity

/**
 * 拍摄数据，包含拍摄时间、录制状态等
 */
sealed class ICaptureData {
    /**
     * 正在拍摄，包含已拍摄时间
     *
     * @param duration 已拍摄时间
     */
    data class CapturingData(val duration: Int) : ICaptureData()
}
