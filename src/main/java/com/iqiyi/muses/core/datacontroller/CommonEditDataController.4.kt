package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.utils.ext.appendVideoSegment
import com.iqiyi.muses.utils.ext.copiedNewOuterId
import com.iqiyi.muses.utils.ext.copyPipSegment
import com.iqiyi.muses.utils.ext.copyPipSegmentToNewTrack
import com.iqiyi.muses.utils.ext.copySegment
import com.iqiyi.muses.utils.ext.getSegment
import java.util.concurrent.ConcurrentHashMap

class CommonEditDataController {

    @JvmField
    var isEnableAttachedEffectAutoAdjust = false

    @JvmField
    val cachedEffectRecords = ConcurrentHashMap<Int, Pair<Int, Int>>()

    /**
     * 适配多轨时，主轨与画中画轨发生位移后，需要调整所有包含videoId参数的特效轨道的整体时间轴
     */
    fun adjustSeparatedEffectTimelineDueToPicInPicVideoClipChange(): List<Int> {
        videoTracks?.let { videoTracks ->
            // 找到所有画中画轨道
            val picInPicTracks = videoTracks.filter { it.order > 0 }

            val picInPicSegments = mutableListOf<MuseTemplateBean.Segment>()
            for (track in picInPicTracks) {
                picInPicSegments.addAll(track.segments)
            }
            // 按片段id对画中画片段分组
            val videoIdSegmentsMap = picInPicSegments.groupBy { it.id }
            // 时间轴被调整的特效片段outerId
            val changedEffectOuterIds = mutableListOf<Int>()
            // 收集滤镜、图片特效、贴纸、文字轨道的所有片段
            val effectTrackSegments =  mutableListOf<MuseTemplateBean.Segment>()
            filterTracks?.forEach { filterTrack ->
                effectTrackSegments.addAll(filterTrack.segments)
            }
            imageEffectTracks?.forEach { imageEffectTrack ->
                effectTrackSegments.addAll(imageEffectTrack.segments)
            }
            stickerTracks?.forEach { stickerTrack ->
                effectTrackSegments.addAll(stickerTrack.segments)
            }
            textTracks?.forEach { textTrack ->
                effectTrackSegments.addAll(textTrack.segments)
            }
            // 所有视频轨道中最晚的结束时间点
            val videoTailTimePointInTrack = this.videoTracks?.flatMap { it.segments }?.maxOfOrNull { it.timeLineEnd } ?: Int.MAX_VALUE
            // 筛选出附着于画中画片段、且起点未对齐或超出视频末尾的特效片段
            effectTrackSegments.filter { it.attachInfo != null && it.attachInfo.videoId in videoIdSegmentsMap.keys && videoIdSegmentsMap[it.attachInfo.videoId].isNullOrEmpty().not() }
                .filterNot {
                    // The first filter kept only ids with a non-empty group, so lastOrNull is
                    // non-null here. When several picture-in-picture segments share an id, the
                    // last one is the anchor.
                    val attachedVideoTimeTrackTimeRange = videoIdSegmentsMap[it.attachInfo.videoId]!!.lastOrNull()
                    val isStartAligned = (attachedVideoTimeTrackTimeRange!!.timeLineStart + it.attachInfo.offset) == it.timeLineStart
                    isStartAligned && it.timeLineEnd <= videoTailTimePointInTrack
                }
                .forEach {
                    // The effect start becomes the anchor start plus the attach offset. Example:
                    // anchor starts at 1000 with offset 200, so the effect starts at 1200. If the
                    // tail is 3000 and the effect ended at 3500, the duration becomes 3000 - 1200
                    // = 1800.
                    it.trackTimeRange.start = videoIdSegmentsMap[it.attachInfo.videoId]!!.lastOrNull()!!.timeLineStart + it.attachInfo.offset
                    // 检查其长度是否超出了视频末尾
                    if (it.timeLineEnd > videoTailTimePointInTrack) {
                        it.trackTimeRange.duration = videoTailTimePointInTrack - it.trackTimeRange.start
                    }
                    changedEffectOuterIds += it.outerId
                }
            return changedEffectOuterIds
        }
        return emptyList()
    }

    /**
     * 增加一个Bgm到轨道
     */
    fun appendAudioClip(trackIndex: Int, audioMediator: Mediator.AudioMediator) {
        val audio = audioMediator.audio ?: return
        val segment = audioMediator.segment ?: return
        // A negative internal order means none is assigned yet, so the next one is taken from the
        // audio counter.
        if (segment.internalOrder < 0) {
            segment.internalOrder = orderCoordinator.audio.next()
        }
        // This throws when no audio track exists at trackIndex.
        val audioTrack = getAudioTrack(trackIndex)!!
        audioTrack.segments.add(segment)
        putResource(audio)
    }

