package com.iqiyi.muses.template

import android.text.TextUtils
import android.util.SparseArray
import com.iqiyi.muses.data.template.MuseTemplateBean.BaseResource
import com.iqiyi.muses.data.template.MuseTemplateBean.Canvases
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect
import com.iqiyi.muses.data.template.MuseTemplateBean.MuseTemplate
import com.iqiyi.muses.data.template.MuseTemplateBean.Segment
import com.iqiyi.muses.data.template.MuseTemplateBean.Transition
import com.iqiyi.muses.model.EditorStruct.ExternalTransitionInfo
import com.iqiyi.muses.model.EditorStruct.FilterInfo
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectColorAdjust
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectExternal
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectMask
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.utils.debug
import kotlin.math.max
import org.json.JSONException
import org.json.JSONObject

/**
 * Turns template segments and resources into editor filters, image effects and transitions on
 * mClips. effectId and effectIndex are running counters that are never reset here, so identifiers
 * keep growing across calls.
 */
class MuseTemplateEditor2 : IMuseTemplateEditor {
    @JvmField
    var mTemplate: MuseTemplate? = null
    @JvmField
    var mResourcePath: String? = null
    @JvmField
    var mVideoSegments: List<Segment>? = null
    @JvmField
    var mResourceMap: Map<String, BaseResource> = emptyMap()

    @JvmField
    val mClips: MutableList<OriginalVideoClip> = mutableListOf()
    @JvmField
    val mHelper = TemplateHelper()
    @JvmField
    var effectIndex = 0
    @JvmField
    var effectId = 0

    @JvmField
    val preloadEffectMap: Map<String, Boolean> = mutableMapOf()

    @JvmField
    val preloadTransitionMap: Map<String, Boolean> = mutableMapOf()

    @JvmField
    var videoExtraResMap: SparseArray<List<String>>? = null

    @JvmField
    var splitExtraResMap: SparseArray<List<List<String>>> = SparseArray()

