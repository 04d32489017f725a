package com.iqiyi.muses.template

import android.text.TextUtils
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.core.callback.IMuseProgressCallback
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.data.template.TextAnimation
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.template.model.PositionInfo
import java.io.IOException

class MuseTemplateEditor2: IMuseTemplateEditor {

    companion object {
        private const val TAG = "MuseTemplateEditor2"
    }

    @JvmField
    var mTemplate: MuseTemplateBean.MuseTemplate? = null

    @JvmField
    val mAllClips = mutableListOf<OriginalVideoClip>()
    @JvmField
    val mClips = mutableListOf<OriginalVideoClip>()
    @JvmField
    val mSplitClipMap = mutableMapOf<Int, MutableList<OriginalVideoClip>> ()
    lateinit var mResourceMap: MutableMap<String, MuseTemplateBean.BaseResource>

    override val templateId: String
        get() = mTemplate?.id ?: ""

    override val templateTracks: List<MuseTemplateBean.TemplateTrack>?
        get() = mTemplate?.tracks

    override val totalDuration: Int
        get() = mTemplate!!.duration

    override val templateWidth: Int
        get() {
            // Width is 0 when the template, its settings or its canvas settings are missing.
            val canvasWidth = if (mTemplate == null
                || mTemplate!!.settings == null
                || mTemplate!!.settings.canvasSettings == null) 0
            else mTemplate!!.settings.canvasSettings.width
            DebugLog.i(TAG, "getTemplateWidth: $canvasWidth")
            return canvasWidth
        }

    override val templateVideos: List<MuseTemplateBean.Video>?
        get() {
            val template = mTemplate?.clone() ?: return null
            return template.videos
        }

    @JvmField
    var mVideoAllSegments: List<MuseTemplateBean.Segment>? = null

    @JvmField
    val mTextResource = mutableMapOf<String, MuseTemplateBean.Text>()