    /**
     * 增加一段图像到轨道
     */
    fun appendVideoClip(trackIndex: Int, videoMediator: Mediator.VideoMediator) {
        val video = videoMediator.video!!
        // The resource is registered before the track lookup, so it is kept even when the method
        // returns for a missing track.
        putResource(video)
        val segment = videoMediator.segment!!
        if (segment.internalOrder < 0) {
            // Track index 0 uses the primary counter; every other index uses the
            // picture-in-picture counter.
            segment.internalOrder =
                if (trackIndex == 0) orderCoordinator.videoPrimary.next() else orderCoordinator.videoPicInPic.next()
        }
        val track = getVideoTrack(trackIndex)
        appendVideoSegment(
            track ?: return,
            trackIndex,
            videoMediator.segment!!,
            settings?.allSpeed ?: false
        )
    }

    /**
     * 应用视频特效到片段
     */
    fun applyClippedFilter(trackIndex: Int, filterIndexInTrack: Int, newEffectMediator: Mediator.EffectMediator?, oldEffectMediator: Mediator.EffectMediator?) {
        val clippedFilter = getVideoTrack(trackIndex)?.let {
            getSegment(it, filterIndexInTrack)
        } ?: return
        oldEffectMediator?.segment?.resId?.let { oldEffectOuterResId ->
            clippedFilter.extraResRefs.remove(oldEffectOuterResId)
            clippedFilter.extraResInternalInfo.remove(oldEffectOuterResId)
            // The old effect resource is dropped only when no segment in this same track still
            // references it.
            if (getVideoTrack(trackIndex)?.segments?.flatMap { it.extraResRefs }?.contains(oldEffectOuterResId) != true) {
                getEffectResource(oldEffectOuterResId)?.let {
                    removeResource(it)
                }
            }
        }
        if (newEffectMediator != null) {
            newEffectMediator.effect?.id?.let {
                clippedFilter.extraResRefs.add(it)
                putResource(newEffectMediator.effect!!)
            }
        }
    }

    /**
     * 应用音效到片段
     */
    fun applyClippedVoiceEffect(trackIndex: Int, fxIndexInTrack: Int, newEffectMediator: Mediator.EffectMediator?, oldEffectMediator: Mediator.EffectMediator?) {
        val clippedFx = getVideoTrack(trackIndex)?.let {
            getSegment(it, fxIndexInTrack)
        } ?: return
        oldEffectMediator?.segment?.resId?.let { oldEffectOuterResId ->
            clippedFx.extraResRefs.remove(oldEffectOuterResId)
            clippedFx.extraResInternalInfo.remove(oldEffectOuterResId)
            if (getVideoTrack(trackIndex)?.segments?.flatMap { it.extraResRefs }?.contains(oldEffectOuterResId) != true) {
                getEffectResource(oldEffectOuterResId)?.let {
                    removeResource(it)
                }
            }
        }
        if (newEffectMediator != null) {
            newEffectMediator.effect?.id?.let { newEffectOutId ->
                clippedFx.extraResRefs.add(newEffectOutId)
                putResource(newEffectMediator.effect!!)
            }
        }
    }

    /**
     * 应用视频变速
     */
    fun applySpeedMediator(trackIndex: Int, segmentIndex: Int, speedMediator: Mediator.ArcaneMediator) {
        speedMediator.segment ?: return
        if (isEnableAttachedEffectAutoAdjust) {
            // This runs before the segment below is changed, so it still sees the segment's old
            // speed and duration.
            adjustSeparatedEffectTimelineDueToVideoSpeedChange(
                filterTracks,
                speedMediator,
                trackIndex,
                segmentIndex
            )
            adjustSeparatedEffectTimelineDueToVideoSpeedChange(
                imageEffectTracks,
                speedMediator,
                trackIndex,
                segmentIndex
            )
        }
        getVideoTrack(trackIndex)?.let { videoTrack ->
            getSegment(videoTrack, segmentIndex)?.let { segment ->
                segment.trackTimeRange.duration =
                    (segment.trackTimeRange.duration * segment.speed / speedMediator.segment!!.speed).toInt()
                segment.speed = speedMediator.segment!!.speed
                segment.audioChange = speedMediator.segment!!.audioChange
                segment.isCurve = speedMediator.segment!!.isCurve
                segment.curveSpeed = speedMediator.segment!!.curveSpeed
            }
        }
    }

