package com.iqiyi.muses.template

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

public class MuseTemplateEditor2(mMuseEditor: MuseEditor) : IMuseTemplateEditor {

    companion object {
        const val ENABLE_DRAFT = false
        const val VIDEO_ORDER_ALL = -1
        const val EFFECT_ID_CUT = 50
        const val EFFECT_ID_TRANSFORM = 100
        const val TAG = "MuseTemplateEditor2"
    }

    // region 变量
    private var mResourcePath: String? = null
    private var mResourceMap: MutableMap<String, MuseTemplateBean.BaseResource> = HashMap()
    private var extInfoMap: MutableMap<String, String> = HashMap()
    private val mEffectMap: MutableMap<String, Int> = HashMap()
    private val mTextResource: MutableMap<String, MuseTemplateBean.Text> = HashMap()

    private val mAllClips: MutableList<OriginalVideoClip> = ArrayList()
    private val mClips: MutableList<OriginalVideoClip> = ArrayList()
    // 拆分过后的Clip列表
    private val mSplitClipMap: MutableMap<Int, MutableList<OriginalVideoClip>> = HashMap()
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

    private var aiProcessMap: MutableMap<String, String> = LinkedHashMap()

    // endregion

    private val mHelper = TemplateHelper(this)
    private var effectId = 5000
    private var mergeEffectId = -1

    private var mAudioSegments: List<MuseTemplateBean.Segment>? = null
    private var mVideoSegments: List<MuseTemplateBean.Segment>? = null
    private var mTextSegments: ArrayList<MuseTemplateBean.Segment>? = null
    private var mEffectSegments: List<MuseTemplateBean.Segment>? = null
    private var mStickerSegments: List<MuseTemplateBean.Segment>? = null
    private var mVideoAllSegments: MutableList<MuseTemplateBean.Segment>? = null

    private var mCallback: ITemplateCallback? = null
    var effectIndex: Int = 0

    /**
     * The editor is switched to calling data type 0 once, at construction, before this class
     * issues any edit calls through it.
     */
    private val mMuseEditor: MuseEditor = mMuseEditor.also {
        it.callingEditDataType = 0
    }
    private var mTemplate: MuseTemplateBean.MuseTemplate? = null

    private val inputMap = LinkedHashMap<String, Pair<Int, FloatArray>>()
    private var uploadApi: ITemplateUploadApi? = null

    // AI能力本地推理检测
    private var musesAiLocalDetector: MusesAiLocalDetector? = null

    /**
     * 模板编辑TextView容器
     */
    private var musesTextViewContainer: WeakReference<ViewGroup>? = null

    // region 进度跟踪
    private var taskCount = 0
    private var progress = 0
    // endregion

    private fun applyAudioSegments() {
        // A null segment list returns at once; an empty list loops zero times.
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
                        // The end is derived as start plus duration, e.g. start 1000 and duration
                        // 2500 give innerEnd 3500; without a range the defaults stay.
                        innerEnd = innerStart + range.duration
                    }
                    val trackRange = s.trackTimeRange
                    if (trackRange != null) {
                        timelineStart = trackRange.start
                        timelineEnd = timelineStart + trackRange.duration
                    }
                    internalOrder = s.internalOrder
                }

                // The segment's own internalOrder is consumed in the audio order coordinator
                // before the music is applied, and the same value is written into the MusicInfo
                // above.
                getMuseEditor()?.editorController?.orderCoordinator?.audio?.consume(s.internalOrder)
                getMuseEditor()?.applyMusic(info)
            }
            // This runs outside the Audio check, so extra resources are applied for every segment
            // at index i, even when its resource is missing or is not Audio.
            applyExtraResToAudio(i, s.extraResRefs)
        }
    }

    private fun applyCanvasesToClip(
        clip: OriginalVideoClip?,
        segment: MuseTemplateBean.Segment,
        canvases: MuseTemplateBean.Canvases?
    ) {
        // A null canvas or an empty type adds no background at all; an unknown non-empty type
        // falls to the color branch below.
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

                        // The clip must be non-null whenever the canvas type is non-empty, or this
                        // throws.
                        timelineStart = clip!!.timelineStart
                        timelineEnd = clip.timelineEnd

                        // Post-increment gives each background effect its own identify, counting
                        // up from 5000.
                        identify = effectId++
                        videoOrder = segment.internalOrder
                        // 300000 is used only when the editor or its order coordinator is
                        // unavailable.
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
                    // This branch repeats the canvas_color handling, so unrecognized types render
                    // as a color background.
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

    private fun applyEffectSegments(clipIndex: Int) {
        val size = mEffectSegments?.size ?: return
        for (i in 0 until size) {
            val segment = mEffectSegments?.getOrNull(i) ?: continue
            // Segments whose resource is missing or not an Effect are skipped.
            val effect = mResourceMap[segment.resId] as? MuseTemplateBean.Effect ?: continue

            when {
                // Filter types are deliberately ignored here, and any type other than image_effect
                // is dropped silently.
                TextUtils.equals(effect.type, "filter") || TextUtils.equals(
                    effect.type,
                    "effect_filter"
                ) -> {
                    // 滤镜不在此处处理
                }
                TextUtils.equals(effect.type, "image_effect") -> {
                    // i is the position in the full effect segment list, counting skipped segments
                    // too.
                    applyImageEffectTrack(clipIndex, i, effect, segment)
                }
            }
        }
    }

}
