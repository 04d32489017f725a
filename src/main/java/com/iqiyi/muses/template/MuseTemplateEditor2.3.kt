package com.iqiyi.muses.template

import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.manager.OrderCoordinator
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectExternal
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectMask
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectMerge
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectVideoTransform
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.MuseUtil
import com.iqiyi.muses.utils.ext.isMd5Same
import java.io.File

class MuseTemplateEditor2 : IMuseTemplateEditor {
    companion object {
        private const val TAG = "MuseTemplateEditor2"

        /**
         * 0x10_0000 is 1,048,576, far above the clipIndex + 100 transform ids.
         */
        const val MERGE_EFFECT_ID = 0x10_0000

        const val MERGE_EFFECT_LAYER = 0

        const val MATERIAL_EFFECT_MASK_LAYER_SHADER_MD5 = "a0bc2589a5027438dbcdd4780e4f85af"
    }

    lateinit var mHelper: TemplateHelper
    @JvmField
    var mTemplate: MuseTemplateBean.MuseTemplate? = null
    @JvmField
    var mResourceMap: MutableMap<String, MuseTemplateBean.BaseResource> = mutableMapOf()
    @JvmField
    val mEffectMap: MutableMap<String, Int> = mutableMapOf()
    /**
     * This counter is shared by external effects and masks and is only incremented here, so ids
     * keep growing across calls.
     */
    @JvmField
    var effectIndex = 0
    @JvmField
    val mAllClips: MutableList<OriginalVideoClip> = mutableListOf()
    @JvmField
    val mSplitClipMap: MutableMap<Int, MutableList<OriginalVideoClip>> = mutableMapOf()
    @JvmField
    val mSplitSegmentMap: MutableMap<Int, MutableList<MuseTemplateBean.Segment>> = mutableMapOf()
    @JvmField
    val preloadEffectMap: MutableMap<String, Boolean> = mutableMapOf()

    // muses resource path
    @JvmField
    var mResourcePath: String? = null

    @JvmField
    var mergeEffectId: Int = 0

    @JvmField
    var mVideoSegments: List<MuseTemplateBean.Segment>? = null

    @JvmField
    var mVideoAllSegments: MutableList<MuseTemplateBean.Segment>? = null

    private fun applyImageEffectTrack(
        identifier: Int,
        identifyIndex: Int,
        effect: MuseTemplateBean.Effect?,
        segment: MuseTemplateBean.Segment?
    ) {
        if (effect != null && segment != null) {
            // Every effect that is not a mask is applied as an external effect.
            if (effect.effectId != "img_mask") {
                val imageEffectExternal = ImageEffectExternal()
                mEffectMap[effect.id] = effectIndex
                imageEffectExternal.identify =
                    2000 + (identifier.times(1000) + effectIndex)
                effectIndex++
                segment.trackTimeRange?.let {
                    imageEffectExternal.timelineStart = it.start
                    imageEffectExternal.timelineEnd = it.start + it.duration
                }
                imageEffectExternal.path =
                    mTemplate!!.dir + File.separator + effect.path
                imageEffectExternal.property = ""
                // A path missing from preloadEffectMap counts as not preloaded, so it loads at
                // once.
                imageEffectExternal.loadAtOnce = !(preloadEffectMap[effect.path] ?: false)
                imageEffectExternal.internalOrder = segment.internalOrder
                // The order is reported to the coordinator right after being copied. If any link
                // in the chain is null, the report is skipped silently.
                getMuseEditor()?.editorController?.orderCoordinator?.effectFrameMagic?.consume(segment.internalOrder)
                imageEffectExternal.videoOrder = -1
                imageEffectExternal.fromNewTemplate = true
                getMuseEditor()?.applyImageEffect(imageEffectExternal)
            } else {
                val effectMask = ImageEffectMask()
                mEffectMap[effect.id] = effectIndex
                effectMask.identify = 2000 + (identifier.times(1000) + effectIndex)
                effectIndex++
                effectMask.timelineStart = segment.timeLineStart
                effectMask.timelineEnd = segment.timeLineEnd
                effectMask.videoOrder = -1
                effectMask.internalOrder = segment.internalOrder
                getMuseEditor()?.editorController?.orderCoordinator?.effectFrameMagic?.consume(segment.internalOrder)
                effectMask.customPropertyJson = mHelper.fillEffectPropertyIntrinsicValues(
                    effect.property,
                    effect.propertyExtraRes,
                    mResourcePath ?: ""
                )
                effectMask.fromNewTemplate = true
                getMuseEditor()?.applyImageEffect(effectMask)
            }
        }
    }