    fun cacheEffectRecord(trackIndexOfVideo: Int, segmentIndexInTrackOfVideo: Int, effectStart: Int) {
        // The record is keyed by effect start, so a second record with the same start replaces the
        // first.
        cachedEffectRecords[effectStart] = Pair(trackIndexOfVideo, segmentIndexInTrackOfVideo)
    }

    /**
     * Returns the track index and segment index of the copy, or null when the track or the source
     * resource is missing.
     */
    fun copyVideoClip(trackIndex: Int, originCopyIndex: Int): Pair<Int, Int>? {
        // The copy lands right after the source, unless it is moved to a new track.
        var targetIndex = originCopyIndex + 1
        var targetTrackIndex = trackIndex
        getVideoTrack(trackIndex)?.let { videoTrack ->
            val copiedVideo = getVideoResource(videoTrack.segments?.get(originCopyIndex)?.resId)
            if (copiedVideo != null) {
                // Item type 1 gets the video_ prefix; every other type gets image_.
                val newClipResId = if (copiedVideo.itemType == 1) {
                    "video_" + AUUID.randomUUID().hex
                } else {
                    "image_" + AUUID.randomUUID().hex
                }
                val newSegment = if (trackIndex == 0) {
                    videoTrack.copySegment(originCopyIndex)
                    videoTrack.segments?.get(targetIndex)
                } else {
                    // A copy placed right after the source ends at source end plus its duration.
                    // Example: source ends at 5000 with duration 2000, so the copy runs to 7000; a
                    // next segment starting at 6000 overlaps it, and the copy goes to a new track
                    // instead.
                    if (videoTrack.segments.size != targetIndex && videoTrack.segments[targetIndex].timeLineStart < (videoTrack.segments[originCopyIndex].timeLineEnd + videoTrack.segments[originCopyIndex].trackTimeRange.duration)) {
                        // 新建画中画轨
                        targetTrackIndex = videoTracks!!.maxByOrNull { it.order }!!.order + 1
                        val picInPicTrack = getVideoTrack(targetTrackIndex)
                            ?: return null
                        picInPicTrack.enableBgm = videoTrack.enableBgm
                        picInPicTrack.copyPipSegmentToNewTrack(videoTrack.segments[originCopyIndex])
                        targetIndex = 0
                        picInPicTrack.segments?.get(targetIndex)
                    } else {
                        // 复制到原画中画轨
                        videoTrack.copyPipSegment(originCopyIndex)
                        videoTrack.segments?.get(targetIndex)
                    }
                }
                newSegment?.let {
                    it.internalOrder = if (trackIndex == 0) orderCoordinator.videoPrimary.next() else orderCoordinator.videoPicInPic.next()
                    // The copy gets a fresh order and ids. Its audio internal id is reset to -1.
                    it.audioInternalId = -1
                    it.id = "segment_" + AUUID.randomUUID().hex
                    it.resId = newClipResId
                }
                putResource(copiedVideo.copy().apply { id = newClipResId })
                // 去掉转场引用，其余音效、滤镜等特效资源一并复制并由新片段引用
                newSegment?.let {
                    // Transitions belong to the source position, so the copy keeps no transition
                    // references.
                    it.extraResRefs = it.extraResRefs.filterNot { resRef ->
                        getTransitionResource(resRef) != null
                    }
                }
                val newEffectIds = mutableListOf<String>()
                newSegment?.extraResRefs?.forEach { oldEffectId ->
                    getEffectResource(oldEffectId)?.let { oldEffect ->
                        val newEffectModelId = oldEffect.copy().let {
                            it.id = when (it.type) {
                                "voice_effect" -> {
                                    "voice_effect_" + AUUID.randomUUID().hex
                                }
                                "audio_effect" -> {
                                    "audio_effect_" + AUUID.randomUUID().hex
                                }
                                "filter" -> {
                                    "filter_" + AUUID.randomUUID().hex
                                }
                                "effect_filter" -> {
                                    "effect_filter_" + AUUID.randomUUID().hex
                                }
                                "image_effect" -> {
                                    "image_effect_" + AUUID.randomUUID().hex
                                }
                                else -> {
                                    "image_effect_" + AUUID.randomUUID().hex
                                }
                            }
                            // Each cloned effect gets a fresh id and outer id, so the copy and the
                            // source never share an effect.
                            it.outerId = oldEffect.outerId.copiedNewOuterId()
                            putResource(it)
                            return@let it.id
                        }
                        newEffectIds += newEffectModelId
                    }
                }
                // The ref list is replaced by the cloned ids. A reference with no effect resource
                // found is left out.
                newSegment?.extraResRefs = newEffectIds
                return Pair(targetTrackIndex, targetIndex)
            }
        }
        return null
    }

}
