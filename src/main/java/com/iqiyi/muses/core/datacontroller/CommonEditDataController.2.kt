package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.manager.OrderCoordinator
import com.iqiyi.muses.model.MusesImageEffect

class CommonEditDataController {

    /**
     * Any effect or sticker whose path is in this set gets loadAtOnce = false before it is
     * registered.
     */
    @JvmField
    val preloadedResourcePaths: MutableSet<String> = hashSetOf()

    /**
     * Returns without changes if either the effect or the segment is null. Otherwise it registers
     * the resource and appends the segment to the image effect track at the given order.
     */
    fun addSeparateImageEffectFromNewTemplate(
        order: Int,
        imageEffectMediator: Mediator.EffectMediator
    ) {
        if (imageEffectMediator.effect == null || imageEffectMediator.segment == null) {
            return
        }
        // Only a negative internalOrder is replaced; an existing order is kept. Merge effects all
        // take the single value from EffectMerge.get(), while every other effect draws a new one.
        if (imageEffectMediator.segment!!.internalOrder < 0) {
            when (imageEffectMediator.effect) {
                is MusesImageEffect.ImageEffectMerge -> {
                    imageEffectMediator.segment!!.internalOrder = OrderCoordinator.EffectMerge.get()
                }

                else -> {
                    imageEffectMediator.segment!!.internalOrder = orderCoordinator.effectFrameMagic.next()
                }
            }
        }
        if (imageEffectMediator.effect is MusesImageEffect.ImageEffectExternal) {
            val effect = imageEffectMediator.effect as MusesImageEffect.ImageEffectExternal
            // Paths already in preloadedResourcePaths are not loaded again at once.
            if (effect.path in preloadedResourcePaths) {
                effect.loadAtOnce = false
            }
        }
        putResource(imageEffectMediator.effect)
        getImageEffectTrack(order)?.segments?.add(imageEffectMediator.segment)
    }

    /**
     * Unlike addSeparateImageEffectFromNewTemplate, a non-merge effect gets its order here from
     * the branch that matches applyTargetType.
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
                    imageEffectMediator.segment!!.internalOrder = OrderCoordinator.EffectMerge.get()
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
            // If no video segment covers the start, this branch assigns no order (except to a
            // merge effect above). The segment is still added to the track below.
            imageEffectMediator.effect!!.applyTargetType != 1 -> {
                // attach to the first video track's segment that covers this segment's start
                getVideoTracks()
                    ?.firstOrNull()
                    ?.segments
                    ?.firstOrNull { it.timeLineStart <= imageEffectMediator.segment!!.timeLineStart && it.timeLineEnd > imageEffectMediator.segment!!.timeLineStart }
                    ?.let { segment ->
                        imageEffectMediator.segment!!.attachInfo = MuseTemplateBean.AttachInfo().also { info ->
                            info.videoId = segment.id
                            // The match requires segment.timeLineStart <= this start, so the
                            // offset is never negative. Example: a video segment spanning
                            // 2000..5000 and an effect at 3500 give offset 1500.
                            info.offset = imageEffectMediator.segment!!.timeLineStart - segment.timeLineStart
                        }
                        // For any applyTargetType other than 1, the effect is not bound to one
                        // video segment's order.
                        imageEffectMediator.segment!!.targetOrder = -1
                        if (imageEffectMediator.effect!!.applyTargetType == 0) {
                            // An order is needed before effectsRelationPush, which is keyed on
                            // internalOrder.
                            if (imageEffectMediator.segment!!.internalOrder < 0) {
                                imageEffectMediator.segment!!.internalOrder = orderCoordinator.effectFrameMagic.next()
                            }
                            imageEffectMediator.segment!!.internalOrder.let { curOrder ->
                                effectsRelationPush(curOrder, imageEffectMediator.segment!!)
                            }
                            // Inputs are read after this segment has been pushed into the
                            // relation.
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
                            info.offset = imageEffectMediator.segment!!.timeLineStart - segment.timeLineStart
                        }
                        imageEffectMediator.segment!!.targetOrder = segment.internalOrder
                        imageEffectMediator.segment!!.targetMaterialId = segment.internalId
                        // Rebases start onto the matched segment's timeLineStart. This must run
                        // before the duration cap below, which uses the new start.
                        imageEffectMediator.segment!!.trackTimeRange.start =
                            imageEffectMediator.segment!!.trackTimeRange.start - segment.timeLineStart
                        // The cap reads the start already rebased on the line above, so it bounds
                        // the effect to what remains of the matched segment. Example: a segment at
                        // timeLineStart 1000 with duration 3000 and an effect starting at 1500
                        // gives start 500 and duration min(4000, 3000 - 500) = 2500.
                        imageEffectMediator.segment!!.trackTimeRange.duration =
                            imageEffectMediator.segment!!.trackTimeRange.duration.coerceAtMost(segment.trackTimeRange.duration - imageEffectMediator.segment!!.trackTimeRange.start)
                    }
                // This is outside the let, so the order is assigned even when no target segment
                // matched.
                if (imageEffectMediator.segment!!.internalOrder < 0) {
                    imageEffectMediator.segment!!.internalOrder =
                        orderCoordinator.effectResourceFrameMagic.next()
                }
            }
        }
        getImageEffectTrack(order)?.segments?.add(imageEffectMediator.segment)
    }

    /**
     * Unlike the image effect paths, filters skip the preload check and merge handling.
     */
    fun addSeparatedFilter(order: Int, filterMediator: Mediator.EffectMediator) {
        if (filterMediator.effect == null || filterMediator.segment == null) {
            return
        }
        putResource(filterMediator.effect)

        when {
            filterMediator.effect!!.applyTargetType != 1 -> {
                // attach to the first video track's segment that covers this segment's start
                getVideoTracks()
                    ?.firstOrNull()
                    ?.segments
                    ?.firstOrNull { it.timeLineStart <= filterMediator.segment!!.timeLineStart && it.timeLineEnd > filterMediator.segment!!.timeLineStart }
                    ?.let { segment ->
                        filterMediator.segment!!.attachInfo = MuseTemplateBean.AttachInfo().also { info ->
                            info.videoId = segment.id
                            info.offset = filterMediator.segment!!.timeLineStart - segment.timeLineStart
                        }
                        filterMediator.segment!!.targetOrder = -1
                        // Type 0 draws orders from the separate-filter sequence and joins the
                        // effect relation. Other non-1 types draw from the global-filter sequence.
                        if (filterMediator.effect!!.applyTargetType == 0) {
                            if (filterMediator.segment!!.internalOrder < 0) {
                                filterMediator.segment!!.internalOrder = orderCoordinator.effectSeparateFilter.next()
                            }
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

    fun addStickerMediator(order: Int, stickerMediator: Mediator.StickerMediator) {
        if (stickerMediator.sticker == null || stickerMediator.segment == null) {
            return
        }
        if (stickerMediator.sticker!!.path in preloadedResourcePaths) {
            stickerMediator.sticker!!.loadAtOnce = false
        }
        putResource(stickerMediator.sticker)
        // The order is set before the attach lookup, so a sticker keeps its order even when no
        // video segment covers its start.
        if (stickerMediator.segment!!.internalOrder < 0) {
            stickerMediator.segment!!.internalOrder = orderCoordinator.effectSticker.next()
        }
        // attach to the last video track's segment that covers this segment's start
        getVideoTracks()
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
}
