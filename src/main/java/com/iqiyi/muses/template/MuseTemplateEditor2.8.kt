package com.iqiyi.muses.template

import android.util.Pair
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.core.callback.IMusesPreloadCallback
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.scrap.DebugLog

class MuseTemplateEditor2 internal constructor() : IMuseTemplateEditor {

    val mResourceMap = mutableMapOf<String, MuseTemplateBean.BaseResource>()
    private val mMuseEditor = MuseEditor()
    var extInfoMap: Map<String, String> = mutableMapOf()
    // 所有字幕定义
    private val mTextResource = hashMapOf<String, MuseTemplateBean.Text>()
    // 所有片段
    private val mAllClips = mutableListOf<OriginalVideoClip>()
    // 非split的片段
    private val mClips = mutableListOf<OriginalVideoClip>()
    // split的片段map，key是order，value存储该order下的片段列表
    private val mSplitClipMap = hashMapOf<Int, MutableList<OriginalVideoClip>>()
    // 做一些通用方法的工具类
    private val mHelper = TemplateHelper()
    // 时间轴上的所有视频片段
    private var mVideoAllSegments: List<MuseTemplateBean.Segment>? = listOf()

    var mTemplate: MuseTemplateBean.MuseTemplate? = null
    private var mTextSegments: ArrayList<MuseTemplateBean.Segment>? = null

