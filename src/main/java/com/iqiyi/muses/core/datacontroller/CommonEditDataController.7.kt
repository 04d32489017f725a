package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator.ArcaneMediator
import com.iqiyi.muses.data.mediator.Mediator.EffectMediator
import com.iqiyi.muses.data.mediator.Mediator.StickerMediator
import com.iqiyi.muses.data.mediator.Mediator.TextMediator
import com.iqiyi.muses.data.mediator.Mediator.VideoMediator
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect
import com.iqiyi.muses.data.template.MuseTemplateBean.ResInternalInfo
import com.iqiyi.muses.data.template.MuseTemplateBean.Segment
import com.iqiyi.muses.data.template.MuseTemplateBean.Sticker
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateSetting
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateTrack
import com.iqiyi.muses.data.template.MuseTemplateBean.Text
import com.iqiyi.muses.data.template.MuseTemplateBean.Transition
import com.iqiyi.muses.data.template.MuseTemplateBean.Video
import com.iqiyi.muses.utils.ext.getSegment
import com.iqiyi.muses.utils.ext.insertSegment

// This file shows part 7 of 10 of the CommonEditDataController class. The other parts hold its remaining members.
// This part covers lookups of segments, resources and tracks, mediator creation, and edits to clipped video, image effect and filter data.
// Members used here and declared in other parts:
//   private fun getFilterTrack(trackIndex: Int): MuseTemplateBean.TemplateTrack?
//   private fun getImageEffectTrack(trackIndex: Int): MuseTemplateBean.TemplateTrack?
//   private val keepRatioTrack: MuseTemplateBean.TemplateTrack?
//   private fun getStickerTrack(trackIndex: Int): MuseTemplateBean.TemplateTrack?
//   private fun getTemplateDataHelper(): ITemplate
//   private fun getTextTrack(trackIndex: Int): MuseTemplateBean.TemplateTrack?
//   private fun putResource(resource: MuseTemplateBean.BaseResource)
//   private fun removeResource(resource: MuseTemplateBean.BaseResource)
//   fun getEffectResource(resourceId: String?): MuseTemplateBean.Effect?
//   val orderCoordinator: OrderCoordinator
class CommonEditDataController {

//    属性
    var isEnableAutoKeepRatio = true
    var isEnableAttachedEffectAutoAdjust = true

    /**
     * 根据片段id获取分离特效的Mediator
     */
    fun getSeparateFilterEffectMediator(trackIndex: Int, segmentId: Int): EffectMediator? {
        // Segments on this track are matched by outerId, not id. A missing track, segment or
        // effect resource gives null.
        val track = getFilterTrack(trackIndex) ?: return null
        val subTrackSegments = track.segments ?: return null
        val segment = subTrackSegments.firstOrNull {
            it.outerId == segmentId
        } ?: return null
        return getEffectResource(segment.resId)?.let {
            EffectMediator(it, segment)
        }
    }

    /**
     * 根据片段id获取分离画面特效的Mediator
     */
    fun getSeparateImageEffectMediator(trackIndex: Int, segmentId: Int): EffectMediator? {
        val track = getImageEffectTrack(trackIndex) ?: return null
        val subTrackSegments = track.segments ?: return null
        val segment = subTrackSegments.firstOrNull {
            it.outerId == segmentId
        } ?: return null
        return getEffectResource(segment.resId)?.let {
            EffectMediator(it, segment)
        }
    }

    /**
     * 获取模板的Setting
     */
    fun getSettings(): TemplateSetting? {
        return getTemplateDataHelper().settings
    }

    /**
     * 获取贴纸数量
     */
    fun getStickerCount(): Int {
        // Counts segments across every sticker track. For example, tracks with 3 and 2 segments
        // give 5. No tracks gives 0.
        return getStickerTracks()?.fold(mutableListOf<Segment>()) { acc, track ->
            acc.addAll(track.segments)
            return@fold acc
        }?.size ?: 0
    }

    fun getStickerMediator(trackIndex: Int, segmentId: Int): StickerMediator? {
        val track = getStickerTrack(trackIndex) ?: return null
        val subTrackSegments = track.segments ?: return null
        val segment = subTrackSegments.firstOrNull {
            it.outerId == segmentId
        } ?: return null
        return getStickerResource(segment.resId)?.let {
            StickerMediator(it, segment)
        }
    }

    /**
     * A null or empty id returns null without scanning the resources. The first resource with a
     * matching id wins.
     */
    fun getStickerResource(resourceId: String?): Sticker? {
        if (resourceId.isNullOrEmpty()) {
            return null
        }

        return getTemplateDataHelper().stickerResources.firstOrNull {
            it.id == resourceId
        }
    }

