/*
 * Turns a segmentation mask from a human-detection result into an ARGB bitmap wrapped in the
 * caller's result class. Only type 0 is handled. When containsResult reports flag 1, bodySegment
 * is tried first; when it reports flag 2, bodyBigSegment is tried next, and the first mask with a
 * usable height wins. Each native byte becomes one pixel whose gray value is copied into all four
 * ARGB channels, so alpha equals the gray level.
 */
package com.iqiyi.muses.ai.postexecute.executor

import android.graphics.Bitmap
import com.iqiyi.iig.shai.detect.DetectionModule
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult
import com.iqiyi.muses.ai.postexecute.bean.BaseInferenceResult
import com.iqiyi.muses.ai.postexecute.bean.InferenceResultMask

class MaskExecutor : IPostExecutor {

    /**
     * The declared exceptions come from Class.newInstance, which fails when the result class
     * cannot be instantiated.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <T : BaseInferenceResult> execute(
        humanDetectResult: HumanDetectResult,
        type: Int,
        resultFlag: Int,
        responseClass: Class<T>
    ): T? {
        // Type 1 is handled by RGBClipExecutor and type 2 by PassThroughExecutor; this executor
        // returns null for anything but 0.
        if (type != 0) return null

        // 前景
        if (IPostExecutor.Companion.INSTANCE.containsResult(resultFlag, 1)) {
            humanDetectResult.bodySegment?.let {
                // Only a positive height is accepted here; otherwise control falls through to the
                // flag 2 check below.
                if (it.height > 0) {
                    // Masking each byte with 0xFF maps a signed byte onto 0 to 255, so a byte of
                    // -128 becomes gray 128 and the pixel 0x80808080, a half-transparent mid gray.
                    val array = DetectionModule.nativeGetbytes(it.width, it.height, 1, it.dataPtr)
                    // 灰度值复制到 ARGB 四个通道
                    val pixels =
                        array.map { element ->
                            (element.toInt() and 0xFF).let { gray -> (gray shl 24) or (gray shl 16) or (gray shl 8) or gray }
                        }
                            .toIntArray()
                    val bitmap = Bitmap.createBitmap(
                        humanDetectResult.bodySegment.width,
                        humanDetectResult.bodySegment.height,
                        Bitmap.Config.ARGB_8888
                    )
                    // The stride equals the width, so rows are read back to back from the pixel
                    // array, starting at offset 0.
                    bitmap.setPixels(
                        pixels,
                        0,
                        humanDetectResult.bodySegment.width,
                        0,
                        0,
                        humanDetectResult.bodySegment.width,
                        humanDetectResult.bodySegment.height
                    )
                    // newInstance needs a public no-arg constructor, and the cast requires
                    // responseClass to be an InferenceResultMask type, or a ClassCastException is
                    // thrown.
                    return responseClass.newInstance().also { response ->
                        (response as InferenceResultMask).setMask(bitmap)
                    }
                }
            }
        }
        // This check is reached only when flag 1 is off or its mask is missing or has a
        // non-positive height, so bodySegment takes priority.
        if (IPostExecutor.Companion.INSTANCE.containsResult(resultFlag, 2)) {
            humanDetectResult.bodyBigSegment?.let {
                if (it.height != 0) {
                    val array = DetectionModule.nativeGetbytes(it.width, it.height, 1, it.dataPtr)
                    // 灰度值复制到 ARGB 四个通道
                    val pixels =
                        array.map { element ->
                            (element.toInt() and 0xFF).let { gray -> (gray shl 24) or (gray shl 16) or (gray shl 8) or gray }
                        }
                            .toIntArray()
                    val bitmap = Bitmap.createBitmap(
                        humanDetectResult.bodyBigSegment.width,
                        humanDetectResult.bodyBigSegment.height,
                        Bitmap.Config.ARGB_8888
                    )
                    bitmap.setPixels(
                        pixels,
                        0,
                        humanDetectResult.bodyBigSegment.width,
                        0,
                        0,
                        humanDetectResult.bodyBigSegment.width,
                        humanDetectResult.bodyBigSegment.height
                    )
                    return responseClass.newInstance().also { response ->
                        (response as InferenceResultMask).setMask(bitmap)
                    }
                }
            }
        }
        // Null when neither flag yields a mask.
        return null
    }
}
