package com.iqiyi.muses.template

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.iqiyi.muses.ai.common.MusesAiCommonManager
import com.iqiyi.muses.ai.common.MusesAiLocalDetector
import com.iqiyi.muses.ai.common.model.AiConfig
import com.iqiyi.muses.ai.postexecute.bean.InferenceResultMask
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.core.callback.IMusesPreloadCallback
import com.iqiyi.muses.data.local.getBaselineDownloadFilesDir
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.data.template.TextAnimation
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.template.tools.MaskBlender
import com.iqiyi.muses.utils.AsyncLauncher
import com.iqiyi.muses.utils.ext.child
import com.iqiyi.muses.utils.ext.unzipTo
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipFile
import kotlin.concurrent.thread

class MuseTemplateEditor2 : IMuseTemplateEditor {

    var uploadApi: ITemplateUploadApi? = null
    var mTemplate: MuseTemplateBean.MuseTemplate? = null
    lateinit var mResourceMap: MutableMap<String, MuseTemplateBean.BaseResource>
    lateinit var extInfoMap: MutableMap<String, String>
    lateinit var aiProcessMap: MutableMap<String, String>
    var mResourcePath: String? = null
    var musesAiLocalDetector: MusesAiLocalDetector? = null
    var progress: Int = 0
    var taskCount: Int = 0


    private fun modifyTextMediator(id: Int, mediator: Mediator.TextMediator) {

        val text = mediator.text!!

        val segment = mediator.segment!!
        val info = EditorStruct.SubtitleInfo()
        info.id = id
        info.text = text.content

        // The segment and the subtitle share the same id so later edits can find the segment.
        segment.outerId = id
        segment.trackTimeRange?.let {
            info.timelineStart = it.start
            // For example, start 1000 and duration 2500 give an end of 3500.
            info.timelineEnd = it.start + it.duration
        }

        // font
        if (text.fontPath != null) {
            // The font archive is unpacked into the resource folder before its path is set on the
            // subtitle.
            val file = ZipFile(Utils.generateResourcePath(mResourcePath, text.fontPath!!))
            runSafe {
                file.unzipTo(mResourcePath!!)
                val entry = file.entries().nextElement()
                entry?.name
            }
        }
        info.styleMode = text.styleMode
        if (text.fontPath?.isNotEmpty() == true)
            info.fontPath = Utils.generateResourcePath(mResourcePath, text.fontPath)

        if (text.stylePath?.isNotEmpty() == true) {
            info.stylePath = Utils.generateResourcePath(mResourcePath, text.stylePath)
        }
        info.textColor = text.textColor
        info.align = text.align
        info.backgroundColor = text.backgroundColor
        info.rotation = text.rotation
        info.scale = text.scale
        info.leading = text.leading
        info.tracking = text.tracking
        info.x_pos = text.positionX
        info.y_pos = text.positionY
        info.outlineLayers = text.outlineLayers
        info.outlineWidth1 = text.outlineWidth1
        info.outlineColor1 = text.outlineColor1
        info.shadowX = text.shadowX
        info.shadowY = text.shadowY
        info.shadowColor = text.shadowColor

        if (text.animation != null) {
            info.animation = TextAnimation(text.animation)
        }

        info.videoOrder = -1
        info.internalOrder = segment.internalOrder
        info.internalId = segment.internalId
        museEditor?.modifySubtitle(info, false, false)
    }

    private fun normalCrop(baseW: Float, baseH: Float): MuseTemplateBean.Crop {
        val outCrop = MuseTemplateBean.Crop()
        if (baseH > baseW) {
            // Centered crop in normalized units. For 720x1280, the ratio is 720/1280/2 = 0.28125,
            // so left = 0.21875 and right = 0.78125 while top and bottom stay 0 and 1.
            val realCropRatio = baseW / baseH / 2
            outCrop.left = 0.5f - realCropRatio
            outCrop.right = realCropRatio + 0.5f
            outCrop.top = 0f
            outCrop.bottom = 1f
        } else {
            outCrop.left = 0f
            outCrop.right = 1f
            val realCropRatio = baseH / baseW / 2
            outCrop.top = 0.5f - realCropRatio
            outCrop.bottom = realCropRatio + 0.5f
        }
        return outCrop
    }

    fun postAiProcess(
        key: String,
        path: String?,
        type: String?,
        extInfo: String?
    ) {
        val info = MuseEditor.getMediaInfoOf(path)
        val video = MuseTemplateBean.Video().apply {
            this.id = key
            this.path = path ?: ""
            // Falls back to 720x1280 when no media info can be read for the path.
            this.width = info?.videoSize?.width ?: 720
            this.height = info?.videoSize?.height ?: 1280

            // Any type other than "image", including null, is treated as video.
            this.itemType = if (type == "image") 0
            else 1

            this.type = "video"

            // Editable only when none of this AI entry's sources sits directly on a video track as
            // a non-AI resource; with no matching AI entry or no sources it stays true.
            this.mutable = mTemplate!!.resources.ai.firstOrNull { it.id == key }?.let { templateAi ->
                templateAi.sources?.let { sources ->
                    !sources.any { source ->
                        // video-track resources that are not produced by an AI entry
                        val materialList = mTemplate!!.tracks!!
                            .filter { it.type == "video" }
                            .flatMap { it.segments }
                            .map { it.resId }
                            .filter { resId -> resId !in mTemplate!!.resources.ai.map { it.id } }
                        source.id in materialList
                    }
                } ?: true
            } ?: true

            // Takes the duration of the first segment on any track that uses this key, or 0 when
            // none does.
            this.duration = (mTemplate!!.tracks
                .flatMap { track ->
                    track.segments
                }.firstOrNull{
                    it.resId == key
                }?.trackTimeRange?.duration) ?: 0
        }
        mResourceMap[key] = video
        extInfoMap[key] = extInfo.orEmpty()

        // Removing before adding keeps exactly one video entry per id in the template resources.
        mTemplate!!.resources.videos!!.removeAll { it.id == key }
        mTemplate!!.resources.videos!!.add(video.copy().also { it.id = key })

        aiProcessMap[key] = path.orEmpty()
    }

