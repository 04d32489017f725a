/*
 * Base class for edit commands that apply and revert one change to an edit project. It keeps the
 * data in CommonEditDataController in step with the native editor, which it reaches through an
 * EditorWrapper built from the NleProxy. Subclasses supply doCommand and undoCommand, and the
 * helpers here rebuild derived effects after the timeline changes. Dummy and picture-in-picture
 * effects are created once, registered with the controller and then applied in the editor; later
 * calls change the stored segment or render maps and resend them with a modify call. Other helpers
 * walk the filter, image effect, sticker and text tracks and resend segments, and two builders
 * derive split audio fades and transitions from segment times.
 */
package com.iqiyi.muses.core.commands

import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.core.datacontroller.CommonEditDataController
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect
import com.iqiyi.muses.data.template.MuseTemplateBean.ResInternalInfo
import com.iqiyi.muses.data.template.MuseTemplateBean.Segment
import com.iqiyi.muses.data.template.MuseTemplateBean.TimeRange
import com.iqiyi.muses.data.template.MuseTemplateBean.Transition
import com.iqiyi.muses.model.MusesAudioEffect
import com.iqiyi.muses.model.MusesAudioEffect.AudioEffectVolumeFade
import com.iqiyi.muses.model.MusesImageEffect
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectExternal
import com.iqiyi.muses.model.MusesImageEffect.ImageEffectPicInPicRender
import com.iqiyi.muses.model.RenderInfo
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.utils.EditorNlePropertyUtils
import com.iqiyi.muses.utils.MuseUtil
import com.iqiyi.muses.utils.ext.NLEEffectInputsExtensionsKt.effectZOrder
import com.iqiyi.muses.utils.ext.getSegment
import com.iqiyi.muses.utils.ext.NLEEffectInputsExtensionsKt.materialZOrder

/**
 * Keeps the controller and command info as mutable JVM fields that subclasses and Java callers can
 * read or replace; the proxy is used only to build the editor wrapper.
 */