    private fun applyEffectToClip(
        clip: OriginalVideoClip?,
        segment: Segment,
        effect: Effect?,
        isRelativeVideo: Boolean
    ) {
        // A missing clip or effect is ignored, and the effectId "none" means no effect is applied.
        if (effect == null || clip == null) return
        if (effect.effectId == "none") return
        if (TextUtils.equals(effect.type, "filter")) {
            val filterInfo = FilterInfo(1)
            // effectId is shared by all effect kinds, so each applied effect gets a distinct
            // identify within this editor.
            filterInfo.identify = effectId++
            filterInfo.filterPath = Utils.generateResourcePath(mResourcePath, effect.path)
            // The template value is scaled by 100, for example 0.8 becomes 80.
            filterInfo.intensity = effect.value.toFloat() * 100
            val museEditor = getMuseEditor()
            // This is the fallback order when no editor or coordinator is available.
            filterInfo.internalOrder =
                museEditor?.editorController?.orderCoordinator?.effectResourceFilter?.next()
                    ?: 100000
            filterInfo.videoOrder = segment.internalOrder
            getMuseEditor()?.applyFilterToClip(clip.order, getOrderPosition(clip), filterInfo, false)
            return
        }
        if (TextUtils.equals(effect.type, "image_effect")) {
            if (effect.effectId == "img_color_adjust") {
                val colorAdjust = ImageEffectColorAdjust()
                colorAdjust.identify = effectId++
                colorAdjust.property = effect.property
                colorAdjust.timelineStart = clip.timelineStart
                colorAdjust.timelineEnd = clip.timelineEnd
                colorAdjust.videoOrder = segment.internalOrder
                colorAdjust.internalOrder =
                    getMuseEditor()?.editorController?.orderCoordinator?.effectResourceFrameMagic?.next()
                        ?: 200000
                if (isRelativeVideo) {
                    // Viewport is the clip's resource size relative to the template, scaled by the segment rect
                    val presetSize = getResourceSize(clip.type, clip.file)
                    // Worked example: a 1080x1920 resource in a 720x1280 template with a rect of
                    // 0.5 x 0.8 gives rate 0.8. The viewport is then 1080/720*0.8 = 1.2 by
                    // 1920/1280*0.8 = 1.2. The rate is capped at 1, so a rect larger than the
                    // template never enlarges the viewport.
                    val rate = (max(
                        segment.rect.width,
                        segment.rect.height
                    )).coerceAtMost(1f)
                    val width = presetSize.first / getTemplateWidth().toFloat() * rate
                    val height = presetSize.second / getTemplateHeight().toFloat() * rate
                    try {
                        val jsonObject = JSONObject(colorAdjust.property)
                        val extra = JSONObject()
                        extra.put("width", width)
                        extra.put("height", height)
                        jsonObject.put("dest_viewport", extra)
                        debug("MuseTemplateEditor2", jsonObject.toString())
                        colorAdjust.property = jsonObject.toString()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // If the property is not valid JSON, it is replaced by a viewport-only
                        // object, so every other original key is dropped.
                        colorAdjust.property =
                            "{\"dest_viewport\":{\"width\":$width,\"height\":$height}}"
                    }
                }
                colorAdjust.fromNewTemplate = true
                getMuseEditor()?.applyImageEffect(colorAdjust)
                return
            }
            if (effect.effectId == "img_mask") {
                val imageEffectMask = ImageEffectMask()
                imageEffectMask.identify = effectId++
                imageEffectMask.timelineStart = clip.timelineStart
                imageEffectMask.timelineEnd = clip.timelineEnd
                imageEffectMask.videoOrder = segment.internalOrder
                imageEffectMask.internalOrder =
                    getMuseEditor()?.editorController?.orderCoordinator?.effectResourceFrameMagic?.next()
                        ?: 200000
                // A null resource path is passed on as an empty string.
                imageEffectMask.customPropertyJson = mHelper.fillEffectPropertyIntrinsicValues(
                    effect.property,
                    effect.propertyExtraRes,
                    mResourcePath ?: ""
                )
                imageEffectMask.fromNewTemplate = true
                getMuseEditor()?.applyImageEffect(imageEffectMask)
                return
            }
            val imageEffectExternal = ImageEffectExternal()
            imageEffectExternal.identify = effectId++
            imageEffectExternal.path = Utils.generateResourcePath(mResourcePath, effect.path)
            // The effect loads at once unless its path is marked true in preloadEffectMap.
            imageEffectExternal.loadAtOnce = !(preloadEffectMap[effect.path] ?: false)
            imageEffectExternal.timelineStart = clip.timelineStart
            imageEffectExternal.timelineEnd = clip.timelineEnd
            imageEffectExternal.videoOrder = segment.internalOrder
            imageEffectExternal.internalOrder =
                getMuseEditor()?.editorController?.orderCoordinator?.effectResourceFrameMagic?.next()
                    ?: 200000
            if (isRelativeVideo) {
                val presetSize = getResourceSize(clip.type, clip.file)
                val rate = (max(
                    segment.rect.width,
                    segment.rect.height
                )).coerceAtMost(1f)
                val width = presetSize.first / getTemplateWidth().toFloat() * rate
                val height = presetSize.second / getTemplateHeight().toFloat() * rate
                val s = "{\"dest_viewport\":{\"width\":$width,\"height\":$height}}"
                debug("MuseTemplateEditor2", s)
                imageEffectExternal.property = s
            }
            imageEffectExternal.fromNewTemplate = true
            getMuseEditor()?.applyImageEffect(imageEffectExternal)
            return
        }
        if (TextUtils.equals(effect.type, "effect_filter")) {
            val filterInfo = FilterInfo(2)
            filterInfo.identify = effectId++
            filterInfo.filterPath = Utils.generateResourcePath(mResourcePath, effect.path)
            filterInfo.intensity = effect.value.toFloat() * 100
            val museEditor = getMuseEditor()
            // This fallback order is 10000, unlike the 100000 used for "filter".
            filterInfo.internalOrder =
                museEditor?.editorController?.orderCoordinator?.effectResourceFilter?.next()
                    ?: 10000
            filterInfo.videoOrder = segment.internalOrder
            if (isRelativeVideo) {
                val presetSize = getResourceSize(clip.type, clip.file)
                val rate = (max(
                    segment.rect.width,
                    segment.rect.height
                )).coerceAtMost(1f)
                val width = presetSize.first / getTemplateWidth().toFloat() * rate
                val height = presetSize.second / getTemplateHeight().toFloat() * rate
                val s = "{\"dest_viewport\":{\"width\":$width,\"height\":$height}}"
                debug("MuseTemplateEditor2", s)
                filterInfo.property = s
            }
            getMuseEditor()?.applyFilterToClip(clip.order, getOrderPosition(clip), filterInfo, false)
        }
    }

    private fun applyExternalTransitionInOutToClip(
        i: Int,
        clip: OriginalVideoClip?,
        transition: Transition,
        segment: Segment
    ) {
        if (clip == null) return
        val imageEffectExternal = ImageEffectExternal()
        imageEffectExternal.path = Utils.generateResourcePath(mResourcePath, transition.path)
        imageEffectExternal.loadAtOnce = !(preloadTransitionMap[transition.path] ?: false)
        imageEffectExternal.videoOrder = segment.internalOrder
        imageEffectExternal.internalOrder =
            getMuseEditor()?.editorController?.orderCoordinator?.effectResourceFrameAnimation?.next()
                ?: 0
        // Only "transition_in" anchors at the clip start. Every other type covers the last
        // duration of the clip, for example clip 0..5000 with duration 500 gives 4500..5000.
        if ("transition_in" == transition.type) {
            imageEffectExternal.timelineStart = clip.timelineStart
            imageEffectExternal.timelineEnd = clip.timelineStart + transition.duration
        } else {
            imageEffectExternal.timelineStart = clip.timelineEnd - transition.duration
            imageEffectExternal.timelineEnd = clip.timelineEnd
        }
        getMuseEditor()?.applyImageEffect(imageEffectExternal)
    }

