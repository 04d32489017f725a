package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.manager.OrderCoordinator
import com.iqiyi.muses.model.MusesAudioEffect
import com.iqiyi.muses.model.MusesImageEffect
import com.iqiyi.muses.utils.ext.getSegment
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct
import java.util.concurrent.ConcurrentHashMap

class CommonEditDataController(
    val callingEditDataType: Int,
    val cachedEffectRecords: ConcurrentHashMap<Int, Pair<Int, Int>> = ConcurrentHashMap()
) {

    /**
     * Returns null when no record is cached for this order.
     */
    fun getCachedEffectRecord(order: Int): Pair<Int, Int>? {
        return cachedEffectRecords[order]
    }

    fun getAudioResource(id: String?): MuseTemplateBean.Audio? {

        // A null or empty id never matches, so the resource list is not searched. With duplicate
        // ids the first resource wins.
        if (id.isNullOrEmpty()) return null
        return getTemplateDataHelper().getAudioResources()
            .firstOrNull { it.id == id }
    }

    fun getAudioTrack(order: Int): MuseTemplateBean.TemplateTrack? {
        return getTemplateDataHelper().getAudioTrack(order, true)
    }

    fun getAudioTracks(): List<MuseTemplateBean.TemplateTrack>? {
        return getTemplateDataHelper().getAudioTracks()
    }

    fun getClippedAudioEffectMediator(
        isVideo:Boolean,
        audioOrder: Int,
        segmentOrder: Int,
        effectOrder: Int
    ): Mediator.EffectMediator? {
        // The same order selects either the video track or the audio track, depending on isVideo.
        val track = if (isVideo) getVideoTrack(audioOrder) else getAudioTrack(audioOrder)
        val segment = track?.getSegment(segmentOrder) ?: return null
        // Only the first audio effect whose outerId equals effectOrder is used. A resource tagged
        // "audio_effect" must be a MusesAudioEffect, or the cast throws.
        return segment.extraResRefs.map { getEffectResource(it) }
            .firstOrNull { it != null && it.type == "audio_effect" && it.outerId == effectOrder }?.let { effect ->
                effect as MusesAudioEffect
                // The segment is copied so the track's own segment keeps its outerId.
                val segmentUpdate = MuseTemplateBean.Segment(segment)
                segmentUpdate.outerId = effect.outerId

                Mediator.EffectMediator(
                    effect,
                    segmentUpdate
                )
            }
    }

    fun getClippedFilterEffectMediator(
        audioOrder: Int,
        segmentOrder: Int
    ): Mediator.EffectMediator? {
        val segment = getVideoTrack(audioOrder)?.getSegment(segmentOrder) ?: return null
        // Both "effect_filter" and "filter" count as filters. If several are attached, only the
        // first is used.
        return segment.extraResRefs.map { getEffectResource(it) }
            .firstOrNull { it != null && (it.type == "effect_filter" || it.type == "filter") }?.let { effect ->
                generateClippedFilterMediator(effect, segment)
            }
    }

    fun getBgmAudioMediator(
        audioOrder: Int,
        segmentOrder: Int
    ): Mediator.AudioMediator? {
        val mediator = getVideoMediator(audioOrder, segmentOrder)
        return mediator?.let {
            generateAudioMediator(audioOrder, mediator)
        }
    }

    fun getBgmAudioVolume(
        audioOrder: Int,
        segmentOrder: Int
    ): Int {
        getVideoTrack(audioOrder)?.let { videoTrack ->
            videoTrack.getSegment(segmentOrder)?.let { segment ->
                return segment.volume
            }
        }
        // A missing track or segment also reports 0, the same as a muted segment.
        return 0
    }

    fun getClippedImageEffectMediators(
        audioOrder: Int,
        segmentOrder: Int
    ): List<Mediator.EffectMediator> {


        // Returns an empty list when the track or segment is missing.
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



    fun generateAudioMediator(
        internalOrder: Int,
        videoMediator: Mediator.VideoMediator?
    ): Mediator.AudioMediator? {

        val video = videoMediator?.video
        val segment = videoMediator?.segment
        // No audio is extracted for itemType 0 or for a video without background music.
        if (segment == null ||
            video == null ||
            video.itemType == 0 ||
            !video.hasBgMusic
        )
            return null

        val audio = MuseTemplateBean.Audio().apply {
            id = "audio_${System.currentTimeMillis()}"
            duration = video.duration
            source = 0
            // A reversed segment plays the reversed file, so the audio must come from the same
            // file.
            path = if (!segment.reverse) video.path else video.reversePath
        }

        return Mediator.AudioMediator(
            audio,
            MuseTemplateBean.Segment(segment).apply {
                // The copied segment points at the new audio resource and uses the audio internal
                // id instead of the video's.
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



        val segment = MuseTemplateBean.Segment(videoSegment).apply {
            id = "segment_${System.currentTimeMillis()}"

            resId = filter.id

            targetOrder = videoSegment.internalOrder
            targetMaterialId = videoSegment.internalId

            // An order already recorded for this filter on the segment is reused. Only otherwise
            // is a new order drawn, which advances the coordinator.
            internalOrder = videoSegment.extraResInternalInfo?.get(resId)?.internalOrder
                ?: getOrderCoordinator().effectResourceFilter.next()
            internalId = videoSegment.extraResInternalInfo?.get(resId)?.internalId ?: -1

            // The filter gets a new range instead of the video segment's, starting at 0 with
            // duration -1.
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

            // -1 marks "not yet placed". Only then does the effect subtype choose an order.
            internalOrder = videoMediator.segment!!.extraResInternalInfo?.get(resId)?.internalOrder ?: -1

            if (internalOrder < 0) {

                // The first matching branch wins, so a subtype that matches several classes takes
                // the earliest one. Background and merge read a fixed order with get(), while the
                // others draw a new one with next().
                when (imageEffect) {
                    is MusesImageEffect.ImageEffectBackground -> {
                        internalOrder = OrderCoordinator.EffectBackgroundCanvas.get()
                    }
                    is MusesImageEffect.BackgroundDummyEffect ->{
                        internalOrder = imageEffect.getDummyEffectOrder()
                    }
                    is MusesImageEffect.ImageEffectMerge -> {
                        internalOrder = OrderCoordinator.EffectMerge.get()
                    }
                    is MusesImageEffect.ImageEffectVideoCut -> {
                        internalOrder = getOrderCoordinator().effectResourceCut.next()
                    }
                    is MusesImageEffect.BaseTransformImageEffect -> {
                        internalOrder = getOrderCoordinator().effectResourceTransform.next()
                    }
                    is MusesImageEffect.ImageEffectFlip -> {
                        internalOrder = getOrderCoordinator().effectResourceFlip.next()
                    }
                    else -> {
                        internalOrder = getOrderCoordinator().effectResourceFrameMagic.next()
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

                    // Key frame animation always uses a 1:1 viewport scale.
                    updateImageEffectDestViewport(imageEffect, 1f, 1f)
            }
            is MusesImageEffect.ImageEffectExternal -> {
                val videoWidth = videoMediator.video!!.width
                val videoHeight = videoMediator.video!!.height
                // For example, a 1080-wide video over a 540-wide media info gives a ratio of 2.0.
                val widthRatio = videoWidth.toFloat() / mediaInfo.Width
                val heightRatio = videoHeight.toFloat() / mediaInfo.Height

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



        val segment = MuseTemplateBean.Segment(videoSegment).apply {
            id = "segment_${System.currentTimeMillis()}"

            resId = imageEffect.id

            targetOrder = videoSegment.internalOrder
            targetMaterialId = videoSegment.internalId
            outerId = imageEffect.outerId

            // A missing record leaves -1. trackTimeRange stays as copied from the video segment.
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

        val segment = MuseTemplateBean.Segment(videoSegment).apply {
            id = "segment_${System.currentTimeMillis()}"

            resId = voiceEffect.id

            this.targetOrder = targetOrder
            targetMaterialId = videoSegment.audioInternalId

            // The voice effect shares the video segment's order and targets its audio material.
            internalOrder = videoSegment.internalOrder
            internalId = videoSegment.extraResInternalInfo?.get(resId)?.internalId ?: -1
        }

        return Mediator.EffectMediator(
            voiceEffect,
            segment
        )
    }

    fun getAudioClipCount(): Int {
        // Segments of all audio tracks are summed. The count is 0 when there are no tracks.
        return mutableListOf<MuseTemplateBean.Segment>().apply {
            getAudioTracks()?.forEach { track ->
                addAll(track.segments)
            }
        }.size
    }

    fun getAudioClipByOuterId(audioOrder: Int, outerId: Int): Mediator.AudioMediator? {

        // Throws when no audio track exists at this order.
        val audioTrack = getAudioTrack(audioOrder)!!

        val segment = audioTrack.segments.firstOrNull { it.outerId == outerId }

        return segment?.let { segment ->
            val resource = getAudioResource(segment.resId)
            // A segment whose resource is not found yields null.
            return@let resource?.let {
                Mediator.AudioMediator(resource, segment)
            }
        }
    }

}
