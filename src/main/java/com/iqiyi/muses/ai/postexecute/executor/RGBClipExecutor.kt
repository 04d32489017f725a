/*
 * Converts the first detected face's faceSwitch image from packed three-byte native data into an
 * opaque ARGB bitmap, returned in the caller's result class. Only type 1 is handled, and only when
 * containsResult reports flag 4. No faces or a non-positive height gives null.
 */
package com.iqiyi.muses.ai.postexecute.executor

import android.graphics.Bitmap
import android.graphics.Color
import com.iqiyi.iig.shai.detect.DetectionModule
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult
import com.iqiyi.muses.ai.postexecute.bean.BaseInferenceResult
import com.iqiyi.muses.ai.postexecute.bean.InferenceResultBitmap

class RGBClipExecutor : IPostExecutor {
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <T : BaseInferenceResult> execute(
        humanDetectResult: HumanDetectResult,
        type: Int,
        resultFlag: Int,
        responseClass: Class<T>
    ): T? {
        if (type != 1) return null

        if (IPostExecutor.Companion.INSTANCE.containsResult(resultFlag, 4)) {
            // Only faces[0] is read; any further faces are ignored.
            if (humanDetectResult.faces.isNullOrEmpty()
                || humanDetectResult.faces[0].faceSwitch.height <= 0
            ) return null
            val array = DetectionModule.nativeGetbytes(
                humanDetectResult.faces[0].faceSwitch.width,
                humanDetectResult.faces[0].faceSwitch.height,
                3,
                humanDetectResult.faces[0].faceSwitch.dataPtr
            )
            val bitmap = Bitmap.createBitmap(
                humanDetectResult.faces[0].faceSwitch.width,
                humanDetectResult.faces[0].faceSwitch.height,
                Bitmap.Config.ARGB_8888
            )
            for (i in 0 until humanDetectResult.faces[0].faceSwitch.height) {
                for (j in 0 until humanDetectResult.faces[0].faceSwitch.width) {
                    // The byte offset of row i, column j is (i*width+j)*3. For example, width 10,
                    // i=2 and j=5 give 75, so bytes 75, 76 and 77 are read as R, G and B; pixels
                    // whose bytes run past the array end are painted black.
                    if (i * humanDetectResult.faces[0].faceSwitch.width * 3 + j * 3 + 2 < array.size) {
                        val r =
                            (array[i * humanDetectResult.faces[0].faceSwitch.width * 3 + j * 3].toInt() and 0xFF) shl 16
                        val g =
                            (array[i * humanDetectResult.faces[0].faceSwitch.width * 3 + j * 3 + 1].toInt() and 0xFF) shl 8
                        val b =
                            array[i * humanDetectResult.faces[0].faceSwitch.width * 3 + j * 3 + 2].toInt() and 0xFF
                        // As an Int, -0x1000000 is 0xFF000000, so every copied pixel is fully
                        // opaque.
                        val a = -0x1000000
                        val color = r or g or b or a
                        // setPixel takes x then y, so j is the column and i is the row.
                        bitmap.setPixel(j, i, color)
                    } else {
                        bitmap.setPixel(j, i, Color.BLACK)
                    }
                }
            }
            return responseClass.newInstance().also { response ->
                (response as InferenceResultBitmap).setBitmap(bitmap)
            }
        }

        // Null when flag 4 is not reported.
        return null
    }
}