    // 存在时才处理ai资源
    private var uploadApi: ITemplateUploadApi? = null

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
            // Only mutable videos take the supplied path, type, start and crop. Ids missing from
            // templateData are left as they are.
            if (it.mutable && templateData.containsKey(it.id)) {
                it.path = templateData.getValue(it.id).path
                it.itemType = templateData.getValue(it.id).itemType
                it.customInnerStart = templateData.getValue(it.id).customInnerStart
                // A null crop, or one equal to a default Crop(), leaves the template's crop
                // unchanged.
                if (templateData.getValue(it.id).crop != null && templateData.getValue(it.id).crop != MuseTemplateBean.Crop()) {
                    it.crop = MuseTemplateBean.Crop(templateData.getValue(it.id).crop!!)
                }
            }
        }
        mTemplate!!.resources.videos.forEach {
            // Resource videos are updated by id without the mutable check.
            if (templateData.containsKey(it.id)) {
                it.path = templateData.getValue(it.id).path
                it.itemType = templateData.getValue(it.id).itemType
                it.customInnerStart = templateData.getValue(it.id).customInnerStart
                if (templateData.getValue(it.id).crop != null && templateData.getValue(it.id).crop != MuseTemplateBean.Crop()) {
                    it.crop = MuseTemplateBean.Crop(templateData.getValue(it.id).crop!!)
                }
            }
        }

        // The AI route is taken only when the template has AI resources and an upload API is set.
        if (mTemplate?.resources?.ai.isNullOrEmpty() || uploadApi == null) {
            applyTemplate(mTemplate!!, resize, callback)
        } else {
            processAiAndApplyTemplate(templateData, resize, callback)
        }
    }

    override fun getParagraphSize(): List<Int> {
        return mHelper.getParagraphSize()
    }

    override fun applyTextSegments() {
        // Nothing is applied without text segments. Segments whose resId has no text resource are
        // skipped, and i stays the segment's position.
        val size = mTextSegments?.size ?: return
        for (i in 0 until size) {
            val segment = mTextSegments!![i]
            val resource = mTextResource[segment.resId]
            if (resource != null) {
                applyTextMediator(i, Mediator.TextMediator(resource, segment), false)
            }
        }
    }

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
        segments[position].trackTimeRange ?: return

        // Every segment using this video id is updated. Segment index i is also used as the index
        // into mAllClips, so the two lists must stay aligned.
        for (i in segments.indices) {
            val segment = segments[i]
            if (segment.resId != video.id) continue
            // Returns from the whole method, not just this segment, once the resource for the id
            // is not a Video.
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
            // Duration runs from the crop start to its end, e.g. innerStart 1000 and innerEnd 4000
            // give 3000.
            segment.resTimeRange.duration = clip.innerEnd - segment.resTimeRange.start
            segment.trackTimeRange?.apply {
                clip.timelineStart = start
                // For example, a track start of 2000 with duration 3000 gives timelineEnd 5000.
                clip.timelineEnd = clip.timelineStart + duration
            }
            clip.order = mAllClips[i].order
            clip.internalOrder = mAllClips[i].internalOrder
            // This position indexes mClips for order 0, or the mSplitClipMap list for the clip's
            // order. The same value is passed to modifyClipAt.
            val position = getOrderPosition(clip)

            // 透传
            clip.fromNewTemplate = true
            // Either mute setting turns off the clip's background music.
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
                // For order 0 the clip lives in mClips. For other orders mSplitClipMap must
                // already hold a list for that order.
                mSplitClipMap[clip.order]!![position] = clip
            }
            // Order 0 clips are resized with the crop, while split clips get an image effect
            // instead.
            if (resizeClip) {
                if (clip.order == 0) {
                    resizeVideoAt(
                        clip.internalId, i,
                        video.crop, 0, segment.resTimeRange.duration, segment.internalOrder
                    )
                    applyPosInfoToClip(i, video.crop)
                } else {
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
                    // With all false, the AI segment index is returned on its own.
                    if (!all) {
                        return indices.toIntArray()
                    }
                }
            }
        }
        // 遍历所有在时间轴上的片段
        getVideoByTrack()?.let { list ->
            for (i in list.indices) {
                if (list[i].id == resourceId) {
                    // With all false, only the first timeline match is kept, and only if no AI
                    // match was found.
                    if (all || indices.isEmpty()) {
                        indices.add(i)
                    }
                }
            }
        }
        return indices.toIntArray()
    }

    override fun geSegmentDuration(segmentIndex: Int): Int {
        // Out-of-range indices, a null segment list or a missing track range give 0.
        return mVideoAllSegments?.takeIf {
            segmentIndex in it.indices
        }?.getOrNull(segmentIndex)?.trackTimeRange?.duration ?: 0
    }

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

    override fun getCurrentIndex(progress: Int): Int {
        var index = 0
        for (i in mAllClips.indices) {
            val clip = mAllClips[i] ?: continue

            // Picks the last clip in list order whose start is at or before progress, and 0 when
            // none is. E.g. starts 0, 3000, 6000 with progress 4500 give 1.
            if (clip.timelineStart <= progress) {
                index = i
            }
        }
        return index
    }

    override fun getExtInfoOfAiClipByPosition(position: Int): String? {
        return extInfoMap[mVideoAllSegments!![position].resId]
    }

    override fun getMuseEditor(): MuseEditor? {
        // Null until the nle proxy is initialized, so callers must handle a missing editor.
        return if (mMuseEditor.nleProxy.isInitialized) {
            mMuseEditor
        } else {
            null
        }
    }

    override fun getProgressByPosition(position: Int): Int {
        return mAllClips[position].timelineStart
    }

    override fun getSegmentResolution(segmentIndex: Int): IntArray {
        val resolution = intArrayOf(getTemplateWidth(), getTemplateHeight())
        val segments = mVideoAllSegments ?: return resolution
        // Bad indices and segments without a track range fall back to the full canvas size.
        if (segmentIndex !in segments.indices || segments[segmentIndex].trackTimeRange == null) {
            return resolution
        }
        if (mTemplate?.resources != null) {
            val segment = segments[segmentIndex]
            val resolvedClip = segment.clip ?: MuseTemplateBean.Clip()

            // Canvas size is scaled by the segment's clip, e.g. width 1080 with scale.x 0.5 gives
            // 540. A missing clip uses a default Clip().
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

}