    fun getStickerTracks(): MutableList<TemplateTrack>? {
        return getTemplateDataHelper().stickerTracks
    }

    /**
     * 获取文字数量
     */
    fun getTextCount(): Int {
        return getTextTracks()?.fold(mutableListOf<Segment>()) { acc, track ->
            acc.addAll(track.segments)
            return@fold acc
        }?.size ?: 0
    }

    fun getTextMediator(trackIndex: Int, segmentId: Int): TextMediator? {
        val track = getTextTrack(trackIndex) ?: return null
        val subTrackSegments = track.segments ?: return null
        val segment = subTrackSegments.firstOrNull {
            it.outerId == segmentId
        } ?: return null
        return getTextResource(segment.resId)?.let {
            TextMediator(it, segment)
        }
    }

    fun getTextResource(resourceId: String?): Text? {
        if (resourceId.isNullOrEmpty()) {
            return null
        }

        return getTemplateDataHelper().textResources.firstOrNull {
            it.id == resourceId
        }
    }

    fun getTextTracks(): MutableList<TemplateTrack>? {
        return getTemplateDataHelper().textTracks
    }

    /**
     * 根据片段id获取转场资源
     */
    fun getTransition(trackIndex: Int, segmentId: Int): Transition? {
        // extraResRefs can hold non-transition ids, such as effects. Those map to null, so the
        // first ref that resolves to a transition is returned. An empty ref list gives null.
        val videoTrack = getVideoTrack(trackIndex) ?: return null
        val videoSegment = videoTrack.getSegment(segmentId) ?: return null
        val resIds = videoSegment.extraResRefs ?: return null
        val resources = resIds.map {
            getTransitionResource(it)
        }

        return resources.firstOrNull { it != null }
    }

    fun getTransitionResource(resourceId: String?): Transition? {
        if (resourceId.isNullOrEmpty()) {
            return null
        }

        return getTemplateDataHelper().transitionResources.firstOrNull {
            it.id == resourceId
        }
    }

    /**
     * 获取视频变速Mediator
     */
    fun getVideoClipSpeedMediator(trackIndex: Int, segmentId: Int): ArcaneMediator? {
        val track = getVideoTrack(trackIndex) ?: return null
        val segment = track.getSegment(segmentId) ?: return null
        // A new Segment carrying only the four speed fields, so assigning fields on the mediator's
        // segment does not reassign the track segment's fields.
        val mediator = Segment().apply {
            speed = segment.speed
            audioChange = segment.audioChange
            curveSpeed = segment.curveSpeed
            isCurve = segment.isCurve
        }
        return ArcaneMediator(mediator)
    }

    /**
     * 通过片段id获取媒体资源的Mediator
     */
    fun getVideoMediator(trackIndex: Int, segmentId: Int): VideoMediator? {
        val videoTrack = getVideoTrack(trackIndex) ?: return null
        val videoSegment = videoTrack.getSegment(segmentId) ?: return null
        val video = getVideoResource(videoSegment.resId) ?: return null
        return VideoMediator(video, videoSegment)
    }

    fun getVideoResource(resourceId: String?): Video? {
        if (resourceId.isNullOrEmpty()) {
            return null
        }

        return getTemplateDataHelper().videoResources.firstOrNull {
            it.id == resourceId
        }
    }

    fun getVideoTotalDuration(): Long {
        // Only track 0 counts. Its last segment's timeLineEnd is taken as the total, which relies
        // on segments being kept in timeline order. An empty or absent track gives 0.
        val mainVideoSegments = getTemplateDataHelper().getVideoTrack(0, false)?.segments
        if (mainVideoSegments.isNullOrEmpty()) {
            return 0L
        }

        // The !! relies on this lookup returning the same non-empty track as the check above.
        return getTemplateDataHelper().getVideoTrack(0, false)!!.segments.last().timeLineEnd
    }

    fun getVideoTrack(trackIndex: Int): TemplateTrack? {
        return getTemplateDataHelper().getVideoTrack(trackIndex, true)
    }

    fun getVideoTracks(): MutableList<TemplateTrack>? {
        return getTemplateDataHelper().videoTracks
    }

    fun hasKeepRatioEffect(videoSegment: Segment): Boolean {
        return keepRatioTrack?.segments?.any {
            // A keep-ratio segment belongs to a video segment when its targetOrder equals that
            // segment's internalOrder.
            it.targetOrder == videoSegment.internalOrder
        } ?: false
    }