    private fun applyMaterialEffectMaskLayer() {
        MusesContext.appContext?.let { appContext ->
            val shaderFile = MuseUtil.getDummyEffectFile(appContext)
            if (!isMd5Same(shaderFile, MATERIAL_EFFECT_MASK_LAYER_SHADER_MD5)) {
                // Nothing is done yet when the checksum does not match.
            }
        }
    }

    private fun applyMergeEffect() {
        val videoTracks = mTemplate!!.tracks.filter { it.type == "video" }
        // The merge effect is only added when the template has at least two video tracks.
        if (videoTracks.size <= 1) {
            return
        }

        val effectMerge = ImageEffectMerge()
        effectMerge.identify = MERGE_EFFECT_ID
        mergeEffectId = MERGE_EFFECT_ID
        effectMerge.timelineStart = 0
        // The merge ends where the last entry of mVideoSegments ends, e.g. start 4000 plus
        // duration 2000 gives 6000. last() throws if the list is empty.
        effectMerge.timelineEnd = mVideoSegments!!.last().trackTimeRange.start +
                mVideoSegments!!.last().trackTimeRange.duration
        effectMerge.videoOrder = -1
        effectMerge.internalOrder = OrderCoordinator.EffectMerge.get()
        effectMerge.updateMergeRects(mTemplate!!.tracks, listOf(MERGE_EFFECT_LAYER))

        mVideoAllSegments!!.let {
            it.forEach { segment ->
                val resource =
                    mTemplate!!.resources.videos.firstOrNull { res -> res.id == segment.resId }
                val crop = resource?.crop
                val sourceType: Int
                var left = 0f
                var right = 1f
                var top = 0f
                var bottom = 1f
                if (resource != null && crop != null) {
                    // A crop equal to a default Crop() adds no image transform for that segment.
                    if (crop != MuseTemplateBean.Crop()) {
                        // itemType 0 becomes 1 and 1 becomes 0 before the size lookup.
                        sourceType = 1 - resource.itemType
                        val path = resource.path

                        val suggestSize = getResourceSize(sourceType, path)
                        val width = suggestSize.first
                        val height = suggestSize.second

                        // If the declared resource is taller in aspect than the measured media,
                        // only left/right change; otherwise only top/bottom change. Declared
                        // 1080x1920 against measured 1080x1080 gives resetWidth 1920, left
                        // (1920-1080)/2/1080 ≈ 0.389 and right 1080/1920 = 0.5625.
                        if ((resource.height.toFloat() / resource.width) >= (height.toFloat() / width)) {
                            val resetWidth = (width.toFloat() / height) * resource.height.toFloat()
                            left = (resetWidth - resource.width) / 2 / resource.width
                            right = resource.width / resetWidth
                        } else {
                            // Declared 1920x1080 against measured 1080x1080 gives resetHeight
                            // 1920, top ≈ 0.389 and bottom 0.5625.
                            val resetHeight = (height.toFloat() / width) * resource.width.toFloat()
                            top = (resetHeight - resource.height) / 2 / resource.height
                            bottom = resource.height / resetHeight
                        }
                        effectMerge.updateImageTransform(
                            segment.internalOrder,
                            crop,
                            left,
                            top,
                            right,
                            bottom,
                            false
                        )
                    }
                }
            }
        }
        effectMerge.fromNewTemplate = true
        getMuseEditor()?.applyImageEffect(effectMerge)
    }