abstract class EditorCommand(
        @JvmField var controller: CommonEditDataController,
        proxy: NleProxy,
        @JvmField var commandInfo: CommandInfo) {

    /**
     * Every apply, modify and remove call in this class reaches the native editor through this
     * wrapper.
     */
    @JvmField var editor = EditorWrapper(proxy)

    abstract fun undoCommand()

    abstract fun doCommand()

    /**
     * Open hook that returns 1 unless a subclass overrides it.
     */
    open fun continueCount() = 1

    /**
     * Adds the effect only when the controller holds none, so repeated calls still add just one;
     * addOrModifyPIPEffect calls this on every run.
     */
    fun checkAndAddHighLevelDummyEffect() {
        val needAdd = controller.getHighLevelDummyEffectMediator() == null
        if (needAdd) {
            val dummyEffectFile = MuseUtil.getDummyEffectFile(MusesContext.INSTANCE.getAppContext())
            val imageEffect = ImageEffectExternal().apply {
                id = "image_effect_${System.currentTimeMillis()}"
                outerId = 709999
                path = dummyEffectFile.absolutePath
            }
            val segment = Segment().apply {
                id = "segment_${System.currentTimeMillis()}"
                // The segment's resId ties it to the effect built above, and the outerId matches
                // the effect's.
                resId = imageEffect.id
                outerId = 709999
                // A targetOrder of -1 with start 0 and duration -1 is the same pattern used by
                // every timeline-wide effect built in this class.
                targetOrder = -1
                trackTimeRange = TimeRange().apply {
                    start = 0
                    duration = -1
                }
            }
            val mediator = Mediator.EffectMediator(imageEffect, segment)

            // The controller is updated before the editor, so a later
            // getHighLevelDummyEffectMediator call finds the effect and this method does nothing.
            controller.addHighLevelDummyEffect(mediator)
            editor.applyImageEffect(mediator)
        }
    }

    /**
     * Keeps the low-level dummy effect's inputs matching video track 0. The first call builds and
     * applies the effect with those inputs; later calls only replace the segment's inputs and
     * resend it.
     */
    fun updateDummyImageEffectInputs() {
        var mediator = controller.getLowLevelDummyEffectMediator()
        // The inputs are computed before the branch, so the new segment and an existing one get
        // the same array.
        val inputs = collectInputs().toIntArray()
        if (mediator == null) {
            val luaPath = MuseUtil.getRgba2rgbFile(MusesContext.INSTANCE.getAppContext())
            val imageEffect = ImageEffectExternal().apply {
                id = "image_effect_${System.currentTimeMillis()}"
                outerId = 550000
                path = luaPath.absolutePath
            }
            val segment = Segment().apply {
                id = "segment_${System.currentTimeMillis()}"
                resId = imageEffect.id
                outerId = 550000
                targetOrder = -1
                trackTimeRange = TimeRange().apply {
                    start = 0
                    duration = -1
                }
                this.inputs = inputs
            }

            mediator = Mediator.EffectMediator(imageEffect, segment)

            controller.addLowLevelDummyEffect(mediator)
            editor.applyImageEffect(mediator)
        } else {
            // An existing mediator must carry its segment, since the !! throws when the segment is
            // null.
            val segment = mediator.segment!!
            segment.inputs = inputs
            editor.modifyImageEffect(mediator, false)
        }
    }

    /**
     * Builds z-orders for video track 0: first one effect entry per segment that references a
     * transition, then one material entry per segment. For example, three clips where only the
     * first has a transition give [effect(t1), material(c1), material(c2), material(c3)]. The list
     * is empty when track 0 is absent.
     */
    private fun collectInputs(): List<Int> {
        val inputList = mutableListOf<Int>()
        //get the transition
        controller.getVideoTrack(0)?.segments?.forEach { segment ->
            segment.extraResRefs.firstOrNull { controller.getTransitionResource(it) != null }?.let { resId ->
                segment.extraResInternalInfo[resId]?.let {
                    // Only the first transition reference of a segment counts, and only if the
                    // segment has recorded internal info for it; its internalOrder is mapped
                    // through effectZOrder.
                    inputList.add(effectZOrder(it.internalOrder))
                }
            }
        }

        //get the materials
        controller.getVideoTrack(0)?.segments?.forEach { segment ->
            inputList.add(materialZOrder(segment.internalOrder))
        }
        return inputList
    }

    /**
     * Syncs the picture-in-picture render effect with the overlay tracks, which are the video
     * tracks with order above 0. Returns the renderIndex of the first render entry whose segment
     * is gone, for addOrModifyPIPEffect to reuse. Returns -1 when no entry was dropped, when the
     * effect was removed, or when none exists.
     */
    fun modifyOrRemovePIPEffect(): Int {
        var imageEffect = controller.getPIPRenderInfoEffect()
        val tracks = controller.videoTracks?.filter { it.order > 0 } //the pipTracks
        // Counts segments across all overlay tracks; a null track list counts as zero.
        val segmentCount = tracks?.flatMap { it.segments }?.size ?: 0
        if (imageEffect != null) {
            if (segmentCount > 0) {
                val render = imageEffect.effect!! as ImageEffectPicInPicRender
                val oSegments = tracks?.flatMap { it.segments }?.map { it.id }
                        ?: emptyList()
                // Read before the maps are filtered, because the filtering drops exactly the
                // entries this looks for. For example, render keys {a, b} with only a still
                // present give b's renderIndex.
                val nonInput = render.clipRenderMap.filterKeys { it !in oSegments }
                        .toList().firstOrNull()?.second?.renderIndex ?: -1
                // Both maps are replaced by new mutable maps that hold only live segment ids.
                render.clipInputMap = render.clipInputMap.filterKeys { it in oSegments }.toMutableMap()
                render.clipRenderMap = render.clipRenderMap.filterKeys { it in oSegments }.toMutableMap()
                // Input entries are rewritten for every live segment so that reordered materials
                // get fresh z-orders; render entries keep their old indices.
                tracks?.flatMap { it.segments }?.forEach {
                    render.clipInputMap[it.id] = materialZOrder(it.internalOrder)
                }
                editor.modifyImageEffect(imageEffect, false)
                return nonInput
            } else {
                // With no overlay segments left, the effect is removed from the editor first and
                // then from the controller.
                editor.removeImageEffect(imageEffect)
                controller.removePIPRenderInfoEffect(imageEffect)
                return -1
            }
        }

        return -1
    }

    /**
     * Makes the picture-in-picture render effect cover every overlay segment. A nonInput of 0 or
     * more becomes the render index for each segment that lacks one; a negative nonInput falls
     * back to indices based on order.
     */
    fun addOrModifyPIPEffect(nonInput: Int = -1) {
        checkAndAddHighLevelDummyEffect()
        var imageEffect = controller.getPIPRenderInfoEffect()
        val tracks = controller.videoTracks?.filter { it.order > 0 } //the pipTracks
        if (imageEffect == null) {
            val clipInputMap = mutableMapOf<String, Int>()
            val clipRenderMap = mutableMapOf<String, RenderInfo>()
            tracks?.flatMap { it.segments }?.forEach {
                clipInputMap[it.id] = materialZOrder(it.internalOrder)
                // When the effect is first built, a negative nonInput gives each segment its own
                // internalOrder as its render index.
                clipRenderMap[it.id] = RenderInfo(if (nonInput < 0) it.internalOrder else nonInput)
            }
            val render = ImageEffectPicInPicRender().apply {
                id = "image_effect_${System.currentTimeMillis()}"
                outerId = 710000
                this.clipInputMap = clipInputMap
                this.clipRenderMap = clipRenderMap
            }

            val segment = Segment().apply {
                id = "segment_${System.currentTimeMillis()}"
                resId = render.id
                outerId = 710000
                targetOrder = -1
                trackTimeRange = TimeRange().apply {
                    start = 0
                    duration = -1
                }
            }
            val mediator = Mediator.EffectMediator(render, segment)

            controller.addPIPRenderInfoEffect(mediator)
            editor.applyImageEffect(mediator)
        } else {
            val render = imageEffect.effect!! as ImageEffectPicInPicRender
            tracks?.flatMap { it.segments }?.forEach {
                // Only segments with no render entry get one, so existing render indices stay
                // unchanged.
                if (it.id !in render.clipRenderMap.keys) {
                    render.clipRenderMap[it.id] = RenderInfo(if (nonInput < 0) {
                        var order = it.internalOrder
                        // The maximum includes entries added earlier in this loop and is 0 for an
                        // empty map. For example, internalOrder 2 with existing indices 3 and 5
                        // gives 5, while internalOrder 7 gives 7.
                        val maxOrder = render.clipRenderMap.maxByOrNull { map ->
                            map.value.renderIndex
                        }?.value?.renderIndex ?: 0
                        if (order < maxOrder) order = maxOrder
                        order
                    } else nonInput)
                }
                // Input z-orders are refreshed for all overlay segments, both new and existing.
                render.clipInputMap[it.id] = materialZOrder(it.internalOrder)
            }
            editor.modifyImageEffect(imageEffect, false)
        }
    }

    /**
     * Does nothing unless the text and its segment are both present. Caches txtCallId against the
     * segment's outerId and internalId before issuing the asynchronous Lua call, so the record
     * already exists when that call runs.
     */
    fun callLuaGetTextCommand(txtCallId: Int, textMediator: Mediator.TextMediator) {
        if (textMediator.text != null && textMediator.segment != null) {
            controller.cacheEffectRecord(txtCallId, textMediator.segment!!.outerId, textMediator.segment!!.internalId)
            // The draw options are inserted raw through %s, so the command is valid JSON only if
            // getSubtitleDrawOptions returns JSON text.
            val cmd = String.format("{\"custom_event\":{\"content_type\":1,\"event\":{\"get_text_rect_drawOptions\":{\"drawOptions\":%s}}}}",
                    EditorNlePropertyUtils.INSTANCE.getSubtitleDrawOptions(textMediator.text!!))
            // The call targets the text segment by its internalOrder and internalId.
            editor.callLuaUserCommandAsync(
                    textMediator.segment!!.internalOrder,
                    textMediator.segment!!.internalId,
                    -1, -1, cmd)
        }
    }

    /**
     * Removes the low-level dummy effect from the editor only and leaves the controller's record
     * alone, so a later updateDummyImageEffectInputs takes its modify branch.
     */
    fun removeDummyImageEffect() {
        controller.getLowLevelDummyEffectMediator()?.let {
            editor.removeImageEffect(it)
        }
    }

    /**
     * Returns early when the effect's timeline start and end are unchanged. Otherwise it resends
     * every image effect segment with a higher internalOrder than the new one, lowest first, after
     * re-reading each segment's inputs from the controller.
     */
    fun adjustUpperSeparatedImageEffectsTimeLine(oldImageEffectMediator: Mediator.EffectMediator, newImageEffectMediator: Mediator.EffectMediator) {
        if (oldImageEffectMediator.segment!!.timeLineStart == newImageEffectMediator.segment!!.timeLineStart && oldImageEffectMediator.segment!!.timeLineEnd == newImageEffectMediator.segment!!.timeLineEnd) {
            return
        }

        controller.imageEffectTracks?.flatMap { it.segments }?.filter { it.internalOrder > newImageEffectMediator.segment!!.internalOrder }?.sortedBy { it.internalOrder }?.forEach {
            it.inputs = controller.getEffectInputs(it.id)
            // Only MusesImageEffect resources are resent; a null resource fails the is check and
            // is skipped.
            controller.getEffectResource(it.resId).let { res ->
                if (res is MusesImageEffect) {
                    editor.modifyImageEffect(Mediator.EffectMediator(res, it), false)
                }
            }
        }
    }

    /**
     * Resends every image effect segment whose resource type is image_effect, with no filter on
     * time or order, so the editor picks up the current timings.
     */
    fun adjustImageEffectTimeline() {
        controller.imageEffectTracks?.flatMap { it.segments }?.forEach {
            controller.getEffectResource(it.resId)?.takeIf { res ->
                res.type == "image_effect"
            }?.let { res ->
                editor.modifyImageEffect(Mediator.EffectMediator(res, it), false)
            }
        }
    }

    fun adjustStickersTimeline() {
        // Resends every sticker segment that has a resource, so the editor picks up its current
        // timing.
        controller.stickerTracks?.flatMap { it.segments }?.forEach {
            controller.getStickerResource(it.resId)?.let { res ->
                editor.modifyOverlay(Mediator.StickerMediator(res, it))
            }
        }
    }

    fun adjustTextsTimeline() {
        // Resends every text segment that has a resource through modifySubtitle.
        controller.textTracks?.flatMap { it.segments }?.forEach {
            controller.getTextResource(it.resId)?.let { res ->
                editor.modifySubtitle(Mediator.TextMediator(res, it))
            }
        }
    }

    /**
     * this method is just to adjust the time lines of the filters
     */
    fun adjustSeparatedFilterTimeline() {
        controller.filterTracks?.flatMap { it.segments }?.forEach {
            // Null resources, resources that are not Effect, and types other than effect_filter
            // and filter are skipped.
            controller.getEffectResource(it.resId).let { res ->
                if (res is Effect && (res.type == "effect_filter" || res.type == "filter")) {
                    editor.modifyFilter(Mediator.EffectMediator(res, it), false)
                }
            }
        }
    }

    /**
     * Same pattern as the image effect version: returns early if the timing is unchanged,
     * otherwise resends the filters above the new one in ascending internalOrder with fresh
     * inputs.
     */
    fun adjustUpperSeparatedFiltersTimeLine(oldFilterMediator: Mediator.EffectMediator, newFilterMediator: Mediator.EffectMediator) {
        if (oldFilterMediator.segment!!.timeLineStart == newFilterMediator.segment!!.timeLineStart && oldFilterMediator.segment!!.timeLineEnd == newFilterMediator.segment!!.timeLineEnd) {
            return
        }

        controller.filterTracks?.flatMap { it.segments }?.filter { it.internalOrder > newFilterMediator.segment!!.internalOrder }?.sortedBy { it.internalOrder }?.forEach {
            it.inputs = controller.getEffectInputs(it.id)
            controller.getEffectResource(it.resId).let { res ->
                if (res is Effect && (res.type == "effect_filter" || res.type == "filter")) {
                    editor.modifyFilter(Mediator.EffectMediator(res, it), false)
                }
            }
        }
    }

    /**
     * Resends only segments whose outerId is in whiteList, on the filter, image effect, sticker
     * and text tracks in that order; an empty list sends nothing.
     */
    fun adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(whiteList: List<Int>) {
        controller.filterTracks?.flatMap { it.segments }?.filter { it.outerId in whiteList }?.forEach {
            controller.getEffectResource(it.resId)?.takeIf { res ->
                res.type == "filter" || res.type == "effect_filter"
            }?.let { res ->
                editor.modifyFilter(Mediator.EffectMediator(res, it), false)
            }
        }

        controller.imageEffectTracks?.flatMap { it.segments }?.filter { it.outerId in whiteList }?.forEach {
            controller.getEffectResource(it.resId)?.takeIf { res ->
                res.type == "image_effect"
            }?.let { res ->
                editor.modifyImageEffect(Mediator.EffectMediator(res, it), false)
            }
        }

        controller.stickerTracks?.flatMap { it.segments }?.filter { it.outerId in whiteList }?.forEach {
            controller.getStickerResource(it.resId)?.let { res ->
                editor.modifyOverlay(Mediator.StickerMediator(res, it))
            }
        }

        controller.textTracks?.flatMap { it.segments }?.filter { it.outerId in whiteList }?.forEach {
            controller.getTextResource(it.resId)?.let { res ->
                editor.modifySubtitle(Mediator.TextMediator(res, it))
            }
        }
    }

    /**
     * Finds the target segment on the video or audio track at targetOrder, then among its extra
     * resources the first audio_effect whose outerId equals outerResId. Returns an empty list when
     * either is missing.
     */
    fun getClippedAudioEffectMediator(isVideoTrack: Boolean,
                                      targetOrder: Int,
                                      targetId: Int,
                                      outerResId: Int): List<Mediator.EffectMediator> {
        val video = if (isVideoTrack) controller.getVideoTrack(targetOrder) else controller.getAudioTrack(targetOrder)
        val targetSegment = if (isVideoTrack) video?.getSegment(targetId) else video?.getSegment(targetId)
        if (targetSegment != null) {
            val resource = targetSegment.extraResRefs.map { controller.getEffectResource(it) }
                    .firstOrNull { (it is Effect) && it.type == "audio_effect" && it.outerId == outerResId }
            // The cast expects every matching audio_effect resource to be a MusesAudioEffect.
            return if (resource != null) generateClippedAudioEffectMediators(isVideoTrack, targetOrder, resource as MusesAudioEffect, targetSegment) else emptyList()
        }
        return emptyList()
    }

    /**
     * Splits a volume fade into a fade-in, an optional constant middle and a fade-out, returned in
     * that order. A MusesAudioEffect that is not an AudioEffectVolumeFade yields an empty list.
     */
    fun generateClippedAudioEffectMediators(
            isVideoTrack: Boolean,
            targetOrder: Int,
            audioEffect: MusesAudioEffect,
            segment: Segment
    ): List<Mediator.EffectMediator> {
        val mediators = mutableListOf<Mediator.EffectMediator>()
        if (audioEffect is AudioEffectVolumeFade) {
            // Reuses the internalOrder and a copy of every node in the info chain already recorded
            // for this effect on the segment. Otherwise it takes a fresh order from the
            // coordinator with no infos, so all internal ids become -1.
            val (internalOrder, infos) = if (segment.extraResInternalInfo[audioEffect.id] != null) {
                val currentOrder = segment.extraResInternalInfo[audioEffect.id]!!.internalOrder
                val targetInfo = mutableListOf<ResInternalInfo>()
                targetInfo.add(ResInternalInfo(segment.extraResInternalInfo[audioEffect.id]!!))
                var tmp = segment.extraResInternalInfo[audioEffect.id]!!.next
                while (tmp != null) {
                    targetInfo.add(ResInternalInfo(tmp))
                    tmp = tmp.next
                }
                currentOrder to targetInfo
            } else {
                controller.orderCoordinator.audioEffectMusic.next() to null
            }

            //start
            val start = audioEffect.copy().apply {
                overriddenPropertyString = "{\"volume_from\":$startVolume,\"volume_to\":$middleVolume}"
            }
            val startSegment = Segment(segment).apply {
                id = "segment_${System.currentTimeMillis()}"
                resId = audioEffect.id
                this.targetOrder = if (isVideoTrack) targetOrder else segment.internalOrder
                targetMaterialId = if (isVideoTrack) segment.audioInternalId else segment.internalId
                this.internalOrder = internalOrder
                // The fade-in takes the first recorded internal id.
                internalId = infos?.get(0)?.internalId ?: -1
                trackTimeRange = TimeRange().apply {
                    this.start = audioEffect.effectStartOffset
                }.apply {
                    // The fade-in length is capped by the effect span. For example, offsets 1000
                    // to 4000 with fadeInDuration 500 give start 1000 and duration 500, while
                    // fadeInDuration 5000 gives 3000.
                    this.duration = start.fadeInDuration.coerceAtMost(audioEffect.effectEndOffset - audioEffect.effectStartOffset)
                }
            }
            mediators.add(Mediator.EffectMediator(start, startSegment))

            //end
            val end = audioEffect.copy().apply {
                overriddenPropertyString = "{\"volume_from\":$middleVolume,\"volume_to\":$endVolume}"
            }
            val effectEnd = Segment(segment).apply {
                id = "segment_${System.currentTimeMillis()}"
                resId = audioEffect.id
                this.targetOrder = if (isVideoTrack) targetOrder else segment.internalOrder
                targetMaterialId = if (isVideoTrack) segment.audioInternalId else segment.internalId
                this.internalOrder = internalOrder
                // The fade-out takes the last recorded internal id, so with a single recorded info
                // it shares that id with the fade-in.
                internalId = infos?.lastOrNull()?.internalId ?: -1
                trackTimeRange = TimeRange().apply {
                    this.duration = end.fadeOutDuration.coerceAtMost(audioEffect.effectEndOffset - audioEffect.effectStartOffset)
                }
            }
            // The start is set after the duration so the fade-out ends exactly at effectEndOffset.
            // For example, end 4000 with duration 800 gives start 3200.
            effectEnd.trackTimeRange.start = audioEffect.effectEndOffset - effectEnd.trackTimeRange.duration

            //middle
            if (audioEffect.effectEndOffset - audioEffect.effectStartOffset - startSegment.trackTimeRange.duration - effectEnd.trackTimeRange.duration > 0) {
                val middle = audioEffect.copy().apply {
                    overriddenPropertyString = "{\"volume_from\":$middleVolume,\"volume_to\":$middleVolume}"
                }
                mediators.add(Mediator.EffectMediator(middle, Segment(segment).apply {
                    id = "segment_${System.currentTimeMillis()}"
                    resId = audioEffect.id
                    this.targetOrder = if (isVideoTrack) targetOrder else segment.internalOrder
                    targetMaterialId = if (isVideoTrack) segment.audioInternalId else segment.internalId
                    this.internalOrder = internalOrder
                    // The middle uses the second recorded id only when at least three infos exist,
                    // and -1 otherwise.
                    internalId = infos?.takeIf { it.size > 2 }?.get(1)?.internalId ?: -1
                    trackTimeRange = TimeRange().apply {
                        this.start = startSegment.timeLineEnd
                        this.duration = effectEnd.timeLineStart - this.start
                    }
                }))
            }

            // The fade-out is added last so the list stays in time order.
            mediators.add(Mediator.EffectMediator(end, effectEnd))
        }
        return mediators
    }

    /**
     * Builds the transition segment between two clips. It reuses the order and id recorded on the
     * first clip for this transition, or else takes a new order and an id of -1.
     */
    fun generateTransitionMediator(
        transition: Transition,
        videoSegment1: Segment,
        videoSegment2: Segment
    ): Mediator.TransitionMediator {
        val segment = Segment(videoSegment1).apply {
            id = "segment_${System.currentTimeMillis()}"
            resId = transition.id
            internalOrder = videoSegment1.extraResInternalInfo?.get(resId)?.let {
                it.internalOrder
            } ?: controller.orderCoordinator.effectTransition.next()
            internalId = videoSegment1.extraResInternalInfo?.get(resId)?.let {
                it.internalId
            } ?: -1
            // The inputs are the two clips' material z-orders, first clip then second.
            inputs =
                intArrayOf(materialZOrder(videoSegment1.internalOrder),
                    materialZOrder(videoSegment2.internalOrder))
            trackTimeRange = TimeRange().apply {
                // An overlapping transition is capped by each clip's duration, a non-overlapping
                // one by the sum of both. For example, duration 1000 with clips of 600 and 2000
                // gives 600 when overlapping and 1000 otherwise.
                duration = if (transition.isOverlap) {
                    transition.duration
                        .coerceAtMost(videoSegment1.trackTimeRange.duration)
                        .coerceAtMost(videoSegment2.trackTimeRange.duration)
                } else {
                    transition.duration.coerceAtMost(videoSegment1.trackTimeRange.duration + videoSegment2.trackTimeRange.duration)
                }
            }
            // An overlapping transition ends at the first clip's timeline end; a non-overlapping
            // one starts half of the uncapped transition.duration before that end.
            trackTimeRange.start = if (transition.isOverlap) {
                videoSegment1.timeLineEnd - trackTimeRange.duration
            } else {
                videoSegment1.timeLineEnd - transition.duration / 2
            }
        }
        return Mediator.TransitionMediator(transition, segment)
    }

    /**
     * Mutable type and name carried by every command through commandInfo.
     */
    class CommandInfo(var type: Int,
                      var name: String)

    /**
     * Int codes for command kinds: -1 for none and 0 to 12 for the others.
     */
    object CommandType {
        const val NONE_COMMAND = -1
        const val CLIP_COMMAND = 0
        const val SUBTITLE_COMMAND = 1
        const val MUSIC_EFFECT_COMMAND = 2
        const val SPEED_COMMAND = 3
        const val FILTER_COMMAND = 4
        const val OVERLAY_COMMAND = 5
        const val TRANSITION_COMMAND = 6
        const val MUSIC_COMMAND = 7
        const val IMAGE_EFFECT_COMMAND = 8
        const val BACKGROUND_MUSIC_COMMAND = 9
        const val AUDIO_EFFECT_COMMAND = 10
        const val MERGE_COMMAND = 11
        const val RATIO_COMMAND = 12
    }
}