    fun insertVideoClip(trackIndex: Int, id: Int, videoMediator: VideoMediator) {
        putResource(videoMediator.video!!)
        // A negative internalOrder marks the segment as unnumbered. Track 0 draws its order from
        // the primary sequence and every other track from the picture-in-picture one.
        if (videoMediator.segment!!.internalOrder < 0) {
            videoMediator.segment!!.internalOrder = when (trackIndex) {
                0 -> orderCoordinator.videoPrimary.next()
                else -> orderCoordinator.videoPicInPic.next()
            }
        }
        val videoTrack = getVideoTrack(trackIndex)
        val config = getSettings()
        // With no settings, allSpeed is treated as false.
        videoTrack?.insertSegment(trackIndex, id, videoMediator.segment!!, config?.allSpeed ?: false)
    }

    fun isContainHDR10Material(): Boolean {
        return getTemplateDataHelper().videoResources.any {
            it.bitDepth == 10
        }
    }

    fun isVideoTrackMute(trackIndex: Int): Boolean {
        return getVideoTrack(trackIndex)?.let {
            // This return exits the function itself. A missing track counts as muted.
            return !it.enableBgm
        } ?: true
    }

    fun modifyClippedFilter(trackIndex: Int, segmentId: Int, oldMediator: EffectMediator?, newMediator: EffectMediator?) {
        val videoTrack = getVideoTrack(trackIndex)
        val oldVideoSegment = videoTrack?.getSegment(segmentId)
        if (videoTrack == null || oldVideoSegment == null) {
            return
        }

        // Stays null when newMediator has no resId, so the restored effect then gets null internal
        // info.
        var oldInfo: ResInternalInfo? = null

        // Detaches the new effect from this segment and keeps its internal info so the old effect
        // can take it over.
        newMediator?.segment?.resId?.let {
            oldVideoSegment.extraResRefs.remove(it)
            oldInfo = oldVideoSegment.extraResInternalInfo.remove(it)
            // Checked after the ref is removed above, so only other segments on the same track
            // keep the effect resource registered.
            val isSameEffectInTheSameTrack = getVideoTrack(trackIndex)
                ?.segments?.fold(mutableListOf<String>()) { acc, segment ->
                    acc.addAll(segment.extraResRefs)
                    return@fold acc
                }?.contains(it) ?: false
            if (!isSameEffectInTheSameTrack) {
                getEffectResource(it)?.let { effect ->
                    removeResource(effect)
                }
            }
        }

        oldMediator?.effect?.id?.let {
            oldVideoSegment.extraResRefs.add(it)
            oldVideoSegment.extraResInternalInfo[it] = oldInfo
            putResource(oldMediator.effect!!)
        }
    }

    fun modifyClippedImageEffect(trackIndex: Int, segmentId: Int, oldEffect: Effect, newEffect: Effect) {
        val videoTrack = getVideoTrack(trackIndex)
        val oldVideoSegment = videoTrack?.getSegment(segmentId)
        if (videoTrack == null || oldVideoSegment == null) {
            return
        }

        // Builds a new list that leaves out every ref equal to oldEffect's id.
        oldVideoSegment.extraResRefs = oldVideoSegment.extraResRefs.filter { refId ->
            refId != oldEffect.id
        }

        var oldInfo: ResInternalInfo? = null
        // Iterating a filtered copy lets entries be removed from the live map during the loop. If
        // several keys matched, the last one's info would be kept.
        oldVideoSegment.extraResInternalInfo.filter {
            it.key == oldEffect.id
        }.forEach {
            oldInfo = it.value
            oldVideoSegment.extraResInternalInfo.remove(it.key)
        }

        // Unlike modifyClippedFilter, the old effect resource is removed even if other segments
        // still reference it.
        removeResource(oldEffect)
        oldVideoSegment.extraResRefs.add(newEffect.id)
        // The new effect inherits the old effect's internal info, or null if it had none.
        oldVideoSegment.extraResInternalInfo[newEffect.id] = oldInfo
        putResource(newEffect)
    }

    fun modifySeparateImageEffectTimeline(trackIndex: Int, imageEffectMediator: EffectMediator) {
        if (imageEffectMediator.segment == null) return
        val track = getImageEffectTrack(trackIndex) ?: return
        val subTrackSegments = track.segments ?: return
        val segment = subTrackSegments.firstOrNull {
            // Matched by id here, whereas the mediator getters match by outerId.
            it.id == imageEffectMediator.segment!!.id
        } ?: return
        // Only start and duration are copied. The rest of the stored segment keeps its values.
        segment.trackTimeRange.apply {
            start = imageEffectMediator.segment!!.trackTimeRange.start
            duration = imageEffectMediator.segment!!.trackTimeRange.duration
        }
    }
}
