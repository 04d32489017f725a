package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.data.base.MusesEditDataEnum
import com.iqiyi.muses.data.helper.CommonEditDataHelper
import com.iqiyi.muses.data.helper.EffectRelationHelper
import com.iqiyi.muses.data.helper.ITemplate
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.manager.OrderCoordinator
import com.iqiyi.muses.model.MusesImageEffect
import com.iqiyi.muses.utils.MuseUtil
import com.iqiyi.muses.utils.ext.getSegment
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds one edit data helper and adds effect, transition and keep-ratio segments to its template
 * tracks and resources.
 */
class CommonEditDataController(
    @MusesEditDataEnum.MusesEditDataType
    val callingEditDataType: Int,
    val isPrincipalDraft: Boolean,
    /**
     * 是否允许自动适应附加在主片段上的特效
     */
    var isEnableAttachedEffectAutoAdjust: Boolean,
    /**
     * 是否允许自动等比智能居中裁剪
     */
    var isEnableAutoKeepRatio: Boolean
) {

    var commonEditDataHelper: CommonEditDataHelper

    init {
        // Sets up the helper as soon as the controller is built, so every private accessor below
        // can use it right away.
        this.commonEditDataHelper = CommonEditDataHelper().apply { init() }
    }

    val ctrlKt = CommonEditDataControllerKotlin()

    /*------------------------------------------------ effect relation ------------------------------------------------*/

    private fun effectsRelationModifyAboveWhen(
        index: Int,
        originRangeStart: Int?,
        originRangeEnd: Int?,
        release: (range: EffectRelationHelper.Range) -> Boolean
    ): List<String> =
        getTemplateDataHelper().modifyRangesAboveIndividuallyWhen(
            index,
            originRangeStart,
            originRangeEnd,
            release
        )

    private fun effectsRelationPush(index: Int, segment: MuseTemplateBean.Segment) =
        getTemplateDataHelper().pushOntoRangeHeap(index, segment)

    private fun effectsRelationRemove(index: Int) =
        getTemplateDataHelper().removeRangeFromHeap(index)

    private fun effectsRelationUpdate(index: Int, segment: MuseTemplateBean.Segment) =
        getTemplateDataHelper().updateRangeAbove(index, segment)

    /*------------------------------------------------ template ------------------------------------------------*/

    private fun getTemplateDataHelper(): ITemplate = commonEditDataHelper

    private fun putResource(resource: MuseTemplateBean.BaseResource?) {
        resource ?: return
        getTemplateDataHelper().putResource(resource)
    }

    private fun removeResource(resource: MuseTemplateBean.BaseResource?) {
        resource ?: return
        getTemplateDataHelper().removeResource(resource)
    }

    private fun getFilterTrack(index: Int): MuseTemplateBean.TemplateTrack? =
        getTemplateDataHelper().getFilterTrack(index, true)

    private fun getKeepRatioTrack(): MuseTemplateBean.TemplateTrack? =
        getTemplateDataHelper().getKeepRatioTrack(0, true)

    private fun getImageEffectTrack(index: Int): MuseTemplateBean.TemplateTrack? =
        getTemplateDataHelper().getImageEffectTrack(index, true)

    private fun getDummyEffectTrack(): MuseTemplateBean.TemplateTrack? =
        getTemplateDataHelper().getDummyEffectTrack(0, true)

    private fun getMergeEffectTrack(): MuseTemplateBean.TemplateTrack? =
        getTemplateDataHelper().getMergeEffectTrack(0, true)

    private fun getStickerTrack(index: Int): MuseTemplateBean.TemplateTrack? =
        getTemplateDataHelper().getStickerTrack(index, true)

    private fun getTextTrack(index: Int): MuseTemplateBean.TemplateTrack? =
        getTemplateDataHelper().getTextTrack(index, true)

    /**
     * Moves effect segments when a video segment's speed changes. The segment still in the track
     * gives the old speed and the mediator's segment gives the new one. For example, duration 1000
     * with speed going from 1 to 2 gives 1000 * (1/2 - 1) = -500.
     */
    private fun adjustSeparatedEffectTimelineDueToVideoSpeedChange(
        preVideoTrackList: List<MuseTemplateBean.TemplateTrack>?,
        videoMediator: Mediator.ArcaneMediator,
        videoTrackIndex: Int,
        videoSegmentIndex: Int,
    ) {
        // Without a new segment there is no speed to compare against, so nothing moves.
        videoMediator.segment ?: return

        if (preVideoTrackList == null) {
            return
        }

        preVideoTrackList.flatMap { track -> track.segments }.forEach { effectSegment ->
            val preAttachedVideoSegmentIndex = getVideoTrack(videoTrackIndex)?.segments?.indexOfFirst {
                it.id == effectSegment.attachInfo.videoId
            } ?: -1

            if (preAttachedVideoSegmentIndex < 0) {
                return@forEach
            }

            // 元素片段结束时间所在的最后一个主片段
            val preAttachVideoEndTimelineIndex = getVideoTrack(videoTrackIndex)?.segments?.indexOfLast {
                it.getTimeLineStart() < effectSegment.getTimeLineEnd() && it.getTimeLineEnd() >= effectSegment.getTimeLineEnd()
            } ?: -1

            // Here the effect ends on a later video segment than the one it is attached to, so it
            // spans more than one segment.
            if (preAttachedVideoSegmentIndex != preAttachVideoEndTimelineIndex) {
                val preAttachedResizedVideoSegment = getVideoTrack(videoTrackIndex)!!.getSegment(videoSegmentIndex)!!
                if (videoSegmentIndex < preAttachedVideoSegmentIndex) {
                    // 调整在主片段前，不改变元素片段，时间线整体偏移主片段左侧时间线变化量
                    val timelineAdjustValue = preAttachedResizedVideoSegment.trackTimeRange.duration.toFloat() * ((preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed) - 1)
                    effectSegment.trackTimeRange.start += timelineAdjustValue.toInt()
                } else if (videoSegmentIndex == preAttachedVideoSegmentIndex) {
                    // 调整主片段，元素片段bind进行scale调整
                    val preOffset = effectSegment.attachInfo.offset
                    // The offset scales by old/new speed: offset 200 with speed 1 to 2 becomes
                    // 100. toInt() truncates toward zero.
                    effectSegment.attachInfo.offset = (preOffset * preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed).toInt()
                    // Start moves by the same amount as the offset, so the effect stays bound to
                    // the same point in the segment.
                    effectSegment.trackTimeRange.start += effectSegment.attachInfo.offset - preOffset
                    // Only the part of the resized segment after the offset is stretched, and the
                    // result is added to the duration.
                    val timelineAdjustValue = (preAttachedResizedVideoSegment.trackTimeRange.duration - effectSegment.attachInfo.offset).toFloat() * ((preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed) - 1)
                    effectSegment.trackTimeRange.duration += timelineAdjustValue.toInt()
                } else if (videoSegmentIndex in (preAttachedVideoSegmentIndex + 1)..preAttachVideoEndTimelineIndex) {
                    // 调整在bind vid的最后一个主片段上，需裁剪元素片段
                    val timelineAdjustValue = preAttachedResizedVideoSegment.trackTimeRange.duration.toFloat() * ((preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed) - 1)
                    effectSegment.run {
                        // Duration is capped at the last video segment's end plus the change. This
                        // throws if the track or its segment list is empty.
                        trackTimeRange.duration = trackTimeRange.duration.coerceAtMost(getVideoTrack(videoTrackIndex)!!.segments!!.lastOrNull()!!.getTimeLineEnd() + timelineAdjustValue.toInt())
                    }
                }
            } else {
                // Here the effect ends inside its attached segment. Speed changes on later
                // segments leave it untouched.
                if (videoSegmentIndex == preAttachedVideoSegmentIndex) {
                    // 调整在bind vid上，元素片段的偏移和时长按速度比缩放
                    val preAttachedResizedVideoSegment = getVideoTrack(videoTrackIndex)!!.getSegment(videoSegmentIndex)!!
                    // Offset and duration both scale by old/new speed. Start is rebuilt from the
                    // segment's start, not shifted.
                    effectSegment.attachInfo.offset = (effectSegment.attachInfo.offset * preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed).toInt()
                    effectSegment.trackTimeRange.start = preAttachedResizedVideoSegment.getTimeLineStart() + effectSegment.attachInfo.offset
                    effectSegment.trackTimeRange.duration = (effectSegment.trackTimeRange.duration * preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed).toInt()
                } else if (videoSegmentIndex < preAttachedVideoSegmentIndex) {
                    // 调整在主片段前，不改变元素片段，时间线整体偏移主片段左侧时间线变化量
                    val preAttachedResizedVideoSegment = getVideoTrack(videoTrackIndex)!!.getSegment(videoSegmentIndex)!!
                    val timelineAdjustValue = preAttachedResizedVideoSegment.trackTimeRange.duration.toFloat() * ((preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed) - 1)
                    effectSegment.trackTimeRange.start += timelineAdjustValue.toInt()
                }
            }
        }
    }

    /*------------------------------------------------ resource ------------------------------------------------*/

    private fun getEffectResourceByOuterId(outerId: Int): MuseTemplateBean.Effect? =
        getTemplateDataHelper().getEffectResources().find {
            it.type == "image_effect" && it.outerId == outerId
        }

    /**
     * External image effects whose path is in this set get isLoadAtOnce = false when added.
     */
    val preloadedResourcePaths = mutableSetOf<String>()

    val cachedEffectRecords = ConcurrentHashMap<Int, Pair<Int, Int>>()

    @Suppress("SameParameterValue")
    private fun generateClippedTransitionMediator(transition: MuseTemplateBean.Transition, referenceSegment: MuseTemplateBean.Segment): Mediator.TransitionMediator {
        val transitionSegment = MuseTemplateBean.Segment(referenceSegment).apply {
            id = "segment_".appendRandomId()
            resId = transition.id
            // Reuses the internal order and id stored on the reference segment for this resource.
            // Otherwise it takes the next transition order and an id of -1.
            internalOrder = referenceSegment.extraResInternalInfo?.get(resId)?.internalOrder ?: getOrderCoordinator().effectTransition.next()
            internalId = referenceSegment.extraResInternalInfo?.get(resId)?.internalId ?: -1
        }
        val audioEffectResourcePairRelation = Mediator.TransitionMediator(transition, transitionSegment)
        return audioEffectResourcePairRelation
    }

    fun addClippedImageEffect(videoTrackIndex: Int, videoSegmentIndex: Int, imageEffect: MuseTemplateBean.Effect) {
        val videoTrack = getVideoTrack(videoTrackIndex) ?: return
        val videoSegment = videoTrack.getSegment(videoSegmentIndex) ?: return

        if (imageEffect is MusesImageEffect.ImageEffectExternal && imageEffect.path in preloadedResourcePaths) {
            imageEffect.isLoadAtOnce = false
        }
        // The effect is referenced from the video segment rather than placed on a track. Missing
        // track or segment indices add nothing.
        videoSegment.extraResRefs.add(imageEffect.id)
        putResource(imageEffect)
    }

    fun addLowLevelDummyEffect(dummyEffectMediator: Mediator.EffectMediator) {
        val effect = dummyEffectMediator.effect ?: return//resource为空，结束添加操作
        val segment = dummyEffectMediator.segment ?: return

        putResource(effect)

        // An internalOrder of zero or less counts as unassigned. An order given by the caller is
        // kept.
        if (segment.internalOrder <= 0) segment.internalOrder = OrderCoordinator.EffectDummyLow.get()

        // Throws if the helper cannot provide the dummy track.
        val effectTrack = getDummyEffectTrack()!!
        effectTrack.segments.add(segment)//给segment 绑定轨道
    }

    fun addHighLevelDummyEffect(dummyEffectMediator: Mediator.EffectMediator) {
        val effect = dummyEffectMediator.effect ?: return//resource为空，结束添加操作
        val segment = dummyEffectMediator.segment ?: return

        putResource(effect)

        if (segment.internalOrder <= 0) segment.internalOrder = OrderCoordinator.EffectDummyHigh.get()

        val effectTrack = getDummyEffectTrack()!!
        effectTrack.segments.add(segment)//给segment 绑定轨道
    }

    fun addMergeEffect(mergeEffectMediator: Mediator.EffectMediator) {
        val effect = mergeEffectMediator.effect ?: return//resource为空，结束添加操作
        val segment = mergeEffectMediator.segment ?: return//resource为空，结束添加操作

        putResource(effect)

        if (segment.internalOrder <= 0) segment.internalOrder = OrderCoordinator.EffectMerge.get()

        val effectTrack = getMergeEffectTrack()!!
        effectTrack.segments.add(segment)//给segment 绑定轨道
    }

    fun addPIPRenderInfoEffect(pipRenderEffectMediator: Mediator.EffectMediator) {
        val effect = pipRenderEffectMediator.effect ?: return//resource为空，结束添加操作
        val segment = pipRenderEffectMediator.segment ?: return

        putResource(effect)

        if (segment.internalOrder <= 0) segment.internalOrder = OrderCoordinator.EffectPictureInPicture.get()

        // Picture-in-picture effects share the merge effect track.
        val effectTrack = getMergeEffectTrack()!!
        effectTrack.segments.add(segment)//给segment 绑定轨道
    }

    fun addKeepRatioEffect(videoSegment: MuseTemplateBean.Segment): Mediator.EffectMediator {
        val effectId = "keep_ratio"
        // The "keep_ratio" resource is created once and shared. Later calls reuse it, and its
        // outerId stays the one from the first call.
        var keepRatioEffect = getEffectResource(effectId)
        val effectOuterId = OrderCoordinator.EffectMusesKeepRatio.get(videoSegment.internalOrder)
        if (keepRatioEffect == null) {
            keepRatioEffect = MusesImageEffect.ImageEffectExternal().apply {
                id = effectId//使用资源id作为resourceId
                path = MuseUtil.getKeepRatioEffectFile(MusesContext.appContext).absolutePath
                outerId = effectOuterId
            }
            putResource(keepRatioEffect)
        }
        val keepRatioSegment = MuseTemplateBean.Segment().apply {
            id = "segment_".appendRandomId()
            // Ties the segment to the video segment through its internalOrder and internalId.
            targetOrder = videoSegment.internalOrder
            targetMaterialId = videoSegment.internalId
            internalId = -1
            internalOrder = effectOuterId
            outerId = effectOuterId
            resId = keepRatioEffect.id
            trackTimeRange = MuseTemplateBean.TimeRange().apply {
                start = 0
                duration = -1
            }
        }
        // If no keep-ratio track is available, the segment is not added but the mediator is still
        // returned.
        getKeepRatioTrack()?.segments?.add(keepRatioSegment)
        return Mediator.EffectMediator(
            effect = keepRatioEffect,
            segment = keepRatioSegment
        )
    }

    @Suppress("FunctionName")
    fun addClippedAudioEffect(isPrimaryArcane: Boolean, internalTrackIndex: Int, videoSegmentIndex: Int, audioEffectMediator: Mediator.EffectMediator) {
        val effect = audioEffectMediator.effect ?: return//resource为空，结束添加操作
        val segment = audioEffectMediator.segment ?: return//resource为空，结束添加操作

        // The resource is stored even when the track or segment lookup below finds nothing.
        putResource(effect)

        // isPrimaryArcane picks whether internalTrackIndex refers to a video track or an audio
        // track.
        if (isPrimaryArcane) {
            getVideoTrack(internalTrackIndex)?.getSegment(videoSegmentIndex)?.extraResRefs?.add(effect.id)//给segment 绑定轨道内部特效
        } else {
            getAudioTrack(internalTrackIndex)?.getSegment(videoSegmentIndex)?.extraResRefs?.add(effect.id)//给segment 绑定轨道内部特效
        }
    }
}