    private fun applyExternalTransitionToClip(
        i: Int,
        clip: OriginalVideoClip?,
        transition: Transition,
        segment: Segment
    ) {
        // Transitions with a blank path, or whose file does not exist on disk, are skipped without
        // any notice.
        if (clip == null || transition.path.isNullOrBlank()) return
        if (!CommonUtils.isFileExist(Utils.generateResourcePath(mResourcePath, transition.path))) {
            return
        }
        val deploy =
            mHelper.processExternalTransition(transition, Utils.generateResourcePath(mResourcePath, transition.path)!!)
        // The transition is applied only when the helper returns a deployment; its isOverlap value
        // is copied through.
        if (deploy != null) {
            val externalTransitionInfo = ExternalTransitionInfo(1)
            externalTransitionInfo.transitionPath = Utils.generateResourcePath(mResourcePath, transition.path)
            externalTransitionInfo.isOverlap = deploy.isOverlap
            externalTransitionInfo.duration = transition.duration
            externalTransitionInfo.fromNewTemplate = true
            getMuseEditor()?.applyTransition(0, i, externalTransitionInfo)
        }
    }

    private fun applyExtraResTags() {
        // Throws if no template has been set.
        mHelper.applyTemplateTags(mTemplate!!)
    }

    private fun applyExtraResToAudio(i: Int, list: List<String>?) {
        if (list.isNullOrEmpty()) return
        for (id in list) {
            if (id.isEmpty()) continue
            val resource = mResourceMap[id] ?: continue
        }
    }

    private fun applyExtraResToClip(i: Int, extraRes: List<String>?) {
        // Indices beyond either list are ignored. mVideoSegments must be set, or this throws once
        // extraRes is non-null and i is within mClips.
        if (extraRes == null || i >= mClips.size || i >= mVideoSegments!!.size) return
        for (id in extraRes) {
            val resource = mResourceMap[id] ?: continue
            if (resource.type == null) continue
            val clipSegment = mVideoSegments!![i]
            // Resource types 3, 4 and 5 are dispatched only when the object has the matching
            // class; anything else is skipped. Effects here always use isRelativeVideo = false, so
            // no viewport is added.
            when (resource.resourceType) {
                3 -> if (resource is Transition) applyTransitionToClip(i, mClips[i], resource)
                4 -> if (resource is Effect) applyEffectToClip(mClips[i], clipSegment, resource, false)
                5 -> if (resource is Canvases) applyCanvasesToClip(mClips[i], clipSegment, resource)
            }
        }
    }

    private fun applyExtraResToClips() {
        // Keys are clip indices; SparseArray iterates them in ascending key order.
        if (videoExtraResMap != null) {
            val size = videoExtraResMap!!.size()
            if (size > 0) {
                for (i in 0 until size) {
                    val keyAt = videoExtraResMap!!.keyAt(i)
                    applyExtraResToClip(keyAt, videoExtraResMap!!.valueAt(i))
                }
            }
        }
        val size2: Int = splitExtraResMap.size()
        if (size2 > 0) {
            for (i2 in 0 until size2) {
                val keyAt2 = splitExtraResMap.keyAt(i2)
                val listOfExtraResList: List<List<String>> = splitExtraResMap.valueAt(i2)
                // j is the position of each list within the clip's split list, passed along with
                // the clip key.
                listOfExtraResList.forEachIndexed { j, extraResList ->
                    applySplitExtraResToClip(keyAt2, j, extraResList)
                }
            }
        }
    }

    private fun applyFilterTrack(i: Int, j: Int, effect: Effect?, segment: Segment?) {
        if (effect == null || segment == null) return
        if (effect.effectId == "none") return
        // One filter is created per video segment returned for the track segment's time range.
        // Each takes its timing and video order from that video segment.
        for (segmentInfo in findVideoSegmentsInTimeRange(segment)) {
            val filterInfo =
                FilterInfo(if (TextUtils.equals(effect.type, "filter")) 1 else 2)
            filterInfo.filterPath = Utils.generateResourcePath(mResourcePath, effect.path)
            // Identifiers are grouped per track index, for example i=2 with effectIndex 7 gives
            // 2007.
            filterInfo.identify = i * 1000 + effectIndex++
            filterInfo.intensity = effect.value.toFloat() * 100
            filterInfo.timelineStart = segmentInfo.timelineStart
            filterInfo.timelineEnd = segmentInfo.timelineEnd
            filterInfo.videoOrder = segmentInfo.targetInternalOrder
            // The order comes from the track segment rather than from next(), and the coordinator
            // is passed the same value through consume.
            filterInfo.internalOrder = segment.internalOrder
            val museEditor = getMuseEditor()
            museEditor?.editorController?.orderCoordinator?.effectSeparateFilter?.consume(
                segment.internalOrder
            )
            getMuseEditor()?.applyFilter(filterInfo)
        }
    }
}