    override val videoByTrack: List<MuseTemplateBean.Video>?
        get() {
            // Segments without a resId or whose resource is not a Video are skipped, so indexes
            // here may not match mVideoAllSegments.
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


    override fun getVideoPositionInfo(position: Int): PositionInfo {
        val info = PositionInfo()
        info.order = mAllClips[position].order
        info.position = getOrderPosition(mAllClips[position])
        return info
    }

    override fun isSplit(position: Int): Boolean {
        // An out-of-range position is treated as not split.
        if (mVideoAllSegments != null && mVideoAllSegments!!.size > position) {
            val originalSegment = mVideoAllSegments!![position]
            // A segment counts as split when its id is absent from the first track; this is also
            // true when the template or its tracks are null.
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
            // position must index mVideoAllSegments; unlike getVideoInfo it is not range-checked.
            val segment = mVideoAllSegments!![position]
            val videoObj = mResourceMap[segment.resId]
            if (videoObj is MuseTemplateBean.Video) {
                return videoObj.crop
            }
        }
        return null
    }

    override fun getVideoTimeRange(video: MuseTemplateBean.Video?): MuseTemplateBean.TimeRange? {
        // Returns the first matching segment's range; a null video matches a segment whose resId
        // is null.
        for (segment in mVideoAllSegments!!) {
            if (segment.resId == video?.id) {
                return segment.trackTimeRange
            }
        }
        return null
    }

    override fun modifyVideoAt(position: Int, video: MuseTemplateBean.Video?) {
        if (video == null || TextUtils.isEmpty(video.path)) return
        if (mVideoAllSegments == null) return
        // Only the segment at position is checked for a track range, but every segment sharing
        // video.id is rewritten below.
        if (mVideoAllSegments!![position].trackTimeRange == null) return
        val poss = mutableListOf<Int>()
        // One video resource can back several segments, so each segment whose resId matches is
        // replaced, not just the one at position.
        for ((positionIdx, segment) in mVideoAllSegments!!.withIndex()) {
            if (segment.resId == video.id) {
                val origin = OriginalVideoClip.Builder(video.path).build()
                origin.type = if (video.itemType == 0) 1
                else 0

                if (segment.resTimeRange == null) {
                    segment.resTimeRange = MuseTemplateBean.TimeRange()
                }
                val timeRange = segment.resTimeRange
                // The new clip is trimmed to fill exactly its segment's slot: for a track duration
                // of 3000, innerStart is 0 and innerEnd is 3000.
                timeRange.start = 0
                timeRange.duration = segment.trackTimeRange.duration

                origin.innerStart = timeRange.start
                origin.innerEnd = timeRange.start + (timeRange.duration)
                origin.origDuration = video.duration
                origin.timelineStart = segment.timeLineStart
                origin.timelineEnd = segment.timeLineEnd
                // mAllClips is indexed in step with mVideoAllSegments, so the replacement keeps
                // the ids and ordering of the clip it takes over.
                origin.internalId = mAllClips[positionIdx].internalId
                origin.order = mAllClips[positionIdx].order
                origin.internalOrder = mAllClips[positionIdx].internalOrder
                origin.fromNewTemplate = true
                val clipPosition = getOrderPosition(origin)
                // Either mute setting drops the clip's own sound.
                if (mTemplate!!.settings.allMute) origin.hasBgMusic = false
                else if (mTemplate!!.settings.videoMute) origin.hasBgMusic = false

                getMuseEditor()?.modifyClipAt(clipPosition, origin)

                // The clip is read back from the editor so the stored copy carries the editor's
                // internal info. Returning here skips the remaining segments and resetPosInfo.
                val clipWithInternalInfo = getMuseEditor()?.getClipWithInternalInfo(origin.order, clipPosition)
                        ?: return

                val newOrigin = clipWithInternalInfo.originalVideoClip ?: return
                mAllClips[positionIdx] = newOrigin
                val order = newOrigin.order
                // Order 0 clips live in mClips; any other order needs an existing list in
                // mSplitClipMap, or the !! throws.
                if (order == 0) {
                    mClips[clipPosition] = newOrigin
                } else {
                    mSplitClipMap[order]!![clipPosition] = newOrigin
                }

                // The new video is written into mResourceMap, videos and resources.videos so later
                // lookups and the serialized template see it. Only the first matching entry of
                // each list is replaced.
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

        // Positions are collected first and passed to resetPosInfo in one batch.
        resetPosInfo(poss)
    }

    @Throws(IOException::class)
    override fun modifySubtitle(textMediator: Mediator.TextMediator) {
        // Texts with styleMode 0 are ignored.
        if (textMediator.text == null
                || textMediator.segment == null
                || textMediator.text!!.styleMode == 0) {
            return
        }

        var outSegment: MuseTemplateBean.Segment? = null
        // Only the first text track is searched.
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
            // The first text for a resId is stored by reference; later edits copy fields into that
            // stored object, so anyone holding it sees the update.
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
                    // A null animation leaves the previous animation in place.
                    if (textMediator.text!!.animation != null) {
                        animation = TextAnimation(textMediator.text!!.animation)
                    }
                    property = textMediator.text!!.property
                }
            }
            val id = it.outerId
            val subTitleText = mTextResource[it.resId]!!
            // The mediator is rebuilt from the stored text and the template's own segment, not the
            // caller's segment.
            val mobject = Mediator.TextMediator(subTitleText, it)
            modifyTextMediator(id, mobject)
        }
    }

    override fun outputToVideo(outputFileName: String?, callback: IMuseProgressCallback?) {
        getMuseEditor()?.outputVideoTo(outputFileName, null, 2,
                mTemplate!!.id, callback, true)
        // The edit data is serialized after video replacements, so it reflects the current
        // template.
        getMuseEditor()?.sendTemplateEditData(mTemplate?.id, mTemplate?.dir, mTemplate?.serializeToJson())
    }
}