    private fun applyPosInfoToClip(clipIndex: Int, crop: MuseTemplateBean.Crop?) {
        var clip = mAllClips[clipIndex]
        // mAllClips and mVideoAllSegments are indexed in parallel, so clipIndex must be valid in
        // both lists.
        val segment = mVideoAllSegments!![clipIndex]
        val scale = 1f
        var rotate: Float
        var tx: Float
        var ty: Float
        val segmentClip = segment.clip
        val position = segmentClip?.position
        if (segmentClip != null && position != null) {
            tx = position.x.toFloat()
            ty = position.y.toFloat()
            rotate = segmentClip.rotation.toFloat()
        } else {
            tx = 0f
            ty = 0f
            rotate = 0f
        }
        var tsx: Float
        var tsy: Float
        val videoResource =
            mTemplate!!.resources.videos.firstOrNull { res -> res.id == mVideoAllSegments!![clipIndex].resId }
        if (videoResource != null) {
            val resourceSize = getSegmentResolution(clipIndex)
            val clipWidth = resourceSize[0].toFloat()
            val clipHeight = resourceSize[1].toFloat()

            // set the top layer scale as 1
            tsx = scale.times(clipWidth).div(getTemplateWidth())
            tsy = scale.times(clipHeight).div(getTemplateHeight())

            // The transform id is clipIndex + 100, so clip 2 uses 102. An existing transform is
            // removed and reused, so a rerun replaces it instead of adding a second one.
            val effect = getMuseEditor()?.getImageEffectOf(clipIndex + 100)
            val imageEffectVideoTransform: ImageEffectVideoTransform
            if (effect is ImageEffectVideoTransform) {
                imageEffectVideoTransform = effect
                getMuseEditor()?.removeImageEffect(imageEffectVideoTransform)
            } else {
                imageEffectVideoTransform = ImageEffectVideoTransform()
            }

            val clipType = clip.type
            val path = clip.file

            val suggestSize = getResourceSize(clipType, path)
            val clipFinalWidth = suggestSize.first
            val clipFinalHeight = suggestSize.second

            // The measured size overwrites the declared width and height both in the template list
            // and in mResourceMap, so later readers of either see the same values.
            mTemplate!!.resources.videos?.let {
                val fountRes = it.firstOrNull { res -> res.id == videoResource.id }
                fountRes?.width = clipFinalWidth
                fountRes?.height = clipFinalHeight
            }
            val removeAt = mResourceMap[videoResource.id]
            if (removeAt is MuseTemplateBean.Video) {
                removeAt.width = clipFinalWidth
                removeAt.height = clipFinalHeight
            }

            var scaleX: Float = tsx
            var scaleY: Float = tsy
            if (crop != null) {
                var cx = crop.mTranslationX
                var cy = crop.mTranslationY
                // A crop that cuts from the left or top drops the translation on that axis.
                if (crop.left > 0) {
                    cx = 0f
                }
                if (crop.top > 0) {
                    cy = 0f
                }
                val cropTX = cx.times(clipWidth).div(getTemplateWidth())
                val cropTY = cy.times(clipHeight).div(getTemplateHeight())
                tx += cropTX
                ty += cropTY
                val normalCrop = normalCrop(
                    clipFinalHeight.toFloat() / clipFinalWidth,
                    clipHeight / clipWidth
                )

                // The crop scale is multiplied by the already-derived tsx. For example,
                // mScaleRatio 1, clipWidth 540, template width 1080 and tsx 0.5 give 0.5 * 0.5 =
                // 0.25.
                val scaleCX = (crop.mScaleRatio * clipWidth) / getTemplateWidth() * scaleX
                val scaleCY = (crop.mScaleRatio * clipHeight) / getTemplateHeight() * scaleY

                scaleX = (scaleCX * ((crop.right - crop.left) / (normalCrop.right - normalCrop.left))).toFloat()
                scaleY = (scaleCY * ((crop.bottom - crop.top) / (normalCrop.bottom - normalCrop.top))).toFloat()
                // The crop angle replaces the segment rotation whenever a crop is given.
                rotate = crop.mAngle
            }

            imageEffectVideoTransform.identify = clipIndex + 100
            imageEffectVideoTransform.width = scaleX
            imageEffectVideoTransform.height = scaleY
            imageEffectVideoTransform.ap = 1
            imageEffectVideoTransform.left = tx
            imageEffectVideoTransform.top = ty
            // The angle is truncated, so 45.7 becomes 45.
            imageEffectVideoTransform.angle = rotate.toInt()
            imageEffectVideoTransform.videoMaterialId = clip.internalId
            imageEffectVideoTransform.timelineStart = 0
            // The timeline is relative to the clip, running from 0 to its trimmed length.
            imageEffectVideoTransform.timelineEnd = clip.innerEnd - clip.innerStart
            imageEffectVideoTransform.videoOrder = segment.internalOrder
            imageEffectVideoTransform.internalOrder =
                getMuseEditor()?.editorController?.orderCoordinator?.effectResourceTransform?.next()
                    ?: 0
            imageEffectVideoTransform.fromNewTemplate = true
            DebugLog.i(
                TAG,
                "imageEffectInfo: identify ${imageEffectVideoTransform.identify} " +
                        "left ${imageEffectVideoTransform.left} " +
                        "top ${imageEffectVideoTransform.top} " +
                        "width ${imageEffectVideoTransform.width} " +
                        "height ${imageEffectVideoTransform.height} " +
                        "angle ${imageEffectVideoTransform.angle}"
            )
            getMuseEditor()?.applyImageEffect(imageEffectVideoTransform)
        }
    }

