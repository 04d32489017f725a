package com.iqiyi.muses.template

import android.text.TextUtils
import android.util.Pair
import android.view.ViewGroup
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.core.callback.IMusesPreloadCallback
import com.iqiyi.muses.core.callback.ITaskPreloadCallback
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.OriginalVideoClip
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference

class MuseTemplateEditor2: IMuseTemplateEditor {
    private lateinit var mResourcePath: String
    internal var mTemplate: MuseTemplateBean.MuseTemplate? = null

    lateinit var mResourceMap: MutableMap<String, MuseTemplateBean.BaseResource>
    lateinit var extInfoMap: Map<String, String>
    private val mTextResource: MutableMap<String, MuseTemplateBean.Text> = mutableMapOf()

    private val inputMap = LinkedHashMap<String, Pair<Int, FloatArray>>()
    private val mAllClips: MutableList<OriginalVideoClip> = ArrayList()

    private val mSplitSegmentMap: MutableMap<Int, List<MuseTemplateBean.Segment>> = mutableMapOf()

    private var mVideoAllSegments: MutableList<MuseTemplateBean.Segment>? = null
    private var mVideoSegments: List<MuseTemplateBean.Segment>? = null
    private var mAudioSegments: List<MuseTemplateBean.Segment>? = null
    private var mTextSegments: ArrayList<MuseTemplateBean.Segment>? = null
    private var mEffectSegments: List<MuseTemplateBean.Segment>? = null
    private var mStickerSegments: List<MuseTemplateBean.Segment>? = null

    private var mCallback: ITemplateCallback? = null

    private var uploadApi: ITemplateUploadApi? = null

    private var musesTextViewContainer: WeakReference<ViewGroup>? = null

    // Preload state per resource path: true once the engine reported a successful preload
    private val preloadStickerMap: MutableMap<String, Boolean> = mutableMapOf()
    private val preloadEffectMap: MutableMap<String, Boolean> = mutableMapOf()
    private val preloadTransitionMap: MutableMap<String, Boolean> = mutableMapOf()

    override val museEditor: MuseEditor?
        get() {
            // Resolved from MusesManager on every access and may be null, so every use is
            // null-safe.
            return MusesManager.instance.getMuseEditor(this)
        }

    fun applyTextSegments() {
        mTextSegments?.let { segments ->
            segments.forEach {
                // All text segments are adjusted with offset 0 before any is added to the editor.
                adjustSegmentTimerange(it, 0)
            }

            museEditor?.let { editor ->
                segments.forEach {
                    mTextResource.get(it.resId)?.apply {
                        var text = content
                        // A template-level ext entry fills in only when the text resource has no
                        // extInfo of its own.
                        extInfoMap[it.resId]?.let { ext ->
                            if (extInfo.isNullOrEmpty()) {
                                extInfo = ext
                            }
                        }

                        val backgroundColor = if (extInfo.isNullOrEmpty()) {
                            ""
                        } else {
                            val extInfo =  JSONObject(extInfo)
                            extInfo.optString("background_color", "")
                        }

                        // Unlike the background color, the literal string "null" also counts as no
                        // shadow style here.
                        val shadowColor = if (extInfo.isNullOrEmpty() || TextUtils.equals("null",extInfo)) {
                            ""
                        } else {
                            val extInfo =  JSONObject(extInfo)
                            extInfo.optString("shadow_color", "")
                        }

                        // The SDK rotation is set only when the segment has clip settings and a
                        // shadow color was found.
                        if(it.clipSettings != null && shadowColor != null && shadowColor!!.isNotEmpty()){

                            var rotation = it.clipSettings!!.rotation

                            editor.setSdkDegree(it.resId,rotation)
                        }

                        val subtitle = EditorStruct.SubtitleInfo().apply {
                            id = it.id
                            order = it.trackOrder
                            timeRange = findEditorTimerange(
                                    it
                            )
                            resId = it.resId
                            // The text resource's font is the default. It is replaced by the
                            // resource-map font only when that file exists under mResourcePath.
                            this.fontFile = fontFile
                            if (mResourceMap != null) {
                                mResourceMap.get(it.resId)?.let {
                                    val temp = mResourcePath + it.path
                                    if (File(temp).exists()) {
                                        fontFile = temp
                                    }
                                }
                            }
                            // When a text view container is attached, the engine subtitle gets
                            // empty text and keeps only its style and timing.
                            this.text = if(this@MuseTemplateEditor2.musesTextViewContainer?.get() == null) text else ""
                            this.styleJson = extInfo
                            this.backgroundColor = Utils.toARGBColor(backgroundColor)
                            this.shadowColor = Utils.toARGBColor(shadowColor)
                        }
                        editor.addSubtitle(subtitle)
                    }
                }
            }
        }
    }

    override fun removeSubtitle(trackOrder: Int, segmentId: Int) {
        val subtitle = EditorStruct.SubtitleInfo().apply {
            this.order = trackOrder
            this.id = segmentId
        }
        museEditor?.removeSubtitle(subtitle)
        mTemplate?.let {
            it.tracks?.firstOrNull { it.order == trackOrder }?.let { track ->
                track.segments?.firstOrNull { it.outerId == segmentId }?.let { segment ->
                    mTextResource.get(segment.resId)?.let {
                        // Clearing the content means a later applyTextSegments adds this subtitle
                        // with empty text. The segment is matched by outerId, not id.
                        it.content = ""
                    }
                }
            }
        }
    }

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
     * Play region and output span get the same range, so preview and export cover the same part.
     */
    override fun setTimelineRegion(start: Int, end: Int) {
        museEditor?.setPlayRegion(start, end)
        museEditor?.setOutputClipTimeSpan(start, end)
    }

