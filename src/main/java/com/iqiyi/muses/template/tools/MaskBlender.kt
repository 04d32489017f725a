/*
 * Blends an inference mask into an image by loading the image as one clip in a fresh editor
 * engine, adding the mask as an image effect, and capturing a frame. blendImage runs the steps in
 * order: init the editor at the source size, add the clip and mask, start playback, capture. The
 * shared museEditor field carries the editor between the private steps, so they need
 * initMuseEditor to have run first.
 */
package com.iqiyi.muses.template.tools

import android.graphics.Bitmap

import com.iqiyi.muses.ai.postexecute.bean.InferenceResultBitmap
import com.iqiyi.muses.ai.postexecute.bean.InferenceResultMask
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.core.callback.IMuseCaptureCallback
import com.iqiyi.muses.core.callback.IMusePreviewerCallback
import com.iqiyi.muses.data.local.MusesStorageKt.getMusesPropCacheDir
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.model.EditorInitParam
import com.iqiyi.muses.model.MuseImageEffect
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.model.VideoFrameCapture
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.MuseUtil
import com.iqiyi.muses.utils.ext.tryCompressTo

/**
 * 使用编辑器将推理得到的mask与原图混合
 */
object MaskBlender {
    const val MUSES_BUSINESS_TYPE: String = "ugc"

    const val NLE_USER_BUSINESS: String = "ugc"
    const val TAG: String = "MaskBlender"

    /**
     * Set by initMuseEditor and cleared by releaseMuseEditor. The other steps read it with !!, so
     * they throw while it is null.
     */
    @JvmField
    var museEditor: MuseEditor? = null

    private fun addMaterials(videoPath: String, bitmap: Bitmap?) {
        val editor = museEditor!!
        editor.appendClip(
            OriginalVideoClip.Builder(videoPath).clipType(1).build()
        )
        // A mask failure is only logged, so playback and capture still go ahead without the mask.
        bitmap?.runCatching {
            // Each call writes to the same mask.png in the prop cache dir, replacing any earlier
            // mask file, and the effect reads from that path.
            val maskCacheFile = getMusesPropCacheDir(MusesContext.INSTANCE.appContext!!).resolve("mask.png").absolutePath
            tryCompressTo(maskCacheFile, Bitmap.CompressFormat.PNG)
            val imgMask = MuseImageEffect.ImageEffectMask()
            imgMask.order = 0
            imgMask.identify = 99987
            imgMask.maskType = "Image"
            imgMask.maskPosition = MuseTemplateBean.Coordinate(0.5, 0.5)
            imgMask.maskImagePath = maskCacheFile
            museEditor!!.applyImageEffectToClip(0, 0, imgMask)
        }?.onFailure {
            DebugLog.e(TAG, "error adding materials, ${it.message}")
        }
        // Playback starts whether or not the mask was applied.
        museEditor!!.start(0, true, false)
    }


    private fun captureImage(block: (Bitmap?) -> Unit) {
        museEditor!!.getCaptureImageAt(10, -1, 0, 0, false, object : IMuseCaptureCallback {
            override fun onGetFrameCapture(capture: VideoFrameCapture?) {
                // Null or zero-height captures, and captures without a bitmap, all reach the
                // caller as null.
                if (capture == null || capture.height <= 0) {
                    block.invoke(null)
                    return
                }
                val bmp = capture.frameBitmap
                if (bmp != null) {
                    block.invoke(bmp)
                    return
                }
                block.invoke(null)
            }
        })
    }

    private fun initMuseEditor(width: Int, height: Int) {
        // Drops any earlier editor so that only one engine is held at a time.
        releaseMuseEditor()
        val editor = MuseEditor()
        editor.initEditEngine(MUSES_BUSINESS_TYPE, EditorInitParam(
            false, MuseMediaInfo(width, height),
            NLE_USER_BUSINESS, false, 1
        ), object : IMusePreviewerCallback {
            override fun handlerError(errCode: Int, msg: String?) {
                //Ignore.
            }

            override fun videoPlayProgress(time: Int) {
                //Ignore.
            }

            override fun videoStateChanged(state: Int) {
                //Ignore.
            }

        })

        museEditor = editor
    }

    fun releaseMuseEditor() {
        if (museEditor != null) {
            museEditor!!.resetStoryBoard(true)
            museEditor!!.onRelease()
            museEditor = null
        }
    }

    /**
     * Synchronized so that two calls cannot swap the shared editor during setup.
     */
    @Synchronized
    fun blendImage(mask: InferenceResultMask, originalImagePath: String, resultImagePath: String?, block: (InferenceResultBitmap?) -> Unit) {
        val videoSize = MuseUtil.getResourceSize(0, originalImagePath)

        initMuseEditor(videoSize.width, videoSize.height)
        addMaterials(originalImagePath, mask.mask)
        captureImage {
            // The editor is released as soon as a frame or null arrives, before the bitmap is
            // saved.
            releaseMuseEditor()
            if (it != null) {
                // The result is saved only when a path is given. A name ending in png, in any
                // case, saves as PNG and anything else as JPEG. For example, out.PNG gives PNG and
                // out.webp gives JPEG.
                resultImagePath?.let { path ->
                    it.tryCompressTo(path,
                        if (resultImagePath.endsWith("png", true)) {
                            Bitmap.CompressFormat.PNG
                        } else {
                            Bitmap.CompressFormat.JPEG
                        }
                    )
                }
                val result = InferenceResultBitmap()
                result.setBitmap(it)
                block(result)
            } else {
                // On a failed capture nothing is written and the caller gets null.
                block(null)
            }
        }
    }

}
