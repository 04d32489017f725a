/*
 * Turns a parsed template into calls on a MuseEditor, then keeps the template, its resource maps
 * and the editor's clips in step as single clips, crops or subtitles are edited. A template is a
 * set of tracks whose segments point at resources by id. The three-argument applyTemplate
 * overloads come first. One writes user-chosen materials into the template's video entries, then
 * either applies directly or runs AI entries on a worker thread. The other can preload sticker,
 * effect and transition files, counting their callbacks before calling the one-argument
 * applyTemplate, which appends and sorts clips so one index names both a clip in mAllClips and its
 * segment in mVideoAllSegments, then adds crops, transforms, attached resources, the merge effect,
 * tags, effect and sticker tracks and subtitles. The later edit methods find clips and resources
 * through those shared lists and maps, so they assume that call has run and set mTemplate.
 */
package com.iqiyi.muses.template

import com.iqiyi.muses.utils.runSafe
import android.graphics.Color
import android.text.TextUtils
import android.util.Pair
import android.util.SparseArray
import android.view.ViewGroup
import com.iqiyi.muses.ai.common.MusesAiLocalDetector
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.MuseImageEffect
import com.iqiyi.muses.model.OriginalVideoClip
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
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
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import kotlin.math.max
import org.json.JSONException
import org.json.JSONObject
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.manager.OrderCoordinator
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectMerge
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectVideoTransform
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.MuseUtil
import com.iqiyi.muses.utils.ext.isMd5Same
import java.io.File
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.TextAnimation
import com.iqiyi.muses.ui.MusesTextView
import com.iqiyi.muses.utils.ext.unzipTo
import java.util.zip.ZipFile
import android.media.ExifInterface
import com.iqiyi.muses.template.model.TargetSegmentInfo
import java.io.IOException
import android.graphics.Bitmap
import com.iqiyi.muses.ai.common.MusesAiCommonManager
import com.iqiyi.muses.ai.common.model.AiConfig
import com.iqiyi.muses.ai.postexecute.bean.InferenceResultMask
import com.iqiyi.muses.core.callback.IMusesPreloadCallback
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineDownloadFilesDir
import com.iqiyi.muses.template.tools.MaskBlender
import com.iqiyi.muses.utils.AsyncLauncher
import com.iqiyi.muses.utils.ext.child
import java.io.ByteArrayOutputStream
import kotlin.concurrent.thread
import com.iqiyi.muses.core.callback.IMuseProgressCallback
import com.iqiyi.muses.template.model.PositionInfo
import com.iqiyi.muses.core.callback.ITaskPreloadCallback

/**
 * One instance wraps one MuseEditor and holds the state of the template applied last. Applying
 * another template rebuilds the clip and segment lists. The resource, text and preload maps only
 * gain or overwrite entries by id, so ids from an earlier template stay present.
 */
public class MuseTemplateEditor2(mMuseEditor: MuseEditor) : IMuseTemplateEditor {

    companion object {
        const val ENABLE_DRAFT = false
        const val VIDEO_ORDER_ALL = -1
        /**
         * Same value as the offset resizeVideoAt adds to a segment index to form the identify of a
         * cut effect, so index 3 gets 53.
         */
        const val EFFECT_ID_CUT = 50
        /**
         * Same value as the offset applyPosInfoToClip adds to a clip index to form the identify of
         * its transform effect. For example, clip 2 gets 102, and a later call for that index
         * finds and replaces that same effect.
         */
        const val EFFECT_ID_TRANSFORM = 100
        const val TAG = "MuseTemplateEditor2"
        /**
         * Identify of the single merge effect. applyMergeEffect copies it into mergeEffectId, and
         * later lookups go through that field, so they find nothing while it is still -1.
         */
        const val MERGE_EFFECT_ID = 0x10_0000

        /**
         * The only layer passed to updateMergeRects when applyMergeEffect first builds the merge
         * effect.
         */
        const val MERGE_EFFECT_LAYER = 0

        /**
         * Checksum compared with isMd5Same against the editor's dummy effect file in
         * applyMaterialEffectMaskLayer.
         */
        const val MATERIAL_EFFECT_MASK_LAYER_SHADER_MD5 = "a0bc2589a5027438dbcdd4780e4f85af"
    }

    // region 变量
    private var mResourcePath: String? = null

    /**
     * Every non-text resource of the applied template keyed by its id, filled by initResourceMap.
     * postAiProcess, addImageEffectAt, cropVideoAt and modifyVideoAt replace single entries.
     * Nothing in this class removes entries, so a second template's ids overwrite the first one's
     * but do not clear the rest.
     */
    private var mResourceMap: MutableMap<String, MuseTemplateBean.BaseResource> = HashMap()

    /**
     * Maps an AI resource id to the ext string handed to postAiProcess, stored as empty when that
     * string was null. applyTextSegments reads background and shadow colors from it by text
     * resource id. getExtInfoOfAiClipByPosition returns it for a segment position.
     */
    private var extInfoMap: MutableMap<String, String> = HashMap()

    /**
     * Records, for each effect resource id, the effectIndex used in its identify by
     * applyImageEffectTrack. A later segment that uses the same effect id overwrites the value.
     */
    private val mEffectMap: MutableMap<String, Int> = HashMap()

    /**
     * Text resources, kept apart from mResourceMap because putResourceListToMap routes every Text
     * here. The subtitle methods read and update text content only through this map.
     */
    private val mTextResource: MutableMap<String, MuseTemplateBean.Text> = HashMap()

    /**
     * Every clip appended to the editor, primary and split alike. Once applyTemplate has sorted
     * it, index i here and index i in mVideoAllSegments describe the same slot, and
     * getCurrentIndex, cropVideoAt, modifyVideoAt and applyPosInfoToClip all depend on that.
     */
    private val mAllClips: MutableList<OriginalVideoClip> = ArrayList()

    /**
     * Clips of the order-0 video track in segment order. getOrderPosition searches it to turn a
     * primary clip into its track position for editor calls, and cropVideoAt and modifyVideoAt
     * write replacements back at that position.
     */
    private val mClips: MutableList<OriginalVideoClip> = ArrayList()

    // 拆分过后的Clip列表
    private val mSplitClipMap: MutableMap<Int, MutableList<OriginalVideoClip>> = HashMap()

    /**
     * Maps a track order to that track's segments, for video tracks other than order 0. Index j of
     * each list matches index j of the clip list under the same key in mSplitClipMap, which
     * applySplitExtraResToClip relies on.
     */
    private val mSplitSegmentMap: MutableMap<Int, MutableList<MuseTemplateBean.Segment>> = HashMap()

    // 贴纸特效是否添加过
    private val preloadStickerMap: MutableMap<String, Boolean> = HashMap()

    // 滤镜是否添加过
    private val preloadEffectMap: MutableMap<String, Boolean> = HashMap()

    // 转场是否添加过
    private val preloadTransitionMap: MutableMap<String, Boolean> = HashMap()

    // 记录每个video的额外素材信息
    private var videoExtraResMap: SparseArray<List<String>> = SparseArray()

    // 转场额外素材信息
    private var splitExtraResMap: SparseArray<List<List<String>>> = SparseArray()

    /**
     * Maps an AI resource id to the processed output path recorded by postAiProcess. When a video
     * segment refers to an AI resource, applyVideoSegments and applySplitSegments replace the
     * resource path with this value before building the clip.
     */
    private var aiProcessMap: MutableMap<String, String> = LinkedHashMap()

    // endregion

    private val mHelper = TemplateHelper(this)

    /**
     * Running identify for filters, canvases, color adjusts, masks and external effects attached
     * to single clips. Every use post-increments it and nothing here resets it, so identifies keep
     * growing across templates.
     */
    private var effectId = 5000

    /**
     * Stays -1 until applyMergeEffect builds a merge effect, which happens only when the template
     * has more than one video track. addImageEffectAt returns early while it is negative.
     */
    private var mergeEffectId = -1

    /**
     * Segments of the audio track being applied. applyTemplate overwrites it for each audio track
     * just before calling applyAudioSegments.
     */
    private var mAudioSegments: List<MuseTemplateBean.Segment>? = null

    /**
     * Segments of the order-0 video track. applyExtraResToClip, applyTransitionToClip,
     * applyMergeEffect and addImageEffectAt index it directly, so they need a primary track to
     * exist.
     */
    private var mVideoSegments: List<MuseTemplateBean.Segment>? = null

    /**
     * Segments of every text track, joined in the order the tracks are listed. applyTextSegments
     * uses a segment's index in this combined list as its subtitle id.
     */
    private var mTextSegments: ArrayList<MuseTemplateBean.Segment>? = null

    /**
     * Segments of the effect track being applied, set per track just before applyEffectSegments
     * reads it.
     */
    private var mEffectSegments: List<MuseTemplateBean.Segment>? = null

    /**
     * Segments of the sticker track being applied, set per track just before applyStickerSegments
     * reads it.
     */
    private var mStickerSegments: List<MuseTemplateBean.Segment>? = null

    /**
     * Video segments from all video tracks, sorted in applyTemplate by track order descending,
     * then start, duration and resource id. The position arguments of the public methods index
     * this list.
     */
    private var mVideoAllSegments: MutableList<MuseTemplateBean.Segment>? = null

    private var mCallback: ITemplateCallback? = null

    /**
     * Counter folded into image-effect track identifies as 2000 + track order * 1000 +
     * effectIndex. It advances once per applied effect and is not reset here, so applying the same
     * track again produces new identifies.
     */
    var effectIndex: Int = 0

    /**
     * Stored at construction with setCallingEditDataType(0) already called on it. Other methods
     * reach it through getMuseEditor, which hands it out only once the NLE proxy is initialized.
     */
    private val mMuseEditor: MuseEditor = mMuseEditor.also {
        it.setCallingEditDataType(0)
    }

    /**
     * Set only by the one-argument applyTemplate. Most methods dereference it with !!, so calling
     * them before that throws a NullPointerException.
     */
    internal var mTemplate: MuseTemplateBean.MuseTemplate? = null

    /**
     * Maps each primary video segment id to its clip's internal id and the size ratios from
     * getDstSize. The map is cleared at the start of every one-argument applyTemplate and filled
     * in applyVideoSegments.
     */
    private val inputMap = LinkedHashMap<String, Pair<Int, FloatArray>>()

    /**
     * When this is null, or the template has no AI resources, applyTemplate(map, ...) applies the
     * template directly without AI processing. processRemoteAi asks it for the URL of each
     * uploaded material.
     */
    private var uploadApi: ITemplateUploadApi? = null

    // AI能力本地推理检测
    private var musesAiLocalDetector: MusesAiLocalDetector? = null

    /**
     * 模板编辑TextView容器
     */
    private var musesTextViewContainer: WeakReference<ViewGroup>? = null

    // region 进度跟踪
    internal var taskCount = 0

    /** Counts one finished AI task under the editor's lock; true for the one that completes the template's AI list. */
    internal fun countAiTaskDone(): Boolean = synchronized(this) {
        // The elvis operator binds tighter than ==, so with 3 AI entries the third call returns
        // true. With no AI list the counter is compared with 0, which a pre-incremented counter
        // never equals after processAiAndApplyTemplate resets it.
        ++taskCount == mTemplate!!.resources.ai?.size ?: 0
    }

    internal var progress = 0

    // endregion

    private fun applyAudioSegments() {
        // For each audio segment whose resource is Audio, builds a MusicInfo storing ranges as
        // start and end. The inner range comes from resTimeRange and the timeline range from
        // trackTimeRange. For example, resTimeRange start 1000 and duration 3000 plays material
        // from 1000 to 4000. A null entry or a resource that is not Audio is skipped, and a
        // missing range leaves the MusicInfo default.
        val size = mAudioSegments?.size ?: return
        for (i in 0 until size) {
            val s = mAudioSegments?.get(i) ?: continue
            (mResourceMap[s.resId] as? MuseTemplateBean.Audio)?.let { mAudio ->
                val info = EditorStruct.MusicInfo(1).apply {
                    file = Utils.generateResourcePath(mResourcePath, mAudio.path)
                    speed = s.speed
                    val range = s.resTimeRange
                    if (range != null) {
                        innerStart = range.start
                        innerEnd = innerStart + range.duration
                    }
                    val trackRange = s.trackTimeRange
                    if (trackRange != null) {
                        timelineStart = trackRange.start
                        timelineEnd = timelineStart + trackRange.duration
                    }
                    internalOrder = s.internalOrder
                }

                // The segment keeps the internalOrder the template gave it. That order is handed
                // to the audio pool's consume rather than drawn with next(), as the video, sticker
                // and image-effect tracks also do.
                getMuseEditor()?.editorController?.orderCoordinator?.audio?.consume(s.internalOrder)
                getMuseEditor()?.applyMusic(info)
            }
            applyExtraResToAudio(i, s.extraResRefs)
        }
    }

    /**
     * Adds one background effect spanning the clip's timeline for a canvas resource.
     * "canvas_image" uses the image file under mResourcePath; "canvas_color" and every other type
     * fill a solid color. Color.parseColor reads the string and each channel is divided by 255, so
     * "#80FF0000" gives alpha 128/255 ≈ 0.502, red 1, green 0 and blue 0. A null color leaves the
     * default channels. Each effect takes the next effectId and an order from the frame-background
     * pool, or 300000 when the editor is not ready.
     */
    private fun applyCanvasesToClip(
        clip: OriginalVideoClip?,
        segment: MuseTemplateBean.Segment,
        canvases: MuseTemplateBean.Canvases?
    ) {
        // A null canvas, or one with an empty type, adds nothing. The clip is dereferenced only
        // past this point, so a null clip throws only when the canvas has a type.
        canvases?.takeIf { !it.type.isNullOrEmpty() }?.let {
            when (it.type) {
                "canvas_color" -> {
                    MuseImageEffect.ImageEffectBackgroundColor().apply {
                        it.color?.let { colorString ->
                            val color = Color.parseColor(colorString)
                            color_a = Color.alpha(color) / 255f
                            color_r = Color.red(color) / 255f
                            color_g = Color.green(color) / 255f
                            color_b = Color.blue(color) / 255f
                        }

                        timelineStart = clip!!.timelineStart
                        timelineEnd = clip.timelineEnd

                        identify = effectId++
                        videoOrder = segment.internalOrder
                        internalOrder =
                            getMuseEditor()?.editorController?.orderCoordinator?.effectResourceFrameBackground?.next()
                                ?: 300000
                        fromNewTemplate = true
                        getMuseEditor()?.applyImageEffect(this)
                    }
                }
                "canvas_image" -> {
                    MuseImageEffect.ImageEffectBackgroundImage().apply {
                        backgroundPath = Utils.generateResourcePath(mResourcePath, it.path)
                        timelineStart = clip!!.timelineStart
                        timelineEnd = clip.timelineEnd
                        videoOrder = segment.internalOrder
                        identify = effectId++
                        // 背景图像资源order
                        internalOrder =
                            getMuseEditor()?.editorController?.orderCoordinator?.effectResourceFrameBackground?.next()
                                ?: 300000
                        fromNewTemplate = true
                        getMuseEditor()?.applyImageEffect(this)
                    }
                }
                else -> {
                    MuseImageEffect.ImageEffectBackgroundColor().apply {
                        it.color?.let { colorString ->
                            val color = Color.parseColor(colorString)
                            color_a = Color.alpha(color) / 255f
                            color_r = Color.red(color) / 255f
                            color_g = Color.green(color) / 255f
                            color_b = Color.blue(color) / 255f
                        }

                        timelineStart = clip!!.timelineStart
                        timelineEnd = clip.timelineEnd

                        identify = effectId++
                        videoOrder = segment.internalOrder
                        internalOrder =
                            getMuseEditor()?.editorController?.orderCoordinator?.effectResourceFrameBackground?.next()
                                ?: 300000
                        fromNewTemplate = true
                        getMuseEditor()?.applyImageEffect(this)
                    }
                }
            }
        }
    }

