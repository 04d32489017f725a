package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.getSegment
import com.iqiyi.muses.utils.ext.removeSegment
import com.iqiyi.muses.utils.ext.removeSegmentById
import org.json.JSONObject

/**
 * Removes edit resources and their track segments or segment references. A missing track or
 * segment leaves the data unchanged.
 */
class CommonEditDataController {

    fun removeClippedAudioEffect(isVideoClip: Boolean, trackIndex: Int, segmentInternalId: Int, audioEffectMediator: Mediator.EffectMediator) {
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
        // isVideoClip selects the video or audio track. A missing track leaves segments null, and
        // nothing is removed.
        val segments: List<MuseTemplateBean.Segment>?
        if (isVideoClip) {
            segments = getVideoTrack(trackIndex)?.segments
        } else {
            segments = getAudioTrack(trackIndex)?.segments
        }

        // Each segment drops every attached resource of type "audio_effect". References of any
        // other type stay in place.
        segments?.forEach { segment ->
            val audioEffectsResArray = segment.extraResRefs
                    .map { getEffectResource(it) }
                    .filter { effect -> effect != null && effect.type == "audio_effect" }
            // The effect list was built by map and filter, so it is a separate list. Editing
            // extraResRefs below does not disturb this loop.
            audioEffectsResArray.forEach { effect ->
                removeResource(effect)
                segment.extraResRefs?.removeAll { uri -> effect?.id == uri }
                segment.extraResInternalInfo?.remove(effect!!.id)
            }
        }
    }

    fun removeClippedFilter(trackIndex: Int, segmentInternalId: Int) {
        val videoSegment = getVideoTrack(trackIndex)?.getSegment(segmentInternalId) ?: return
        val filter = videoSegment.extraResRefs
                .map { getEffectResource(it) }
                .firstOrNull { it != null && (it.type == "effect_filter" || it.type == "filter") }
        filter?.let {
            // The reference is dropped before the check below, so that check only sees other
            // segments of the track.
            videoSegment.extraResRefs = videoSegment.extraResRefs.filter { extraResRef -> extraResRef != filter.id }
            // Map.filter returns a new map, so extraResInternalInfo is not changed while it is
            // being iterated.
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
        // The segment gets a new filtered list instead of an in-place removal.
        videoSegment.extraResRefs = videoSegment.extraResRefs.filter { it != imageEffect.id }
        videoSegment.extraResInternalInfo.filter { it.key == imageEffect.id }.forEach {
            videoSegment.extraResInternalInfo.remove(it.key)
        }
        removeResource(imageEffect)
    }

    fun removeClippedVoiceEffect(trackIndex: Int, segmentInternalId: Int) {
        val videoSegment = getVideoTrack(trackIndex)?.getSegment(segmentInternalId) ?: return
        val voiceEffect = videoSegment.extraResRefs
                .map { getEffectResource(it) }
                .firstOrNull { it != null && it.type == "voice_effect" }
        voiceEffect?.let {
            // The reference is dropped before the shared-use check, so the check only counts other
            // segments.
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
            // Every segment whose id matches is removed, not only the first.
            getDummyEffectTrack()!!.segments.removeAll { trackSegment ->
                trackSegment.id == dummyEffectMediator.segment!!.id
            }
        }
    }

    fun removeImageEffectDestViewport(imageEffect: MuseTemplateBean.Effect) {
        // A null or empty property has no viewport to remove.
        if (imageEffect.property.isNullOrEmpty()) {
            return
        }
        // Malformed JSON is only logged, and the property keeps its old value.
        runCatching {
            val jsonObject = JSONObject(imageEffect.property)
            if (jsonObject.has("dest_viewport")) {
                jsonObject.remove("dest_viewport")
                // The property is rewritten only when "dest_viewport" was present; otherwise its
                // text is left as it was.
                imageEffect.property = jsonObject.toString()
            }
        }.onFailure {
            DebugLog.w("runSafe", it.localizedMessage ?: "")
        }
    }

    fun removeKeepRatioEffect(keepRatioEffectMediator: Mediator.EffectMediator) {
        getKeepRatioTrack()?.segments?.removeAll {
            it.id == keepRatioEffectMediator.segment!!.id
        }
    }

    fun removeMergeEffect(mergeEffectMediator: Mediator.EffectMediator) {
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

        val index = getMergeEffectTrack()!!.segments.indexOfFirst {
            it.id == pipRenderEffectMediator.segment!!.id
        }

        // The resource is taken from the track segment's own resId, not from the mediator's
        // effect. It is read before removeAt, while the segment is still at that index.
        val effect = getEffectResource(getMergeEffectTrack()!!.segments[index].resId)
        getMergeEffectTrack()!!.segments.removeAt(index)
        removeResource(effect)
    }

    fun removeSegment(trackIndex: Int, segmentInternalId: Int, flag: Boolean): MuseTemplateBean.Segment? {
        // flag is passed through unchanged to removeSegment.
        return getVideoTrack(trackIndex)?.removeSegment(segmentInternalId, flag)
    }

    fun removeSeparateImageEffectFromNewTemplate(mainCanvasId: Int, imageEffectMediator: Mediator.EffectMediator) {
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
        // When applyTargetType is 0, the relation keyed by the segment's internalOrder is removed
        // before the resource and segment.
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
        // When applyTargetType is 0, the relation keyed by the segment's internalOrder is removed
        // before the resource and segment.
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
        // The sticker resource is always removed. The track segment is removed only when the
        // mediator carries one.
        removeResource(stickerMediator.sticker)
        if (stickerMediator.segment != null) {
            getStickerTrack(trackIndex)?.segments?.removeAll {
                it.id == stickerMediator.segment!!.id
            }
        }
    }

    fun removeTextMediator(trackIndex: Int, textMediator: Mediator.TextMediator) {
        // The text resource is always removed. The track segment is removed only when the mediator
        // carries one.
        removeResource(textMediator.text)
        if (textMediator.segment != null) {
            getTextTrack(trackIndex)?.segments?.removeAll {
                it.id == textMediator.segment!!.id
            }
        }
    }

    fun removeTransition(trackIndex: Int, segmentInternalId: Int, transition: MuseTemplateBean.Transition) {
        val videoSegment = getVideoTrack(trackIndex)?.getSegment(segmentInternalId) ?: return
        videoSegment.extraResRefs = videoSegment.extraResRefs.filter { it != transition.id }
        videoSegment.extraResInternalInfo.filter { it.key == transition.id }.forEach {
            videoSegment.extraResInternalInfo.remove(it.key)
        }
        removeResource(transition)
    }

    fun removeVideoClip(trackIndex: Int, videoMediator: Mediator.VideoMediator) {
        // The resource is removed first. The segment is then found by internalId, not by id.
        removeResource(videoMediator.video!!)

        getVideoTrack(trackIndex)?.removeSegmentById(videoMediator.segment!!.internalId)
    }
}
