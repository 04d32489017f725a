package com.iqiyi.muses.publish.uploader.hybridcloud

import l.n.h.HybridCloudListener
import l.n.h.g.b.UploadResponse

/**
 * Hybrid Cloud 上传回调。
 */
open class HybridCloudCallback : HybridCloudListener {
    /**
     * Every event is a no-op here, so subclasses override only what they need and any other event
     * is silently dropped.
     */
    override fun onError(reason: Int, message: String) {}

    override fun onUploadSuccess(mode: Int, result: UploadResponse) {}

    override fun onUploadSuccess(result: UploadResponse) {}

    /**
     * 上传失败回调。
     *
     * @param message 上传错误信息。
     */
    override fun onUploadFailure(reason: Int, message: String) {}

    /**
     * 进度回调, 在上传的过程中会触发。
     *
     * @param stage 上传阶段。
     * @param progressInSlice 当前分段中已上传的部分。
     * @param totalInSlice 当前分段的总量。
     * @param currentSliceIndex 当前分段的编号，范围：`[0, totalSlices)`。
     * @param totalSlices 总分段数。
     */
    override fun onUploadProgress(
        stage: Int,
        progressInSlice: Long,
        totalInSlice: Long,
        currentSliceIndex: Int,
        totalSlices: Int
    ) {
    }

    /**
     * Ping Back 回调。
     */
    override fun onPingBack(
        pendingFeed: UploadResponse,
        code: Int,
        flag: Boolean,
        text: String?,
        timestamp: Long,
        index: Int,
        text1: String?,
        text2: String?
    ) {
    }

    /**
     * Ignored by default; HybridCloudManager.uploadVideo overrides it to report failure code
     * 800001.
     */
    override fun onRequestSecurityVerification(fallback: String, token: String) {}
}