    /**
     * clipIndex receives the effect track's order, which applyImageEffectTrack folds into
     * identifies. "filter" and "effect_filter" resources are left alone in this loop, and only
     * "image_effect" resources are applied, each over its segment's own range. A null segment or a
     * resource that is not an Effect is skipped.
     */
    private fun applyEffectSegments(clipIndex: Int) {
        val size = mEffectSegments?.size ?: return
        for (i in 0 until size) {
            val segment = mEffectSegments?.getOrNull(i) ?: continue
            val effect = mResourceMap[segment.resId] as? MuseTemplateBean.Effect ?: continue

            when {
                TextUtils.equals(effect.type, "filter") || TextUtils.equals(
                    effect.type,
                    "effect_filter"
                ) -> {
                    // 滤镜不在此处处理
                }
                TextUtils.equals(effect.type, "image_effect") -> {
                    applyImageEffectTrack(clipIndex, i, effect, segment)
                }
            }
        }
    }

    /**
     * Attaches one effect to a single clip over the clip's timeline range, chosen by resource
     * type. "filter" and "effect_filter" go to applyFilterToClip as FilterInfo 1 and 2.
     * "image_effect" becomes a color adjust, a mask or an external effect, depending on effectId.
     * A null effect, a null clip or effectId "none" adds nothing. applySplitExtraResToClip passes
     * isRelativeVideo true, which gives the color adjust, external and effect_filter cases a
     * dest_viewport sized against the template canvas.
     */
    private fun applyEffectToClip(
        clip: OriginalVideoClip?,
        segment: Segment,
        effect: Effect?,
        isRelativeVideo: Boolean
    ) {
        if (effect == null || clip == null) return
        if (effect.effectId == "none") return
        if (TextUtils.equals(effect.type, "filter")) {
            val filterInfo = FilterInfo(1)
            filterInfo.identify = effectId++
            filterInfo.filterPath = Utils.generateResourcePath(mResourcePath, effect.path)
            // The template value is multiplied by 100, so 0.8 becomes an intensity of 80.
            filterInfo.intensity = effect.value.toFloat() * 100
            val museEditor = getMuseEditor()
            // When the editor is not ready the order falls back to 100000; the effect_filter
            // branch below falls back to 10000.
            filterInfo.internalOrder =
                getMuseEditor()?.editorController?.orderCoordinator?.effectResourceFilter?.next()
                    ?: 100000
            filterInfo.videoOrder = segment.internalOrder
            // The editor addresses the clip by its track order and by its position within that
            // track, which getOrderPosition finds by internal id.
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
                // The rate is the larger of the segment rect's width and height, capped at 1. For
                // example, a 1080x1920 file in a 720x1280 template with a 0.5 by 0.8 rect gives
                // rate 0.8 and a viewport of 1080/720*0.8 = 1.2 by 1920/1280*0.8 = 1.2.
                if (isRelativeVideo) {
                    // Viewport is the clip's resource size relative to the template, scaled by the segment rect
                    val presetSize = getResourceSize(clip.type, clip.file)
                    val rate = (max(
                        segment.rect.width,
                        segment.rect.height
                    )).coerceAtMost(1f)
                    val width = presetSize.first / getTemplateWidth().toFloat() * rate
                    val height = presetSize.second / getTemplateHeight().toFloat() * rate
                    // The viewport is merged into the effect's existing JSON property. If that
                    // property cannot be parsed as JSON, it is replaced by JSON holding only the
                    // viewport, which drops any other settings it had.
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
                // The helper completes the mask's property with values from its extra resources,
                // resolved against mResourcePath, or against an empty base when that is unset.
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
            // loadAtOnce is false only for a path whose preload reported success. A path that was
            // never preloaded, or failed, is loaded at once.
            imageEffectExternal.loadAtOnce = !(preloadEffectMap[effect.path] ?: false)
            imageEffectExternal.timelineStart = clip.timelineStart
            imageEffectExternal.timelineEnd = clip.timelineEnd
            imageEffectExternal.videoOrder = segment.internalOrder
            imageEffectExternal.internalOrder =
                getMuseEditor()?.editorController?.orderCoordinator?.effectResourceFrameMagic?.next()
                    ?: 200000
            // For split-track clips the external effect's property is set to the viewport JSON
            // alone; otherwise the property is left unset.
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
        // effect_filter follows the filter rules with FilterInfo 2, plus the viewport for
        // split-track clips; it goes to the same per-clip filter call.
        if (TextUtils.equals(effect.type, "effect_filter")) {
            val filterInfo = FilterInfo(2)
            filterInfo.identify = effectId++
            filterInfo.filterPath = Utils.generateResourcePath(mResourcePath, effect.path)
            filterInfo.intensity = effect.value.toFloat() * 100
            val museEditor = getMuseEditor()
            filterInfo.internalOrder =
                getMuseEditor()?.editorController?.orderCoordinator?.effectResourceFilter?.next()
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

    /**
     * Applies a "transition_in" or "transition_out" resource as an external effect on one edge of
     * the clip. transition_in covers the first transition.duration of the clip, and any other type
     * covers the last. For a clip at 2000..5000 with duration 500, transition_in covers 2000..2500
     * and transition_out covers 4500..5000. The order comes from the frame-animation pool, or 0,
     * and loadAtOnce follows the transition's preload result.
     */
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
        if ("transition_in" == transition.type) {
            imageEffectExternal.timelineStart = clip.timelineStart
            imageEffectExternal.timelineEnd = clip.timelineStart + transition.duration
        } else {
            imageEffectExternal.timelineStart = clip.timelineEnd - transition.duration
            imageEffectExternal.timelineEnd = clip.timelineEnd
        }
        getMuseEditor()?.applyImageEffect(imageEffectExternal)
    }

    /**
     * Applies a "transition" resource as a transition between clips at position i of the order-0
     * track. Nothing is applied when the path is blank, the file is missing under mResourcePath,
     * or the helper reads no deployment from it. Otherwise isOverlap comes from that deployment
     * and duration from the resource.
     */
    private fun applyExternalTransitionToClip(
        i: Int,
        clip: OriginalVideoClip?,
        transition: Transition,
        segment: Segment
    ) {
        if (clip == null || transition.path.isNullOrBlank()) return
        if (!CommonUtils.isFileExist(Utils.generateResourcePath(mResourcePath, transition.path))) {
            return
        }
        val deploy =
            mHelper.processExternalTransition(transition, Utils.generateResourcePath(mResourcePath, transition.path)!!)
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
        mHelper.applyTemplateTags(mTemplate!!)
    }

    private fun applyExtraResToAudio(i: Int, list: List<String>?) {
        if (list.isNullOrEmpty()) return
        for (id in list) {
            if (id.isEmpty()) continue
            val resource = mResourceMap[id] ?: continue
        }
    }

    /**
     * Applies the extra resources listed on primary segment i to clip i of mClips: resourceType 3
     * as a transition, 4 as an effect and 5 as a canvas. Each applies only when the object's class
     * matches, so a mismatched type is ignored. Ids with no resource or no type are skipped. An i
     * outside mClips or mVideoSegments ends the call.
     */
    private fun applyExtraResToClip(i: Int, extraRes: List<String>?) {
        if (extraRes == null || i >= mClips.size || i >= mVideoSegments!!.size) return
        for (id in extraRes) {
            val resource = mResourceMap[id] ?: continue
            if (resource.type == null) continue
            val clipSegment = mVideoSegments!![i]
            when (resource.resourceType) {
                3 -> if (resource is Transition) applyTransitionToClip(i, mClips[i], resource)
                4 -> if (resource is Effect) applyEffectToClip(mClips[i], clipSegment, resource, false)
                5 -> if (resource is Canvases) applyCanvasesToClip(mClips[i], clipSegment, resource)
            }
        }
    }

    /**
     * Runs after all clips are appended and sorted. First come the primary track's lists, keyed by
     * segment index. Then come each split track's list of lists, keyed by track order, where entry
     * j belongs to split segment j.
     */
    private fun applyExtraResToClips() {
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
                listOfExtraResList.forEachIndexed { j, extraResList ->
                    applySplitExtraResToClip(keyAt2, j, extraResList)
                }
            }
        }
    }

    private fun applyFilterTrack(i: Int, j: Int, effect: Effect?, segment: Segment?) {
        if (effect == null || segment == null) return
        if (effect.effectId == "none") return
        for (segmentInfo in findVideoSegmentsInTimeRange(segment)) {
            val filterInfo =
                FilterInfo(if (TextUtils.equals(effect.type, "filter")) 1 else 2)
            filterInfo.filterPath = Utils.generateResourcePath(mResourcePath, effect.path)
            filterInfo.identify = i * 1000 + effectIndex++
            filterInfo.intensity = effect.value.toFloat() * 100
            filterInfo.timelineStart = segmentInfo.timelineStart
            filterInfo.timelineEnd = segmentInfo.timelineEnd
            filterInfo.videoOrder = segmentInfo.targetInternalOrder
            filterInfo.internalOrder = segment.internalOrder
            val museEditor = getMuseEditor()
            getMuseEditor()?.editorController?.orderCoordinator?.effectSeparateFilter?.consume(
                segment.internalOrder
            )
            getMuseEditor()?.applyFilter(filterInfo)
        }
    }

    /**
     * Applies one effect-track segment as a free-standing image effect not tied to any clip, so
     * videoOrder is -1. The identify is 2000 + track order * 1000 + effectIndex: track order 3
     * with effectIndex 4 gives 5004, after which effectIndex advances. The segment keeps its
     * internalOrder, which is reported to the frame-magic pool. Masks take timeLineStart/End and a
     * property completed by the helper.
     */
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
                // Every segment gets a new identify even when it reuses an effect resource,
                // because effectIndex advances per call.
                imageEffectExternal.identify =
                    2000 + (identifier.times(1000) + effectIndex)
                effectIndex++
                segment.trackTimeRange?.let {
                    imageEffectExternal.timelineStart = it.start
                    imageEffectExternal.timelineEnd = it.start + it.duration
                }
                // The path is the template directory joined with File.separator, not resolved
                // through generateResourcePath as the per-clip effects are.
                imageEffectExternal.path =
                    mTemplate!!.dir + File.separator + effect.path
                // The property is emptied, so no viewport or template JSON reaches this external
                // effect.
                imageEffectExternal.property = ""
                imageEffectExternal.loadAtOnce = !(preloadEffectMap[effect.path] ?: false)
                imageEffectExternal.internalOrder = segment.internalOrder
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
        MusesContext.INSTANCE.appContext?.let { appContext ->
            val shaderFile = MuseUtil.getDummyEffectFile(appContext)
            if (!shaderFile.isMd5Same(MATERIAL_EFFECT_MASK_LAYER_SHADER_MD5)) {
                // Nothing is done yet when the checksum does not match.
            }
        }
    }

