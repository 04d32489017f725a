/*
 * Keeps one editing project's template data and applies each edit to it: video, audio, filter,
 * image-effect, sticker, text, keep-ratio, dummy and merge tracks, plus the resources their
 * segments point to by resId or extraResRefs. Every read and write goes through
 * commonEditDataHelper, seen as ITemplate: resources are registered or dropped with putResource
 * and removeResource, segments are added to or removed from tracks looked up by index, and a
 * segment with no valid internalOrder gets one from orderCoordinator or an OrderCoordinator
 * singleton. Separated filters, image effects, stickers and texts are tied to a video clip through
 * attachInfo (videoId plus offset), and the adjust* methods use that link to move them after clips
 * are split, sped up, moved or removed. Mediator objects pair a resource with its segment and
 * carry data both into and out of these methods. preloadedResourcePaths and cachedEffectRecords
 * are state shared across calls.
 */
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
import com.iqiyi.muses.utils.ext.copySegment
import com.iqiyi.muses.utils.ext.copyPipSegmentToNewTrack
import com.iqiyi.muses.utils.ext.copyPipSegment
import com.iqiyi.muses.utils.ext.insertSegment
import com.iqiyi.muses.utils.ext.removeSegmentById
import com.iqiyi.muses.utils.ext.modifySegment
import com.iqiyi.muses.utils.ext.moveSegment
import com.iqiyi.muses.utils.ext.removeSegment
import com.iqiyi.muses.utils.ext.reverseSegment
import com.iqiyi.muses.utils.ext.split
import com.iqiyi.muses.utils.ext.mergeSegments
import java.util.concurrent.ConcurrentHashMap
import com.iqiyi.muses.data.mediator.Mediator.EffectMediator
import com.iqiyi.muses.data.mediator.Mediator.TextMediator
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect
import com.iqiyi.muses.data.template.MuseTemplateBean.Segment
import com.iqiyi.muses.data.template.MuseTemplateBean.Transition
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.StringExtensionsKt.containsJsonKey
import org.json.JSONObject
import kotlin.math.abs
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt.appendVideoSegment
import com.iqiyi.muses.utils.ext.NumberExtensionsKt.copiedNewOuterId
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt.copyPipSegment
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt.copyPipSegmentToNewTrack
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt.copySegment
import com.iqiyi.muses.model.MusesAudioEffect
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct
import com.iqiyi.muses.data.mediator.Mediator.ArcaneMediator
import com.iqiyi.muses.data.mediator.Mediator.AudioMediator
import com.iqiyi.muses.data.mediator.Mediator.TransitionMediator
import com.iqiyi.muses.data.mediator.Mediator.StickerMediator
import com.iqiyi.muses.data.mediator.Mediator.VideoMediator
import com.iqiyi.muses.data.template.MuseTemplateBean.ResInternalInfo
import com.iqiyi.muses.data.template.MuseTemplateBean.Sticker
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateSetting
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateTrack
import com.iqiyi.muses.data.template.MuseTemplateBean.Text
import com.iqiyi.muses.data.template.MuseTemplateBean.Video
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt.insertSegment
import com.iqiyi.muses.core.callback.ITaskPreloadCallback
import com.iqiyi.muses.manager.ResourcePreloadManager
import com.iqiyi.muses.model.MusesEnum
import com.iqiyi.muses.utils.ext.getSegmentCount
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt.modifySegment
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt.moveSegment
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt.removeSegmentById
import java.util.ArrayList
import kotlin.math.max
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt.removeSegment
import com.iqiyi.muses.model.RenderInfo
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt.mergeSegments
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt.reverseSegment
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt.split
import app.helpers.Helpers
import java.util.Random