    @JvmOverloads
    private fun applyPosInfoToClips(priorPrimeIndex: Int = -1) {
        var i = 0
        val size = mVideoAllSegments!!.size
        while (i < size) {
            if (priorPrimeIndex >= 0 && i != priorPrimeIndex) {
                i++
                continue
            }
            val segment = mVideoAllSegments!![i]
            if (!isSplit(i)) {
                val resource = mResourceMap[segment.resId]
                if (resource is MuseTemplateBean.Video) {
                    cutVideoClip(i)
                    applyPosInfoToClip(i, resource.crop)
                }
            }
            i++
        }
    }

    private fun applySplitExtraResToClip(
        clipInternalID: Int,
        splitIndex: Int,
        extraResIds: List<String>?
    ) {
        // Nothing is applied unless splitIndex is in range for both the clip list and the segment
        // list of this clip.
        if (extraResIds == null
            || mSplitClipMap[clipInternalID].isNullOrEmpty()
            || splitIndex >= mSplitClipMap[clipInternalID]!!.size
            || mSplitSegmentMap[clipInternalID] == null
            || splitIndex >= mSplitSegmentMap[clipInternalID]!!.size
        ) {
            return
        }
        extraResIds.forEach { id ->
            val resource = mResourceMap[id]
            // Unknown ids or resources with no type skip to the next id rather than ending the
            // loop.
            if (resource == null || resource.type == null) {
                return@forEach
            }
            val clip = mSplitClipMap[clipInternalID]!![splitIndex]
            val segment = mSplitSegmentMap[clipInternalID]!![splitIndex]
            // Resource type 4 is an effect, 5 is a canvas.
            when (resource.resourceType) {
                4 -> {
                    // A resourceType whose object is not the matching class is ignored.
                    if (resource is MuseTemplateBean.Effect) {
                        applyEffectToClip(clip, segment, resource, true)
                    }
                }
                5 -> {
                    if (resource is MuseTemplateBean.Canvases) {
                        applyCanvasesToClip(clip, segment, resource)
                    }
                }
                else -> { }
            }
        }
    }
}
