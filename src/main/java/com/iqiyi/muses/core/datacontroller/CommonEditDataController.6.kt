package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.helper.CommonEditDataHelper
import com.iqiyi.muses.data.mediator.Mediator.ArcaneMediator
import com.iqiyi.muses.data.mediator.Mediator.AudioMediator
import com.iqiyi.muses.data.mediator.Mediator.EffectMediator
import com.iqiyi.muses.data.mediator.Mediator.TextMediator
import com.iqiyi.muses.data.mediator.Mediator.TransitionMediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.manager.OrderCoordinator
import com.iqiyi.muses.model.MusesImageEffect
import com.iqiyi.muses.utils.ext.getSegment

class CommonEditDataController(
    commonEditDataHelper: CommonEditDataHelper,
    private val preloadedResourcePaths: Set<String>
) {
    /**
     * The helper can be replaced at runtime, and every query below reads through whichever helper
     * is current.
     */
    var commonEditDataHelper: CommonEditDataHelper = commonEditDataHelper
    /**
     * This is a getter, not a stored value, so it follows the helper after a replacement.
     */
    val orderCoordinator: OrderCoordinator
        get() = commonEditDataHelper.orderCoordinator

    /**
     * 移除attachInfo所指视频已不存在的滤镜、特效、贴纸和文字片段, 返回被移除的资源
     */
    fun getPendingDeleteSeparatedEffectDueToVideoClipChange(): List<ArcaneMediator> {
        // With no video tracks nothing is removed, even if attached segments exist.
        val videoSegments =
            getVideoTracks()
                ?.mapTo(mutableListOf(), MuseTemplateBean.TemplateTrack::segments)
                ?.flatten() ?: return emptyList()
        // The ids of all current video segments, with duplicates dropped. An attached segment is
        // stale when its videoId is not in this set.
        val videoIds = videoSegments.groupBy { segment -> segment.id }.keys

        val removed = mutableListOf<ArcaneMediator>()
        // Collects every filter, image effect, sticker and text segment as (type, track order,
        // segment). Only segments with an attachInfo naming a missing video remain, so unattached
        // segments are never removed.
        val filterBasedResources =
            mutableListOf<Triple<String, Int, MuseTemplateBean.Segment>>().apply {
                getFilterTracks()?.forEach { filterTrack ->
                    filterTrack.segments.forEach { filterSegment ->
                        add(Triple("filter", filterTrack.order, filterSegment))
                    }
                }
                getImageEffectTracks()?.forEach { imageEffectTrack ->
                    imageEffectTrack.segments.forEach { imageEffectSegment ->
                        add(Triple("image_effect", imageEffectTrack.order, imageEffectSegment))
                    }
                }
                getStickerTracks()?.forEach { stickerTrack ->
                    stickerTrack.segments.forEach { stickerSegment ->
                        add(Triple("sticker", stickerTrack.order, stickerSegment))
                    }
                }
                getTextTracks()?.forEach { txtTrack ->
                    txtTrack.segments.forEach { txtSegment ->
                        add(Triple("text", txtTrack.order, txtSegment))
                    }
                }
            }.filter { triple ->
                triple.third.attachInfo != null && !videoIds.contains(triple.third.attachInfo!!.videoId)
            }

        // The segment is taken out of its track before the resource lookup. If the lookup fails,
        // the segment stays removed but the result is null, so the caller reports nothing.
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
                    // Effect relations are cleared by internalOrder even when no track exists for
                    // trackOrder.
                    effectsRelationRemove(segment.internalOrder)
                    // Any other effect type yields null, so the shared effect resource is not
                    // removed for it.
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

        // removeAll drops every segment in the track that is equal to this one under ==, not just
        // the first.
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

        // Image effect segments reach their predicate through the else branch.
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

            // removeResource runs only when an associated resource was found. The mediator pairs
            // that resource with the segment that was removed.
            removeResourceBy(type, trackOrder, segment, predict)?.let { resource ->
                removeResource(resource)
                removed.add(ArcaneMediator(resource, segment))
            }
        }
        return removed
    }

    fun getEffectResource(resId: String?): MuseTemplateBean.Effect? {
        // A null or empty id returns null without scanning the effect list.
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
        val trackMediaList = getVideoTrack(transitionTrackOrder) ?: return null
        val trackMediaSegment =
            trackMediaList.getSegment(transitionOrder) ?: return null
        // The first reference in extraResRefs order that resolves to a transition wins. Every
        // reference is looked up before the choice is made. Empty refs give null.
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
        val trackMediaList = getVideoTrack(videoOrder) ?: return null
        val trackMediaSegment =
            trackMediaList.getSegment(transitionOrder) ?: return null
        // Effects of any other type are skipped, and only the first voice_effect is used.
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
     * Gives -1 when there are no text segments.
     */
    fun getLargestTextMediatorInternalOrder(): Int {
        return getTextTracks().orEmpty()
            .mapTo(mutableListOf(), MuseTemplateBean.TemplateTrack::segments)
            .flatten()
            .maxByOrNull { mediator ->
                mediator.internalOrder
            }?.internalOrder ?: -1
    }

    fun getOrderAndTextMediatorByOuterId(outerId: Int): Pair<Int, TextMediator>? {
        // The first track containing the outerId decides the result. If its text resource is
        // missing, null is returned without checking later tracks.
        getTextTracks()?.forEach { track ->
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
        // The first track containing the outerId decides the result, even if its audio resource is
        // missing.
        getAudioTracks()?.forEach { track ->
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
        // The first track containing the outerId decides the result, even if its effect resource
        // is missing.
        getImageEffectTracks()?.forEach { track ->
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
        // A match implies a non-null ImageEffectPicInPicRender resource, which the !! below relies
        // on when looking up the same resId again.
        val pip_render = pipTrack.segments?.find { segment ->
            getEffectResource(segment.resId) is MusesImageEffect.ImageEffectPicInPicRender
        } ?: return null
        return EffectMediator(getEffectResource(pip_render.resId)!!, pip_render)
    }

    fun getMergeEffect(): EffectMediator? {
        val pipTrack = getMergeEffectTrack() ?: return null
        // Only the first segment of the merge track is considered, and its effect must have
        // effectType 18.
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
        val highTrack = getDummyEffectTrack() ?: return null
        // Selects the segment holding the reserved high dummy order. Its effect must have
        // effectType 19.
        return highTrack.segments?.find { segment ->
            segment.internalOrder == OrderCoordinator.EffectDummyHigh.get()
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
        val datingTrack = getDummyEffectTrack() ?: return null
        // Selects the segment holding the reserved low dummy order. Its effect must have
        // effectType 19.
        return datingTrack.segments?.find { segment ->
            segment.internalOrder == OrderCoordinator.EffectDummyLow.get()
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
        // Counts across all filter tracks. For example, tracks with 2 and 3 segments give 5, and
        // no tracks gives 0.
        return getFilterTracks()?.let { tracks ->
            tracks.mapTo(mutableListOf(), MuseTemplateBean.TemplateTrack::segments).flatten().size
        } ?: 0
    }

    /**
     * 取targetOrder与videoSegment.internalOrder相同的片段, 资源为id为keep_ratio的effect
     */
    fun getKeepRatioEffectMediator(videoSegment: MuseTemplateBean.Segment): EffectMediator? {
        // Segments are matched to the video by targetOrder. The resource is always the effect with
        // id keep_ratio, whatever the segment's resId is.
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

    fun getFilterTracks(): List<MuseTemplateBean.TemplateTrack>? {
        return getTemplateDataHelper().getFilterTracks()
    }

    fun getImageEffectTracks(): List<MuseTemplateBean.TemplateTrack>? {
        return getTemplateDataHelper().getImageEffectTracks()
    }

    fun getEffectInputs(segmentId: String): IntArray {
        return getTemplateDataHelper().findInputs(segmentId)
    }

    fun getPreloadedResourcePaths(): Set<String> {
        return preloadedResourcePaths
    }
}