    private fun processAiAndApplyTemplate(resVideoMap: Map<String, MuseTemplateBean.Video>, applyFront: Boolean, museEditorCallback: IMusesPreloadCallback) {
        // Runs off the calling thread, and the counters are reset on every call.
        thread {
            taskCount = 0
            progress = 0
            mTemplate?.resources?.ai?.forEach { ai ->
                if (ai.apiMode == "local") {
                    processLocalAi(ai, resVideoMap, applyFront, museEditorCallback)
                } else {
                    processRemoteAi(ai, resVideoMap, applyFront, museEditorCallback)
                }
            }
        }
    }

    private fun processLocalAi(
        ai: MuseTemplateBean.TemplateAI,
        resVideoMap: Map<String, MuseTemplateBean.Video>,
        applyFront: Boolean,
        museEditorCallback: IMusesPreloadCallback
    ) {
        // Any failed check or thrown exception ends processing of this entry without a callback,
        // so no template apply happens from this path.
        runCatching {
            val localConfig = Utils.generateResourcePath(mTemplate?.dir ?: "", ai.path ?: "")
            val aiConfig = AsyncLauncher.launch {
                localAiResult(localConfig)
            }.let { result ->
                check(result.isSuccess)
                result.data as AiConfig
            }
            check(aiConfig.apiMode == "local")

            val modelVersion = "2.12.0.16"
            val baselineConfig = aiConfig.getLatestConfig(modelVersion)
            check(!baselineConfig.isNullOrEmpty() && aiConfig.analysisData != null && aiConfig.analysisResult != null)

            // inference image and files.
            val inputImage = resVideoMap[ai.sources.first().id]?.path
            // The first source must already resolve to an existing local file.
            check(inputImage != null && File(inputImage).exists())

            // The previous detector is released before being replaced, so only one holds loaded
            // models.
            musesAiLocalDetector?.release()
            musesAiLocalDetector = MusesAiLocalDetector(aiConfig.placeholderDict, "")
            val modelPaths = aiConfig.getLatestConfig(modelVersion)!!
            modelPaths.forEach {
                musesAiLocalDetector!!.loadDetectionModel(aiConfig.localInit, it, emptyList(), null)
            }

            val inputImageBmp = BitmapFactory.decodeFile(inputImage)

            val outputImage = MusesContext.appContext!!.getBaselineDownloadFilesDir().child("local_blended_image_${System.currentTimeMillis()}.png").absolutePath
            val model = musesAiLocalDetector!!

            val result = aiConfig.analysisData!!.let {
                val r = if (it.isBitmap) {
                    model.infer(aiConfig.analysisResult!!.type, aiConfig.analysisResult!!.behavior, true, inputImageBmp, null)
                } else {
                    // Non-bitmap models get encoded bytes: PNG when the file name ends in png,
                    // otherwise JPEG, at quality 100.
                    ByteArrayOutputStream().let {
                        inputImageBmp.compress(
                            if (inputImage.endsWith("png", ignoreCase = true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, it
                        )
                        val result = model.infer(aiConfig.analysisResult!!.type, aiConfig.analysisResult!!.behavior, false, null, it.toByteArray())
                        it.close()
                        result
                    }
                }
                // A result that is not a mask becomes null and fails the following check.
                r as? InferenceResultMask
            }

            check(result?.mask != null)
            MaskBlender.blendImage(result!!, inputImage, outputImage) { isSuccess, msg, result ->
                if (musesAiLocalDetector != null) {
                    museEditor?.replaceMediaId(outputImage, ai.id)
                    taskCount--
                    ai.sources.forEach {
                        postAiProcess(it.id, outputImage, "image", outputImage)
                    }
                    // The template is applied once the counter is zero or lower, after this
                    // entry's sources have been re-registered as images.
                    if (taskCount <= 0) {
                        this.applyTemplate(museEditorCallback, false, onUploadEditExecute, applyFront)
                    }
                }
            }
        }
    }


    private fun processRemoteAi(
        ai: MuseTemplateBean.TemplateAI,
        resVideoMap: Map<String, MuseTemplateBean.Video>,
        applyFront: Boolean,
        museEditorCallback: IMusesPreloadCallback
    ) {
        val inputUrls = ai.sources.map { template ->
            val video = resVideoMap[template.id]!!
            val type = if (video.itemType == 0) "image" else "video"
            val origVideo =  mTemplate!!.videos.firstOrNull{
                it.id == template.id
            }
            // A missing upload API or URL yields an empty string for that source.
            val url = uploadApi?.getUploadedMaterialUrl(ai.id, origVideo, video.path.orEmpty()).orEmpty()
            type to url
        }

        // the media type of the last source decides the request type
        MusesAiCommonManager.getAiResultFromAiZip(
            Utils.generateResourcePath(mTemplate?.dir ?: "", ai.path ?: ""),
            inputUrls.map { it.second },
            inputUrls.lastOrNull()?.first ?: "image",
            remoteAiCallback(ai, museEditorCallback, applyFront)
        )
    }


}