/**
 * isPrincipalDraft is read twice: restoreEditData restores from JSON only when it is false, and
 * sendEditData passes its negation to ctrlKt. isEnableAttachedEffectAutoAdjust is read by
 * applySpeedMediator to decide whether separated filters and image effects are re-timed before a
 * speed change.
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
    /**
     * The single data store behind the controller, since getTemplateDataHelper returns it.
     * Assigning a different helper redirects every later track lookup, resource lookup, settings
     * read and orderCoordinator read.
     */
    var commonEditDataHelper: CommonEditDataHelper

    init {
        // init() runs on the new helper before the controller can be used, so tracks, resources
        // and the order coordinator are ready for the first call.
        this.commonEditDataHelper = CommonEditDataHelper().apply { init() }
    }

    /**
     * Used only to send data out: pingbackOnStartEncode and the two send methods pass the helper's
     * current data or the given paths to it.
     */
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

    /**
     * Registers the segment's time range in the helper's range heap under its internalOrder. The
     * separated adders call it only for applyTargetType 0, and they call getEffectInputs right
     * after it, so findInputs can see the range that was just pushed.
     */
    private fun effectsRelationPush(index: Int, segment: MuseTemplateBean.Segment) =
        getTemplateDataHelper().pushOntoRangeHeap(index, segment)

    /**
     * Drops the heap entry keyed by internalOrder. removeSeparatedFilter and
     * removeSeparatedImageEffect do this for applyTargetType 0, and
     * getPendingDeleteSeparatedEffectDueToVideoClipChange does it for every filter or image-effect
     * segment it removes.
     */
    private fun effectsRelationRemove(index: Int) =
        getTemplateDataHelper().removeRangeFromHeap(index)

    /**
     * Rewrites the stored range for this internalOrder from the segment. Both modifySeparated*
     * methods call it after the new segment is in its track and before they read its inputs.
     */
    private fun effectsRelationUpdate(index: Int, segment: MuseTemplateBean.Segment) =
        getTemplateDataHelper().updateRangeAbove(index, segment)

    /*------------------------------------------------ template ------------------------------------------------*/

    private fun getTemplateDataHelper(): ITemplate = commonEditDataHelper

    /**
     * A null resource returns here, so callers can pass nullable mediator fields without checking
     * them first.
     */
    private fun putResource(resource: MuseTemplateBean.BaseResource?) {
        resource ?: return
        getTemplateDataHelper().putResource(resource)
    }

    private fun removeResource(resource: MuseTemplateBean.BaseResource?) {
        resource ?: return
        getTemplateDataHelper().removeResource(resource)
    }

    /**
     * Every private track getter passes true as the helper's second argument, and so does the
     * public getVideoTrack. Only getVideoTotalDuration passes false.
     */
    private fun getFilterTrack(index: Int): MuseTemplateBean.TemplateTrack? =
        getTemplateDataHelper().getFilterTrack(index, true)

    /**
     * The keep-ratio, dummy and merge tracks are always fetched at index 0, so each of these kinds
     * lives in a single track.
     */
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
     * Re-times the segments of preVideoTrackList when one clip of the given video track changes
     * speed. It must run while that clip still has its old speed and duration, because it reads
     * both from the track and the new speed from videoMediator.segment. The scale is oldSpeed /
     * newSpeed - 1: a 4000 ms clip going from speed 1 to speed 2 gives 4000 * (0.5 - 1) = -2000,
     * so everything after the clip moves 2000 ms earlier.
     */
    private fun adjustSeparatedEffectTimelineDueToVideoSpeedChange(
        preVideoTrackList: List<MuseTemplateBean.TemplateTrack>?,
        videoMediator: Mediator.ArcaneMediator,
        videoTrackIndex: Int,
        videoSegmentIndex: Int,
    ) {
        // No new speed means nothing to scale against.
        videoMediator.segment ?: return

        if (preVideoTrackList == null) {
            return
        }

        // For each effect segment, the first index found is the clip the effect is attached to by
        // attachInfo.videoId, and the second is the last clip that contains the effect's end. When
        // the two differ, the effect runs past its own clip into later ones.
        preVideoTrackList.flatMap { track -> track.segments }.forEach { effectSegment ->
            val preAttachedVideoSegmentIndex = getVideoTrack(videoTrackIndex)?.segments?.indexOfFirst {
                it.id == effectSegment.attachInfo.videoId
            } ?: -1

            // Effects attached to a clip that is not on this video track are left alone.
            if (preAttachedVideoSegmentIndex < 0) {
                return@forEach
            }

            // 元素片段结束时间所在的最后一个主片段
            val preAttachVideoEndTimelineIndex = getVideoTrack(videoTrackIndex)?.segments?.indexOfLast {
                // Picks the last clip that starts before the effect's end and ends at or after it.
                // For an effect ending at 7000 with clips 0..4000 and 4000..9000, the second clip
                // is chosen.
                it.getTimeLineStart() < effectSegment.getTimeLineEnd() && it.getTimeLineEnd() >= effectSegment.getTimeLineEnd()
            } ?: -1

            // The effect spans more than one clip. Each branch below covers where the changed clip
            // sits compared with the attached clip.
            if (preAttachedVideoSegmentIndex != preAttachVideoEndTimelineIndex) {
                val preAttachedResizedVideoSegment = getVideoTrack(videoTrackIndex)!!.getSegment(videoSegmentIndex)!!
                if (videoSegmentIndex < preAttachedVideoSegmentIndex) {
                    // 调整在主片段前，不改变元素片段，时间线整体偏移主片段左侧时间线变化量
                    val timelineAdjustValue = preAttachedResizedVideoSegment.trackTimeRange.duration.toFloat() * ((preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed) - 1)
                    effectSegment.trackTimeRange.start += timelineAdjustValue.toInt()
                } else if (videoSegmentIndex == preAttachedVideoSegmentIndex) {
                    // 调整主片段，元素片段bind进行scale调整
                    val preOffset = effectSegment.attachInfo.offset
                    // The offset inside the attached clip is scaled by old speed / new speed, and
                    // the start moves by the offset's change. Then the duration changes by the
                    // scaled remainder of the clip after the new offset. Trace with offset 1000 in
                    // a 4000 ms clip, speed 1 to 2: the offset becomes 500 and the start moves
                    // -500, then the adjustment is (4000 - 500) * (0.5 - 1) = -1750 added to the
                    // duration.
                    effectSegment.attachInfo.offset = (preOffset * preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed).toInt()
                    effectSegment.trackTimeRange.start += effectSegment.attachInfo.offset - preOffset
                    val timelineAdjustValue = (preAttachedResizedVideoSegment.trackTimeRange.duration - effectSegment.attachInfo.offset).toFloat() * ((preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed) - 1)
                    effectSegment.trackTimeRange.duration += timelineAdjustValue.toInt()
                } else if (videoSegmentIndex in (preAttachedVideoSegmentIndex + 1)..preAttachVideoEndTimelineIndex) {
                    // 调整在bind vid的最后一个主片段上，需裁剪元素片段
                    val timelineAdjustValue = preAttachedResizedVideoSegment.trackTimeRange.duration.toFloat() * ((preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed) - 1)
                    effectSegment.run {
                        // The changed clip lies after the attached clip but no later than the clip
                        // holding the effect's end. The duration is capped by the last clip's
                        // timeline end plus the length delta. toInt truncates the fractional part.
                        trackTimeRange.duration = trackTimeRange.duration.coerceAtMost(getVideoTrack(videoTrackIndex)!!.segments!!.lastOrNull()!!.getTimeLineEnd() + timelineAdjustValue.toInt())
                    }
                }
            } else {
                // The effect sits inside one clip. Only a change to that clip or to an earlier
                // clip matters, and a change to a later clip leaves the effect as it is.
                if (videoSegmentIndex == preAttachedVideoSegmentIndex) {
                    // 调整在bind vid上，元素片段的偏移和时长按速度比缩放
                    val preAttachedResizedVideoSegment = getVideoTrack(videoTrackIndex)!!.getSegment(videoSegmentIndex)!!
                    // Offset and duration both scale by old speed / new speed, and the start is
                    // re-anchored to the clip's start. For example, offset 1000 and duration 2000
                    // at speed 1 becoming 2 give offset 500 and duration 1000, so the effect
                    // starts at clipStart + 500.
                    effectSegment.attachInfo.offset = (effectSegment.attachInfo.offset * preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed).toInt()
                    effectSegment.trackTimeRange.start = preAttachedResizedVideoSegment.getTimeLineStart() + effectSegment.attachInfo.offset
                    effectSegment.trackTimeRange.duration = (effectSegment.trackTimeRange.duration * preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed).toInt()
                } else if (videoSegmentIndex < preAttachedVideoSegmentIndex) {
                    // 调整在主片段前，不改变元素片段，时间线整体偏移主片段左侧时间线变化量
                    val preAttachedResizedVideoSegment = getVideoTrack(videoTrackIndex)!!.getSegment(videoSegmentIndex)!!
                    // Same shift as the spanning case: the effect keeps its length and moves by
                    // the earlier clip's length delta.
                    val timelineAdjustValue = preAttachedResizedVideoSegment.trackTimeRange.duration.toFloat() * ((preAttachedResizedVideoSegment.speed / videoMediator.segment!!.speed) - 1)
                    effectSegment.trackTimeRange.start += timelineAdjustValue.toInt()
                }
            }
        }
    }

    /*------------------------------------------------ resource ------------------------------------------------*/

    private fun getEffectResourceByOuterId(outerId: Int): MuseTemplateBean.Effect? =
        getTemplateDataHelper().getEffectResources().find {
            // Only resources of type "image_effect" match, and the first one whose outerId equals
            // the argument is returned. Other effect types with the same outerId are ignored.
            it.type == "image_effect" && it.outerId == outerId
        }

    /**
     * Paths are added here by preloadResource and preloadResourceSilently before the preload
     * manager is called. addClippedImageEffect, the separated image-effect adders and
     * addStickerMediator check this set and set loadAtOnce to false for paths already in it.
     */
    val preloadedResourcePaths = mutableSetOf<String>()

    /**
     * Holds (video track index, segment index) pairs keyed by the int passed to cacheEffectRecord
     * as effectStart. getCachedEffectRecord and removeCachedEffectRecord must use that same int. A
     * second record cached under the same key replaces the first.
     */
    val cachedEffectRecords = ConcurrentHashMap<Int, Pair<Int, Int>>()

    /**
     * Builds a transition segment from the clip it sits on. The copy gets a new random "segment_"
     * id, the transition as resId, and the layer and internal id stored for that transition in the
     * clip's extraResInternalInfo. With no stored entry it takes the next effectTransition value,
     * which moves that counter on even when the caller only wanted to read, and internalId falls
     * back to -1.
     */
    @Suppress("SameParameterValue")
    private fun generateClippedTransitionMediator(transition: MuseTemplateBean.Transition, referenceSegment: MuseTemplateBean.Segment): Mediator.TransitionMediator {
        val transitionSegment = MuseTemplateBean.Segment(referenceSegment).apply {
            id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"))
            resId = transition.id
            internalOrder = referenceSegment.extraResInternalInfo?.get(resId)?.internalOrder ?: orderCoordinator.effectTransition.next()
            internalId = referenceSegment.extraResInternalInfo?.get(resId)?.internalId ?: -1
        }
        val audioEffectResourcePairRelation = Mediator.TransitionMediator(transition, transitionSegment)
        return audioEffectResourcePairRelation
    }

    /**
     * The image effect is linked to the clip only through extraResRefs, and its resource is
     * registered. No segment is added to any effect track and no layer is assigned here. A missing
     * track or segment silently ends the call.
     */
    fun addClippedImageEffect(videoTrackIndex: Int, videoSegmentIndex: Int, imageEffect: MuseTemplateBean.Effect) {
        val videoTrack = getVideoTrack(videoTrackIndex) ?: return
        val videoSegment = videoTrack.getSegment(videoSegmentIndex) ?: return

        // A path that was already preloaded does not need to be loaded again at once.
        if (imageEffect is MusesImageEffect.ImageEffectExternal && imageEffect.path in preloadedResourcePaths) {
            imageEffect.loadAtOnce = false
        }
        videoSegment.extraResRefs.add(imageEffect.id)
        putResource(imageEffect)
    }

    /**
     * The dummy and merge adders replace internalOrder when it is 0 or below, while the other
     * adders test only for a negative value. The resource is registered even though the segment
     * lands in a track fetched with !!.
     */
    fun addLowLevelDummyEffect(dummyEffectMediator: Mediator.EffectMediator) {
        val effect = dummyEffectMediator.effect ?: return//resource为空，结束添加操作
        val segment = dummyEffectMediator.segment ?: return

        putResource(effect)

        // The low dummy layer is a fixed value from the EffectDummyLow singleton.
        // getLowLevelDummyEffectMediator finds the segment by comparing against this same value,
        // so a segment given any other positive order will not be found there.
        if (segment.internalOrder <= 0) segment.internalOrder = OrderCoordinator.EffectDummyLow.INSTANCE.get()

        // Low and high dummy effects share the one dummy track, and they are told apart only by
        // their internalOrder.
        val effectTrack = getDummyEffectTrack()!!
        effectTrack.segments.add(segment)//给segment 绑定轨道
    }

    fun addHighLevelDummyEffect(dummyEffectMediator: Mediator.EffectMediator) {
        val effect = dummyEffectMediator.effect ?: return//resource为空，结束添加操作
        val segment = dummyEffectMediator.segment ?: return

        putResource(effect)

        // The fixed high layer from EffectDummyHigh is what getHighLevelDummyEffectMediator looks
        // for.
        if (segment.internalOrder <= 0) segment.internalOrder = OrderCoordinator.EffectDummyHigh.INSTANCE.get()

        val effectTrack = getDummyEffectTrack()!!
        effectTrack.segments.add(segment)//给segment 绑定轨道
    }

    fun addMergeEffect(mergeEffectMediator: Mediator.EffectMediator) {
        val effect = mergeEffectMediator.effect ?: return//resource为空，结束添加操作
        val segment = mergeEffectMediator.segment ?: return//resource为空，结束添加操作

        putResource(effect)

        // Merge effects use the fixed EffectMerge layer. getMergeEffect reads only the first
        // segment of the merge track, so the order in which segments are added there matters.
        if (segment.internalOrder <= 0) segment.internalOrder = OrderCoordinator.EffectMerge.INSTANCE.get()

        val effectTrack = getMergeEffectTrack()!!
        effectTrack.segments.add(segment)//给segment 绑定轨道
    }

    fun addPIPRenderInfoEffect(pipRenderEffectMediator: Mediator.EffectMediator) {
        val effect = pipRenderEffectMediator.effect ?: return//resource为空，结束添加操作
        val segment = pipRenderEffectMediator.segment ?: return

        putResource(effect)

        // The picture-in-picture render effect shares the merge track with addMergeEffect.
        // getPIPRenderInfoEffect tells it apart by resource class, not by position.
        if (segment.internalOrder <= 0) segment.internalOrder = OrderCoordinator.EffectPictureInPicture.INSTANCE.get()

        val effectTrack = getMergeEffectTrack()!!
        effectTrack.segments.add(segment)//给segment 绑定轨道
    }

    /**
     * Only one "keep_ratio" resource exists: it is created and registered on the first call and
     * reused after that, so its outerId is the value from that first call. Each video segment gets
     * its own keep-ratio segment whose targetOrder and targetMaterialId name that segment, and
     * whose layer and outerId come from EffectMusesKeepRatio for the segment's internalOrder. The
     * range start 0 and duration -1 is the same pair generateClippedFilterMediator uses for
     * clip-bound effects.
     */
    fun addKeepRatioEffect(videoSegment: MuseTemplateBean.Segment): Mediator.EffectMediator {
        val effectId = "keep_ratio"
        var keepRatioEffect = getEffectResource(effectId)
        val effectOuterId = OrderCoordinator.EffectMusesKeepRatio.INSTANCE.get(videoSegment.internalOrder)
        if (keepRatioEffect == null) {
            keepRatioEffect = MusesImageEffect.ImageEffectExternal().apply {
                id = effectId//使用资源id作为resourceId
                path = MuseUtil.getKeepRatioEffectFile(MusesContext.INSTANCE.appContext).absolutePath
                outerId = effectOuterId
            }
            putResource(keepRatioEffect)
        }
        val keepRatioSegment = MuseTemplateBean.Segment().apply {
            id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"))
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
        // hasKeepRatioEffect and getKeepRatioEffectMediator match on targetOrder ==
        // videoSegment.internalOrder. A video segment whose internalOrder later changes, as copy
        // and split do, no longer finds this segment.
        getKeepRatioTrack()?.segments?.add(keepRatioSegment)
        return Mediator.EffectMediator(
            effect = keepRatioEffect,
            segment = keepRatioSegment
        )
    }

    /**
     * isPrimaryArcane chooses between the video track and the audio track at internalTrackIndex,
     * and videoSegmentIndex addresses a segment in whichever one is chosen. Only the effect id is
     * added to extraResRefs, and the mediator's segment is not stored.
     */
    @Suppress("FunctionName")
    fun addClippedAudioEffect(isPrimaryArcane: Boolean, internalTrackIndex: Int, videoSegmentIndex: Int, audioEffectMediator: Mediator.EffectMediator) {
        val effect = audioEffectMediator.effect ?: return//resource为空，结束添加操作
        val segment = audioEffectMediator.segment ?: return//resource为空，结束添加操作

        putResource(effect)

        if (isPrimaryArcane) {
            getVideoTrack(internalTrackIndex)?.getSegment(videoSegmentIndex)?.extraResRefs?.add(effect.id)//给segment 绑定轨道内部特效
        } else {
            getAudioTrack(internalTrackIndex)?.getSegment(videoSegmentIndex)?.extraResRefs?.add(effect.id)//给segment 绑定轨道内部特效
        }
    }

    /**
     * Adds a separated image effect without any clip binding: no attachInfo, no targetOrder and no
     * relation-heap entry, unlike addSeparatedImageEffect. A negative layer becomes the fixed
     * EffectMerge value for merge effects, and the next effectFrameMagic value for any other
     * effect.
     */
    fun addSeparateImageEffectFromNewTemplate(
        order: Int,
        imageEffectMediator: Mediator.EffectMediator
    ) {
        if (imageEffectMediator.effect == null || imageEffectMediator.segment == null) {
            return
        }
        // A layer that is already set (zero or more) is kept as given.
        if (imageEffectMediator.segment!!.internalOrder < 0) {
            when (imageEffectMediator.effect) {
                is MusesImageEffect.ImageEffectMerge -> {
                    imageEffectMediator.segment!!.internalOrder = OrderCoordinator.EffectMerge.INSTANCE.get()
                }

                else -> {
                    imageEffectMediator.segment!!.internalOrder = orderCoordinator.effectFrameMagic.next()
                }
            }
        }
        if (imageEffectMediator.effect is MusesImageEffect.ImageEffectExternal) {
            val effect = imageEffectMediator.effect as MusesImageEffect.ImageEffectExternal
            if (effect.path in preloadedResourcePaths) {
                effect.loadAtOnce = false
            }
        }
        putResource(imageEffectMediator.effect)
        getImageEffectTrack(order)?.segments?.add(imageEffectMediator.segment)
    }

    /**
     * Registers a separated image effect and binds it to a clip according to applyTargetType. Only
     * merge effects get their layer at this point; every other type gets it in the branch below,
     * and that layer depends on the target type.
     */
    fun addSeparatedImageEffect(
        order: Int,
        imageEffectMediator: Mediator.EffectMediator
    ) {
        if (imageEffectMediator.effect == null || imageEffectMediator.segment == null) {
            return
        }
        if (imageEffectMediator.segment!!.internalOrder < 0) {
            when (imageEffectMediator.effect) {
                is MusesImageEffect.ImageEffectMerge -> {
                    imageEffectMediator.segment!!.internalOrder = OrderCoordinator.EffectMerge.INSTANCE.get()
                }

                else -> {
                }
            }
        }
        if (imageEffectMediator.effect is MusesImageEffect.ImageEffectExternal) {
            val effect = imageEffectMediator.effect as MusesImageEffect.ImageEffectExternal
            if (effect.path in preloadedResourcePaths) {
                effect.loadAtOnce = false
            }
        }
        putResource(imageEffectMediator.effect)

        when {
            // Any applyTargetType other than 1 binds to the first video track's clip that contains
            // the effect's start, with offset = effect start - clip start. For example, a clip
            // spanning 2000..6000 and an effect starting at 3500 give offset 1500. If no clip
            // contains the start, nothing in the block runs, and the layer is not assigned here.
            imageEffectMediator.effect!!.applyTargetType != 1 -> {
                // attach to the first video track's segment that covers this segment's start
                videoTracks
                    ?.firstOrNull()
                    ?.segments
                    ?.firstOrNull { it.timeLineStart <= imageEffectMediator.segment!!.timeLineStart && it.timeLineEnd > imageEffectMediator.segment!!.timeLineStart }
                    ?.let { segment ->
                        imageEffectMediator.segment!!.attachInfo = MuseTemplateBean.AttachInfo().also { info ->
                            info.videoId = segment.id
                            info.offset = imageEffectMediator.segment!!.timeLineStart - segment.timeLineStart
                        }
                        imageEffectMediator.segment!!.targetOrder = -1
                        // Type 0 takes an effectFrameMagic layer, goes into the relation heap, and
                        // reads its inputs after that push. Any other value except 1 takes an
                        // effectGlobalFrameMagic layer and skips the heap.
                        if (imageEffectMediator.effect!!.applyTargetType == 0) {
                            if (imageEffectMediator.segment!!.internalOrder < 0) {
                                imageEffectMediator.segment!!.internalOrder = orderCoordinator.effectFrameMagic.next()
                            }
                            imageEffectMediator.segment!!.internalOrder.let { curOrder ->
                                effectsRelationPush(curOrder, imageEffectMediator.segment!!)
                            }
                            imageEffectMediator.segment!!.inputs = getEffectInputs(imageEffectMediator.segment!!.id)
                        } else {
                            if (imageEffectMediator.segment!!.internalOrder < 0) {
                                imageEffectMediator.segment!!.internalOrder =
                                    orderCoordinator.effectGlobalFrameMagic.next()
                            }
                        }
                    }
            }

            else -> {
                // attach to the segment of the target video track and clip the time range to it
                getVideoTrack(imageEffectMediator.effect!!.applyOrder)
                    ?.segments
                    ?.firstOrNull { it.timeLineStart <= imageEffectMediator.segment!!.timeLineStart && it.timeLineEnd > imageEffectMediator.segment!!.timeLineStart }
                    ?.let { segment ->
                        imageEffectMediator.segment!!.attachInfo = MuseTemplateBean.AttachInfo().also { info ->
                            info.videoId = segment.id
                            // Type 1 binds to a clip on the video track numbered applyOrder. The
                            // offset is computed from the absolute start before the start is
                            // rewritten to be relative to the clip. Trace: clip timeLineStart 2000
                            // and duration 4000, effect start 3000 and duration 5000. Offset is
                            // 1000, the start becomes 3000 - 2000 = 1000, and the duration becomes
                            // min(5000, 4000 - 1000) = 3000.
                            info.offset = imageEffectMediator.segment!!.timeLineStart - segment.timeLineStart
                        }
                        imageEffectMediator.segment!!.targetOrder = segment.internalOrder
                        imageEffectMediator.segment!!.targetMaterialId = segment.internalId
                        imageEffectMediator.segment!!.trackTimeRange.start =
                            imageEffectMediator.segment!!.trackTimeRange.start - segment.timeLineStart
                        imageEffectMediator.segment!!.trackTimeRange.duration =
                            imageEffectMediator.segment!!.trackTimeRange.duration.coerceAtMost(segment.trackTimeRange.duration - imageEffectMediator.segment!!.trackTimeRange.start)
                    }
                // For type 1 the layer comes from effectResourceFrameMagic, whether or not a clip
                // was found.
                if (imageEffectMediator.segment!!.internalOrder < 0) {
                    imageEffectMediator.segment!!.internalOrder =
                        orderCoordinator.effectResourceFrameMagic.next()
                }
            }
        }
        // The segment is added to the track whatever happened above, so it is stored even when no
        // clip contained its start.
        getImageEffectTrack(order)?.segments?.add(imageEffectMediator.segment)
    }

    /**
     * Follows the same binding rules as addSeparatedImageEffect, with different layer counters:
     * effectSeparateFilter for type 0, effectGlobalFilter for other values except 1, and
     * effectResourceFrameMagic for type 1. There is no merge special case and no preload check
     * here.
     */
    fun addSeparatedFilter(order: Int, filterMediator: Mediator.EffectMediator) {
        if (filterMediator.effect == null || filterMediator.segment == null) {
            return
        }
        putResource(filterMediator.effect)

        when {
            filterMediator.effect!!.applyTargetType != 1 -> {
                // attach to the first video track's segment that covers this segment's start
                videoTracks
                    ?.firstOrNull()
                    ?.segments
                    ?.firstOrNull { it.timeLineStart <= filterMediator.segment!!.timeLineStart && it.timeLineEnd > filterMediator.segment!!.timeLineStart }
                    ?.let { segment ->
                        filterMediator.segment!!.attachInfo = MuseTemplateBean.AttachInfo().also { info ->
                            info.videoId = segment.id
                            info.offset = filterMediator.segment!!.timeLineStart - segment.timeLineStart
                        }
                        filterMediator.segment!!.targetOrder = -1
                        if (filterMediator.effect!!.applyTargetType == 0) {
                            if (filterMediator.segment!!.internalOrder < 0) {
                                filterMediator.segment!!.internalOrder = orderCoordinator.effectSeparateFilter.next()
                            }
                            // Type 0 filters join the relation heap under their layer. Their
                            // inputs are read only after this push so the helper can include the
                            // new range.
                            filterMediator.segment!!.internalOrder.let { curOrder ->
                                effectsRelationPush(curOrder, filterMediator.segment!!)
                            }
                            filterMediator.segment!!.inputs = getEffectInputs(filterMediator.segment!!.id)
                        } else {
                            if (filterMediator.segment!!.internalOrder < 0) {
                                filterMediator.segment!!.internalOrder = orderCoordinator.effectGlobalFilter.next()
                            }
                        }
                    }
            }

            else -> {
                // attach to the segment of the target video track and clip the time range to it
                getVideoTrack(filterMediator.effect!!.applyOrder)
                    ?.segments
                    ?.firstOrNull { it.timeLineStart <= filterMediator.segment!!.timeLineStart && it.timeLineEnd > filterMediator.segment!!.timeLineStart }
                    ?.let { segment ->
                        filterMediator.segment!!.attachInfo = MuseTemplateBean.AttachInfo().also { info ->
                            info.videoId = segment.id
                            info.offset = filterMediator.segment!!.timeLineStart - segment.timeLineStart
                        }
                        filterMediator.segment!!.targetOrder = segment.internalOrder
                        filterMediator.segment!!.targetMaterialId = segment.internalId
                        // The offset is taken from the absolute start, then the start is made
                        // relative to the clip and the duration is capped at the clip's remaining
                        // length. A filter at 7000 with duration 4000 on a clip spanning
                        // 5000..9000 gets start 2000 and duration min(4000, 2000) = 2000.
                        filterMediator.segment!!.trackTimeRange.start =
                            filterMediator.segment!!.trackTimeRange.start - segment.timeLineStart
                        filterMediator.segment!!.trackTimeRange.duration =
                            filterMediator.segment!!.trackTimeRange.duration.coerceAtMost(segment.trackTimeRange.duration - filterMediator.segment!!.trackTimeRange.start)
                    }
                if (filterMediator.segment!!.internalOrder < 0) {
                    filterMediator.segment!!.internalOrder =
                        orderCoordinator.effectResourceFrameMagic.next()
                }
            }
        }
        getFilterTrack(order)?.segments?.add(filterMediator.segment)
    }

    /**
     * The sticker is bound to the last entry of videoTracks, while addTextMediator and
     * modifyStickerMediator use the first entry. With one video track these are the same track. A
     * negative layer takes the next effectSticker value.
     */
    fun addStickerMediator(order: Int, stickerMediator: Mediator.StickerMediator) {
        if (stickerMediator.sticker == null || stickerMediator.segment == null) {
            return
        }
        // A sticker path that was already preloaded is not loaded again at once.
        if (stickerMediator.sticker!!.path in preloadedResourcePaths) {
            stickerMediator.sticker!!.loadAtOnce = false
        }
        putResource(stickerMediator.sticker)
        if (stickerMediator.segment!!.internalOrder < 0) {
            stickerMediator.segment!!.internalOrder = orderCoordinator.effectSticker.next()
        }
        // attach to the last video track's segment that covers this segment's start
        videoTracks
            ?.lastOrNull()
            ?.segments
            ?.firstOrNull { it.timeLineStart <= stickerMediator.segment!!.timeLineStart && it.timeLineEnd > stickerMediator.segment!!.timeLineStart }
            ?.let { segment ->
                stickerMediator.segment!!.attachInfo = MuseTemplateBean.AttachInfo().also { info ->
                    info.videoId = segment.id
                    info.offset = stickerMediator.segment!!.timeLineStart - segment.timeLineStart
                }
            }
        getStickerTrack(order)?.segments?.add(stickerMediator.segment)
    }

    /**
     * The text is bound to the first video track's clip containing its start. If no clip contains
     * it, attachInfo stays as passed in. A negative layer takes the next effectText value.
     */
    fun addTextMediator(trackIndex: Int, textMediator: TextMediator) {
        val text = textMediator.text ?: return
        val segment = textMediator.segment ?: return

        putResource(text)

        if (segment.internalOrder < 0) {
            segment.internalOrder = orderCoordinator.effectText.next()
        }
        // 绑定到开始时间所在的主轨视频片段
        videoTracks?.firstOrNull()?.segments?.let { videoClips ->
            videoClips.firstOrNull {
                it.timeLineStart <= segment.timeLineStart &&
                        it.timeLineEnd > segment.timeLineStart
            }?.let {
                segment.attachInfo = MuseTemplateBean.AttachInfo().apply {
                    videoId = it.id
                    offset = segment.timeLineStart - it.timeLineStart
                }
            }
        }

        getTextTrack(trackIndex)?.segments?.add(segment)
    }

    /**
     * The transition is registered and referenced from the segment that getSegment returns for
     * timeLine. Nothing else links the two.
     */
    fun addTransition(trackIndex: Int, timeLine: Int, transition: Transition) {
        putResource(transition)

        getVideoTrack(trackIndex)?.getSegment(timeLine)?.extraResRefs?.add(transition.id)
    }

    /**
     * For each clip on every video track, every referenced effect whose property JSON has
     * "dest_viewport" is compared with the clip's video size divided by the canvas size. If width
     * or height differs by more than 0.001, the property is rewritten and a mediator is returned
     * for it. Example: a 1920x1080 video on a 1080x1920 canvas expects 1.7778 x 0.5625. An effect
     * referenced by two clips is checked once per clip, so the last clip processed decides its
     * final value.
     */
    fun adjustClippedImageEffectDestViewport(
        canvasWidth: Int,
        canvasHeight: Int,
    ): List<EffectMediator> {
        val returnValue = mutableListOf<EffectMediator>()
        // 遍历 videoTrack 寻找到含有编辑效果的 videoClip
        // 寻找到对应视频的原始视频宽高
        // 调整视图向量
        // 同步至 Mediator
        val videoTracks = videoTracks ?: return returnValue
        val timelineClips = mutableListOf<Segment>()
        // map is used only for its side effect of collecting every clip from every video track
        // into one list.
        videoTracks.map {
            timelineClips.addAll(it.segments)
        }
        timelineClips.forEach { timelineClip ->
            // 提取出含有 dest_viewport 的编辑效果
            val extraEffectIds = timelineClip.extraResRefs
            val extraEffects = mutableListOf<Effect>()
            extraEffectIds.forEach { extraEffectId ->
                getEffectResource(extraEffectId)?.let { extraEffect ->
                    extraEffects.add(extraEffect)
                }
            }
            val extraEffectWithDestViewports = mutableListOf<Effect>()
            extraEffects.forEach { extraEffect ->
                containsJsonKey(extraEffect.property, "dest_viewport").takeIf { it == true }
                    ?.let {
                        extraEffectWithDestViewports.add(extraEffect)
                    }
            }

            // Each effect is handled inside runCatching, so a malformed JSON property is logged
            // and skipped without stopping the other effects or clips.
            extraEffectWithDestViewports.forEach { effect ->
                runCatching {
                    // A clip without a registered video resource has no size to compare, so
                    // return@runCatching leaves only this effect's block.
                    val videoResource = getVideoResource(timelineClip.resId)
                        ?: return@runCatching

                    val entityProperty = JSONObject(effect.property)
                    // 旧编辑工程维度下的视图向量
                    val entityDestViewport = entityProperty.getJSONObject("dest_viewport")

                    // 获取现在的视图向量至近似值误差阈值
                    val estimateWidth = videoResource.width.toFloat() / canvasWidth
                    val estimateHeight = videoResource.height.toFloat() / canvasHeight

                    // 取近似值做逻辑判断
                    val entityWidth = entityDestViewport.optDouble("width", 1.toDouble()).toFloat()
                    // A stored viewport missing width or height counts as 1 for the comparison.
                    val entityHeight = entityDestViewport.optDouble("height", 1.toDouble()).toFloat()

                    // 如果都在阈值内，则不需要修改后续代码的逻辑
                    if (abs(entityWidth - estimateWidth) > 0.001 || abs(entityHeight - estimateHeight) > 0.001) {
                        // 如果有某一个项超过误差阈值，
                        // 则直接将视图比例变换至新工程的比例内
                        // 调整视图向量操作
                        entityProperty.put(
                            "dest_viewport",
                            JSONObject("{\"width\":${estimateWidth},\"height\":${estimateHeight}}")
                        )
                        effect.property = entityProperty.toString()

                        // The returned mediator uses a copy of the clip segment with a timestamp
                        // id and the effect's outerId. Its internalOrder is read from the clip's
                        // extraResInternalInfo, or -1 if there is none.
                        returnValue.add(generateExistingClippedImageEffectMediator(effect, timelineClip))
                    }
                }.onFailure {
                    DebugLog.w("runSafe", it.localizedMessage ?: "")
                }
            }
        }
        return returnValue
    }

    /**
     * 修复主轨视频片段分割后被分离的效果的父子关系
     *
     * 若子资源时间轴片段的开始时间不在其 AttachInfo 指向的主轨片段内，
     * 则将其绑定到第一个完整包含其时间轴范围的主轨片段上，并重新计算 offset
     */
    fun adjustSeparatedEffectAttachInfoDueToVideoClipSplit() {
        // 视频主轨
        val videoClips = mutableListOf<Segment>().also { list ->
            getVideoTrack(0)?.segments?.let {
                // Only the main track (index 0) is collected. groupBy on id gives a map from each
                // id to its clips, and the later steps always use the last clip for an id.
                it.forEach { segment ->
                    list.add(segment)
                }
            }
        }.groupBy {
            // 存储形式
            // Map<videoClipId, List<videoClip>>
            it.id
        }

        // 所有可能含 attach_info 的片段
        val attachedSegments = mutableListOf<Segment>().apply {
            // Only filter, image-effect, sticker and text segments are checked. Segments in the
            // keep-ratio, dummy and merge tracks are never re-bound here.
            filterTracks?.let { it.forEach { segment -> addAll(segment.segments) } }
            imageEffectTracks?.let { it.forEach { segment -> addAll(segment.segments) } }
            stickerTracks?.let { it.forEach { segment -> addAll(segment.segments) } }
            textTracks?.let { it.forEach { segment -> addAll(segment.segments) } }
        }

        // Only segments bound to a main-track id that is still present are considered. Segments
        // bound to a missing id are left to getPendingDeleteSeparatedEffectDueToVideoClipChange.
        attachedSegments.filter {
            it.attachInfo != null && videoClips.keys.contains(it.attachInfo.videoId) &&
                    videoClips[it.attachInfo.videoId]?.lastOrNull() != null
        }.filter {
            val videoClip = videoClips[it.attachInfo.videoId]!!.last()
            // A segment stays bound while its start lies within its clip, with both ends included.
            // For a clip spanning 0..3000, starts at 0 and at 3000 both stay bound.
            !(it.timeLineStart >= videoClip.timeLineStart && it.timeLineStart <= videoClip.timeLineEnd)
        }.map {
            // The new host is the first main-track clip that contains the whole segment, start
            // through end. Example: a segment spanning 4000..4500 whose clip now ends at 3000
            // moves to a clip spanning 3000..5000 with offset 1000. A segment that no single clip
            // contains keeps its old attachInfo.
            val segment = videoClips.values.flatten().filter { videoClip ->
                it.timeLineStart >= videoClip.timeLineStart && it.timeLineEnd <= videoClip.timeLineEnd
            }.firstOrNull()

            if (segment != null) {
                it.attachInfo.apply {
                    videoId = segment.id
                    offset = it.timeLineStart - segment.timeLineStart
                }
            } else {
                // 不做处理，不影响生成
            }
        }
    }

    /**
     * 主轨视频片段改变后，按 attach_info 重新计算子资源时间轴片段的起点，
     * 并将超出视频轨末尾的时长裁剪到末尾
     *
     * @return 被修改的片段的 outerId
     */
    fun adjustSeparatedEffectTimelineDueToMainVideoClipChange(): List<Int> {
        // 视频主轨
        val videoClips = getVideoTrack(0)?.segments?.groupBy {
            // 存储形式
            // Map<videoClipId, List<videoClip>>
            it.id
        } ?: return emptyList()

        // 用于归档的外部 ID
        val outerIds = mutableListOf<Int>()

        // 含有时间轴的片段集合
        // Timeline Segment
        val timelineSegments = mutableListOf<Segment>()

        // 含有 attach_info 的 tick resource 集合
        // Tick Segment
        val tickSegments = mutableListOf<Segment>()

        // 获取滤镜和画面特效片段
        filterTracks?.let { it.forEach { track -> timelineSegments.addAll(track.segments) } }
        // Only filter and image-effect segments go into the first group, because only they take
        // part in the effect relation heap below. Stickers and texts are handled after it.
        imageEffectTracks?.let { it.forEach { track -> timelineSegments.addAll(track.segments) } }

        // Int.MAX_VALUE means no segment was re-timed, which skips the relation update.
        var minClipIndexAffectedUnion = Int.MAX_VALUE

        // 最大的影响范围：所有视频轨片段中最晚的结束时间
        val videoClipAffectedUnionMaxEnd = videoTracks?.flatMap { it.segments }
            ?.maxByOrNull { it.timeLineEnd }?.timeLineEnd ?: Int.MAX_VALUE

        // 校正时间轴片段，并记录其中最小的 internalOrder
        timelineSegments.filter {
            // Segments bound to ids no longer on the main track are skipped here. They are removed
            // by getPendingDeleteSeparatedEffectDueToVideoClipChange.
            it.attachInfo != null && videoClips.keys.contains(it.attachInfo.videoId) &&
                    videoClips[it.attachInfo.videoId]?.lastOrNull() != null
        }.filter {
            val videoClip = videoClips[it.attachInfo.videoId]!!.last()
            // A segment needs fixing when its start no longer equals clip start + offset, or when
            // it ends past the latest end of any video track.
            videoClip.timeLineStart + it.attachInfo.offset != it.timeLineStart ||
                    it.timeLineEnd > videoClipAffectedUnionMaxEnd
        }.map { hero ->
            hero.trackTimeRange.apply {
                // The start is re-anchored to the clip, and a tail past the last video end is cut
                // off. Example: clip start 2000 and offset 500 give start 2500. With a video end
                // of 10000 and an original end of 11500, the duration becomes 10000 - 2500 = 7500.
                videoClips[hero.attachInfo.videoId]!!.last().let { videoClip ->
                    start = videoClip.timeLineStart + hero.attachInfo.offset
                    if (hero.timeLineEnd > videoClipAffectedUnionMaxEnd) {
                        duration = videoClipAffectedUnionMaxEnd - start
                    }
                }
            }
            // arrange affected tick segment index
            if (minClipIndexAffectedUnion > hero.internalOrder) {
                // The lowest layer among the changed segments is kept so that the relation helper
                // can revise every range above it.
                minClipIndexAffectedUnion = hero.internalOrder
            }
            // report dirty id in order
            outerIds.add(hero.outerId)
        }

        // The helper receives the lowest changed layer, the range 0 to the video end, and a
        // predicate that picks ranges ending past the video end. The segments whose ids it reports
        // add their outerIds to the result. An outerId can therefore appear twice, once from the
        // re-timing above and once from here.
        if (minClipIndexAffectedUnion < Int.MAX_VALUE) {
            // 修正 internalOrder 在 minIndex 之上的效果关系，并记录被修改的片段
            val modifiedSegmentIds = effectsRelationModifyAboveWhen(
                minClipIndexAffectedUnion, 0, videoClipAffectedUnionMaxEnd
            ) { range ->
                range.end > videoClipAffectedUnionMaxEnd
            }
            timelineSegments.filter {
                modifiedSegmentIds.contains(it.id)
            }.forEach { segment ->
                outerIds.add(segment.outerId)
            }
        }

        // 获取贴纸和文字片段
        tickSegments.apply {
            // Stickers and texts get the same start and tail correction but are not passed to the
            // relation helper.
            stickerTracks?.let { it.forEach { segment -> addAll(segment.segments) } }
            textTracks?.let { it.forEach { segment -> addAll(segment.segments) } }
        }

        // 重新计算绑定主轨的片段的时间轴信息
        tickSegments.filter {
            it.attachInfo != null && videoClips.keys.contains(it.attachInfo.videoId) &&
                    videoClips[it.attachInfo.videoId]?.lastOrNull() != null
        }.filter {
            val videoClip = videoClips[it.attachInfo.videoId]!!.last()
            videoClip.timeLineStart + it.attachInfo.offset != it.timeLineStart ||
                    it.timeLineEnd > videoClipAffectedUnionMaxEnd
        }.map { hero ->
            hero.trackTimeRange.apply {
                videoClips[hero.attachInfo.videoId]!!.last().let { videoClip ->
                    start = videoClip.timeLineStart + hero.attachInfo.offset
                    if (hero.timeLineEnd > videoClipAffectedUnionMaxEnd) {
                        duration = videoClipAffectedUnionMaxEnd - start
                    }
                }
            }
            // report dirty id in order
            outerIds.add(hero.outerId)
        }
        // The list holds filter and image-effect outerIds first, then ids reported by the relation
        // helper, then sticker and text outerIds.
        return outerIds.toList()
    }

    /**
     * 适配多轨时，主轨与画中画轨发生位移后，需要调整所有包含videoId参数的特效轨道的整体时间轴
     */
    fun adjustSeparatedEffectTimelineDueToPicInPicVideoClipChange(): List<Int> {
        // Picture-in-picture tracks are the video tracks with order greater than 0. Only effects
        // bound to their clips are re-timed here, and effects bound to main-track clips are left
        // to adjustSeparatedEffectTimelineDueToMainVideoClipChange.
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
                    val attachedVideoTimeTrackTimeRange = videoIdSegmentsMap[it.attachInfo.videoId]!!.lastOrNull()
                    val isStartAligned = (attachedVideoTimeTrackTimeRange!!.timeLineStart + it.attachInfo.offset) == it.timeLineStart
                    // A segment is skipped only when its start already equals clip start + offset
                    // and it ends no later than the tail.
                    isStartAligned && it.timeLineEnd <= videoTailTimePointInTrack
                }
                .forEach {
                    // The start is re-anchored to the clip. Then a segment that now ends past the
                    // tail is cut to end exactly at it. Example: a tail at 8000 and a new start at
                    // 6000 with duration 3000 give duration 2000.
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
        // A negative layer takes the next audio value. Any other value is kept.
        if (segment.internalOrder < 0) {
            segment.internalOrder = orderCoordinator.audio.next()
        }
        // The audio track at this index is expected to exist. The segment is appended to the end
        // of its list.
        val audioTrack = getAudioTrack(trackIndex)!!
        audioTrack.segments.add(segment)
        putResource(audio)
    }

    /**
     * 增加一段图像到轨道
     */
    fun appendVideoClip(trackIndex: Int, videoMediator: Mediator.VideoMediator) {
        val video = videoMediator.video!!
        putResource(video)
        // Track 0 takes main-video layers and every other index takes picture-in-picture layers.
        // insertVideoClip and copyVideoClip use the same split.
        val segment = videoMediator.segment!!
        if (segment.internalOrder < 0) {
            segment.internalOrder =
                if (trackIndex == 0) orderCoordinator.videoPrimary.next() else orderCoordinator.videoPicInPic.next()
        }
        val track = getVideoTrack(trackIndex)
        // appendVideoSegment receives the track index and the settings' allSpeed flag, which is
        // false when there are no settings.
        appendVideoSegment(
            track ?: return,
            trackIndex,
            videoMediator.segment!!,
            getSettings()?.allSpeed ?: false
        )
    }

    /**
     * 应用视频特效到片段
     */
    fun applyClippedFilter(trackIndex: Int, filterIndexInTrack: Int, newEffectMediator: Mediator.EffectMediator?, oldEffectMediator: Mediator.EffectMediator?) {
        // Removes the old filter, identified by the old mediator's segment.resId, from the clip,
        // then adds the new one. The old resource is dropped only when no segment of this track
        // still lists it, because clips on one track can share a filter resource.
        val clippedFilter = getVideoTrack(trackIndex)?.let {
            it.getSegment(filterIndexInTrack)
        } ?: return
        oldEffectMediator?.segment?.resId?.let { oldEffectOuterResId ->
            clippedFilter.extraResRefs.remove(oldEffectOuterResId)
            clippedFilter.extraResInternalInfo.remove(oldEffectOuterResId)
            if (getVideoTrack(trackIndex)?.segments?.flatMap { it.extraResRefs }?.contains(oldEffectOuterResId) != true) {
                getEffectResource(oldEffectOuterResId)?.let {
                    removeResource(it)
                }
            }
        }
        // Only the new effect id goes into extraResRefs. No ResInternalInfo is written for it
        // here.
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
        // Follows the same remove-then-add steps as applyClippedFilter, for voice effects. The old
        // resource is kept while another segment of the track still lists it.
        val clippedFx = getVideoTrack(trackIndex)?.let {
            it.getSegment(fxIndexInTrack)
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
        // The separated effects are re-timed before the clip's speed and duration change, because
        // that re-timing reads the clip's old speed from the track.
        speedMediator.segment ?: return
        if (isEnableAttachedEffectAutoAdjust) {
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
            videoTrack.getSegment(segmentIndex)?.let { segment ->
                segment.trackTimeRange.duration =
                    (segment.trackTimeRange.duration * segment.speed / speedMediator.segment!!.speed).toInt()
                segment.speed = speedMediator.segment!!.speed
                segment.audioChange = speedMediator.segment!!.audioChange
                segment.isCurve = speedMediator.segment!!.isCurve
                segment.curveSpeed = speedMediator.segment!!.curveSpeed
            }
        }
    }

    /**
     * Stores the video track and segment index under the effect's start. See cachedEffectRecords
     * for the key rule.
     */
    fun cacheEffectRecord(trackIndexOfVideo: Int, segmentIndexInTrackOfVideo: Int, effectStart: Int) {
        cachedEffectRecords[effectStart] = Pair(trackIndexOfVideo, segmentIndexInTrackOfVideo)
    }

    /**
     * Copies a clip and returns (track index, segment index) of the copy, or null when the source
     * has no video resource. Main-track copies go right after the source. A picture-in-picture
     * copy stays on its track unless the next segment starts before source end + source duration.
     * For example, a source at 1000..3000 would put the copy at 3000..5000, so a next segment at
     * 4000 forces a new track.
     */
    fun copyVideoClip(trackIndex: Int, originCopyIndex: Int): Pair<Int, Int>? {
        var targetIndex = originCopyIndex + 1
        var targetTrackIndex = trackIndex
        getVideoTrack(trackIndex)?.let { videoTrack ->
            val copiedVideo = getVideoResource(videoTrack.segments?.get(originCopyIndex)?.resId)
            if (copiedVideo != null) {
                val newClipResId = if (copiedVideo.itemType == 1) {
                    Helpers.appendRandomId(Helpers.newBuilderOf("video_"))
                } else {
                    Helpers.appendRandomId(Helpers.newBuilderOf("image_"))
                }
                val newSegment = if (trackIndex == 0) {
                    videoTrack.copySegment(originCopyIndex)
                    videoTrack.segments?.get(targetIndex)
                } else {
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
                    // The copy gets a fresh layer from the counter matching the source track, an
                    // audioInternalId of -1, a new segment id, and a new resource id. Any
                    // keep-ratio segment bound to the source layer therefore does not follow the
                    // copy.
                    it.internalOrder = if (trackIndex == 0) orderCoordinator.videoPrimary.next() else orderCoordinator.videoPicInPic.next()
                    it.audioInternalId = -1
                    it.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"))
                    it.resId = newClipResId
                }
                // The video resource is duplicated under the new id. The prefix is "video_" for
                // itemType 1 and "image_" for any other type.
                putResource(copiedVideo.copy().apply { id = newClipResId })
                // 去掉转场引用，其余音效、滤镜等特效资源一并复制并由新片段引用
                newSegment?.let {
                    it.extraResRefs = it.extraResRefs.filterNot { resRef ->
                        getTransitionResource(resRef) != null
                    }
                }
                val newEffectIds = mutableListOf<String>()
                // Transitions were removed first, and each remaining effect reference is now
                // copied into a new resource. The new id prefix follows the type, and the outerId
                // comes from copiedNewOuterId of the old one. References that resolve to no effect
                // resource are left out of the new list.
                newSegment?.extraResRefs?.forEach { oldEffectId ->
                    getEffectResource(oldEffectId)?.let { oldEffect ->
                        val newEffectModelId = oldEffect.copy().let {
                            it.id = when (it.type) {
                                "voice_effect" -> {
                                    Helpers.appendRandomId(Helpers.newBuilderOf("voice_effect_"))
                                }
                                "audio_effect" -> {
                                    Helpers.appendRandomId(Helpers.newBuilderOf("audio_effect_"))
                                }
                                "filter" -> {
                                    Helpers.appendRandomId(Helpers.newBuilderOf("filter_"))
                                }
                                "effect_filter" -> {
                                    Helpers.appendRandomId(Helpers.newBuilderOf("effect_filter_"))
                                }
                                "image_effect" -> {
                                    Helpers.appendRandomId(Helpers.newBuilderOf("image_effect_"))
                                }
                                else -> {
                                    Helpers.appendRandomId(Helpers.newBuilderOf("image_effect_"))
                                }
                            }
                            it.outerId = copiedNewOuterId(oldEffect.outerId)
                            putResource(it)
                            return@let it.id
                        }
                        newEffectIds += newEffectModelId
                    }
                }
                newSegment?.extraResRefs = newEffectIds
                return Pair(targetTrackIndex, targetIndex)
            }
        }
        return null
    }

    /**
     * Returns null when nothing was cached under the key. See cachedEffectRecords for how keys are
     * set.
     */
    fun getCachedEffectRecord(order: Int): Pair<Int, Int>? {
        return cachedEffectRecords[order]
    }

    /**
     * A null or empty id returns null without searching. Otherwise the first audio resource with
     * that id is returned.
     */
    fun getAudioResource(id: String?): MuseTemplateBean.Audio? {

        if (id.isNullOrEmpty()) return null
        return getTemplateDataHelper().getAudioResources()
            .firstOrNull { it.id == id }
    }

    /**
     * Passes the same true flag as getVideoTrack.
     */
    fun getAudioTrack(order: Int): MuseTemplateBean.TemplateTrack? {
        return getTemplateDataHelper().getAudioTrack(order, true)
    }

    val audioTracks: List<MuseTemplateBean.TemplateTrack>? get() {
        return getTemplateDataHelper().getAudioTracks()
    }

    /**
     * isVideo chooses the video or audio track at audioOrder. The first referenced "audio_effect"
     * whose outerId equals effectOrder is wrapped with a copy of the host segment that carries
     * that outerId. The host segment itself is not changed.
     */
    fun getClippedAudioEffectMediator(
        isVideo:Boolean,
        audioOrder: Int,
        segmentOrder: Int,
        effectOrder: Int
    ): Mediator.EffectMediator? {
        val track = if (isVideo) getVideoTrack(audioOrder) else getAudioTrack(audioOrder)
        val segment = track?.getSegment(segmentOrder) ?: return null
        return segment.extraResRefs.map { getEffectResource(it) }
            .firstOrNull { it != null && it.type == "audio_effect" && it.outerId == effectOrder }?.let { effect ->
                effect as MusesAudioEffect
                val segmentUpdate = MuseTemplateBean.Segment(segment)
                segmentUpdate.outerId = effect.outerId

                Mediator.EffectMediator(
                    effect,
                    segmentUpdate
                )
            }
    }

    /**
     * Although its parameter is named audioOrder, this reads the video track. It returns the first
     * referenced resource of type "effect_filter" or "filter", and the mediator is built through
     * generateClippedFilterMediator.
     */
    fun getClippedFilterEffectMediator(
        audioOrder: Int,
        segmentOrder: Int
    ): Mediator.EffectMediator? {
        val segment = getVideoTrack(audioOrder)?.getSegment(segmentOrder) ?: return null
        return segment.extraResRefs.map { getEffectResource(it) }
            .firstOrNull { it != null && (it.type == "effect_filter" || it.type == "filter") }?.let { effect ->
                generateClippedFilterMediator(effect, segment)
            }
    }

    fun getBgmAudioMediator(
        audioOrder: Int,
        segmentOrder: Int
    ): Mediator.AudioMediator? {
        // The clip's own mediator is turned into an audio mediator. audioOrder is passed to
        // generateAudioMediator as the internalOrder of the resulting segment.
        val mediator = getVideoMediator(audioOrder, segmentOrder)
        return mediator?.let {
            generateAudioMediator(audioOrder, mediator)
        }
    }

    fun getBgmAudioVolume(
        audioOrder: Int,
        segmentOrder: Int
    ): Int {
        // A missing track or segment reads as volume 0.
        getVideoTrack(audioOrder)?.let { videoTrack ->
            videoTrack.getSegment(segmentOrder)?.let { segment ->
                return segment.volume
            }
        }
        return 0
    }

    fun getClippedImageEffectMediators(
        audioOrder: Int,
        segmentOrder: Int
    ): List<Mediator.EffectMediator> {


        // Each "image_effect" reference on the clip, in extraResRefs order, becomes its own
        // mediator. Non-image effects and references without a resource are skipped.
        return getVideoTrack(audioOrder)?.let { videoTrack ->
            videoTrack.getSegment(segmentOrder)?.let { segment ->

                val imageEffectMediators = mutableListOf<Mediator.EffectMediator>()

                segment.extraResRefs.mapNotNull { getEffectResource(it) }.filter { it.type == "image_effect" }.forEach {effect->

                    imageEffectMediators.add(
                        generateExistingClippedImageEffectMediator(
                            effect,
                            segment
                        )
                    )
                }
                imageEffectMediators
            } ?: emptyList()
        } ?: emptyList()
    }

    fun getClippedImageEffect(outerId: Int): MuseTemplateBean.Effect? {
        return getEffectResourceByOuterId(outerId)
    }

    /**
     * Builds the soundtrack of a video clip as a separate audio resource and segment. Returns null
     * when there is no clip, the video's itemType is 0, or hasBgMusic is false.
     */
    fun generateAudioMediator(
        internalOrder: Int,
        videoMediator: Mediator.VideoMediator?
    ): Mediator.AudioMediator? {

        val video = videoMediator?.video
        val segment = videoMediator?.segment
        if (segment == null ||
            video == null ||
            video.itemType == 0 ||
            !video.hasBgMusic
        )
            return null

        val audio = MuseTemplateBean.Audio().apply {
            // The id uses the current time in milliseconds.
            id = "audio_${System.currentTimeMillis()}"
            duration = video.duration
            source = 0
            // A reversed clip takes its sound from the video's reversePath, so the audio plays
            // backwards together with the picture.
            path = if (!segment.reverse) video.path else video.reversePath
        }

        return Mediator.AudioMediator(
            audio,
            MuseTemplateBean.Segment(segment).apply {
                resId = audio.id
                this.internalOrder = internalOrder
                internalId = segment.audioInternalId
                volume = segment.volume
                lastNonzeroVolume = segment.lastNonzeroVolume
                trackTimeRange = MuseTemplateBean.TimeRange(segment.trackTimeRange)
                resTimeRange.start = segment.resTimeRange.start
                resTimeRange.duration = segment.resTimeRange.duration
            }
        )
    }

    fun generateClippedFilterMediator(
        filter: MuseTemplateBean.Effect,
        videoSegment: MuseTemplateBean.Segment
    ): Mediator.EffectMediator {



        // The filter segment copies the clip and takes a timestamp id. targetOrder and
        // targetMaterialId name the clip.
        val segment = MuseTemplateBean.Segment(videoSegment).apply {
            id = "segment_${System.currentTimeMillis()}"

            resId = filter.id

            targetOrder = videoSegment.internalOrder
            targetMaterialId = videoSegment.internalId

            // The layer stored for this filter in the clip's extraResInternalInfo is reused.
            // Without one, the next effectResourceFilter value is taken, so calling
            // getClippedFilterEffectMediator also advances that counter.
            internalOrder = videoSegment.extraResInternalInfo?.get(resId)?.internalOrder
                ?: orderCoordinator.effectResourceFilter.next()
            internalId = videoSegment.extraResInternalInfo?.get(resId)?.internalId ?: -1

            // Start 0 with duration -1 is the time range every clip-bound effect segment built
            // here uses, matching addKeepRatioEffect.
            trackTimeRange = MuseTemplateBean.TimeRange().apply {
                start = 0
                duration = -1
            }
        }

        return Mediator.EffectMediator(
            filter,
            segment
        )
    }

    fun generateClippedImageEffectMediator(
        imageEffect: MuseTemplateBean.Effect,
        videoMediator: Mediator.VideoMediator,
        mediaInfo: EditEngine_Struct.VideoInfo
    ): Mediator.EffectMediator {



        val segment = MuseTemplateBean.Segment(videoMediator.segment).apply {
            id = "segment_${System.currentTimeMillis()}"

            resId = imageEffect.id

            targetOrder = videoMediator.segment!!.internalOrder
            targetMaterialId = videoMediator.segment!!.internalId

            // A stored layer is reused. Otherwise the layer depends on the effect's class, checked
            // in the order written, so the first matching subtype decides. Background and merge
            // effects get fixed singleton values, background dummies their own dummyEffectOrder,
            // and cut, transform and flip effects their own counters. Everything else gets
            // effectResourceFrameMagic.
            internalOrder = videoMediator.segment!!.extraResInternalInfo?.get(resId)?.internalOrder ?: -1

            if (internalOrder < 0) {

                when (imageEffect) {
                    is MusesImageEffect.ImageEffectBackground -> {
                        internalOrder = OrderCoordinator.EffectBackgroundCanvas.INSTANCE.get()
                    }
                    is MusesImageEffect.BackgroundDummyEffect ->{
                        internalOrder = imageEffect.dummyEffectOrder
                    }
                    is MusesImageEffect.ImageEffectMerge -> {
                        internalOrder = OrderCoordinator.EffectMerge.INSTANCE.get()
                    }
                    is MusesImageEffect.ImageEffectVideoCut -> {
                        internalOrder = orderCoordinator.effectResourceCut.next()
                    }
                    is MusesImageEffect.BaseTransformImageEffect -> {
                        internalOrder = orderCoordinator.effectResourceTransform.next()
                    }
                    is MusesImageEffect.ImageEffectFlip -> {
                        internalOrder = orderCoordinator.effectResourceFlip.next()
                    }
                    else -> {
                        internalOrder = orderCoordinator.effectResourceFrameMagic.next()
                    }
                }
            }

            internalId = videoMediator.segment!!.extraResInternalInfo?.get(resId)?.internalId ?: -1

            trackTimeRange = MuseTemplateBean.TimeRange().apply {
                start = 0
                duration = -1
            }
        }

        // image effects already on the video segment that are ordered below the new one
        val precedingImageEffects = videoMediator.segment!!.extraResInternalInfo.toList()
            .filter { it.second != null }
            .filter { it.second.internalOrder < segment.internalOrder }
            .mapNotNull { getEffectResource(it.first) }
            .filterIsInstance<MusesImageEffect>()

        when (imageEffect) {
            is MusesImageEffect.ImageEffectKeyFrameAnim -> {

                    // Keyframe animation effects always get a 1 x 1 viewport.
                    updateImageEffectDestViewport(imageEffect, 1f, 1f)
            }
            is MusesImageEffect.ImageEffectExternal -> {
                val videoWidth = videoMediator.video!!.width
                val videoHeight = videoMediator.video!!.height
                // For external effects the viewport is the video size over the decoded media size.
                // A 1920x1080 video decoded at 1280x720 gives 1.5 x 1.5.
                val widthRatio = videoWidth.toFloat() / mediaInfo.Width
                val heightRatio = videoHeight.toFloat() / mediaInfo.Height

                // With no lower image effects the computed ratio is used. When every lower effect
                // is external, the last one's dest_viewport is copied, and the ratio fills in only
                // missing keys. A mix of effect kinds leaves the property unchanged.
                if (precedingImageEffects.isEmpty()) {
                    updateImageEffectDestViewport(imageEffect, widthRatio, heightRatio)
                } else if (precedingImageEffects.all { it is MusesImageEffect.ImageEffectExternal }) {
                    updateImageEffectDestViewport(imageEffect, precedingImageEffects.last().property, widthRatio, heightRatio)
                }
            }
        }

        return Mediator.EffectMediator(
            imageEffect,
            segment
        )
    }

    fun generateExistingClippedImageEffectMediator(
        imageEffect: MuseTemplateBean.Effect,
        videoSegment: MuseTemplateBean.Segment
    ): Mediator.EffectMediator {



        // Wraps an existing effect without taking a new layer. The stored layer and internal id
        // are used, or -1 when the clip has none. The clip's time range is copied unchanged,
        // unlike generateClippedImageEffectMediator, and the effect's outerId is carried over.
        val segment = MuseTemplateBean.Segment(videoSegment).apply {
            id = "segment_${System.currentTimeMillis()}"

            resId = imageEffect.id

            targetOrder = videoSegment.internalOrder
            targetMaterialId = videoSegment.internalId
            outerId = imageEffect.outerId

            internalOrder = videoSegment.extraResInternalInfo?.get(resId)?.internalOrder ?: -1
            internalId = videoSegment.extraResInternalInfo?.get(resId)?.internalId ?: -1
        }



        return Mediator.EffectMediator(
            imageEffect,
            segment
        )
    }

    fun generateClippedVoiceEffectMediator(
        targetOrder: Int,
        voiceEffect: MuseTemplateBean.Effect,
        videoSegment: MuseTemplateBean.Segment
    ): Mediator.EffectMediator {

        // targetOrder is whatever the caller passes, and getClippedVoiceEffectMediator passes the
        // track order. The voice effect targets the clip's audio through audioInternalId and
        // shares the clip's own internalOrder rather than taking a new layer.
        val segment = MuseTemplateBean.Segment(videoSegment).apply {
            id = "segment_${System.currentTimeMillis()}"

            resId = voiceEffect.id

            this.targetOrder = targetOrder
            targetMaterialId = videoSegment.audioInternalId

            internalOrder = videoSegment.internalOrder
            internalId = videoSegment.extraResInternalInfo?.get(resId)?.internalId ?: -1
        }

        return Mediator.EffectMediator(
            voiceEffect,
            segment
        )
    }

    fun getAudioClipCount(): Int {
        // Counts segments across every audio track. It returns 0 when there are no audio tracks.
        return mutableListOf<MuseTemplateBean.Segment>().apply {
            audioTracks?.forEach { track ->
                addAll(track.segments)
            }
        }.size
    }

    fun getAudioClipByOuterId(audioOrder: Int, outerId: Int): Mediator.AudioMediator? {

        // The audio track at audioOrder is expected to exist. The first segment with the outerId
        // is used, and null is returned if it has no registered audio resource.
        val audioTrack = getAudioTrack(audioOrder)!!

        val segment = audioTrack.segments.firstOrNull { it.outerId == outerId }

        return segment?.let { segment ->
            val resource = getAudioResource(segment.resId)
            return@let resource?.let {
                Mediator.AudioMediator(resource, segment)
            }
        }
    }

    /**
     * Read through the helper on every access, so it always reflects the coordinator held by
     * commonEditDataHelper at that moment.
     */
    val orderCoordinator: OrderCoordinator
        get() = commonEditDataHelper.orderCoordinator

    /**
     * 移除attachInfo所指视频已不存在的滤镜、特效、贴纸和文字片段, 返回被移除的资源
     */
    fun getPendingDeleteSeparatedEffectDueToVideoClipChange(): List<ArcaneMediator> {
        // Gathers the ids of segments on all video tracks, main and picture-in-picture. An effect
        // bound to any of these ids is kept.
        val videoSegments =
            videoTracks
                ?.mapTo(mutableListOf(), MuseTemplateBean.TemplateTrack::segments)
                ?.flatten() ?: return emptyList()
        val videoIds = videoSegments.groupBy { segment -> segment.id }.keys

        val removed = mutableListOf<ArcaneMediator>()
        // Each candidate is tagged with its kind and track order so that it can be removed from
        // the right track. Only segments with an attachInfo whose videoId is not among the live
        // ids are kept, and segments with no attachInfo are never deleted here.
        val filterBasedResources =
            mutableListOf<Triple<String, Int, MuseTemplateBean.Segment>>().apply {
                filterTracks?.forEach { filterTrack ->
                    filterTrack.segments.forEach { filterSegment ->
                        add(Triple("filter", filterTrack.order, filterSegment))
                    }
                }
                imageEffectTracks?.forEach { imageEffectTrack ->
                    imageEffectTrack.segments.forEach { imageEffectSegment ->
                        add(Triple("image_effect", imageEffectTrack.order, imageEffectSegment))
                    }
                }
                stickerTracks?.forEach { stickerTrack ->
                    stickerTrack.segments.forEach { stickerSegment ->
                        add(Triple("sticker", stickerTrack.order, stickerSegment))
                    }
                }
                textTracks?.forEach { txtTrack ->
                    txtTrack.segments.forEach { txtSegment ->
                        add(Triple("text", txtTrack.order, txtSegment))
                    }
                }
            }.filter { triple ->
                triple.third.attachInfo != null && !videoIds.contains(triple.third.attachInfo!!.videoId)
            }

        // Removes every segment in the typed track that matches segmentFilter. For filters and
        // image effects it also drops the heap entry for the segment's layer. The resource is
        // returned only when it exists and, for effects, has the matching type.
        fun removeResourceBy(
            type: String,
            trackOrder: Int,
            segment: MuseTemplateBean.Segment,
            segmentFilter: (MuseTemplateBean.Segment) -> Boolean
        ): MuseTemplateBean.BaseResource? {
            var associateResource: MuseTemplateBean.BaseResource? = null
            when (type) {
                "filter" -> {
                    getFilterTrack(trackOrder)?.let { track ->
                        track.segments?.removeAll(segmentFilter)
                    }
                    effectsRelationRemove(segment.internalOrder)
                    // An effect resource of any other type is not returned, so it stays registered
                    // even though its segment was removed.
                    associateResource = getEffectResource(segment.resId).takeIf { effect ->
                        effect?.type == "filter" || effect?.type == "effect_filter"
                    }
                }
                "sticker" -> {
                    getStickerTrack(trackOrder)?.let { track ->
                        track.segments?.removeAll(segmentFilter)
                    }
                    associateResource = getStickerResource(segment.resId)
                }
                "text" -> {
                    getTextTrack(trackOrder)?.let { track ->
                        track.segments?.removeAll(segmentFilter)
                    }
                    associateResource = getTextResource(segment.resId)
                }
                "image_effect" -> {
                    getImageEffectTrack(trackOrder)?.let { track ->
                        track.segments?.removeAll(segmentFilter)
                    }
                    effectsRelationRemove(segment.internalOrder)
                    associateResource = getEffectResource(segment.resId).takeIf { effect ->
                        effect?.type == "image_effect"
                    }
                }
            }
            return associateResource
        }

        // All four predicates built here are the same: they match by Segment equality against the
        // candidate.
        fun imageEffectResourceFilter(segmentTriple: Triple<String, Int, MuseTemplateBean.Segment>): (MuseTemplateBean.Segment) -> Boolean =
            { segment ->
                segment == segmentTriple.third
            }

        fun filterResourceFilter(segmentTriple: Triple<String, Int, MuseTemplateBean.Segment>): (MuseTemplateBean.Segment) -> Boolean =
            { segment ->
                segment == segmentTriple.third
            }

        fun textResourceFilter(segTriple: Triple<String, Int, MuseTemplateBean.Segment>): (MuseTemplateBean.Segment) -> Boolean =
            { segment ->
                segment == segTriple.third
            }

        fun stickerResourceFilter(segTriple: Triple<String, Int, MuseTemplateBean.Segment>): (MuseTemplateBean.Segment) -> Boolean =
            { segment ->
                segment == segTriple.third
            }

        filterBasedResources.forEach { (type, trackOrder, segment) ->
            val predict: (MuseTemplateBean.Segment) -> Boolean = when (type) {
                "filter" -> filterResourceFilter(
                    Triple(
                        type,
                        trackOrder,
                        segment
                    )
                )
                "sticker" -> stickerResourceFilter(
                    Triple(
                        type,
                        trackOrder,
                        segment
                    )
                )
                "text" -> textResourceFilter(Triple(type, trackOrder, segment))
                else -> imageEffectResourceFilter(Triple(type, trackOrder, segment))
            }

            // The segment is removed from its track even when no resource is found. Only removals
            // that found a resource unregister it and appear in the returned list.
            removeResourceBy(type, trackOrder, segment, predict)?.let { resource ->
                removeResource(resource)
                removed.add(ArcaneMediator(resource, segment))
            }
        }
        return removed
    }

    /**
     * A null or empty id returns null. Otherwise it is a linear search over the helper's effect
     * resources by id.
     */
    fun getEffectResource(resId: String?): MuseTemplateBean.Effect? {
        if (resId.isNullOrEmpty()) return null
        return getTemplateDataHelper().getEffectResources()
            .find { effectResource -> effectResource.id == resId }
    }

    /**
     * 取extraResRefs中第一个存在对应转场资源的引用
     */
    fun getClippedTransitionEffectMediator(
        transitionTrackOrder: Int,
        transitionOrder: Int
    ): TransitionMediator? {
        // Only the first reference that resolves to a transition resource is used, and building
        // its mediator may advance the effectTransition counter.
        val trackMediaList = getVideoTrack(transitionTrackOrder) ?: return null
        val trackMediaSegment =
            trackMediaList.getSegment(transitionOrder) ?: return null
        return trackMediaSegment.extraResRefs.map { resourceId ->
            getTransitionResource(resourceId)
        }.firstOrNull { resource ->
            resource != null
        }?.let { resource ->
            generateClippedTransitionMediator(resource, trackMediaSegment)
        }
    }

    /**
     * List<ExtraResRef> 不为空且其中id对应的资源存在且type为voice_effect
     */
    fun getClippedVoiceEffectMediator(videoOrder: Int, transitionOrder: Int): EffectMediator? {
        // Returns the first referenced effect of type "voice_effect". videoOrder is passed on as
        // the mediator's targetOrder.
        val trackMediaList = getVideoTrack(videoOrder) ?: return null
        val trackMediaSegment =
            trackMediaList.getSegment(transitionOrder) ?: return null
        return trackMediaSegment.extraResRefs.map { resourceId ->
            getEffectResource(resourceId)
        }.firstOrNull { resource ->
            resource?.type == "voice_effect"
        }?.let { resource ->
            generateClippedVoiceEffectMediator(
                targetOrder = videoOrder,
                videoSegment = trackMediaSegment,
                voiceEffect = resource
            )
        }
    }

    /**
     * Returns -1 when there are no text tracks or no text segments.
     */
    fun getLargestTextMediatorInternalOrder(): Int {
        return textTracks.orEmpty()
            .mapTo(mutableListOf(), MuseTemplateBean.TemplateTrack::segments)
            .flatten()
            .maxByOrNull { mediator ->
                mediator.internalOrder
            }?.internalOrder ?: -1
    }

    fun getOrderAndTextMediatorByOuterId(outerId: Int): Pair<Int, TextMediator>? {
        // The first track holding a segment with this outerId decides the result. If that
        // segment's text resource is missing, null is returned without searching later tracks.
        // getOrderAndAudioClipByOuterId and getOrderAndImageEffectMediator follow the same rule.
        textTracks?.forEach { track ->
            track.segments?.find { segment ->
                segment.outerId == outerId
            }?.let { segment ->
                return getTextResource(segment.resId)?.let { resource ->
                    Pair(track.order, TextMediator(resource, segment))
                }
            }
        }
        return null
    }

    fun getOrderAndAudioClipByOuterId(outerId: Int): Pair<Int, AudioMediator>? {
        audioTracks?.forEach { track ->
            track.segments?.find { segment ->
                segment.outerId == outerId
            }?.let { segment ->
                return getAudioResource(segment.resId)?.let { resource ->
                    Pair(track.order, AudioMediator(resource, segment))
                }
            }
        }
        return null
    }

    fun getOrderAndImageEffectMediator(outerId: Int): Pair<Int, EffectMediator>? {
        imageEffectTracks?.forEach { track ->
            track.segments?.find { segment ->
                segment.outerId == outerId
            }?.let { segment ->
                return getEffectResource(segment.resId)?.let { resource ->
                    Pair(track.order, EffectMediator(resource, segment))
                }
            }
        }
        return null
    }

    fun getPIPRenderInfoEffect(): EffectMediator? {
        // merge_effect
        val pipTrack = getMergeEffectTrack() ?: return null
        // The picture-in-picture render segment is found by its resource class, wherever it sits
        // in the merge track.
        val pip_render = pipTrack.segments?.find { segment ->
            getEffectResource(segment.resId) is MusesImageEffect.ImageEffectPicInPicRender
        } ?: return null
        return EffectMediator(getEffectResource(pip_render.resId)!!, pip_render)
    }

    fun getMergeEffect(): EffectMediator? {
        val pipTrack = getMergeEffectTrack() ?: return null
        // Only the merge track's first segment is checked, and it is returned only if its resource
        // has effectType 18.
        return pipTrack.segments?.firstOrNull()?.let { segment ->
            getEffectResource(segment.resId)
                ?.takeIf { effect -> effect.effectType == 18 }
                ?.let { resource ->
                    EffectMediator(resource, segment)
                }
        }
    }

    /**
     * 成片最上层特效
     */
    fun getHighLevelDummyEffectMediator(): EffectMediator? {
        // Matches the segment whose layer equals the fixed EffectDummyHigh value, then requires
        // effectType 19.
        val highTrack = getDummyEffectTrack() ?: return null
        return highTrack.segments?.find { segment ->
            segment.internalOrder == OrderCoordinator.EffectDummyHigh.INSTANCE.get()
        }?.let { segment ->
            getEffectResource(segment.resId)
                ?.takeIf { effect -> effect.effectType == 19 }
                ?.let { effect ->
                    EffectMediator(effect, segment)
                }
        }
    }

    /**
     * 成片最下层特效
     */
    fun getLowLevelDummyEffectMediator(): EffectMediator? {
        // Works the same way as the high-level lookup, against the fixed EffectDummyLow value,
        // with the same effectType 19 check.
        val datingTrack = getDummyEffectTrack() ?: return null
        return datingTrack.segments?.find { segment ->
            segment.internalOrder == OrderCoordinator.EffectDummyLow.INSTANCE.get()
        }?.let { segment ->
            getEffectResource(segment.resId)
                ?.takeIf { effect -> effect.effectType == 19 }
                ?.let { effect ->
                    EffectMediator(effect, segment)
                }
        }
    }

    /**
     * 所有滤镜轨道的片段总数
     */
    fun getSeparateFilterCount(): Int {
        // Returns 0 when there are no filter tracks.
        return filterTracks?.let { tracks ->
            tracks.mapTo(mutableListOf(), MuseTemplateBean.TemplateTrack::segments).flatten().size
        } ?: 0
    }

    /**
     * 取targetOrder与videoSegment.internalOrder相同的片段, 资源为id为keep_ratio的effect
     */
    fun getKeepRatioEffectMediator(videoSegment: MuseTemplateBean.Segment): EffectMediator? {
        // The segment is matched by targetOrder against the video segment's current internalOrder.
        // The shared "keep_ratio" resource is then attached to the result.
        val keepRatioTrack =
            getKeepRatioTrack() ?: return null
        return keepRatioTrack.segments?.find { segment ->
            segment.targetOrder == videoSegment.internalOrder
        }?.let { segment ->
            getEffectResource("keep_ratio")?.let { effect ->
                EffectMediator(effect, segment)
            }
        }
    }

    val filterTracks: List<MuseTemplateBean.TemplateTrack>? get() {
        return getTemplateDataHelper().getFilterTracks()
    }

    val imageEffectTracks: List<MuseTemplateBean.TemplateTrack>? get() {
        return getTemplateDataHelper().getImageEffectTracks()
    }

    /**
     * Reads the input indices the helper has for a segment id. It may return null. The separated
     * adders and modifiers call it after their relation-heap step.
     */
    fun getEffectInputs(segmentId: String): IntArray? {
        return getTemplateDataHelper().findInputs(segmentId)
    }

    /**
     * 根据片段id获取分离特效的Mediator
     */
    fun getSeparateFilterEffectMediator(trackIndex: Int, segmentId: Int): EffectMediator? {
        // Despite the parameter name segmentId, segments are matched by outerId. The image-effect,
        // sticker and text lookups below match the same way.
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
        // Returns 0 when there are no sticker tracks. getTextCount counts text segments the same
        // way.
        return stickerTracks?.fold(mutableListOf<Segment>()) { acc, track ->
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

    fun getStickerResource(resourceId: String?): Sticker? {
        if (resourceId.isNullOrEmpty()) {
            return null
        }

        return getTemplateDataHelper().stickerResources.firstOrNull {
            it.id == resourceId
        }
    }

    val stickerTracks: MutableList<TemplateTrack>? get() {
        return getTemplateDataHelper().stickerTracks
    }

    /**
     * 获取文字数量
     */
    fun getTextCount(): Int {
        return textTracks?.fold(mutableListOf<Segment>()) { acc, track ->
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

    val textTracks: MutableList<TemplateTrack>? get() {
        return getTemplateDataHelper().textTracks
    }

    /**
     * 根据片段id获取转场资源
     */
    fun getTransition(trackIndex: Int, segmentId: Int): Transition? {
        // Returns the first transition among the clip's references, or null if none resolves.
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
        // Returns a new Segment carrying only the four speed fields, so editing it does not touch
        // the clip. applySpeedMediator reads these same fields back.
        val track = getVideoTrack(trackIndex) ?: return null
        val segment = track.getSegment(segmentId) ?: return null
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

    /**
     * Uses track 0 with the flag false. The result is the timeLineEnd of the last segment in list
     * order, or 0 for a missing or empty track.
     */
    fun getVideoTotalDuration(): Long {
        val mainVideoSegments = getTemplateDataHelper().getVideoTrack(0, false)?.segments
        if (mainVideoSegments.isNullOrEmpty()) {
            return 0L
        }

        return getTemplateDataHelper().getVideoTrack(0, false)!!.segments.last().timeLineEnd.toLong()
    }

    fun getVideoTrack(trackIndex: Int): TemplateTrack? {
        return getTemplateDataHelper().getVideoTrack(trackIndex, true)
    }

    val videoTracks: MutableList<TemplateTrack>? get() {
        return getTemplateDataHelper().videoTracks
    }

    /**
     * True when some keep-ratio segment targets this video segment's current internalOrder.
     */
    fun hasKeepRatioEffect(videoSegment: Segment): Boolean {
        return getKeepRatioTrack()?.segments?.any {
            it.targetOrder == videoSegment.internalOrder
        } ?: false
    }

    fun insertVideoClip(trackIndex: Int, id: Int, videoMediator: VideoMediator) {
        putResource(videoMediator.video!!)
        // A negative layer takes a main-video value on track 0 and a picture-in-picture value
        // elsewhere. The segment is then inserted with the track index, id and allSpeed flag.
        if (videoMediator.segment!!.internalOrder < 0) {
            videoMediator.segment!!.internalOrder = when (trackIndex) {
                0 -> orderCoordinator.videoPrimary.next()
                else -> orderCoordinator.videoPicInPic.next()
            }
        }
        val videoTrack = getVideoTrack(trackIndex)
        val config = getSettings()
        videoTrack?.insertSegment(trackIndex, id, videoMediator.segment!!, config?.allSpeed ?: false)
    }

    /**
     * True when any registered video resource has bitDepth 10.
     */
    fun isContainHDR10Material(): Boolean {
        return getTemplateDataHelper().videoResources.any {
            it.bitDepth == 10
        }
    }

    /**
     * A missing track counts as muted. Otherwise the result is the negation of enableBgm.
     */
    fun isVideoTrackMute(trackIndex: Int): Boolean {
        return getVideoTrack(trackIndex)?.let {
            return !it.enableBgm
        } ?: true
    }

    /**
     * Reverses a filter change. The reference named by newMediator's segment.resId is taken off
     * the clip and oldMediator's effect is put back. The ResInternalInfo removed from the new id
     * moves to the old id, or null if there was none. The new resource is unregistered only when
     * no segment on the track still lists it.
     */
    fun modifyClippedFilter(trackIndex: Int, segmentId: Int, oldMediator: EffectMediator?, newMediator: EffectMediator?) {
        val videoTrack = getVideoTrack(trackIndex)
        val oldVideoSegment = videoTrack?.getSegment(segmentId)
        if (videoTrack == null || oldVideoSegment == null) {
            return
        }

        var oldInfo: ResInternalInfo? = null

        newMediator?.segment?.resId?.let {
            oldVideoSegment.extraResRefs.remove(it)
            oldInfo = oldVideoSegment.extraResInternalInfo.remove(it)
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

        // Removes the old effect's reference, moves its ResInternalInfo to the new id, and puts
        // the new reference and resource in place. The old resource is unregistered even if
        // another clip still lists it, which is not the case in removeClippedFilter.
        oldVideoSegment.extraResRefs = oldVideoSegment.extraResRefs.filter { refId ->
            refId != oldEffect.id
        }

        var oldInfo: ResInternalInfo? = null
        oldVideoSegment.extraResInternalInfo.filter {
            it.key == oldEffect.id
        }.forEach {
            oldInfo = it.value
            oldVideoSegment.extraResInternalInfo.remove(it.key)
        }

        removeResource(oldEffect)
        oldVideoSegment.extraResRefs.add(newEffect.id)
        oldVideoSegment.extraResInternalInfo[newEffect.id] = oldInfo
        putResource(newEffect)
    }

    /**
     * The segment to update is found by segment id, and only its start and duration are copied
     * from the mediator. Attach info, layer and resource stay as they are.
     */
    fun modifySeparateImageEffectTimeline(trackIndex: Int, imageEffectMediator: EffectMediator) {
        if (imageEffectMediator.segment == null) return
        val track = getImageEffectTrack(trackIndex) ?: return
        val subTrackSegments = track.segments ?: return
        val segment = subTrackSegments.firstOrNull {
            it.id == imageEffectMediator.segment!!.id
        } ?: return
        segment.trackTimeRange.apply {
            start = imageEffectMediator.segment!!.trackTimeRange.start
            duration = imageEffectMediator.segment!!.trackTimeRange.duration
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Effects">

    /**
     * 独立滤镜变更
     */
    fun modifySeparatedFilter(order: Int, oldFilterMediator: Mediator.EffectMediator, newFilterMediator: Mediator.EffectMediator) {
        // 无数据变更时不修改
        if (oldFilterMediator.segment!!.timeLineStart == newFilterMediator.segment!!.timeLineStart
                && oldFilterMediator.segment!!.timeLineEnd == newFilterMediator.segment!!.timeLineEnd) {
            // Only timeline start and end are compared. If they match, the call returns here
            // before any resource or segment is swapped, even if the effect differs.
            return
        }

        // 移除重复资源
        removeResource(oldFilterMediator.effect!!)

        // 添加滤镜资源
        putResource(newFilterMediator.effect!!)

        // 统一每个滤镜的id和图片滤镜的segment保持一致
        newFilterMediator.segment!!.id = oldFilterMediator.segment!!.id

        // 移除旧滤镜轨道的segment
        getFilterTrack(order)?.removeSegmentById(oldFilterMediator.segment!!.internalId)

        // 保存新滤镜轨道segment数据
        getFilterTrack(order)?.segments?.add(newFilterMediator.segment!!)

        // 更新特效关联数据
        effectsRelationUpdate(newFilterMediator.segment!!.internalOrder, newFilterMediator.segment!!)
        // Summary of the steps above: the old resource goes out and the new one comes in, the new
        // segment takes the old segment's id, the old segment is removed by internalId, and the
        // new one is appended. After the heap update, the inputs are read so that findInputs sees
        // the new range.
        newFilterMediator.segment!!.inputs = getEffectInputs(newFilterMediator.segment!!.id)
    }

    /**
     * 独立图片特效变更
     */
    fun modifySeparatedImageEffect(order: Int, oldImageEffectMediator: Mediator.EffectMediator, newImageEffectMediator: Mediator.EffectMediator) {
        // 移除重复资源
        removeResource(oldImageEffectMediator.effect!!)

        // 添加滤镜资源
        putResource(newImageEffectMediator.effect!!)

        // 无数据变更时不修改特效轨道数据
        if (oldImageEffectMediator.segment!!.timeLineStart == newImageEffectMediator.segment!!.timeLineStart
                && oldImageEffectMediator.segment!!.timeLineEnd == newImageEffectMediator.segment!!.timeLineEnd) {
            // With an unchanged timeline the old segment stays in the track, and only its resId is
            // pointed at the new effect. The resources were already swapped above.
            oldImageEffectMediator.segment!!.resId = newImageEffectMediator.effect!!.id
            return
        }

        // 统一每个滤镜的id和图片滤镜的segment保持一致
        newImageEffectMediator.segment!!.id = oldImageEffectMediator.segment!!.id
        // With a changed timeline the new segment takes over the old id and points at the new
        // effect. It then replaces the old segment and updates the heap entry under its own
        // internalOrder.
        newImageEffectMediator.segment!!.resId = newImageEffectMediator.effect!!.id

        // 移除旧特效轨道的segment
        getImageEffectTrack(order)?.removeSegmentById(oldImageEffectMediator.segment!!.internalId)

        // 保存新特效轨道segment数据
        getImageEffectTrack(order)?.segments?.add(newImageEffectMediator.segment!!)

        // 更新特效关联数据
        effectsRelationUpdate(newImageEffectMediator.segment!!.internalOrder, newImageEffectMediator.segment!!)
        newImageEffectMediator.segment!!.inputs = getEffectInputs(newImageEffectMediator.segment!!.id)
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Sticker">

    /**
     * 贴纸变更
     */
    fun modifyStickerMediator(order: Int, stickerMediator: Mediator.StickerMediator, oldStickerMediator: Mediator.StickerMediator) {
        // 移除重复资源
        removeResource(oldStickerMediator.sticker)

        // 移除旧贴纸轨道的segment
        if (oldStickerMediator.segment != null) {
            // Every segment on the track sharing the old segment's internalId is removed, not only
            // the first one.
            getStickerTrack(order)?.segments?.removeAll { it.internalId == oldStickerMediator.segment?.internalId }
        }

        // 添加贴图资源
        putResource(stickerMediator.sticker)

        // 保存新贴纸轨道的segment
        if (stickerMediator.segment != null) {

            // 设置层级
            if (stickerMediator.segment!!.internalOrder < 0) {
                // The new segment keeps its layer if it has one, and takes the next effectSticker
                // value otherwise.
                stickerMediator.segment!!.internalOrder = orderCoordinator.effectSticker.next()
            }
            // 设置关联信息
            videoTracks?.firstOrNull()?.segments?.firstOrNull {
                        // Unlike addStickerMediator, the binding here uses the first video track.
                        // If no clip contains the start, the attachInfo given with the mediator
                        // stays.
                        it.timeLineStart <= stickerMediator.segment!!.timeLineStart
                                && it.timeLineEnd > stickerMediator.segment!!.timeLineStart
                    }?.let {
                        stickerMediator.segment!!.attachInfo = MuseTemplateBean.AttachInfo().also { attInfo ->
                            attInfo.videoId = it.id
                            attInfo.offset = stickerMediator.segment!!.timeLineStart - it.timeLineStart
                        }
                    }

            getStickerTrack(order)?.segments?.add(stickerMediator.segment)
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Text">

    /**
     * 文字变更
     */
    fun modifyTextMediator(order: Int, textMediator: Mediator.TextMediator, oldTextMediator: Mediator.TextMediator) {
        // 移除重复资源
        removeResource(oldTextMediator.text)

        // 移除旧文字轨道的segment
        if (oldTextMediator.segment != null) {
            // Every text segment on the track with the old segment's internalId is removed.
            getTextTrack(order)?.segments?.removeAll { it.internalId == oldTextMediator.segment?.internalId }
        }

        // 添加文字资源
        putResource(textMediator.text)

        // 保存新文字轨道的segment
        if (textMediator.segment != null) {

            // 设置层级
            if (textMediator.segment!!.internalOrder < 0) {
                textMediator.segment!!.internalOrder = orderCoordinator.effectText.next()
            }

            // 设置关联信息
            // 取时间线最后一个主轨道
            videoTracks?.lastOrNull()?.segments?.firstOrNull {
                // Unlike addTextMediator, the binding here uses the last video track.
                it.timeLineStart <= textMediator.segment!!.timeLineStart
                        && it.timeLineEnd > textMediator.segment!!.timeLineStart
            }?.let {
                textMediator.segment!!.attachInfo = MuseTemplateBean.AttachInfo().also { attInfo ->
                    attInfo.videoId = it.id
                    attInfo.offset = textMediator.segment!!.timeLineStart - it.timeLineStart
                }
            }

            getTextTrack(order)?.segments?.add(textMediator.segment)
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Video Clip">

    /**
     * 视频主轨/画中画变更
     * @param poz 视频索引位置
     */
    fun modifyVideoClip(order: Int, poz: Int, oldVideoMediator: Mediator.VideoMediator, newVideoMediator: Mediator.VideoMediator) {
        // 数据不合法
        if (oldVideoMediator.video == null
                || newVideoMediator.video == null
                || oldVideoMediator.segment == null
                || newVideoMediator.segment == null) return

        // Acts only when the old video resource is still registered. It then swaps resources and
        // hands the new segment to modifySegment with the track order and position.
        getVideoResource(oldVideoMediator.video!!.id)?.let {
            // 移除重复资源
            removeResource(it)

            // 添加视频资源
            putResource(newVideoMediator.video!!)

            getVideoTrack(order)?.modifySegment(newVideoMediator.segment!!, order, poz)
        }
    }

    /**
     * 变更画中画顺序
     */
    fun movePipVideoClip(oriOrder: Int, oriPoz: Int, desOrder: Int, desPoz: Int, start: Int) {
        val oriVideoTrack = getVideoTrack(oriOrder)

        // The segment is taken out of the origin track before it is inserted. When origin and
        // destination are the same track, desPoz indexes the list after the removal, so positions
        // past oriPoz have already shifted down by one.
        val seg = oriVideoTrack!!.segments?.removeAt(oriPoz)
        seg?.let {
            // Only the start is rewritten. Duration, layer and id travel with the segment
            // unchanged.
            it.trackTimeRange?.start = start

            getVideoTrack(desOrder)?.segments?.also { list ->
                list.add(desPoz, it)
            }
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Level">

    /**
     * 文字资源移至顶层
     */
    fun moveTextMediatorToTop(textMediator: Mediator.TextMediator) {
        textMediator.segment?.let {
            // Takes a new value from the effectText counter. getLargestTextMediatorInternalOrder
            // reads the highest such value across text tracks.
            it.internalOrder = orderCoordinator.effectText.next()
        }
    }

    // </editor-fold>

    /**
     * 拖拽视频
     */
    fun moveVideoClip(order: Int, srcIndex: Int, desIndex: Int) {
        getVideoTrack(order)?.let {
            // Only the upper bound is checked: both indices must be below the segment count. For
            // example, with 3 segments a move from 0 to 3 is ignored.
            if (it.getSegmentCount() > max(srcIndex, desIndex)) {
                it.moveSegment(srcIndex, desIndex)
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Audio">

    /**
     * 所有视频音量静音
     */
    fun muteAllAudioSegments() {
        // Saves each segment's volume into lastNonzeroVolume before zeroing it, on video and audio
        // tracks alike. A second call in a row saves 0, so a later restoreAllAudioSegmentsVolume
        // would restore 0.
        getSettings()?.allMute = true
        videoTracks?.forEach {
            it.segments.forEach { seg ->
                seg.lastNonzeroVolume = seg.volume
                seg.volume = 0
            }
        }
        audioTracks?.forEach {
            it.segments.forEach { seg ->
                seg.lastNonzeroVolume = seg.volume
                seg.volume = 0
            }
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Export">

    /**
     * 预留输出，发送对应埋点
     */
    fun pingbackOnStartEncode(startTime: Long) {
        // Sends the start time together with the helper's current data.
        ctrlKt.pingbackOnOutput(startTime, commonEditDataHelper?.getData())
    }

    // </editor-fold>

    /**
     * 资源预加载
     */
    fun preloadResource(s: String?, @MusesEnum.NlePreloadResourceType i: Int, callback: ITaskPreloadCallback) {
        // Empty or already requested paths return at once. The path is recorded before the
        // request, so a failed preload is not retried through this method. The separated adders
        // also see the recorded path and turn off loadAtOnce.
        if (s.isNullOrEmpty()) {
            return
        }
        if (preloadedResourcePaths.contains(s)) {
            return
        }
        preloadedResourcePaths.add(s)
        ResourcePreloadManager.INSTANCE.preloadResource(s, i, false, callback)
    }

    /**
     * 资源预加载(无回调)
     */
    fun preloadResourceSilently(s: String?, @MusesEnum.NlePreloadResourceType i: Int) {
        if (s.isNullOrEmpty()) {
            return
        }
        if (preloadedResourcePaths.contains(s)) {
            return
        }
        preloadedResourcePaths.add(s)
        // 结果无需处理
        ResourcePreloadManager.INSTANCE.preloadResource(s, i, false, object : ITaskPreloadCallback {
            override fun preloadEnd(isSuccess: Boolean, effectId: String?) {}
        })
    }

    fun removeAudioClip(order: Int, audioMediator: Mediator.AudioMediator) {
        // 移除音频资源
        if (audioMediator.audio != null) {
            // The resource is unregistered first. Then every segment on the audio track sharing
            // the given segment's internalId is removed.
            removeResource(audioMediator.audio)
        }

        // 移除音频轨道的segment
        if (audioMediator.segment != null) {
            getAudioTrack(order)!!.segments.removeAll { it.internalId == audioMediator.segment?.internalId }
        }
    }

    /**
     * 根据层级移除所有该类型音轨
     * 返回被移除的音轨列表
     */
    fun removeAudioClips(order: Int): List<Mediator.AudioMediator> {
        // Mediators are collected first and removed afterwards, so the segment list is not
        // modified while it is being iterated. Segments whose audio resource is missing are
        // neither removed nor returned.
        val medList = ArrayList<Mediator.AudioMediator>()

        getAudioTrack(order)?.segments?.forEach {
            getAudioResource(it.resId)?.also { au ->
                medList.add(Mediator.AudioMediator(au, it))
            }
        }

        medList.forEach { audioModel ->
            removeAudioClip(order, audioModel)
        }

        return medList
    }

    fun removeCachedEffectRecord(order: Int) {
        // Removes the record stored under this key. See cachedEffectRecords.
        cachedEffectRecords.remove(order)
    }

    fun removeClippedAudioEffect(isVideoClip: Boolean, trackIndex: Int, segmentInternalId: Int, audioEffectMediator: Mediator.EffectMediator) {
        // The effect resource is unregistered whatever the segment holds. The reference and
        // internal info are then removed from the clip on either the video track or the audio
        // track, chosen by isVideoClip.
        if (audioEffectMediator.effect != null) {
            removeResource(audioEffectMediator.effect)
        }

        if (audioEffectMediator.segment != null) {
            if (isVideoClip) {
                getVideoTrack(trackIndex)?.getSegment(segmentInternalId)?.let { trackSegment ->
                    trackSegment.extraResRefs?.removeAll { it == audioEffectMediator.effect!!.id }
                    trackSegment.extraResInternalInfo?.remove(audioEffectMediator.effect!!.id)
                }
            } else {
                getAudioTrack(trackIndex)?.getSegment(segmentInternalId)?.let { trackSegment ->
                    trackSegment.extraResRefs?.removeAll { it == audioEffectMediator.effect!!.id }
                    trackSegment.extraResInternalInfo?.remove(audioEffectMediator.effect!!.id)
                }
            }
        }
    }

    fun removeClippedAudioEffects(isVideoClip: Boolean, trackIndex: Int) {
        val segments: List<MuseTemplateBean.Segment>?
        if (isVideoClip) {
            segments = getVideoTrack(trackIndex)?.segments
        } else {
            segments = getAudioTrack(trackIndex)?.segments
        }

        // For each segment of the chosen track, every referenced "audio_effect" is unregistered
        // and its reference and internal info are removed. Other effect types are kept.
        segments?.forEach { segment ->
            val audioEffectsResArray = segment.extraResRefs
                    .map { getEffectResource(it) }
                    .filter { effect -> effect != null && effect.type == "audio_effect" }
            audioEffectsResArray.forEach { effect ->
                removeResource(effect)
                segment.extraResRefs?.removeAll { uri -> effect?.id == uri }
                segment.extraResInternalInfo?.remove(effect!!.id)
            }
        }
    }

    fun removeClippedFilter(trackIndex: Int, segmentInternalId: Int) {
        val videoSegment = getVideoTrack(trackIndex)?.getSegment(segmentInternalId) ?: return
        // Only the first filter reference is removed from the clip. Its resource stays registered
        // while any other segment of the same track still lists it.
        val filter = videoSegment.extraResRefs
                .map { getEffectResource(it) }
                .firstOrNull { it != null && (it.type == "effect_filter" || it.type == "filter") }
        filter?.let {
            videoSegment.extraResRefs = videoSegment.extraResRefs.filter { extraResRef -> extraResRef != filter.id }
            videoSegment.extraResInternalInfo.filter { it.key == filter.id }.forEach {
                videoSegment.extraResInternalInfo.remove(it.key)
            }
            // The filter resource is kept while another segment of the track still refers to it
            if (getVideoTrack(trackIndex)?.segments?.flatMap { it.extraResRefs }?.contains(filter.id) == true) {
                return
            }
            removeResource(filter)
        }
    }

    fun removeClippedImageEffect(trackIndex: Int, segmentInternalId: Int, imageEffect: MuseTemplateBean.Effect) {
        val videoSegment = getVideoTrack(trackIndex)?.getSegment(segmentInternalId) ?: return
        // Reference and internal info are removed, and the resource is unregistered
        // unconditionally.
        videoSegment.extraResRefs = videoSegment.extraResRefs.filter { it != imageEffect.id }
        videoSegment.extraResInternalInfo.filter { it.key == imageEffect.id }.forEach {
            videoSegment.extraResInternalInfo.remove(it.key)
        }
        removeResource(imageEffect)
    }

    fun removeClippedVoiceEffect(trackIndex: Int, segmentInternalId: Int) {
        val videoSegment = getVideoTrack(trackIndex)?.getSegment(segmentInternalId) ?: return
        // Follows the removeClippedFilter steps for the first "voice_effect" reference, keeping
        // the resource while the track still uses it.
        val voiceEffect = videoSegment.extraResRefs
                .map { getEffectResource(it) }
                .firstOrNull { it != null && it.type == "voice_effect" }
        voiceEffect?.let {
            videoSegment.extraResRefs = videoSegment.extraResRefs.filter { extraResRef -> extraResRef != voiceEffect.id }
            videoSegment.extraResInternalInfo.filter { it.key == voiceEffect.id }.forEach {
                videoSegment.extraResInternalInfo.remove(it.key)
            }
            // The voice effect resource is kept while another segment of the track still refers to it
            if (getVideoTrack(trackIndex)?.segments?.flatMap { it.extraResRefs }?.contains(voiceEffect.id) == true) {
                return
            }
            removeResource(voiceEffect)
        }
    }

    fun removeDummyEffect(dummyEffectMediator: Mediator.EffectMediator) {
        if (dummyEffectMediator.effect != null) {
            removeResource(dummyEffectMediator.effect)
        }
        if (dummyEffectMediator.segment != null) {
            // Removes by segment id from the shared dummy track, so removing a low-level dummy
            // does not touch the high-level one.
            getDummyEffectTrack()!!.segments.removeAll { trackSegment ->
                trackSegment.id == dummyEffectMediator.segment!!.id
            }
        }
    }

    fun removeImageEffectDestViewport(imageEffect: MuseTemplateBean.Effect) {
        if (imageEffect.property.isNullOrEmpty()) {
            return
        }
        // Parse errors are logged and leave the property as it was. A property without the key is
        // not rewritten.
        runCatching {
            val jsonObject = JSONObject(imageEffect.property)
            if (jsonObject.has("dest_viewport")) {
                jsonObject.remove("dest_viewport")
                imageEffect.property = jsonObject.toString()
            }
        }.onFailure {
            DebugLog.w("runSafe", it.localizedMessage ?: "")
        }
    }

    fun removeKeepRatioEffect(keepRatioEffectMediator: Mediator.EffectMediator) {
        // Only the segment is removed. The shared "keep_ratio" resource stays registered for other
        // video segments.
        getKeepRatioTrack()?.segments?.removeAll {
            it.id == keepRatioEffectMediator.segment!!.id
        }
    }

    fun removeMergeEffect(mergeEffectMediator: Mediator.EffectMediator) {
        // The resource is unregistered and the merge-track segment with the same id is removed.
        if (mergeEffectMediator.effect != null) {
            removeResource(mergeEffectMediator.effect)
        }
        if (mergeEffectMediator.segment != null) {
            getMergeEffectTrack()!!.segments.removeAll { trackSegment ->
                trackSegment.id == mergeEffectMediator.segment!!.id
            }
        }
    }

    fun removePIPRenderInfoEffect(pipRenderEffectMediator: Mediator.EffectMediator) {
        if (pipRenderEffectMediator.effect == null || pipRenderEffectMediator.segment == null) {
            return
        }

        // The resource to unregister is read from the stored segment's resId, not from the
        // mediator's effect.
        val index = getMergeEffectTrack()!!.segments.indexOfFirst {
            it.id == pipRenderEffectMediator.segment!!.id
        }

        val effect = getEffectResource(getMergeEffectTrack()!!.segments[index].resId)
        getMergeEffectTrack()!!.segments.removeAt(index)
        removeResource(effect)
    }

    fun removeSegment(trackIndex: Int, segmentInternalId: Int, flag: Boolean): MuseTemplateBean.Segment? {
        // Forwards to the track's removeSegment. removeVideoClip passes true for the flag only on
        // track 0.
        return getVideoTrack(trackIndex)?.removeSegment(segmentInternalId, flag)
    }

    fun removeSeparateImageEffectFromNewTemplate(mainCanvasId: Int, imageEffectMediator: Mediator.EffectMediator) {
        // Removes by segment id from the image-effect track, with no relation-heap step. This
        // matches addSeparateImageEffectFromNewTemplate, which never pushes one.
        if (imageEffectMediator.effect != null) {
            removeResource(imageEffectMediator.effect)
        }

        if (imageEffectMediator.segment != null) {
            getImageEffectTrack(mainCanvasId)?.segments?.removeAll { trackSegment ->
                trackSegment.id == imageEffectMediator.segment!!.id
            }
        }
    }

    fun removeSeparatedFilter(id: Int, filterMediator: Mediator.EffectMediator) {
        // Only type 0 filters were pushed onto the relation heap when added, so only they are
        // removed from it here.
        if (filterMediator.effect!!.applyTargetType == 0) {
            effectsRelationRemove(filterMediator.segment!!.internalOrder)
        }
        if (filterMediator.effect != null) {
            removeResource(filterMediator.effect)
        }
        if (filterMediator.segment != null) {
            getFilterTrack(id)?.segments?.removeAll { trackSegment ->
                trackSegment.id == filterMediator.segment!!.id
            }
        }
    }

    fun removeSeparatedImageEffect(id: Int, imageEffectMediator: Mediator.EffectMediator) {
        // Mirrors removeSeparatedFilter for image effects: the heap entry is removed for type 0,
        // then the resource, then the segment by id.
        if (imageEffectMediator.effect!!.applyTargetType == 0) {
            effectsRelationRemove(imageEffectMediator.segment!!.internalOrder)
        }
        if (imageEffectMediator.effect != null) {
            removeResource(imageEffectMediator.effect)
        }
        if (imageEffectMediator.segment != null) {
            getImageEffectTrack(id)?.segments?.removeAll { trackSegment ->
                trackSegment.id == imageEffectMediator.segment!!.id
            }
        }
    }

    fun removeStickerMediator(trackIndex: Int, stickerMediator: Mediator.StickerMediator) {
        // A null sticker is ignored by removeResource. The segment is removed by id.
        removeResource(stickerMediator.sticker)
        if (stickerMediator.segment != null) {
            getStickerTrack(trackIndex)?.segments?.removeAll {
                it.id == stickerMediator.segment!!.id
            }
        }
    }

    fun removeTextMediator(trackIndex: Int, textMediator: Mediator.TextMediator) {
        // The text resource is removed, then the segment by id.
        removeResource(textMediator.text)
        if (textMediator.segment != null) {
            getTextTrack(trackIndex)?.segments?.removeAll {
                it.id == textMediator.segment!!.id
            }
        }
    }

    fun removeTransition(trackIndex: Int, segmentInternalId: Int, transition: MuseTemplateBean.Transition) {
        val videoSegment = getVideoTrack(trackIndex)?.getSegment(segmentInternalId) ?: return
        // Reference and internal info are removed and the transition resource is unregistered.
        videoSegment.extraResRefs = videoSegment.extraResRefs.filter { it != transition.id }
        videoSegment.extraResInternalInfo.filter { it.key == transition.id }.forEach {
            videoSegment.extraResInternalInfo.remove(it.key)
        }
        removeResource(transition)
    }

    fun removeVideoClip(trackIndex: Int, videoMediator: Mediator.VideoMediator) {
        // The video resource is unregistered and the segment is removed by its internalId. Effects
        // referenced by the clip are not touched here.
        removeResource(videoMediator.video!!)

        getVideoTrack(trackIndex)?.removeSegmentById(videoMediator.segment!!.internalId)
    }

    /**
     * 重新设置画中画特效中各视频片段的render索引
     *
     * @return 没有画中画特效时返回null
     */
    fun reorderPIPRenderIndices(clipRenderIndices: Map<String, Int>): Mediator.EffectMediator? {
        // Replaces the whole clipRenderMap with one RenderInfo per clip id. Clips missing from the
        // argument lose their entry. Returns the same mediator, whose effect now holds the new
        // map.
        getPIPRenderInfoEffect()?.let {
            val newClipRenderMap = mutableMapOf<String, RenderInfo>()
            clipRenderIndices.forEach { (vid, ri) -> newClipRenderMap[vid] = RenderInfo(ri) }
            (it.effect as MusesImageEffect.ImageEffectPicInPicRender).clipRenderMap =
                newClipRenderMap
            return it
        }
        return null
    }

    fun resetEditData() {
        // Delegates entirely to the helper's reset.
        getTemplateDataHelper().reset()
    }

    /**
     * 消除全局静音，把所有音频、视频片段的音量恢复为静音前的音量
     */
    fun restoreAllAudioSegmentsVolume() {
        // Restores every volume from lastNonzeroVolume and then sets lastNonzeroVolume to 0.
        getSettings()?.allMute = false
        videoTracks?.forEach { track ->
            track.segments.forEach {
                it.volume = it.lastNonzeroVolume
                it.lastNonzeroVolume = 0
            }
        }
        audioTracks?.forEach { track ->
            track.segments.forEach {
                it.volume = it.lastNonzeroVolume
                it.lastNonzeroVolume = 0
            }
        }
    }

    fun restoreEditData(editDataJson: String) {
        // 仅非主工具建立的草稿在这里恢复
        if (!isPrincipalDraft) {
            // Only non-principal drafts are restored from JSON here. For a principal draft the
            // call does nothing.
            commonEditDataHelper?.restoreFromJson(editDataJson)
        }
    }

    fun reverseVideoClip(
        trackIndex: Int,
        segmentIndex: Int,
        reverseFilePath: String
    ): Mediator.VideoMediator? {
        // The track at trackIndex is expected to exist. A missing segment or video resource
        // returns null.
        val track = getVideoTrack(trackIndex)!!
        val segment = track.getSegment(segmentIndex)
        val videoResource = getVideoResource(segment?.resId)
        if (videoResource == null || segment == null) {
            return null
        }
        // For itemType 0 only the reverse flag flips, and calling again flips it back. Other types
        // go through reverseSegment with the reverse file path and the resource.
        // generateAudioMediator later reads reverse to choose the audio path.
        if (videoResource.itemType == 0) {
            segment.reverse = !segment.reverse
        } else {
            track.reverseSegment(segmentIndex, reverseFilePath, videoResource)
        }
        return Mediator.VideoMediator(videoResource, segment)
    }

    fun rotateVideoClip(trackIndex: Int, segmentIndex: Int, rotation: Double) {
        val track = getVideoTrack(trackIndex) ?: return
        val segment = track.getSegment(segmentIndex) ?: return
        // A missing clip object is created so that the rotation can be stored.
        if (segment.clip == null) {
            segment.clip = MuseTemplateBean.Clip()
        }
        segment.clip.rotation = rotation
    }

    fun sendEditData(draftId: Long) {
        val newTemplateData = commonEditDataHelper?.getData()
        // The third argument is true exactly when this is not a principal draft, matching the
        // condition in restoreEditData.
        ctrlKt.sendEditData(draftId, newTemplateData, !isPrincipalDraft)
    }

    fun sendTemplateEditData(targetPath: String?, tmpPath: String?, draftId: String?) {
        // Both targetPath and draftId are required to be non-null.
        ctrlKt.sendTemplateEditData(targetPath!!, tmpPath, draftId!!)
    }

    /**
     * 设置全局一键静音
     */
    fun setAllMute(allMute: Boolean) {
        // Requires settings to exist. Unlike muteAllAudioSegments, no segment volume is changed.
        getSettings()!!.allMute = allMute
    }

    /**
     * 设置画布尺寸
     */
    fun setCanvasSize(width: Int, height: Int) {
        // Canvas settings are created if missing, then width and height are stored.
        getSettings()!!.canvasSettings ?: run { getSettings()!!.canvasSettings = MuseTemplateBean.CanvasSetting() }
        getSettings()!!.canvasSettings!!.width = width
        getSettings()!!.canvasSettings!!.height = height
    }

    /**
     * A missing track is ignored. isVideoTrackMute reads this flag back, negated.
     */
    fun setVideoTrackMute(trackIndex: Int, enableBgm: Boolean) {
        val track = getVideoTrack(trackIndex)
        track?.enableBgm = enableBgm
    }

    /**
     * Splits one clip into divisions.size + 1 segments that start at segmentIndex, and gives each
     * a new layer and its own copy of the video resource. For divisions of 2000 and 5000, indices
     * segmentIndex to segmentIndex + 2 are updated. The first two lose transitions, get fresh
     * copies of their effects, and have extraResInternalInfo cleared. The last keeps its original
     * references and internal info.
     */
    fun splitVideoClip(trackIndex: Int, segmentIndex: Int, divisions: IntArray) {
        val track = getVideoTrack(trackIndex) ?: return
        val segment = track.segments?.get(segmentIndex)
        val baseResource = getVideoResource(segment?.resId)
        baseResource ?: return

        // The original video resource is unregistered, since each piece receives its own copy
        // below.
        removeResource(baseResource)
        track.split(segmentIndex, divisions)
        // 更新order
        for (index in segmentIndex until (segmentIndex + divisions.size + 1)) {
            val currSegment = track.getSegment(index)!!
            currSegment.internalOrder = if (trackIndex == 0) {
                orderCoordinator.videoPrimary.next()
            } else {
                orderCoordinator.videoPicInPic.next()
            }

            val newVideoResource = baseResource.copy()
            newVideoResource.id =
                if (baseResource.itemType == 1) {
                    Helpers.appendRandomId(Helpers.newBuilderOf("video_"))
                } else {
                    Helpers.appendRandomId(Helpers.newBuilderOf("image_"))
                }

            putResource(newVideoResource)
            currSegment.resId = newVideoResource.id

            if (index < segmentIndex + divisions.size) {//除最后一个片段
                //移除原有的转场
                currSegment.extraResRefs = currSegment.extraResRefs.filter { value -> getTransitionResource(value) == null }
                // 更新extraResRefs
                currSegment.extraResRefs = currSegment.extraResRefs.map {
                    // 复制特效资源并生成新的id
                    getEffectResource(it)?.run {
                        this.copy().run {
                            id = when (type) {
                                "effect_filter" -> Helpers.appendRandomId(Helpers.newBuilderOf("effect_filter_"))
                                "audio_effect" -> Helpers.appendRandomId(Helpers.newBuilderOf("audio_effect_"))
                                "filter" -> Helpers.appendRandomId(Helpers.newBuilderOf("filter_"))
                                "voice_effect" -> Helpers.appendRandomId(Helpers.newBuilderOf("voice_effect_"))
                                "image_effect" -> Helpers.appendRandomId(Helpers.newBuilderOf("image_effect_"))
                                else -> Helpers.appendRandomId(Helpers.newBuilderOf("image_effect_"))
                            }
                            // nextInt can be negative, so the remainder lies in -9999999..9999999,
                            // and adding 10000000 gives an outerId between 1 and 19999999.
                            outerId = Random().nextInt() % 10000000 + 10000000
                            putResource(this)
                            id
                        }
                    }
                }.filterNotNull()

                // The cleared internal info means the copied effects later take fresh layers, for
                // example through generateClippedFilterMediator.
                currSegment.extraResInternalInfo.clear()
            }
        }
    }

    /**
     * 撤销拆分：移除拆分产生的资源，再合并视频片段
     */
    fun undoSplitVideoClip(trackIndex: Int, segmentIndex: Int, segmentCount: Int) {
        val track = getVideoTrack(trackIndex)
        if (track != null) {
            // For each segment after the first in the split group, its video resource and every
            // effect resource it references are unregistered. The first segment's resources are
            // kept.
            for (index in segmentIndex + 1 until segmentIndex + segmentCount) {
                val segment = track.getSegment(index)
                segment ?: continue
                getVideoResource(segment.resId)?.let { resource -> removeResource(resource) }
                // remove effect and image effect
                segment.extraResRefs.forEach(fun(extraId: String) {
                    // The anonymous function's return skips only the current id when no effect
                    // resource exists for it.
                    val adjustSeg = getEffectResource(extraId) ?: return
                    removeResource(adjustSeg)
                })
            }
            val segment = track.getSegment(segmentIndex)
            // The first segment's video resource is read before merging and reassigned to the
            // merged segment afterwards.
            val videoResource = getVideoResource(segment?.resId)
            track.mergeSegments(segmentIndex, segmentCount)
            track.getSegment(segmentIndex)?.run {
                resId = videoResource?.id
            }
        }
    }

    fun updateAudioVolumeAt(trackIndex: Int, segmentIndex: Int, volume: Int) {
        // Only the one segment at segmentIndex changes. A missing track or segment is ignored.
        getAudioTrack(trackIndex)?.run {
            getSegment(segmentIndex)?.run {
                this.volume = volume
            }
        }
    }

    fun updateAudioVolumeByOrder(order: Int, volume: Int) {
        // Sets the same volume on every segment of the audio track.
        getAudioTrack(order)?.segments?.forEach {
            it.volume = volume
        }
    }

    /**
     * @param imageEffect image effect from json
     * @param destWidth setup the dest video width
     * @param destHeight setup the dest video height
     */
    fun updateImageEffectDestViewport(
        imageEffect: MuseTemplateBean.Effect,
        destWidth: Float,
        destHeight: Float
    ) {
        // When dest_viewport already exists, only that key is rewritten and other keys stay. When
        // it is absent, or the property is empty, the whole property is replaced by an object
        // holding only dest_viewport, so other keys are lost. A parse error is logged and the
        // property is left unchanged.
        imageEffect.property.let {
            if (!it.isNullOrEmpty() && containsJsonKey(it, "dest_viewport")) {
                runCatching {
                    JSONObject(imageEffect.property).also { json ->
                        json.put(
                            "dest_viewport",
                            JSONObject("{\"width\":$destWidth,\"height\":$destHeight}")
                        )
                    }.also { imageEffect.property = it.toString() }
                }.exceptionOrNull()?.let { e ->
                    DebugLog.w("runSafe", e.localizedMessage ?: "")
                }
            } else {
                imageEffect.property =
                    "{\"dest_viewport\":{\"width\":$destWidth,\"height\":$destHeight}}"
            }
        }
    }

    /**
     * 根据外部id查找音频片段
     */
    fun getAudioClipByOuterId(outerId: Int): Mediator.AudioMediator? {
        // Searches every audio track, and the first segment with the outerId wins. Null is
        // returned if its audio resource is missing.
        val segment = audioTracks?.flatMap { track -> track.segments }
            ?.firstOrNull { it.outerId == outerId } ?: return null
        val audioResource = getAudioResource(segment.resId) ?: return null
        return Mediator.AudioMediator(audioResource, segment)
    }

    /**
     * 根据外部id查找滤镜轨道上的片段
     */
    fun getSeparateFilterEffectMediator(outerId: Int): Mediator.EffectMediator? {
        // Same flat search over all filter tracks, with no track index needed.
        val segment = filterTracks?.flatMap { track -> track.segments }
            ?.firstOrNull { it.outerId == outerId } ?: return null
        val effectResource = getEffectResource(segment.resId) ?: return null
        return Mediator.EffectMediator(effectResource, segment)
    }

    /**
     * 根据外部id查找特效轨道上的片段
     */
    fun getSeparateImageEffectMediator(outerId: Int): Mediator.EffectMediator? {
        // Same flat search over all image-effect tracks.
        val segment = imageEffectTracks?.flatMap { track -> track.segments }
            ?.firstOrNull { it.outerId == outerId } ?: return null
        val effectResource = getEffectResource(segment.resId) ?: return null
        return Mediator.EffectMediator(effectResource, segment)
    }

    /**
     * 根据外部id查找贴纸片段
     */
    fun getStickerMediator(outerId: Int): Mediator.StickerMediator? {
        // Same flat search over all sticker tracks, resolving the sticker resource.
        val segment = stickerTracks?.flatMap { track -> track.segments }
            ?.firstOrNull { it.outerId == outerId } ?: return null
        val stickerResource = getStickerResource(segment.resId) ?: return null
        return Mediator.StickerMediator(stickerResource, segment)
    }

    fun removeVideoClip(trackIndex: Int, segmentIndex: Int): Mediator.VideoMediator? {
        // Main-track removal passes true to removeSegment. A null segment returns null. When the
        // video resource is found it is unregistered and a mediator with the removed segment is
        // returned.
        val segment = removeSegment(trackIndex, segmentIndex, trackIndex == 0) ?: return null
        getVideoResource(segment.resId)?.let { resource ->
            removeResource(resource)
            return Mediator.VideoMediator(resource, segment)
        }
        segment.extraResRefs.forEach { extraId ->
            getEffectResource(extraId)?.let { removeResource(it) }
        }
        return null
    }

    /**
     * 从已有属性中读取dest_viewport，缺失的宽高使用传入的默认值
     */
    private fun updateImageEffectDestViewport(
        effect: MuseTemplateBean.Effect,
        property: String?,
        destWidth: Float,
        destHeight: Float
    ) {
        // The width and height are read from the given property's dest_viewport, and only missing
        // keys fall back to destWidth and destHeight. The result is written through the public
        // overload. Without the key, the defaults are written directly, and a parse error is
        // logged with nothing written.
        if (!property.isNullOrEmpty() && containsJsonKey(property, "dest_viewport")) {
            runCatching {
                val destViewport = JSONObject(property).getJSONObject("dest_viewport")
                updateImageEffectDestViewport(
                    effect,
                    destViewport.optDouble("width", destWidth.toDouble()).toFloat(),
                    destViewport.optDouble("height", destHeight.toDouble()).toFloat()
                )
            }.exceptionOrNull()?.let { e ->
                DebugLog.w("runSafe", e.localizedMessage ?: "")
            }
        } else {
            updateImageEffectDestViewport(effect, destWidth, destHeight)
        }
    }
}