    override fun applyTemplate(template: MuseTemplateBean.MuseTemplate?) {
        // A null template is ignored, and the previous template state is kept.
        if (template == null) {
            return
        }
        mTemplate = template
        // Resource paths are appended to this directory, so a missing dir leaves them relative.
        mResourcePath = template.dir ?: ""

        inputMap.clear()

        initResourceMap()

        //视频原声是否开启
        if (template.settings != null) {
            // A missing videoMute counts as false, so original sound stays enabled on every video
            // track.
            val videoMute = template.settings.videoMute ?: false
            var orders = template.tracks.filter {
                it.type == "video"
            }.map {
                it.order
            }

            for (order in orders) {
                museEditor?.enableBackgroundMusic(order, !videoMute)
            }
        }

        if (template.tracks != null) {
            mVideoAllSegments = ArrayList()
            for (track in template.tracks) {
                // Tracks with no segments are skipped in both passes.
                if(track?.segments == null || track.segments.size == 0){
                    continue
                }
                if (TextUtils.equals(track.type, "video")) {
                    // Order 0 is applied as the main video track. Any other video order is kept
                    // per order in mSplitSegmentMap.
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
            // Orders by track order descending, then start ascending, then duration ascending,
            // then resId with null first.
            mVideoAllSegments?.sortWith(Comparator { p1, p2 ->
                val i1 = (-(p1.track?.order ?: 0)) - (-(p2.track?.order ?: 0))
                if (i1 != 0) {
                    i1
                } else {
                    val i2 = p1.timerange.start - p2.timerange.start
                    if (i2 != 0) {
                        i2
                    } else {
                        val i3 = p1.timerange.duration - p2.timerange.duration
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
            // Orders by groupid descending, then splitGroupid descending, then renderIndex
            // ascending.
            mAllClips?.sortWith(Comparator { c1, c2 ->
                val c: Int = (-c1.groupid) - (-c2.groupid)
                if (c != 0) {
                    c
                } else {
                    val d = (-c1.splitGroupid) - (-c2.splitGroupid)
                    if (d != 0) d else c1.renderIndex - c2.renderIndex
                }
            })
            // These steps run after both sorts, so they see the clips and segments in sorted
            // order.
            applyPosInfoToClips(-1)
            applyExtraResToClips()
            applyMergeEffect()
            applyMaterialEffectMaskLayer()
            applyExtraResTags()

            // Text, effect and sticker tracks are handled only after all video clips are set up.
            // Text segments from every text track are gathered and added in one call.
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
            
            // With a container attached, text segments are only collected here and not added to
            // the engine.
            if(musesTextViewContainer?.get() == null){
                applyTextSegments()
            }
        }
    }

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

            val count = gifs.count() + effectCount + transitionCount

            // Every sticker path becomes a key, but only .gif and .zip keys are preloaded below,
            // so other entries stay false. For stickers a.gif, a.gif and b.png the keys are a.gif
            // and b.png, and count gets 1 from stickers.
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

            // Nothing needs preloading, so the template is applied at once. Without an editor, the
            // template is not applied and the callback is not fired.
            if (count == 0) {
                museEditor?.let {
                    applyTemplate(template)
                    callback.onPreloadEnd(true)
                }
                return
            }

            // Shared by every preload callback. The template is applied once, when the last of
            // count callbacks arrives. onPreloadEnd always gets true, even if some preloads
            // failed; failures show only as false in the preload maps.
            var finishCount = 0

            for (sticker in preloadStickerMap.keys) {
                val fullPath = Utils.generateResourcePath(mResourcePath, sticker)
                if (sticker.endsWith(".gif")) {
                    // If no editor exists here, no preload is issued, finishCount never reaches
                    // count, and the callback never fires.
                    museEditor?.preloadResourceManually(fullPath, 0, object : ITaskPreloadCallback {
                        override fun preloadEnd(success: Boolean, sourcePath: String) {
                            preloadStickerMap.put(sticker, success)
                            ++finishCount
                            if (finishCount == count) {
                                museEditor?.let {
                                    applyTemplate(template)
                                    callback.onPreloadEnd(true)
                                }
                            }
                        }
                    })
                } else if (sticker.endsWith(".zip")) {
                    museEditor?.preloadResourceManually(fullPath, 1, object : ITaskPreloadCallback {
                        override fun preloadEnd(success: Boolean, sourcePath: String) {
                            preloadStickerMap.put(sticker, success)
                            ++finishCount
                            if (finishCount == count) {
                                museEditor?.let {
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
                museEditor?.preloadResourceManually(fullPath, 2, object : ITaskPreloadCallback {
                    override fun preloadEnd(success: Boolean, sourcePath: String) {
                        preloadEffectMap.put(effect, success)
                        ++finishCount
                        if (finishCount == count) {
                            museEditor?.let {
                                applyTemplate(template)
                                callback.onPreloadEnd(true)
                            }
                        }
                    }
                })
            }

            for(transition in preloadTransitionMap.keys){
                val fullPath = Utils.generateResourcePath(mResourcePath,transition)
                // Transitions are preloaded with the same type code as image effects.
                museEditor?.preloadResourceManually(fullPath,2,object : ITaskPreloadCallback{
                    override fun preloadEnd(success: Boolean, sourcePath: String) {
                        preloadTransitionMap.put(transition,success)
                        ++finishCount
                        if(finishCount == count){
                            museEditor?.let {
                                applyTemplate(template)
                                callback.onPreloadEnd(true)
                            }
                        }
                    }

                })
            }
        } else {
            // Without preloading, the template is applied directly and no preload callback is
            // invoked.
            museEditor?.let {
                applyTemplate(template)
            }
        }
    }

    companion object
}