    /**
     * Builds the merge effect that composes several video tracks. With one video track or none it
     * returns without setting mergeEffectId. The effect runs from 0 to the end of the last order-0
     * segment, so mVideoSegments must be set and non-empty. Rects come from the tracks for
     * MERGE_EFFECT_LAYER. Each segment whose Video resource has a crop different from a default
     * Crop gets an image transform fitting the material's aspect into the resource's.
     */
    private fun applyMergeEffect() {
        val videoTracks = mTemplate!!.tracks.filter { it.type == "video" }
        if (videoTracks.size <= 1) {
            return
        }

        val effectMerge = ImageEffectMerge()
        effectMerge.identify = MERGE_EFFECT_ID
        mergeEffectId = MERGE_EFFECT_ID
        effectMerge.timelineStart = 0
        effectMerge.timelineEnd = mVideoSegments!!.last().trackTimeRange.start +
                mVideoSegments!!.last().trackTimeRange.duration
        effectMerge.videoOrder = -1
        effectMerge.internalOrder = OrderCoordinator.EffectMerge.INSTANCE.get()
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
                    if (crop != MuseTemplateBean.Crop()) {
                        // itemType 0 gives sourceType 1, read as an image by getResourceSize;
                        // itemType 1 gives 0, read as a video. This matches how clips are typed in
                        // applyVideoSegments.
                        sourceType = 1 - resource.itemType
                        val path = resource.path

                        val suggestSize = getResourceSize(sourceType, path)
                        val width = suggestSize.first
                        val height = suggestSize.second

                        // When the resource is at least as tall for its width as the file, the
                        // file is scaled to the resource height and centered horizontally. For
                        // example, a 720x1280 resource holding a 1080x1080 file has 1.78 >= 1, so
                        // resetWidth = 1280, left = (1280 - 720) / 2 / 720 ≈ 0.389 and right = 720
                        // / 1280 = 0.5625, while top and bottom stay 0 and 1. The else branch does
                        // the same vertically.
                        if ((resource.height.toFloat() / resource.width) >= (height.toFloat() / width)) {
                            val resetWidth = (width.toFloat() / height) * resource.height.toFloat()
                            left = (resetWidth - resource.width) / 2 / resource.width
                            right = resource.width / resetWidth
                        } else {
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

    /**
     * Builds the transform effect with identify clipIndex + 100 that places clip clipIndex on the
     * canvas. Without a crop, position and rotation come from the segment's clip, and the scale is
     * the segment resolution over the template size. With a crop, its translation is added, its
     * angle replaces the rotation, and the scale grows with crop.mScaleRatio and with the crop's
     * size relative to normalCrop's centered one. The file's measured size is written into the
     * resource's width and height.
     */
    private fun applyPosInfoToClip(clipIndex: Int, crop: MuseTemplateBean.Crop?) {
        var clip = mAllClips[clipIndex]
        val segment = mVideoAllSegments!![clipIndex]
        val scale = 1f
        var rotate: Float
        var tx: Float
        var ty: Float
        val segmentClip = segment.clip
        val position = segmentClip?.position
        // With no clip or no position on the segment, the clip sits at the origin with no
        // rotation.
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
            // getSegmentResolution gives the template size times the segment clip's scale. A
            // 720x1280 template with scale 0.5 gives 360x640, so tsx and tsy are both 0.5.
            val resourceSize = getSegmentResolution(clipIndex)
            val clipWidth = resourceSize[0].toFloat()
            val clipHeight = resourceSize[1].toFloat()

            // set the top layer scale as 1
            tsx = scale.times(clipWidth).div(getTemplateWidth())
            tsy = scale.times(clipHeight).div(getTemplateHeight())

            // Any transform already at this identify is taken off and reused, so repeated calls
            // for one clip leave a single transform.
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

            // The measured size is written to both the template's resource list and the
            // mResourceMap entry. Both are updated because neither lookup is assumed to return the
            // other's object.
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
                // A crop already trimmed from the left or top edge ignores its translation on that
                // axis.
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
                // normalCrop gives the centered crop for fitting the segment's aspect into the
                // file's. For a 1080x1920 file in a 720x1280 segment both aspects are 1.78, so it
                // spans the full frame. A crop from left 0.25 to right 0.75 then halves scaleX:
                // with mScaleRatio 1 and scale 1, scaleCX is 1 and scaleX = 1 * 0.5 / 1 = 0.5.
                val normalCrop = normalCrop(
                    clipFinalHeight.toFloat() / clipFinalWidth,
                    clipHeight / clipWidth
                )

                val scaleCX = (crop.mScaleRatio * clipWidth) / getTemplateWidth() * scaleX
                val scaleCY = (crop.mScaleRatio * clipHeight) / getTemplateHeight() * scaleY

                scaleX = (scaleCX * ((crop.right - crop.left) / (normalCrop.right - normalCrop.left))).toFloat()
                scaleY = (scaleCY * ((crop.bottom - crop.top) / (normalCrop.bottom - normalCrop.top))).toFloat()
                rotate = crop.mAngle
            }

            imageEffectVideoTransform.identify = clipIndex + 100
            imageEffectVideoTransform.width = scaleX
            imageEffectVideoTransform.height = scaleY
            imageEffectVideoTransform.ap = 1
            imageEffectVideoTransform.left = tx
            imageEffectVideoTransform.top = ty
            imageEffectVideoTransform.angle = rotate.toInt()
            imageEffectVideoTransform.videoMaterialId = clip.internalId
            // The transform's range is counted from the clip's own start, from 0 to the length of
            // material it plays (innerEnd - innerStart), not in template time.
            imageEffectVideoTransform.timelineStart = 0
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

    /**
     * With the default -1 every index of mVideoAllSegments is processed; a non-negative index
     * processes only that one. Split segments are skipped because the merge effect places them.
     * For any other segment whose resource is a Video, cutVideoClip applies the crop and then
     * applyPosInfoToClip adds the transform, both using i for mVideoAllSegments and mAllClips
     * alike.
     */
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

    /**
     * Applies the effects and canvases listed on split segment splitIndex of track clipInternalID
     * to the matching clip. Effects get isRelativeVideo true, so they carry a viewport.
     * Transitions are not handled for split clips. Nothing is added when there is no list, no
     * clips or segments for the track, or when splitIndex is past either list.
     */
    private fun applySplitExtraResToClip(
        clipInternalID: Int,
        splitIndex: Int,
        extraResIds: List<String>?
    ) {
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
            if (resource == null || resource.type == null) {
                return@forEach
            }
            val clip = mSplitClipMap[clipInternalID]!![splitIndex]
            val segment = mSplitSegmentMap[clipInternalID]!![splitIndex]
            // Resource type 4 is an effect, 5 is a canvas.
            when (resource.resourceType) {
                4 -> {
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

    /**
     * Appends one clip per Video segment of a non-zero video track and records it in mSplitClipMap
     * and mAllClips. The track's existing clip list is reused and cleared first, so applying a
     * track again replaces its clips. Ranges, AI paths, customInnerStart and muting follow the
     * same rules as applyVideoSegments. The internal order goes to the picture-in-picture pool
     * instead of the primary one.
     */
    private fun applySplitSegments(segments: List<MuseTemplateBean.Segment?>?, order: Int) {
        segments ?: return
        val extraRefs = mutableListOf<List<String>>()
        val clips = mSplitClipMap[order] ?: mutableListOf()
        clips.clear()
        for (j in 0 until segments.size) {
            val segment = segments[j] ?: continue
            val resource = mResourceMap[segment.resId] ?: continue
            if (resource is MuseTemplateBean.Video) {
                // extraRefs gains one entry per Video segment, in the same order as the clips, so
                // position j matches clip j in applySplitExtraResToClip.
                extraRefs.add(ArrayList(segment.extraResRefs))
                // ai资源使用处理后的路径
                if (mTemplate!!.resources.ai?.map { it.id }?.contains(segment.resId) == true) {
                    resource.path = aiProcessMap[resource.id]
                    // The processed file's extension sets itemType: .jpg gives 0, the value
                    // postAiProcess uses for images, and .mp4 gives 1. Any other extension keeps
                    // the current value.
                    if (resource.path.endsWith(".jpg")) {
                        resource.itemType = 0
                    } else if (resource.path.endsWith(".mp4")) {
                        resource.itemType = 1
                    }
                }
                val clip = OriginalVideoClip.Builder(resource.path).build().apply {
                    // itemType 0 becomes clip type 1 and anything else type 0; getResourceSize
                    // reads type 0 as a video.
                    type = if (resource.itemType == 0) 1 else 0
                    val start = resource.customInnerStart
                    // A positive customInnerStart is written into the template's resTimeRange
                    // itself, so later reads of this segment also see the new start.
                    if (start > 0) {
                        segment.resTimeRange?.let { it.start = start }
                    }
                    segment.resTimeRange?.let { resrange ->
                        innerStart = resrange.start
                        innerEnd = resrange.start + resrange.duration
                    }
                    segment.trackTimeRange?.let { trackrange ->
                        timelineStart = trackrange.start
                        timelineEnd = trackrange.start + trackrange.duration
                    }
                    this.order = order
                    this.internalOrder = segment.internalOrder
                    fromNewTemplate = true
                    getMuseEditor()?.editorController?.orderCoordinator?.videoPicInPic?.consume(segment.internalOrder)
                    if (mTemplate!!.settings.allMute) {
                        this.hasBgMusic = false
                    } else {
                        if (mTemplate!!.settings.videoMute) {
                            this.hasBgMusic = false
                        }
                    }
                }
                getMuseEditor()?.appendClip(clip)
                // The clip is read back at (track order, j) to get the editor's instance with
                // internal ids. j is the segment index, so it equals the clip's position only
                // while no earlier segment of the track was skipped. A failed read returns at
                // once, leaving later segments without clips and this track without an entry in
                // splitExtraResMap.
                val clipRead = getMuseEditor()?.getClipWithInternalInfo(order, j)
                if (clipRead?.originalVideoClip != null) {
                    clips.add(clipRead.originalVideoClip)
                    mAllClips.add(clipRead.originalVideoClip)
                } else {
                    return
                }
            }
        }
        mSplitClipMap[order] = clips
        splitExtraResMap.put(order, extraRefs)
    }

    /**
     * Adds each sticker segment as an overlay, with type 1 for "sticker_anim" and 0 otherwise, and
     * identify equal to the segment index. The rect's x and y are the segment clip's position. Its
     * size is the clip scale times the sticker's pixel size over the canvas size: scale 0.5 on a
     * 400-pixel-wide sticker in an 800-wide canvas gives width 0.25. A null segment ends the loop,
     * and a resource that is not a Sticker is skipped.
     */
    private fun applyStickerSegments() {
        mStickerSegments?.let {
            for (i in 0 until it.size) {
                val segment = it[i] ?: break
                if (mResourceMap[segment.resId] !is MuseTemplateBean.Sticker) {
                    continue
                }
                val sticker = mResourceMap[segment.resId] as MuseTemplateBean.Sticker
                val overlay = EditorStruct.OverlayInfo(
                    if (TextUtils.equals(
                            sticker.type,
                            "sticker_anim"
                        )
                    ) 1 else 0
                ).apply {
                    identify = i
                    imagePath = Utils.generateResourcePath(
                        mResourcePath,
                        sticker.path
                    )
                    segment.trackTimeRange?.let { trackrange ->
                        timelineStart = trackrange.start
                        timelineEnd = trackrange.start + trackrange.duration
                    }
                    segment.clip?.run {
                        val canvasWidth = mTemplate!!.settings.canvasSettings.width.toFloat()
                        val canvasHeight = mTemplate!!.settings.canvasSettings.height.toFloat()
                        val rect = EditorStruct.OverlayRect()
                        this.position?.let {
                            rect.x = it.x.toFloat()
                            rect.y = it.y.toFloat()
                        }
                        this.scale?.run {
                            var srcWidth = sticker.width
                            var srcHeight = sticker.height
                            // When the resource gives no size, only the image header is decoded
                            // (inJustDecodeBounds), so the width and height are read without
                            // allocating pixels.
                            if (srcWidth == 0 || srcHeight == 0) {
                                val options = BitmapFactory.Options().apply {
                                    inJustDecodeBounds = true
                                }
                                BitmapFactory.decodeFile(imagePath, options)
                                srcWidth = options.outWidth
                                srcHeight = options.outHeight
                            }
                            rect.width = x.toFloat() * srcWidth / canvasWidth
                            rect.height = y.toFloat() * srcHeight / canvasHeight
                        }
                        this@apply.rect = rect
                        this@apply.rotation = this.rotation.toFloat()
                    }
                    if (sourceType == 1) {
                        playMode = 3
                    }

                    // loadAtOnce is false only when this sticker path preloaded successfully; a
                    // path never preloaded, or one that failed, loads at once.
                    val preloaded = preloadStickerMap[sticker.path]
                    if (preloaded == true) {
                        loadAtOnce = false
                    } else {
                        loadAtOnce = true
                    }
                    internalOrder = segment.internalOrder
                    videoOrder = -1
                    getMuseEditor()?.editorController?.orderCoordinator?.effectSticker?.consume(
                        segment.internalOrder
                    )
                    getMuseEditor()?.applyOverlay(this)
                }
            }
        }
    }

    /**
     * Shows one text segment as a subtitle. First, a text with a font package and styleMode 0 has
     * its package unzipped into mResourcePath, and the first .ttf entry is remembered; failures
     * there are swallowed by runSafe. Then, unless hardText is set, a text that already has a
     * rendered image is applied at once as an image subtitle. Otherwise styleMode 0 renders
     * through a hidden MusesTextView, and styleMode 1 passes the style fields to the engine. Other
     * modes add nothing.
     */
    private fun applyTextMediator(index: Int, mediator: Mediator.TextMediator, hardText: Boolean) {
        val text = mediator.text!!
        val segment = mediator.segment!!
        val subtitle = EditorStruct.SubtitleInfo()

        var fontType: String? = null

        subtitle.id = index
        subtitle.text = text.content
        // Setting outerId to index is what lets applySubtitle, modifySubtitle and removeSubtitle
        // find this segment again later.
        segment.outerId = index
        segment.trackTimeRange?.let { trackRange ->
            subtitle.timelineStart = trackRange.start
            subtitle.timelineEnd = trackRange.start + trackRange.duration
        }
        if (text.fontPath != null) {
            runSafe {
                if (text.styleMode == 0) {
                    // 解压字体包，取其中的ttf字体文件
                    val fontStylePath = Utils.generateResourcePath(
                        mResourcePath,
                        text.fontPath
                    )
                    // The ttf name is read from the same open ZipFile before use closes it. A
                    // package with no ttf entry leaves fontType null, and the view keeps its
                    // default typeface.
                    ZipFile(fontStylePath).use { zipFile ->
                        zipFile.unzipTo(mResourcePath!!)
                        fontType = zipFile.entries().toList().asSequence().firstOrNull {
                            it.name.endsWith("ttf", true)
                        }?.name
                    }
                }
            }
        }
        var applined = false
        // applySubtitle passes hardText true, which skips this shortcut and forces a new render
        // even when text.imagePath is already set.
        if (!hardText && !text.imagePath.isNullOrEmpty()) {
            applined = true
            val imageSize = MuseUtil.getImageSize(text.imagePath)
            subtitle.textImage = text.imagePath
            subtitle.rect = calculateTextRect(text, segment, imageSize)
            subtitle.rotation = segment.clip?.rotation?.toFloat() ?: 0f
            subtitle.videoOrder = -1
            subtitle.internalOrder = segment.internalOrder
            getMuseEditor()?.applySubtitle(subtitle)
        }

        if (applined) {
            return
        }
        when (text.styleMode) {
            0 -> {
                // Without a live container nothing can be rendered, so a styleMode 0 text with no
                // image yet is dropped.
                if (musesTextViewContainer?.get() == null) {
                    return
                }
                val view: MusesTextView? = musesTextViewContainer?.get()?.let { container ->
                    MusesTextView(container.context).apply {
                        text.stylePath?.let {
                            applyFont(
                                File(
                                    Utils.generateResourcePath(
                                        mResourcePath,
                                        it
                                    )
                                )
                            )
                        }
                        if (fontType != null) {
                            typeface =
                                Typeface.createFromFile(
                                    Utils.generateResourcePath(mResourcePath, fontType)
                                )
                        }
                        setTextAlpha(text.alpha)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, text.fontSize)
                        setMusesLetterSpacing(text.letterSpacing)
                        setMusesText(text.content)
                        // The view is added invisibly so that it takes part in layout and can
                        // produce an image without showing on screen.
                        visibility = View.INVISIBLE
                        container.addView(this)
                    }
                }
                // post queues the block on the view's UI thread, so the subtitle reaches the
                // editor after this method returns. The rendered path is also written into
                // text.imagePath, which later calls with hardText false reuse. The view is removed
                // only after the subtitle has been applied.
                view?.post {
                    text.imagePath = (view as MusesTextView).getImagePath()
                    val imageSize = MuseUtil.getImageSize(text.imagePath)
                    subtitle.textImage = text.imagePath
                    subtitle.rect = calculateTextRect(text, segment, imageSize)
                    subtitle.rotation = segment.clip?.rotation?.toFloat() ?: 0f
                    subtitle.videoOrder = -1
                    subtitle.internalOrder = segment.internalOrder
                    getMuseEditor()?.editorController?.orderCoordinator?.effectText?.consume(
                        segment.internalOrder
                    )
                    getMuseEditor()?.applySubtitle(subtitle)
                    musesTextViewContainer?.get()?.removeView(view)
                }
            }
            1 -> {
                subtitle.styleMode = 1
                if (!text.fontPath.isNullOrEmpty()) {
                    subtitle.fontPath =
                        Utils.generateResourcePath(mResourcePath, text.fontPath)
                }
                if (!text.stylePath.isNullOrEmpty()) {
                    subtitle.stylePath =
                        Utils.generateResourcePath(mResourcePath, text.stylePath)
                }
                subtitle.textColor = text.textColor
                subtitle.align = text.align
                subtitle.backgroundColor = text.backgroundColor
                subtitle.rotation = text.rotation
                subtitle.scale = text.scale
                subtitle.leading = text.leading
                subtitle.tracking = text.tracking
                subtitle.x_pos = text.positionX
                subtitle.y_pos = text.positionY
                subtitle.outlineLayers = text.outlineLayers
                subtitle.outlineWidth1 = text.outlineWidth1
                subtitle.outlineColor1 = text.outlineColor1
                subtitle.shadowX = text.shadowX
                subtitle.shadowY = text.shadowY
                subtitle.shadowColor = text.shadowColor
                text.animation?.let {
                    subtitle.animation = TextAnimation(it)
                }
                subtitle.videoOrder = -1
                subtitle.internalOrder = segment.internalOrder
                getMuseEditor()?.applySubtitle(subtitle)
            }

        }
    }

    /**
     * Dispatches a transition resource by type: "transition" goes between clips, while
     * "transition_in" and "transition_out" become edge effects on the clip. A null transition, a
     * blank path or any other type adds nothing. index is read from mVideoSegments, so it must be
     * a primary-track segment index.
     */
    private fun applyTransitionToClip(index: Int, clip: OriginalVideoClip, transition: MuseTemplateBean.Transition?) {
        transition ?: return
        val segment = mVideoSegments!![index]
        if (TextUtils.equals(transition.type, "transition") && transition.path != null && !transition.path.isNullOrBlank()) {
            applyExternalTransitionToClip(index, clip, transition, segment)
        } else if (TextUtils.equals(transition.type, "transition_in")
            && transition.path != null
            && !transition.path.isNullOrBlank()
        ) {
            applyExternalTransitionInOutToClip(index, clip, transition, segment)
        } else if (TextUtils.equals(transition.type, "transition_out")
            && transition.path != null
            && !transition.path.isNullOrBlank()
        ) {
            applyExternalTransitionInOutToClip(index, clip, transition, segment)
        }
    }

    /**
     * Appends one clip per Video segment of the order-0 track. Each clip takes its type, inner
     * range and timeline range from its segment, its sound from the mute settings, and the
     * segment's internalOrder, which is reported to the primary video pool. After appending, the
     * clip is read back at (0, i) and stored in mClips, mAllClips and inputMap. A crop on the
     * resource becomes a cut effect.
     */
    private fun applyVideoSegments() {
        val segments = mVideoSegments
        if (segments == null) {
            return
        }

        // Both lists are cleared here. Split clips appended earlier by applySplitSegments are
        // therefore no longer in mAllClips when a split track comes before the order-0 track in
        // the template's list.
        mAllClips.clear()
        mClips.clear()

        val segmentSize = segments.size
        for (i in 0 until segmentSize) {

            val segment = segments[i]
            val res = mResourceMap[segment.resId]
            if (res == null) {
                continue
            }
            if (res !is MuseTemplateBean.Video) {
                continue
            }

            // videoExtraResMap is keyed by segment index i, and applyExtraResToClip uses the same
            // index on mClips. The two agree only while no earlier segment was skipped.
            videoExtraResMap!!.put(i, segment.extraResRefs)

            // 模板占位视频，需要处理为视频或者图片
            if (mTemplate!!.resources.ai != null) {
                val videoList = mTemplate!!.resources.ai.map {
                    it.id
                }
                // A segment whose resource is an AI entry plays the processed file from
                // aiProcessMap, with itemType set from the extension as in applySplitSegments.
                if (videoList.contains(segment.resId)) {
                    res.path = aiProcessMap[res.id]
                    if (res.path.endsWith(".jpg")) {
                        res.itemType = 0
                    } else if (res.path.endsWith(".mp4")) {
                        res.itemType = 1
                    }
                }
            }

            val clip = res.let {
                val clipBuilder = OriginalVideoClip.Builder(it.path)
                clipBuilder.build()
            }
            clip.type = if (res.itemType == 0) 1 else 0

            val customInnerStart = res.customInnerStart
            // For example, customInnerStart 2000 with a resTimeRange duration of 3000 plays
            // material from 2000 to 5000.
            if (customInnerStart > 0) {
                segment.resTimeRange?.start = customInnerStart
            }
            segment.resTimeRange?.let {
                clip.innerStart = it.start
                clip.innerEnd = clip.innerStart + it.duration
            }
            segment.trackTimeRange?.let {
                clip.timelineStart = it.start
                clip.timelineEnd = clip.timelineStart + it.duration
            }
            clip.internalOrder = segment.internalOrder
            clip.fromNewTemplate = true

            getMuseEditor()?.editorController?.orderCoordinator?.videoPrimary?.consume(
                segment.internalOrder
            )
            // allMute or videoMute turns off the clip's own sound; when both are false the clip
            // keeps its default.
            if (!mTemplate!!.settings.allMute) {
                if (mTemplate!!.settings.videoMute) {
                    clip.hasBgMusic = false
                }
            } else {
                clip.hasBgMusic = false
            }

            getMuseEditor()?.appendClip(clip)
            // Reading back at position i assumes segment i became clip i. A failed read returns
            // and leaves the remaining segments unapplied.
            val museClip = getMuseEditor()?.getClipWithInternalInfo(0,i)?:return
            val originalVideoClip = museClip.originalVideoClip?:return

            mClips.add(originalVideoClip)
            mAllClips.add(originalVideoClip)

            // The ratios are computed with ratio -1, so getDstSize compares the file's aspect with
            // the resource's own width and height.
            inputMap[segment.id] = Pair(originalVideoClip.internalId, getDstSize(res, res.path, -1.0f))
            res.crop?.apply {
                // isSplit checks mVideoAllSegments, which applyTemplate is still filling at this
                // point. An index past its current size counts as not split, so the crop is
                // applied.
                if (!isSplit(i)) {
                    resizeVideoAt(
                        originalVideoClip.internalId,
                        i, this,
                        0,
                        originalVideoClip.innerEnd - originalVideoClip.innerStart,
                        segment.internalOrder
                    )
                }
            }
        }
    }

    /**
     * Converts a rendered text image's pixel size into a rect measured in fractions of the
     * template, then places it by text.align. With align 0 the position is the top-left corner,
     * with 2 the bottom-right, and with 1 the center. For a 360x100 image on a 720x1280 template
     * at position (0.5, 0.5) with align 1: width 0.5, height ≈ 0.078, x = 0.25, y ≈ 0.461. Other
     * align values leave x and y at their defaults.
     */
    private fun calculateTextRect(
        text: MuseTemplateBean.Text, segment: MuseTemplateBean.Segment, size: IntArray
    ): EditorStruct.OverlayRect {
        val rect = EditorStruct.OverlayRect()

        // The size falls back to a 720 or 1280 divisor when the template dimension is 0; the align
        // offsets below divide by the template size without that fallback.
        rect.width = size[0].toFloat() / if (getTemplateWidth() != 0) getTemplateWidth() else 720
        rect.height = size[1].toFloat() / if (templateHeight != 0) templateHeight else 1280

        when (text.align) {
            0 -> {
                segment.clip.position?.let {
                    rect.x = it.x.toFloat()
                    rect.y = it.y.toFloat()
                }
            }
            2 -> {
                segment.clip.position?.let {
                    rect.x = it.x.toFloat() - size[0].toFloat() / getTemplateWidth()
                    rect.y = segment.clip.position.y.toFloat() - size[1].toFloat() / templateHeight
                }
            }
            1 -> {
                segment.clip.position?.let {
                    rect.x = it.x.toFloat() - (size[0].toFloat() / getTemplateWidth()) / 2
                    rect.y = segment.clip.position.y.toFloat() - (size[1].toFloat()
                        .div(templateHeight)) / 2
                }
            }
        }

        return rect
    }

    /**
     * For a mutable video only, returns [file aspect / target aspect, 1], where the target is
     * ratio when positive and otherwise the resource's width over height. A 1920x1080 file for a
     * 720x1280 resource gives 1.78 / 0.5625 ≈ 3.16, so the result is [3.16, 1]. A video that is
     * not mutable, or a target that is not positive, gives null.
     */
    private fun getDstSize(video: MuseTemplateBean.Video, path: String, ratio: Float): FloatArray? {
        val size = getResourceSize(1 - video.itemType, path)
        if (video.mutable) {
            var scaleRatio = ratio
            if (scaleRatio <= 0) {
                scaleRatio = video.width.toFloat() / video.height
            }
            if (scaleRatio > 0) {
                val itemRatio = size.first.toFloat() / size.second
                val xRatio = itemRatio / scaleRatio
                val yRatio = 1f
                return floatArrayOf(xRatio, yRatio)
            }
        }

        return null
    }

    /**
     * 查找时间轴重叠的视频素材
     */
    private fun findVideoSegmentsInTimeRange(imageSegment: MuseTemplateBean.Segment): List<TargetSegmentInfo> {
        // Works from the image segment's attached video id; a missing or blank id finds nothing.
        // When the id is on the order-0 track, every primary segment is tested for overlap, not
        // just the attached one. Otherwise every split track that contains the id is tested.
        val videoId = imageSegment.attachInfo?.videoId ?: return emptyList()
        if (videoId.isBlank()) return emptyList()

        val targetSegments = mutableListOf<TargetSegmentInfo>()
        if (mVideoSegments!!.firstOrNull { it.id == videoId } != null) {
            collectSegmentsInRange(mVideoSegments!!, targetSegments, imageSegment)
        } else {
            mSplitSegmentMap.keys.forEach {
                val segment = mSplitSegmentMap[it]!!.firstOrNull { it.id == videoId }
                if (segment != null) {
                    collectSegmentsInRange(mSplitSegmentMap[it]!!, targetSegments, imageSegment)
                }
            }
        }
        return targetSegments
    }

    /**
     * For each video segment whose track range overlaps the image segment's, adds the shared span
     * as a TargetSegmentInfo keyed by the video's internalOrder. A video at 0..3000 and an image
     * at 2000..5000 share 2000..3000. Ranges that only touch, such as a video ending at 2000, do
     * not match, because the end comparisons are strict.
     */
    private fun collectSegmentsInRange(
        videoSegments: List<MuseTemplateBean.Segment>,
        segments: MutableList<TargetSegmentInfo>,
        imageSegment: MuseTemplateBean.Segment
    ) {
        val overlappingSegments = videoSegments.filter { videoSegment ->
            // 1. 图片开始时间在视频范围内
            (videoSegment.trackTimeRange.start <= imageSegment.trackTimeRange.start &&
                    videoSegment.trackTimeRange.start + videoSegment.trackTimeRange.duration > imageSegment.trackTimeRange.start) ||
                    // 2. 图片结束时间在视频范围内
                    (videoSegment.trackTimeRange.start + videoSegment.trackTimeRange.duration >= imageSegment.trackTimeRange.start + imageSegment.trackTimeRange.duration &&
                            videoSegment.trackTimeRange.start < imageSegment.trackTimeRange.start + imageSegment.trackTimeRange.duration) ||
                    // 3. 图片完全包含视频
                    (videoSegment.trackTimeRange.start >= imageSegment.trackTimeRange.start &&
                            videoSegment.trackTimeRange.start + videoSegment.trackTimeRange.duration <= imageSegment.trackTimeRange.start + imageSegment.trackTimeRange.duration)
        }

        // 根据时间轴重叠部分裁剪视频片段
        overlappingSegments.forEach { videoSegment ->
            // 计算重叠部分
            val overlapStart = maxOf(videoSegment.trackTimeRange.start, imageSegment.trackTimeRange.start)
            // The overlap runs from the later start to the earlier end; the filter above
            // guarantees this span is not empty.
            val overlapEnd = minOf(
                videoSegment.trackTimeRange.start + videoSegment.trackTimeRange.duration,
                imageSegment.trackTimeRange.start + imageSegment.trackTimeRange.duration
            )

            segments.add(TargetSegmentInfo(videoSegment.internalOrder, overlapStart, overlapEnd))
        }
    }

    /**
     * Applies the cut effect for clip id of mAllClips. The material is measured: a video through
     * its media info, an image from its header with EXIF 90/270 swapping width and height. The
     * crop is then normalCrop's center crop to the segment's aspect, unless the resource has its
     * own crop. A 1920x1080 video in a 720x1280 segment keeps left 0.342 to right 0.658 at full
     * height. An index past mAllClips, missing media info or any zero size adds nothing.
     */
    private fun cutVideoClip(id: Int) {
        if (id >= mAllClips.size) {
            return
        }
        val absx = mAllClips[id]

        val content = getSegmentResolution(id)
        val segmentW = content[0].toFloat()
        val segmentH = content[1].toFloat()

        // 材料宽高
        var clipW = 0f
        var clipH = 0f

        when (absx.type) {
            0 -> {
                val mediaInfo = MuseEditor.getMediaInfoOf(absx.file)
                if (mediaInfo == null) {
                    DebugLog.e("MuseTemplateEditor2", "getMediaInfoOf return null.")
                    return
                }
                val videoSize = mediaInfo.videoSize
                clipW = videoSize.width.toFloat()
                clipH = videoSize.height.toFloat()
            }
            1 -> {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(absx.file, options)

                val filePath = absx.file
                val orientation = getImageOrientation(filePath)
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    clipW = options.outHeight.toFloat()
                    clipH = options.outWidth.toFloat()
                } else {
                    clipW = options.outWidth.toFloat()
                    clipH = options.outHeight.toFloat()
                }
            }
        }

        // 适配图片
        if (segmentW == 0f || segmentH == 0f || clipW == 0f || clipH == 0f) {
            return
        }
        var crop = normalCrop(clipH / clipW, segmentH / segmentW)
        // A crop stored on the resource always wins over the computed center crop.
        getOriginalCrop(id)?.let {
            crop = it
        }
        resizeVideoAt(
            videoMaterialId = absx.internalId,
            baseResIdentify = id,
            cropData = crop,
            timelineStart = 0,
            timelineEnd = absx.innerEnd - absx.innerStart,
            videoOrder = absx.internalOrder
        )
    }

    /**
     * Returns the crop of the resource behind segment clipIdx, or null when that resource is
     * missing or not a Video.
     */
    private fun getOriginalCrop(clipIdx: Int): MuseTemplateBean.Crop? {
        val segment = mVideoAllSegments!![clipIdx] ?: return null
        val res = mResourceMap[segment.resId]
        if (res == null) {
            return null
        }
        if (res is MuseTemplateBean.Video) {
            return res.crop
        }
        return null
    }

    private fun getClipId(segment: MuseTemplateBean.Segment): Int {
        for (clip in mClips) {

            if (clip.timelineStart == segment.trackTimeRange.start && clip.timelineEnd == (segment.trackTimeRange.start + segment.trackTimeRange.duration)
            ) {
                return clip.internalId
            }
        }
        return -1
    }

    /**
     * Returns the material's displayed pixel size: type 0 reads video media info, and any other
     * type reads only the image header. An image whose EXIF orientation is 90 or 270 reports width
     * and height swapped, so a portrait photo stored landscape gives its portrait size. Missing
     * video info gives (0, 0). BitmapFactory leaves outWidth and outHeight at -1 for a file it
     * cannot decode.
     */
    private fun getResourceSize(type: Int, path: String): Pair<Int, Int> {
        val width: Int
        val height: Int

        if (type == 0) {
            val mediaInfo = MuseEditor.getMediaInfoOf(path)
            if (mediaInfo == null) {
                DebugLog.e("MuseTemplateEditor2", "getMediaInfoOf return null.")
                return Pair(0, 0)
            }
            val videoSize = mediaInfo.videoSize
            width = videoSize.width
            height = videoSize.height
        } else {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)

            val filePath = path
            val orientation = getImageOrientation(filePath)
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                width = options.outHeight
                height = options.outWidth
            } else {
                width = options.outWidth
                height = options.outHeight
            }
        }

        return Pair(width, height)
    }

    private fun isTimeRangeOverlapped(
        range1: MuseTemplateBean.TimeRange, range2: MuseTemplateBean.TimeRange
    ): Boolean {
        val end1 = range1.start + range1.duration
        val end2 = range2.start + range2.duration
        val overlapStart = maxOf(range1.start, range2.start)
        val overlapEnd = minOf(end1, end2)
        return overlapEnd > overlapStart
    }

    /**
     * Fills the resource maps from every resource list of mTemplate in a fixed order. Lists later
     * in that order win on duplicate ids: a tag sharing an id with a video replaces it in
     * mResourceMap.
     */
    private fun initResourceMap() {
        mTemplate?.apply {
            resources?.apply {
                putResourceListToMap(texts)
                putResourceListToMap(audios)
                putResourceListToMap(transitions)
                putResourceListToMap(videos)
                putResourceListToMap(effects)
                putResourceListToMap(canvases)
                putResourceListToMap(stickers)
                putResourceListToMap(tags)
            }
        }
    }

    /**
     * Returns the EXIF orientation tag, or ORIENTATION_NORMAL when the tag is missing or the file
     * cannot be read.
     */
    private fun getImageOrientation(filePath: String): Int {
        var orientation: Int = ExifInterface.ORIENTATION_NORMAL
        try {
            val exif = ExifInterface(filePath)
            orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return orientation
    }

    /**
     * Finds the clip's position within its own track by internalId, searching mClips for order 0
     * and the split list otherwise. A clip that is not found returns 0, the same as the first
     * position. A split order with no list throws.
     */
    private fun getOrderPosition(clip: OriginalVideoClip): Int {
        val order = clip.order
        if (order == 0) {
            for (i in 0 until mClips.size) {
                if (clip.internalId == mClips[i].internalId) {
                    return i
                }
            }
        } else {
            val list = mSplitClipMap[order]!!
            for (i in list.indices) {
                if (clip.internalId == list[i].internalId) {
                    return i
                }
            }
        }
        return 0
    }

    /**
     * Sends an updated styleMode subtitle to the editor through modifySubtitle, keyed by outerId
     * id and the segment's internalId. The font package is opened outside runSafe, so a missing or
     * unreadable zip throws the IOException that modifySubtitle declares. Only the unzip step is
     * guarded.
     */
    private fun modifyTextMediator(id: Int, mediator: Mediator.TextMediator) {

        val text = mediator.text!!

        val segment = mediator.segment!!
        val info = EditorStruct.SubtitleInfo()
        info.id = id
        info.text = text.content

        segment.outerId = id
        segment.trackTimeRange?.let {
            info.timelineStart = it.start
            info.timelineEnd = it.start + it.duration
        }

        // font
        if (text.fontPath != null) {
            val file = ZipFile(Utils.generateResourcePath(mResourcePath, text.fontPath!!))
            runSafe {
                file.use {
                    file.unzipTo(mResourcePath!!)
                    val entry = file.entries().nextElement()
                    entry?.name
                }
            }
        }
        // The style fields are copied as in applyTextMediator's styleMode 1 branch, but styleMode
        // comes from the text rather than being fixed at 1.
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
        getMuseEditor()?.modifySubtitle(info, false, false)
    }

    /**
     * Returns a centered crop, in 0..1 of the material, that fits target aspect baseH into
     * material aspect baseW, both height over width. A taller target narrows left and right:
     * 0.5625 into 1.78 gives 0.5 ± 0.158, so 0.342..0.658. A wider target narrows top and bottom
     * the same way, and equal aspects keep the full frame.
     */
    private fun normalCrop(baseW: Float, baseH: Float): MuseTemplateBean.Crop {
        val outCrop = MuseTemplateBean.Crop()
        if (baseH > baseW) {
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

    /**
     * Records the output of one AI entry as a Video resource under its AI id, key. Size comes from
     * the file's media info, or 720x1280 without it. itemType is 0 for type "image" and 1
     * otherwise. The video is mutable unless one of the AI entry's sources is used by a
     * video-track segment that is not itself an AI output. Its duration is the track duration of
     * the first segment using key, or 0.
     */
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
            this.width = info?.videoSize?.width ?: 720
            this.height = info?.videoSize?.height ?: 1280

            this.itemType = if (type == "image") 0
            else 1

            this.type = "video"

            // A key with no AI entry, or an entry without sources, counts as mutable.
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

            this.duration = (mTemplate!!.tracks
                .flatMap { track ->
                    track.segments
                }.firstOrNull{
                    it.resId == key
                }?.trackTimeRange?.duration) ?: 0
        }
        // The new Video replaces any resource with this id. The result of video.copy() replaces
        // the template list entry, and the path is stored in aiProcessMap for the clip builders to
        // use.
        mResourceMap[key] = video
        extInfoMap[key] = extInfo.orEmpty()

        mTemplate!!.resources.videos!!.removeAll { it.id == key }
        mTemplate!!.resources.videos!!.add(video.copy().also { it.id = key })

        aiProcessMap[key] = path.orEmpty()
    }

    /**
     * Runs on a new thread so that config loading, inference and upload requests stay off the
     * caller. resVideoMap is the caller's templateData, so the AI inputs are the user-chosen
     * files. Entries are started one after another on that thread, local or remote by apiMode.
     * taskCount and progress are reset first so that countAiTaskDone counts this run from zero.
     */
    private fun processAiAndApplyTemplate(resVideoMap: Map<String, MuseTemplateBean.Video>, applyFront: Boolean, museEditorCallback: IMusesPreloadCallback) {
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

    /**
     * Runs one AI entry on the device. Its config is loaded through AsyncLauncher and must name
     * local mode, a latest model config, analysis data and an analysis result. The first source's
     * file in resVideoMap is the input. The previous detector is released and a new one loads
     * every model path. The input is inferred as a bitmap or as encoded bytes, and the resulting
     * mask is blended into a new PNG whose completion callback receives outputImage.
     */
    private fun processLocalAi(
        ai: MuseTemplateBean.TemplateAI,
        resVideoMap: Map<String, MuseTemplateBean.Video>,
        applyFront: Boolean,
        museEditorCallback: IMusesPreloadCallback
    ) {
        // Any failed check or thrown exception ends processing of this entry and reports a failed
        // preload to the callback.
        runCatching {
            // The config path is resolved against the template directory, using an empty base or
            // name when either is missing.
            val localConfig = Utils.generateResourcePath(mTemplate?.dir ?: "", ai.path ?: "")
            val aiConfig = AsyncLauncher.launch(block = MuseTemplateEditor2ProcessLocalAi1Result1(localConfig)).let { result ->
                check(result.isSuccess)
                result.data as AiConfig
            }
            check(aiConfig.apiMode == "local")

            val modelVersion = "2.12.0.16"
            val baselineConfig = aiConfig.getLatestConfig(modelVersion)
            check(!baselineConfig.isNullOrEmpty() && aiConfig.analysisData != null && aiConfig.analysisResult != null)

            // inference image and files.
            val inputImage = resVideoMap[ai.sources.first().id]?.path
            check(inputImage != null && File(inputImage).exists())

            // Only one detector is kept: the previous one is released before this entry's models
            // are loaded.
            musesAiLocalDetector?.release()
            musesAiLocalDetector = MusesAiLocalDetector(aiConfig.placeholderDict, "")
            val modelPaths = aiConfig.getLatestConfig(modelVersion)!!
            modelPaths.forEach {
                musesAiLocalDetector!!.loadDetectionModel(aiConfig.localInit, it, emptyList(), null)
            }

            val inputImageBmp = BitmapFactory.decodeFile(inputImage)

            // The timestamp in the file name gives each run its own output file in the baseline
            // download folder.
            val outputImage = getBaselineDownloadFilesDir(MusesContext.INSTANCE.appContext!!).child("local_blended_image_${System.currentTimeMillis()}.png").absolutePath
            val model = musesAiLocalDetector!!

            val result = aiConfig.analysisData!!.let {
                val r = if (it.isBitmap) {
                    model.infer(aiConfig.analysisResult!!.type, aiConfig.analysisResult!!.behavior, true, inputImageBmp, null)
                } else {
                    ByteArrayOutputStream().let {
                        // The bytes are re-encoded by file name: a .png input as PNG, anything
                        // else as JPEG at quality 100.
                        inputImageBmp.compress(
                            if (inputImage.endsWith("png", ignoreCase = true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, it
                        )
                        val result = model.infer(aiConfig.analysisResult!!.type, aiConfig.analysisResult!!.behavior, false, null, it.toByteArray())
                        it.close()
                        result
                    }
                }
                r as? InferenceResultMask
            }

            // A result that is not an InferenceResultMask, or has no mask, fails here and ends in
            // onPreloadEnd(false).
            check(result?.mask != null)
            MaskBlender.blendImage(
                result!!, inputImage, outputImage,
                MuseTemplateEditor2ProcessLocalAiInlinedRunCatchingLambda1(outputImage, this, ai, resVideoMap, museEditorCallback, applyFront)
            )
        }.onFailure {
            museEditorCallback.onPreloadEnd(false)
        }
    }

    /**
     * Runs one AI entry remotely. Each source becomes a pair of its media type and the URL
     * uploadApi reports for the uploaded material, which is empty when there is no API or URL. All
     * URLs go with the AI archive to getAiResultFromAiZip, whose callback gets applyFront and the
     * preload callback. Every source id must be present in resVideoMap.
     */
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
            val url = uploadApi?.getUploadedMaterialUrl(ai.id, origVideo, video.path.orEmpty()).orEmpty()
            type to url
        }

        // the media type of the last source decides the request type
        MusesAiCommonManager.getAiResultFromAiZip(
            Utils.generateResourcePath(mTemplate?.dir ?: "", ai.path ?: ""),
            inputUrls.map { it.second },
            inputUrls.lastOrNull()?.first ?: "image",
            MuseTemplateEditor2ProcessRemoteAi2(this, ai, museEditorCallback, applyFront)
        )
    }

    /**
     * Texts go to mTextResource and every other resource to mResourceMap, keyed by id. Nothing is
     * added while no template is set.
     */
    private fun <T : MuseTemplateBean.BaseResource> putResourceListToMap(resourceList: List<T>?) {
        if (mTemplate == null || resourceList == null) return
        for (resource in resourceList) {
            if (resource is MuseTemplateBean.Text) {
                mTextResource[resource.id] = resource
            } else {
                mResourceMap[resource.id] = resource
            }
        }
    }

    /**
     * Refreshes placement for the given segment indexes after their materials change. Split
     * indexes have their image transform in the merge effect reset to zeros with the reset flag,
     * then the merge effect is sent again with a fresh merge order. Other indexes redo their cut
     * and transform through applyPosInfoToClips. Nothing happens when the template has one track
     * or fewer.
     */
    private fun resetPosInfo(indexes: List<Int>) {
        if (mTemplate == null || mTemplate!!.tracks.size <= 1 || mVideoAllSegments == null) {
            return
        }

        val splits = mutableListOf<Int>()
        for (it in indexes) {
            if (isSplit(it)) {
                splits.add(it)
            }
        }
        if (splits.isNotEmpty()) {
            val currentEffect = getMuseEditor()?.getImageEffectOf(mergeEffectId)
            val mergeEffect =
                if (currentEffect is MuseImageEffect.ImageEffectMerge) currentEffect else MuseImageEffect.ImageEffectMerge()
            for (splitIndex in splits) {
                if (mVideoAllSegments!!.size > splitIndex) {
                    val splitSegment = mVideoAllSegments!![splitIndex]
                    // A split segment without a track range ends the whole call, so neither the
                    // merge update nor the other indexes are processed.
                    if (splitSegment.trackTimeRange == null) return
                    val crop = MuseTemplateBean.Crop()
                    mergeEffect.updateImageTransform(
                        splitSegment.internalOrder,
                        crop,
                        0f,
                        0f,
                        0f,
                        0f,
                        true
                    )
                }
            }
            mergeEffect.internalOrder = OrderCoordinator.EffectMerge.INSTANCE.get()
            getMuseEditor()?.modifyImageEffect(mergeEffect)
        }
        // Each remaining index calls applyPosInfoToClips for that one index, so only its own cut
        // and transform are rebuilt.
        for (videoSplitIndex in indexes.filter { !splits.contains(it) }) {
            applyPosInfoToClips(videoSplitIndex)
        }
    }

    /** The order of the template track that holds the segment, 0 when none does. */
    private fun trackOrderOf(segment: MuseTemplateBean.Segment): Int =
        mTemplate?.tracks?.firstOrNull { it.segments?.contains(segment) == true }?.order ?: 0

    /** Clamps a crop edge to 0..1, e.g. -0.1 gives 0 and 1.2 gives 1. */
    private fun Float.adjustFloat(): Float = coerceIn(0f, 1f)

    /**
     * Applies or replaces the cut effect for one clip. A cut effect already at that identify is
     * removed and its object reused, so repeated calls for the same index leave a single cut. Crop
     * edges are clamped to 0..1, and cropData must not be null. Each call draws a new order from
     * the cut pool.
     */
    private fun resizeVideoAt(
        videoMaterialId: Int,
        baseResIdentify: Int,
        cropData: MuseTemplateBean.Crop?,
        timelineStart: Int,
        timelineEnd: Int,
        videoOrder: Int
    ) {
        // the cut effect's identify is the resource identify offset by 50
        val identify = baseResIdentify + 50
        val imageEffect = getMuseEditor()?.getImageEffectOf(identify)
        val videoCutEffect = if (imageEffect != null && imageEffect is MuseImageEffect.ImageEffectVideoCut) {
            getMuseEditor()?.removeImageEffect(imageEffect)
            imageEffect
        } else {
            MuseImageEffect.ImageEffectVideoCut()
        }
        videoCutEffect.apply {
            this.top = cropData!!.top.adjustFloat()
            this.left = cropData.left.adjustFloat()
            this.right = cropData.right.adjustFloat()
            this.bottom = cropData.bottom.adjustFloat()
            this.timelineStart = timelineStart
            this.timelineEnd = timelineEnd
            this.videoMaterialId = videoMaterialId
            this.identify = identify
            this.videoOrder = videoOrder
            this.internalOrder = getMuseEditor()?.editorController?.orderCoordinator?.effectResourceCut?.next() ?: 0
            this.fromNewTemplate = true
        }
        getMuseEditor()?.applyImageEffect(videoCutEffect)
    }

    private fun updateMergeEffectWithTransition(id: Int) {
        if (mergeEffectId < 0) {
            return
        }

        val effect = getMuseEditor()?.getImageEffectOf(mergeEffectId)
        val mergeEffect = if (effect is MuseImageEffect.ImageEffectMerge) {
            effect
        } else {
            MuseImageEffect.ImageEffectMerge()
        }
    }

    /**
     * Refreshes the merge effect after a split clip's crop changes. The video is stored in
     * mResourceMap and both template lists. Then the merge effect's range, rects and an image
     * transform for every video segment are rebuilt and sent with modifyImageEffect. Nothing
     * happens without a crop, a template, a valid position with a track range, and an existing
     * merge effect. Each segment's resource is cast to Video directly.
     */
    override fun addImageEffectAt(position: Int, video: MuseTemplateBean.Video?) {
        DebugLog.i("MuseTemplateEditor2", "addImageEffectAt: position $position")
        if (video?.crop == null || mTemplate == null || mVideoAllSegments == null) return
        if (mVideoAllSegments!!.size <= position || mVideoAllSegments!![position].trackTimeRange == null) return
        if (mergeEffectId < 0) return

        mResourceMap[video.id] = video

        val resourceIndex = mTemplate!!.videos!!.indexOfFirst { it.id == video.id }
        if (resourceIndex in 0 until mTemplate!!.videos!!.size) {
            mTemplate!!.videos!![resourceIndex] = video
        }

        val resourceVideosIndex = mTemplate!!.resources.videos.indexOfFirst { it.id == video.id }
        if (resourceVideosIndex in 0 until mTemplate!!.resources.videos.size) {
            mTemplate!!.resources.videos[resourceVideosIndex] = video
        }

        val currentEffect = getMuseEditor()?.getImageEffectOf(mergeEffectId)
        val mergeEffect =
            if (currentEffect is MuseImageEffect.ImageEffectMerge) currentEffect else MuseImageEffect.ImageEffectMerge()

        mergeEffect.timelineStart = 0
        // Only mVideoAllSegments is guarded above, so a null or empty mVideoSegments throws here.
        // The merge spans from 0 to the end of the last segment.
        mergeEffect.timelineEnd =
            mVideoSegments!!.last().trackTimeRange.start + mVideoSegments!!.last().trackTimeRange.duration
        mergeEffect.updateMergeRects(mTemplate!!.tracks, listOf(0))

        for (segment in mVideoAllSegments!!) {
            val res = mResourceMap[segment.resId] as MuseTemplateBean.Video
            val layer = 1 - res.itemType
            val path = res.path
            val resourceSize = getResourceSize(layer, path)
            val videoWidth = resourceSize.first
            val videoHeight = resourceSize.second

            val srcRatio = res.height.toFloat() / res.width
            val cropRatio = videoHeight.toFloat() / videoWidth

            // scale and centering offset of the resource inside the video's aspect ratio
            var top = 0f
            var left = 0f
            var scaleWidth = 1f
            var scaleHeight = 1f
            // For example, a 720x1280 resource on a 1080x1080 file has srcRatio 1.78 >= cropRatio
            // 1. So scaleWidth = 720 / 1280 = 0.5625 and left = (1280 - 720) / 2 / 720 ≈ 0.389.
            // The else branch scales and centers the height the same way.
            if (srcRatio >= cropRatio) {
                scaleWidth = res.width / ((videoWidth.toFloat() / videoHeight) * res.height)
                val diff = (videoWidth.toFloat() / videoHeight * res.height) - res.width
                left = (diff / 2) / res.width
            } else {
                scaleHeight = res.height / ((videoHeight.toFloat() / videoWidth) * res.width)
                val diff = (videoHeight.toFloat() / videoWidth * res.width) - res.height
                top = (diff / 2) / res.height
            }

            mergeEffect.updateImageTransform(
                segment.internalOrder,
                res.crop,
                left,
                top,
                scaleWidth,
                scaleHeight,
                false
            )
        }
        mergeEffect.internalOrder = OrderCoordinator.EffectMerge.INSTANCE.get()

        DebugLog.i(
            "MuseTemplateEditor2",
            "nzy mergeEffect: ${mergeEffect.imageTransform.joinToString("|") {
                "ImageTransform ${it.id} ${it.position.joinToString()} ${it.scale.joinToString()} ${it.rotation}"
            }}"
        )

        getMuseEditor()?.modifyImageEffect(mergeEffect)
    }

    /**
     * Updates one subtitle on the text track whose order equals position, then renders it again.
     * The segment is the first on that track with the mediator's outerId. Its text resource is
     * either created from the mediator or overwritten field by field in place. It is then applied
     * with hardText true, so a new image is rendered. When no track or segment matches, nothing
     * happens.
     */
    override fun applySubtitle(position: Int, textMediator: Mediator.TextMediator) {
        if (textMediator.text == null || textMediator.segment == null) return
        val track = mTemplate?.tracks?.find { it.order == position && it.type == "text" }
        if (track?.segments != null) {
            var segment: MuseTemplateBean.Segment? = null
            for (it in track.segments) {
                if (it.outerId == textMediator.segment?.outerId) {
                    segment = it
                    break
                }
            }
            segment?.let {
                if (mTextResource[it.resId] == null) {
                    mTextResource[it.resId] = textMediator.text!!
                } else {
                    mTextResource[it.resId]?.apply {
                        this.id = textMediator.text!!.id
                        this.content = textMediator.text!!.content
                        this.align = textMediator.text!!.align
                        this.stylePath = textMediator.text!!.stylePath
                        this.textColor = textMediator.text!!.textColor
                        this.alpha = textMediator.text!!.alpha
                        this.imagePath = textMediator.text!!.imagePath
                        this.fontName = textMediator.text!!.fontName
                        this.fontSize = textMediator.text!!.fontSize
                        this.fontPath = textMediator.text!!.fontPath
                        this.letterSpacing = textMediator.text!!.letterSpacing
                        this.styleMode = textMediator.text!!.styleMode
                        this.positionX = textMediator.text!!.positionX
                        this.positionY = textMediator.text!!.positionY
                        this.scale = textMediator.text!!.scale
                        this.rotation = textMediator.text!!.rotation
                        this.tracking = textMediator.text!!.tracking
                        this.leading = textMediator.text!!.leading
                        this.borderColor = textMediator.text!!.borderColor
                        this.borderWidth = textMediator.text!!.borderWidth
                        this.backgroundColor = textMediator.text!!.backgroundColor
                        this.outlineLayers = textMediator.text!!.outlineLayers
                        this.outlineWidth1 = textMediator.text!!.outlineWidth1
                        this.outlineColor1 = textMediator.text!!.outlineColor1
                        this.shadowX = textMediator.text!!.shadowX
                        this.shadowY = textMediator.text!!.shadowY
                        this.shadowColor = textMediator.text!!.shadowColor
                        if (textMediator.text!!.animation != null) {
                            this.animation = TextAnimation(textMediator.text!!.animation)
                        }
                        this.property = textMediator.text!!.property
                    }
                }
                // The mediator passed on wraps the stored resource object, not the caller's text.
                applyTextMediator(it.outerId, Mediator.TextMediator(mTextResource[it.resId]!!, it), true)
            }
        }
    }

    /**
     * Copies user-chosen materials into the template before applying it. Template videos that are
     * mutable and listed in templateData take the new path, itemType, customInnerStart and, when
     * it is not a default Crop, a new Crop built from the given crop. Resource videos take the
     * same values whether mutable or not. resize is passed on as the preloadResources flag. A null
     * map or an unset template does nothing.
     */
    override fun applyTemplate(
        templateData: Map<String, MuseTemplateBean.Video>?,
        resize: Boolean,
        callback: IMusesPreloadCallback
    ) {
        if (templateData == null) {
            return
        }
        mTemplate ?: return

        mTemplate!!.videos.forEach {
            if (it.mutable && templateData.containsKey(it.id)) {
                it.path = templateData.getValue(it.id).path
                it.itemType = templateData.getValue(it.id).itemType
                it.customInnerStart = templateData.getValue(it.id).customInnerStart
                if (templateData.getValue(it.id).crop != null && templateData.getValue(it.id).crop != MuseTemplateBean.Crop()) {
                    it.crop = MuseTemplateBean.Crop(templateData.getValue(it.id).crop!!)
                }
            }
        }
        mTemplate!!.resources.videos.forEach {
            if (templateData.containsKey(it.id)) {
                it.path = templateData.getValue(it.id).path
                it.itemType = templateData.getValue(it.id).itemType
                it.customInnerStart = templateData.getValue(it.id).customInnerStart
                if (templateData.getValue(it.id).crop != null && templateData.getValue(it.id).crop != MuseTemplateBean.Crop()) {
                    it.crop = MuseTemplateBean.Crop(templateData.getValue(it.id).crop!!)
                }
            }
        }

        if (mTemplate?.resources?.ai.isNullOrEmpty() || uploadApi == null) {
            applyTemplate(mTemplate!!, resize, callback)
        } else {
            processAiAndApplyTemplate(templateData, resize, callback)
        }
    }

    override fun getParagraphSize(): List<Int> {
        return mHelper.getParagraphSize()
    }

    /**
     * Applies each collected text segment that has a text resource as a subtitle, with its index
     * in mTextSegments as the id and its track order from trackOrderOf. Background and shadow
     * colors come from the ext string for the text's resource id and are empty when there is none.
     * The text itself is sent only when no text view container is set; with a container an empty
     * string goes instead. Nothing runs before the editor is ready.
     */
    override fun applyTextSegments() {
        mTextSegments?.let { segments ->
            getMuseEditor()?.let { editor ->
                segments.forEachIndexed { index, it ->
                    mTextResource.get(it.resId)?.apply {
                        var text = content
                        // The style values come from the template-level ext entry of the text
                        // resource, when there is one.
                        val extInfo = extInfoMap[it.resId]

                        val backgroundColor = if (extInfo.isNullOrEmpty()) {
                            ""
                        } else {
                            val extInfo =  JSONObject(extInfo)
                            extInfo.optString("background_color", "")
                        }

                        val shadowColor = if (extInfo.isNullOrEmpty() || TextUtils.equals("null",extInfo)) {
                            ""
                        } else {
                            val extInfo =  JSONObject(extInfo)
                            extInfo.optString("shadow_color", "")
                        }

                        val subtitle = EditorStruct.SubtitleInfo().apply {
                            id = index
                            order = trackOrderOf(it)
                            it.trackTimeRange?.let { range ->
                                timelineStart = range.start
                                timelineEnd = range.start + range.duration
                            }
                            // The rotation is taken from the segment's clip only when a shadow
                            // color was found.
                            if (it.clip != null && shadowColor.isNotEmpty()) {
                                rotation = it.clip.rotation.toFloat()
                            }
                            // The text resource's font, under mResourcePath, is the default. It is
                            // replaced by the resource-map font only when that file exists there.
                            this.fontPath = mTextResource[it.resId]?.fontPath?.takeIf { path -> path.isNotEmpty() }
                                ?.let { path -> Utils.generateResourcePath(mResourcePath, path) }
                            if (mResourceMap != null) {
                                (mResourceMap.get(it.resId) as? MuseTemplateBean.Effect)?.let {
                                    val temp = mResourcePath + it.path
                                    if (File(temp).exists()) {
                                        fontPath = temp
                                    }
                                }
                            }
                            this.text = if(this@MuseTemplateEditor2.musesTextViewContainer?.get() == null) text else ""
                            this.backgroundColor = backgroundColor
                            this.shadowColor = shadowColor
                        }
                        editor.applySubtitle(subtitle)
                    }
                }
            }
        }
    }

    /**
     * Applies a new crop to every segment that uses video.id. The clip's inner range becomes the
     * crop's innerStart..innerEnd. The segment's resTimeRange is rewritten to match, or created
     * when missing: innerStart 1000 and innerEnd 4000 give start 1000 and duration 3000. The clip
     * is modified in the editor at its track position and stored back. With resizeClip, primary
     * clips get a new cut and transform, and split clips get a rebuilt merge effect.
     */
    override fun cropVideoAt(
        position: Int,
        video: MuseTemplateBean.Video?,
        resizeClip: Boolean
    ) {
        DebugLog.i("MuseTemplateEditor2", "cropVideoAt: position $position")
        if (video == null || video.crop == null) {
            return
        }
        val segments = mVideoAllSegments ?: return
        // position only has to name a segment with a track range. An index outside
        // mVideoAllSegments throws.
        segments[position].trackTimeRange ?: return

        for (i in segments.indices) {
            val segment = segments[i]
            if (segment.resId != video.id) continue
            // A segment whose resource is not a Video ends the whole loop, including any later
            // segments that use the video.
            if (mResourceMap[segment.resId] !is MuseTemplateBean.Video) return
            val clip = mAllClips[i]
            // 设置crop
            clip.innerStart = video.crop.innerStart
            clip.innerEnd = video.crop.innerEnd
            // 补齐涉及的空数据
            if (segment.resTimeRange == null) {
                segment.resTimeRange = MuseTemplateBean.TimeRange()
            }
            segment.resTimeRange.start = clip.innerStart
            segment.resTimeRange.duration = clip.innerEnd - segment.resTimeRange.start
            segment.trackTimeRange?.apply {
                clip.timelineStart = start
                clip.timelineEnd = clip.timelineStart + duration
            }
            clip.order = mAllClips[i].order
            clip.internalOrder = mAllClips[i].internalOrder
            val position = getOrderPosition(clip)

            // 透传
            clip.fromNewTemplate = true
            if (mTemplate!!.settings.allMute) {
                clip.hasBgMusic = false
            } else if (mTemplate!!.settings.videoMute) {
                clip.hasBgMusic = false
            }
            // 修改nle参数，裁剪，时间轴设置
            getMuseEditor()?.modifyClipAt(position, clip)
            // 更新设置muse使用的对象
            mAllClips[i] = clip
            if (clip.order == 0) {
                mClips[position] = clip
            } else {
                mSplitClipMap[clip.order]!![position] = clip
            }
            if (resizeClip) {
                if (clip.order == 0) {
                    resizeVideoAt(
                        clip.internalId, i,
                        video.crop, 0, segment.resTimeRange.duration, segment.internalOrder
                    )
                    applyPosInfoToClip(i, video.crop)
                } else {
                    // For a split clip, i is passed as addImageEffectAt's position, which rebuilds
                    // the merge transforms of every segment.
                    addImageEffectAt(i, video)
                }
            }
            // 写回资源表和模板
            mResourceMap[video.id] = video
            mTemplate!!.videos!!.let { allOriginalVideos ->
                val index = allOriginalVideos.indexOfFirst { it.id == video.id }
                if (index >= 0 && allOriginalVideos.size > index) {
                    allOriginalVideos[index] = video
                }
            }
            mTemplate!!.resources.videos.let { resourceOriginalVideos ->
                val index = resourceOriginalVideos.indexOfFirst { it.id == video.id }
                if (index >= 0 && resourceOriginalVideos.size > index) {
                    resourceOriginalVideos[index] = video
                }
            }
        }
    }

    /**
     * Returns the indexes in mVideoAllSegments of segments showing resourceId, checking AI entries
     * first: when an AI entry lists resourceId among its sources, the segment using that AI entry
     * counts. With all false only the first hit is returned; with all true the direct uses are
     * added after it. For segments [A, B, A] and id A, all false gives [0] and all true gives [0,
     * 2]. An empty id gives an empty array.
     */
    override fun findAllTrackPositionsByVideoId(all: Boolean, resourceId: String?): IntArray {
        if (resourceId.isNullOrEmpty()) {
            return intArrayOf()
        }
        val indices = mutableListOf<Int>()
        // 先在ai资源中查找
        if (mTemplate?.resources?.ai?.isEmpty() != true) {
            val segments = getSegmentsByTrack() ?: return intArrayOf()
            val allAiResources =
                mTemplate?.resources?.ai.takeIf { true != it?.isEmpty() }
            allAiResources?.find { aiResource -> // 找到id对应的原视频AI模型
                aiResource.sources.any { source ->
                    source.id == resourceId
                }
            }?.let { aiVideo ->
                val index = segments.indexOfFirst { it.resId == aiVideo.id }
                if (index >= 0) {
                    indices.add(index)
                    if (!all) {
                        return indices.toIntArray()
                    }
                }
            }
        }
        // 遍历所有在时间轴上的片段
        getSegmentsByTrack()?.let { list ->
            for (i in list.indices) {
                if ((mResourceMap[list[i].resId] as? MuseTemplateBean.Video)?.id == resourceId) {
                    if (all || indices.isEmpty()) {
                        indices.add(i)
                    }
                }
            }
        }
        return indices.toIntArray()
    }

    /**
     * Gives 0 for an index outside mVideoAllSegments or a segment without a track range.
     */
    override fun geSegmentDuration(segmentIndex: Int): Int {
        return mVideoAllSegments?.takeIf {
            segmentIndex in it.indices
        }?.getOrNull(segmentIndex)?.trackTimeRange?.duration ?: 0
    }

    /**
     * Returns one entry per text track in ascending track order, holding the segments that have a
     * text resource. Tracks with none are left out.
     */
    override fun getAllTextMediators(): List<Pair<Int, List<Mediator.TextMediator>>> {
        val textMediators = mutableListOf<Pair<Int, List<Mediator.TextMediator>>>()
        mTemplate ?: return textMediators

        // 逐条文字轨道收集字幕
        mTemplate!!.tracks?.filter {
            it.type == "text"
        }?.sortedBy {
            it.order
        }?.forEach { track ->
            val trackTexts = mutableListOf<Mediator.TextMediator>()
            track.segments?.forEach { s ->
                val text = mTextResource[s.resId]
                text?.also { resource ->
                    trackTexts += Mediator.TextMediator(resource, s)
                }
            }
            if (trackTexts.isNotEmpty()) {
                textMediators += Pair(track.order, trackTexts)
            }
        }

        return textMediators
    }

    /**
     * Returns the index in mAllClips of the last clip, in list order, that starts at or before
     * progress. mAllClips is grouped by track before time. For one track with starts 0, 3000 and
     * 6000, progress 4000 gives 1. When no clip matches, the result is 0.
     */
    override fun getCurrentIndex(progress: Int): Int {
        var index = 0
        for (i in mAllClips.indices) {
            val clip = mAllClips[i] ?: continue

            if (clip.timelineStart <= progress) {
                index = i
            }
        }
        return index
    }

    /**
     * Looks up the ext string of the segment's resource, which only AI outputs have. Throws when
     * no video segments are set or the position is out of range.
     */
    override fun getExtInfoOfAiClipByPosition(position: Int): String? {
        return extInfoMap[mVideoAllSegments!![position].resId]
    }

    /**
     * Every apply and modify call in this class uses ?. on this result. Before the NLE proxy is
     * initialized those calls do nothing and report nothing.
     */
    override fun getMuseEditor(): MuseEditor? {
        return if (mMuseEditor.nleProxy.isInitialized) {
            mMuseEditor
        } else {
            null
        }
    }

    /**
     * Timeline start of the clip at this mAllClips index; it throws when the index is out of
     * range.
     */
    override fun getProgressByPosition(position: Int): Int {
        return mAllClips[position].timelineStart
    }

    /**
     * Returns the template canvas size times the segment clip's scale, truncated: 720x1280 with
     * scale 0.5 gives 360x640. An out-of-range index, no track range or no resources gives the
     * full canvas size. A segment without a clip uses the scale of a default Clip.
     */
    override fun getSegmentResolution(segmentIndex: Int): IntArray {
        val resolution = intArrayOf(getTemplateWidth(), getTemplateHeight())
        val segments = mVideoAllSegments ?: return resolution
        if (segmentIndex !in segments.indices || segments[segmentIndex].trackTimeRange == null) {
            return resolution
        }
        if (mTemplate?.resources != null) {
            val segment = segments[segmentIndex]
            val resolvedClip = segment.clip ?: MuseTemplateBean.Clip()

            resolution[0] = (getTemplateWidth() * resolvedClip.scale.x).toInt()
            resolution[1] = (getTemplateHeight() * resolvedClip.scale.y).toInt()
        }
        return resolution
    }

    override fun getSegmentsByTrack(): List<MuseTemplateBean.Segment>? {
        return mVideoAllSegments
    }

    override fun getTemplateBean(): MuseTemplateBean.MuseTemplate? {
        return mTemplate?.clone()
    }

    override fun getTemplateHeight(): Int {
        val height = mTemplate?.settings?.canvasSettings?.height ?: 0
        DebugLog.i("MuseTemplateEditor2", "getTemplateHeight: $height")
        return height
    }

    override fun getTemplateId(): String = mTemplate?.id ?: ""

    override fun getTemplateTracks(): List<MuseTemplateBean.TemplateTrack>? = mTemplate?.tracks

    /**
     * Throws when no template has been applied.
     */
    override fun getTotalDuration(): Int = mTemplate!!.duration

    override fun getTemplateWidth(): Int {
        val canvasWidth = if (mTemplate == null
            || mTemplate!!.settings == null
            || mTemplate!!.settings.canvasSettings == null) 0
        else mTemplate!!.settings.canvasSettings.width
        DebugLog.i(TAG, "getTemplateWidth: $canvasWidth")
        return canvasWidth
    }

    override fun getTemplateVideos(): List<MuseTemplateBean.Video>? {
        val template = mTemplate?.clone() ?: return null
        return template.videos
    }

    override fun getVideoByTrack(): List<MuseTemplateBean.Video>? {
        if (mVideoAllSegments != null) {
            val list = mutableListOf<MuseTemplateBean.Video>()
            mVideoAllSegments!!.forEach { segment ->
                if (segment.resId != null) {
                    val video = mResourceMap[segment.resId]
                    if (video is MuseTemplateBean.Video) {
                        list.add(video)
                    }
                }
            }
            return list
        }
        return null
    }

    /**
     * Gives the clip's track order and its position within that track, the pair that editor clip
     * calls take.
     */
    override fun getVideoPositionInfo(position: Int): PositionInfo {
        val info = PositionInfo()
        info.order = mAllClips[position].order
        info.position = getOrderPosition(mAllClips[position])
        return info
    }

    /**
     * A segment counts as split when the first track in the template's list has no segment with
     * its id. An index past mVideoAllSegments counts as not split.
     */
    override fun isSplit(position: Int): Boolean {
        if (mVideoAllSegments != null && mVideoAllSegments!!.size > position) {
            val originalSegment = mVideoAllSegments!![position]
            val segment = mTemplate?.tracks?.get(0)?.segments?.find { it.id == originalSegment.id }
            return segment == null
        }
        return false
    }

    override fun getVideoInfo(position: Int): MuseTemplateBean.Video? {
        if (mVideoAllSegments != null) {
            if (mVideoAllSegments!!.size > position) {
                val segment = mVideoAllSegments!![position]
                val videoObj = mResourceMap[segment.resId]
                if (videoObj is MuseTemplateBean.Video) {
                    return videoObj
                }
            }
        }
        return null
    }

    override fun getVideoCropInfo(position: Int): MuseTemplateBean.Crop? {
        if (mVideoAllSegments != null) {
            val segment = mVideoAllSegments!![position]
            val videoObj = mResourceMap[segment.resId]
            if (videoObj is MuseTemplateBean.Video) {
                return videoObj.crop
            }
        }
        return null
    }

    /**
     * Returns the track range of the first segment using the video's id.
     */
    override fun getVideoTimeRange(video: MuseTemplateBean.Video?): MuseTemplateBean.TimeRange? {
        for (segment in mVideoAllSegments!!) {
            if (segment.resId == video?.id) {
                return segment.trackTimeRange
            }
        }
        return null
    }

    /**
     * Replaces the material of every segment that uses video.id with video's file. Each new clip
     * plays from the file's start for the slot's length: resTimeRange becomes start 0 with the
     * track duration. The old clip's internal id, order and internal order are copied so the
     * editor modifies that clip rather than adding one. The clip read back from the editor
     * replaces the cached one, and video replaces the template entries. Finally resetPosInfo
     * refreshes every changed index.
     */
    override fun modifyVideoAt(position: Int, video: MuseTemplateBean.Video?) {
        if (video == null || TextUtils.isEmpty(video.path)) return
        if (mVideoAllSegments == null) return
        // position only has to name a segment with a track range; the loop handles every segment
        // with the same resource.
        if (mVideoAllSegments!![position].trackTimeRange == null) return
        val poss = mutableListOf<Int>()
        for ((positionIdx, segment) in mVideoAllSegments!!.withIndex()) {
            if (segment.resId == video.id) {
                val origin = OriginalVideoClip.Builder(video.path).build()
                origin.type = if (video.itemType == 0) 1
                else 0

                if (segment.resTimeRange == null) {
                    segment.resTimeRange = MuseTemplateBean.TimeRange()
                }
                val timeRange = segment.resTimeRange
                timeRange.start = 0
                timeRange.duration = segment.trackTimeRange.duration

                origin.innerStart = timeRange.start
                origin.innerEnd = timeRange.start + (timeRange.duration)
                origin.origDuration = video.duration
                origin.timelineStart = segment.timeLineStart
                origin.timelineEnd = segment.timeLineEnd
                origin.internalId = mAllClips[positionIdx].internalId
                origin.order = mAllClips[positionIdx].order
                origin.internalOrder = mAllClips[positionIdx].internalOrder
                origin.fromNewTemplate = true
                val clipPosition = getOrderPosition(origin)
                if (mTemplate!!.settings.allMute) origin.hasBgMusic = false
                else if (mTemplate!!.settings.videoMute) origin.hasBgMusic = false

                getMuseEditor()?.modifyClipAt(clipPosition, origin)

                // A failed read-back returns before resetPosInfo, so segments replaced earlier in
                // the loop keep their old placement.
                val clipWithInternalInfo = getMuseEditor()?.getClipWithInternalInfo(origin.order, clipPosition)
                        ?: return

                val newOrigin = clipWithInternalInfo.originalVideoClip ?: return
                mAllClips[positionIdx] = newOrigin
                val order = newOrigin.order
                if (order == 0) {
                    mClips[clipPosition] = newOrigin
                } else {
                    mSplitClipMap[order]!![clipPosition] = newOrigin
                }

                mResourceMap[video.id] = video
                var videoPos = -1
                run {
                    mTemplate!!.videos.forEachIndexed { index, tVideo ->
                        if (tVideo.id == video.id) {
                            videoPos = index
                            return@run
                        }
                    }
                }
                val videoSize = mTemplate!!.videos.size
                if (videoPos >= 0 && videoSize > videoPos) {
                    mTemplate!!.videos[videoPos] = video
                }
                var resourceVideoPos = -1
                run {
                    mTemplate!!.resources.videos.forEachIndexed { index, tVideo ->
                        if (tVideo.id == video.id) {
                            resourceVideoPos = index
                            return@run
                        }
                    }
                }
                val resourceVideoSize = mTemplate!!.resources.videos.size
                if (resourceVideoPos >= 0 && resourceVideoSize > resourceVideoPos) {
                    mTemplate!!.resources.videos[resourceVideoPos] = video
                }
                poss.add(positionIdx)
            }
        }

        resetPosInfo(poss)
    }

    /**
     * Updates a styleMode 1 subtitle; styleMode 0 texts, or a mediator without text or segment,
     * are ignored. The segment is looked up in the first text track of the list, not by order, and
     * matched by outerId. Its text resource is created or overwritten field by field, and then
     * modifyTextMediator sends the change.
     */
    @Throws(IOException::class)
    override fun modifySubtitle(textMediator: Mediator.TextMediator) {
        if (textMediator.text == null
                || textMediator.segment == null
                || textMediator.text!!.styleMode == 0) {
            return
        }

        var outSegment: MuseTemplateBean.Segment? = null
        val track = mTemplate?.tracks?.find { it.type == "text" }
        // Take the first segment of the text track with the same outer id
        run {
            track?.segments?.forEach { segment ->
                if (segment.outerId == textMediator.segment?.outerId) {
                    outSegment = segment
                    return@run
                }
            }
        }

        outSegment?.let {
            if (mTextResource[outSegment!!.resId] == null) {
                mTextResource[outSegment!!.resId] = textMediator.text!!
            } else {
                val innerText = mTextResource[outSegment!!.resId]
                innerText?.apply {
                    id = textMediator.text!!.id
                    content = textMediator.text!!.content
                    align = textMediator.text!!.align
                    stylePath = textMediator.text!!.stylePath
                    textColor = textMediator.text!!.textColor
                    alpha = textMediator.text!!.alpha
                    imagePath = textMediator.text!!.imagePath
                    fontName = textMediator.text!!.fontName
                    fontSize = textMediator.text!!.fontSize
                    fontPath = textMediator.text!!.fontPath

                    letterSpacing = textMediator.text!!.letterSpacing
                    styleMode = textMediator.text!!.styleMode
                    positionX = textMediator.text!!.positionX
                    positionY = textMediator.text!!.positionY
                    scale = textMediator.text!!.scale
                    rotation = textMediator.text!!.rotation
                    tracking = textMediator.text!!.tracking
                    leading = textMediator.text!!.leading

                    borderColor = textMediator.text!!.borderColor
                    borderWidth = textMediator.text!!.borderWidth
                    backgroundColor = textMediator.text!!.backgroundColor

                    outlineLayers = textMediator.text!!.outlineLayers
                    outlineWidth1 = textMediator.text!!.outlineWidth1
                    outlineColor1 = textMediator.text!!.outlineColor1

                    shadowX = textMediator.text!!.shadowX
                    shadowY = textMediator.text!!.shadowY
                    shadowColor = textMediator.text!!.shadowColor
                    if (textMediator.text!!.animation != null) {
                        animation = TextAnimation(textMediator.text!!.animation)
                    }
                    property = textMediator.text!!.property
                }
            }
            val id = it.outerId
            val subTitleText = mTextResource[it.resId]!!
            val mobject = Mediator.TextMediator(subTitleText, it)
            modifyTextMediator(id, mobject)
        }
    }

    /**
     * Starts the export, then sends the template id, directory and serialized JSON to the editor,
     * in that order.
     */
    override fun outputToVideo(outputFileName: String?, callback: IMuseProgressCallback?) {
        getMuseEditor()?.outputVideoTo(outputFileName, null, 2,
                mTemplate!!.id, callback, true)
        getMuseEditor()?.sendTemplateEditData(mTemplate?.id, mTemplate?.dir, mTemplate?.serializeToJson())
    }

    /**
     * Removes the subtitle from the editor by track order and id. Then the content of the matching
     * text resource is blanked, so getAllTextMediators later shows it as empty. The track used is
     * the first with that order, of any type.
     */
    override fun removeSubtitle(trackOrder: Int, segmentId: Int) {
        val subtitle = EditorStruct.SubtitleInfo().apply {
            this.order = trackOrder
            this.id = segmentId
        }
        getMuseEditor()?.removeSubtitle(subtitle)
        mTemplate?.let {
            it.tracks?.firstOrNull { it.order == trackOrder }?.let { track ->
                track.segments?.firstOrNull { it.outerId == segmentId }?.let { segment ->
                    mTextResource.get(segment.resId)?.let {
                        it.content = ""
                    }
                }
            }
        }
    }

    /**
     * Held weakly so that this editor does not keep the view alive. A container set before
     * applyTemplate makes it skip applyTextSegments, so text comes through applySubtitle, which
     * renders into this container.
     */
    fun setMusesTextViewContainer(container: ViewGroup) {
        this.musesTextViewContainer = WeakReference(container)
    }

    override fun setTemplateCallback(callback: ITemplateCallback?) {
        this.mCallback = callback
    }

    override fun setUploadApi(uploadApi: ITemplateUploadApi?) {
        this.uploadApi = uploadApi
    }

    /**
     * The same range both limits playback and sets the span that export uses.
     */
    override fun setTimelineRegion(start: Int, end: Int) {
        getMuseEditor()?.setPlayRegion(start, end)
        getMuseEditor()?.setOutputClipTimeSpan(start, end)
    }

    /**
     * Applies a template in a fixed order. Video and audio tracks come first, then both video
     * lists are sorted, then placement, attached resources, the merge effect and tags. Effect and
     * sticker tracks follow, and subtitles come last. mResourceMap, mTextResource and the split
     * maps are not cleared here; inputMap is.
     */
    override fun applyTemplate(template: MuseTemplateBean.MuseTemplate?) {
        if (template == null) {
            return
        }
        mTemplate = template
        // mResourcePath becomes the base against which every resource path in the later steps is
        // resolved.
        mResourcePath = template.dir ?: ""

        inputMap.clear()

        initResourceMap()

        //视频原声是否开启
        if (template.settings != null) {
            // Each video track's own sound is enabled unless videoMute is set; allMute is applied
            // per clip instead.
            val videoMute = template.settings.videoMute ?: false
            var orders = template.tracks.filter {
                it.type == "video"
            }.map {
                it.order
            }

            for (order in orders) {
                getMuseEditor()?.enableBackgroundMusic(order, !videoMute)
            }
        }

        if (template.tracks != null) {
            // The list is rebuilt on every call. Tracks without segments are skipped, and each
            // video track's segments are appended in list order before the sort below.
            mVideoAllSegments = ArrayList()
            for (track in template.tracks) {
                if(track?.segments == null || track.segments.size == 0){
                    continue
                }
                if (TextUtils.equals(track.type, "video")) {
                    if(track.order == 0){
                        mVideoSegments = track.segments
                        applyVideoSegments()
                    }else {
                        mSplitSegmentMap[track.order] = track.segments
                        applySplitSegments(track.segments, track.order)
                    }
                    mVideoAllSegments?.addAll(track.segments)
                } else if (TextUtils.equals(track.type, "audio")) {
                    mAudioSegments = track.segments
                    applyAudioSegments()
                }
            }
            // Orders segments by track order descending, so split tracks come before order 0, then
            // by start, then by duration, then by resId with null first. Take segments at (order
            // 1, start 0), (order 0, start 2000) and (order 0, start 0). The order-1 segment comes
            // first, followed by the two order-0 segments by start.
            mVideoAllSegments?.sortWith(Comparator { p1, p2 ->
                val i1 = trackOrderOf(p2) - trackOrderOf(p1)
                if (i1 != 0) {
                    i1
                } else {
                    val i2 = p1.trackTimeRange.start - p2.trackTimeRange.start
                    if (i2 != 0) {
                        i2
                    } else {
                        val i3 = p1.trackTimeRange.duration - p2.trackTimeRange.duration
                        if (i3 != 0) {
                            i3
                        } else {
                            val s1: String? = p1.resId
                            val s2: String? = p2.resId
                            if (s1 == null) {
                                if (s2 != null) -1 else 0
                            } else if (s2 == null) {
                                1
                            } else {
                                s1.compareTo(s2)
                            }
                        }
                    }
                }
            })
            // Orders the clips by track order descending, as the segments above, so a clip and its
            // segment share an index; the sort is stable, so each track keeps its own order.
            mAllClips.sortWith(Comparator { c1, c2 -> c2.order - c1.order })
            // Placement runs only after every clip is appended and both lists are sorted, since it
            // indexes mAllClips and mVideoAllSegments together.
            applyPosInfoToClips(-1)
            // Attached transitions, effects and canvases come after placement, so they are added
            // on clips that already have their cut and transform.
            applyExtraResToClips()
            // The merge effect needs every video track applied, and mVideoSegments set for its end
            // time.
            applyMergeEffect()
            applyMaterialEffectMaskLayer()
            applyExtraResTags()

            // Text segments from all text tracks are collected first and applied once at the end.
            // Each effect or sticker track is applied as it is met, with the effect track's order
            // passed through.
            mTextSegments = null
            for (track in template.tracks) {
                if(track?.segments == null || track.segments.size == 0){
                    continue
                }
                if (TextUtils.equals(track.type, "text")) {
                    if (mTextSegments == null) {
                        mTextSegments = ArrayList(track.segments)
                    } else {
                        mTextSegments?.addAll(track.segments)
                    }
                } else if (TextUtils.equals(track.type, "effect")) {
                    mEffectSegments = track.segments
                    applyEffectSegments(track.order)
                } else if (TextUtils.equals(track.type, "sticker")) {
                    mStickerSegments = track.segments
                    applyStickerSegments()
                }
            }
            
            // With a text view container set, subtitles are not applied here; they are left to
            // applySubtitle.
            if(musesTextViewContainer?.get() == null){
                applyTextSegments()
            }
        }
    }

    /**
     * Entry point that can preload first. With preloadResources it counts distinct .gif and .zip
     * sticker paths, distinct non-empty image_effect paths and distinct transition paths. Each is
     * marked not yet preloaded and then preloaded. Every callback records success and increments
     * finishCount; the one reaching count applies the template and reports onPreloadEnd(true). A
     * failed preload only means that resource loads at once.
     */
    override fun applyTemplate(
        template: MuseTemplateBean.MuseTemplate,
        preloadResources: Boolean,
        callback: IMusesPreloadCallback
    ) {
        if (preloadResources) {
            mResourcePath = template.dir ?: ""

            val gifs = template.resources.stickers
                .distinctBy {
                    it.path
                }
                .filter {
                    it.path.endsWith(".gif")
                            || it.path.endsWith(".zip")
                }

            val effectCount = template.resources.effects
                .distinctBy {
                    it.path
                }
                .filter {
                    it.type == "image_effect" && !it.path.isNullOrEmpty()
                }
                .count()

            //添加转场预设
            val transitionCount = template.resources.transitions.distinctBy {
                it.path
            }.count()

            // For example, 2 gif stickers, 3 image effects sharing 2 paths and 1 transition give a
            // count of 5.
            val count = gifs.count() + effectCount + transitionCount

            for (sticker in template.resources.stickers) {
                preloadStickerMap.put(sticker.path, false)
            }

            for (effectRes in template.resources.effects) {
                if(effectRes.type == "image_effect" && !effectRes.path.isNullOrEmpty()){
                    preloadEffectMap.put(effectRes.path, false)
                }
            }
            
            for (transition in template.resources.transitions) {
                preloadTransitionMap.put(transition.path,false)
            }

            // With nothing to preload the template is applied immediately. When the editor is not
            // ready, neither the template nor the callback is run.
            if (count == 0) {
                getMuseEditor()?.let {
                    applyTemplate(template)
                    callback.onPreloadEnd(true)
                }
                return
            }

            // finishCount is a local captured by every callback, so the callback that reaches
            // count is the one that applies the template.
            var finishCount = 0

            // Only .gif and .zip stickers are preloaded, passed as kind 0 and 1. Stickers of other
            // types stay false in the map and load at once.
            for (sticker in preloadStickerMap.keys) {
                val fullPath = Utils.generateResourcePath(mResourcePath, sticker)
                if (sticker.endsWith(".gif")) {
                    getMuseEditor()?.preloadResourceManually(fullPath, 0, object : ITaskPreloadCallback {
                        override fun preloadEnd(success: Boolean, sourcePath: String) {
                            preloadStickerMap.put(sticker, success)
                            ++finishCount
                            if (finishCount == count) {
                                getMuseEditor()?.let {
                                    applyTemplate(template)
                                    callback.onPreloadEnd(true)
                                }
                            }
                        }
                    })
                } else if (sticker.endsWith(".zip")) {
                    getMuseEditor()?.preloadResourceManually(fullPath, 1, object : ITaskPreloadCallback {
                        override fun preloadEnd(success: Boolean, sourcePath: String) {
                            preloadStickerMap.put(sticker, success)
                            ++finishCount
                            if (finishCount == count) {
                                getMuseEditor()?.let {
                                    applyTemplate(template)
                                    callback.onPreloadEnd(true)
                                }
                            }
                        }
                    })
                }
            }

            for (effect in preloadEffectMap.keys) {
                val fullPath = Utils.generateResourcePath(mResourcePath, effect)
                // Effects and transitions are both preloaded as kind 2; each success or failure is
                // written back under its path before counting.
                getMuseEditor()?.preloadResourceManually(fullPath, 2, object : ITaskPreloadCallback {
                    override fun preloadEnd(success: Boolean, sourcePath: String) {
                        preloadEffectMap.put(effect, success)
                        ++finishCount
                        if (finishCount == count) {
                            getMuseEditor()?.let {
                                applyTemplate(template)
                                callback.onPreloadEnd(true)
                            }
                        }
                    }
                })
            }

            for(transition in preloadTransitionMap.keys){
                val fullPath = Utils.generateResourcePath(mResourcePath,transition)
                getMuseEditor()?.preloadResourceManually(fullPath,2,object : ITaskPreloadCallback{
                    override fun preloadEnd(success: Boolean, sourcePath: String) {
                        preloadTransitionMap.put(transition,success)
                        ++finishCount
                        if(finishCount == count){
                            getMuseEditor()?.let {
                                applyTemplate(template)
                                callback.onPreloadEnd(true)
                            }
                        }
                    }

                })
            }
        } else {
            // Without preloading the template is applied directly, and the callback is never
            // called.
            getMuseEditor()?.let {
                applyTemplate(template)
            }
        }
    }
}
