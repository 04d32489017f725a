package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.helper.CommonEditDataHelper
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.model.MusesImageEffect
import com.iqiyi.muses.model.RenderInfo
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.containsJsonKey
import com.iqiyi.muses.utils.ext.getSegment
import com.iqiyi.muses.utils.ext.mergeSegments
import com.iqiyi.muses.utils.ext.reverseSegment
import com.iqiyi.muses.utils.ext.split
import app.helpers.Helpers
import java.util.Random
import org.json.JSONObject

class CommonEditDataController(
    /**
     * 是否是主工具建立的草稿
     */
    @JvmField val isPrincipalDraft: Boolean,
    @JvmField val ctrlKt: CommonEditDataControllerKotlin
) {

    /**
     * Must be assigned before restoreEditData, sendEditData or resetEditData-related use; reading
     * a lateinit property earlier throws UninitializedPropertyAccessException.
     */
    lateinit var commonEditDataHelper: CommonEditDataHelper

    @JvmField
    var isEnableAutoKeepRatio = false

    @JvmField
    var isEnableAttachedEffectAutoAdjust = false

    fun setEnableAutoKeepRatio(state: Boolean) {
        isEnableAutoKeepRatio = state
    }

    fun setEnableAttachedEffectAutoAdjust(state: Boolean) {
        isEnableAttachedEffectAutoAdjust = state
    }

    /**
     * 重新设置画中画特效中各视频片段的render索引
     *
     * @return 没有画中画特效时返回null
     */
    fun reorderPIPRenderIndices(clipRenderIndices: Map<String, Int>): Mediator.EffectMediator? {
        // Replaces the whole clip render map, so clips missing from clipRenderIndices lose their
        // render entry.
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
        templateDataHelper.reset()
    }

    /**
     * 消除全局静音，把所有音频、视频片段的音量恢复为静音前的音量
     */
    fun restoreAllAudioSegmentsVolume() {
        // lastNonzeroVolume is copied back into volume and then reset to 0 on every video and
        // audio segment.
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
            commonEditDataHelper?.restoreFromJson(editDataJson)
        }
    }

    fun reverseVideoClip(
        trackIndex: Int,
        segmentIndex: Int,
        reverseFilePath: String
    ): Mediator.VideoMediator? {
        // Throws when no track exists at trackIndex; a missing segment or resource returns null
        // instead.
        val track = getVideoTrack(trackIndex)!!
        val segment = track.getSegment(segmentIndex)
        val videoResource = getVideoResource(segment?.resId)
        if (videoResource == null || segment == null) {
            return null
        }
        // itemType 0 only flips the flag, so two calls restore the original direction; other types
        // go through reverseSegment with the reversed file.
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
        if (segment.clip == null) {
            segment.clip = MuseTemplateBean.Clip()
        }
        segment.clip.rotation = rotation
    }

    fun sendEditData(draftId: Long) {
        val newTemplateData = commonEditDataHelper?.getData()
        // The third flag is true only for non-principal drafts, matching restoreEditData.
        ctrlKt.sendEditData(draftId, newTemplateData, !isPrincipalDraft)
    }

    fun sendTemplateEditData(targetPath: String?, tmpPath: String?, draftId: String?) {
        // Throws when targetPath or draftId is null; tmpPath may be null.
        ctrlKt.sendTemplateEditData(targetPath!!, tmpPath, draftId!!)
    }

    /**
     * 设置全局一键静音
     */
    fun setAllMute(allMute: Boolean) {
        getSettings()!!.allMute = allMute
    }

    /**
     * 设置画布尺寸
     */
    fun setCanvasSize(width: Int, height: Int) {
        // Creates canvas settings lazily; throws when getSettings() returns null.
        getSettings()!!.canvasSettings ?: run { getSettings()!!.canvasSettings = MuseTemplateBean.CanvasSetting() }
        getSettings()!!.canvasSettings!!.width = width
        getSettings()!!.canvasSettings!!.height = height
    }

    fun setVideoTrackMute(trackIndex: Int, enableBgm: Boolean) {
        val track = getVideoTrack(trackIndex)
        track?.enableBgm = enableBgm
    }

    fun splitVideoClip(trackIndex: Int, segmentIndex: Int, divisions: IntArray) {
        val track = getVideoTrack(trackIndex) ?: return
        // List.get throws for an out-of-range segmentIndex; only a missing track or resource
        // returns early.
        val segment = track.segments?.get(segmentIndex)
        val baseResource = getVideoResource(segment?.resId)
        baseResource ?: return

        removeResource(baseResource)
        track.split(segmentIndex, divisions)
        // 更新order
        for (index in segmentIndex until (segmentIndex + divisions.size + 1)) {
            val currSegment = track.getSegment(index)!!
            // Track 0 draws order from videoPrimary, all other tracks from videoPicInPic.
            currSegment.internalOrder = if (trackIndex == 0) {
                orderCoordinator.videoPrimary.next()
            } else {
                orderCoordinator.videoPicInPic.next()
            }

            // The base resource was removed above, so each piece gets its own copy with a fresh
            // id: "video_" for itemType 1, "image_" otherwise.
            val newVideoResource = baseResource.copy()
            newVideoResource.id =
                if (baseResource.itemType == 1) {
                    Helpers.appendRandomId(Helpers.newBuilderOf("video_"))
                } else {
                    Helpers.appendRandomId(Helpers.newBuilderOf("image_"))
                }

            putResource(newVideoResource)
            currSegment.resId = newVideoResource.id

            // The last piece keeps its original extraResRefs and internal info; only earlier
            // pieces lose transitions and get duplicated effects.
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
                            // nextInt() may be negative and % keeps the sign, so the result lies
                            // between 1 and 19,999,999; uniqueness is not checked.
                            outerId = Random().nextInt() % 10000000 + 10000000
                            putResource(this)
                            // Returns the new id so the ref points at the copy; refs with no
                            // effect resource map to null and are dropped.
                            id
                        }
                    }
                }.filterNotNull()

                // Cleared because the refs it described were just replaced.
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
            // Pieces after the first are removed; segmentIndex 2 with segmentCount 3 removes the
            // resources of 3 and 4.
            for (index in segmentIndex + 1 until segmentIndex + segmentCount) {
                val segment = track.getSegment(index)
                segment ?: continue
                getVideoResource(segment.resId)?.let { resource -> removeResource(resource) }
                // remove effect and image effect
                segment.extraResRefs.forEach(fun(extraId: String) {
                    val adjustSeg = getEffectResource(extraId) ?: return
                    removeResource(adjustSeg)
                })
            }
            // The first piece's resource is read before merging and assigned to the merged segment
            // afterwards.
            val segment = track.getSegment(segmentIndex)
            val videoResource = getVideoResource(segment?.resId)
            track.mergeSegments(segmentIndex, segmentCount)
            track.getSegment(segmentIndex)?.run {
                resId = videoResource?.id
            }
        }
    }

    fun updateAudioVolumeAt(trackIndex: Int, segmentIndex: Int, volume: Int) {
        getAudioTrack(trackIndex)?.run {
            getSegment(segmentIndex)?.run {
                this.volume = volume
            }
        }
    }

    fun updateAudioVolumeByOrder(order: Int, volume: Int) {
        // order is used as the audio track index; every segment on that track gets the volume.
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
        imageEffect.property.let {
            // Only dest_viewport is replaced when it exists; otherwise the whole property is
            // overwritten and other keys are dropped. On a JSON error the property stays unchanged
            // and the error is logged.
            if (!it.isNullOrEmpty() && it.containsJsonKey("dest_viewport")) {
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
                // Floats print with a decimal, so 720f becomes "width":720.0.
                imageEffect.property =
                    "{\"dest_viewport\":{\"width\":$destWidth,\"height\":$destHeight}}"
            }
        }
    }

    /**
     * 根据外部id查找音频片段
     */
    fun getAudioClipByOuterId(outerId: Int): Mediator.AudioMediator? {
        // The first match across all tracks wins; null when nothing matches or the resource is
        // missing.
        val segment = audioTracks?.flatMap { track -> track.segments }
            ?.firstOrNull { it.outerId == outerId } ?: return null
        val audioResource = getAudioResource(segment.resId) ?: return null
        return Mediator.AudioMediator(audioResource, segment)
    }

    /**
     * 根据外部id查找滤镜轨道上的片段
     */
    fun getSeparateFilterEffectMediator(outerId: Int): Mediator.EffectMediator? {
        val segment = filterTracks?.flatMap { track -> track.segments }
            ?.firstOrNull { it.outerId == outerId } ?: return null
        val effectResource = getEffectResource(segment.resId) ?: return null
        return Mediator.EffectMediator(effectResource, segment)
    }

    /**
     * 根据外部id查找特效轨道上的片段
     */
    fun getSeparateImageEffectMediator(outerId: Int): Mediator.EffectMediator? {
        val segment = imageEffectTracks?.flatMap { track -> track.segments }
            ?.firstOrNull { it.outerId == outerId } ?: return null
        val effectResource = getEffectResource(segment.resId) ?: return null
        return Mediator.EffectMediator(effectResource, segment)
    }

    /**
     * 根据外部id查找贴纸片段
     */
    fun getStickerMediator(outerId: Int): Mediator.StickerMediator? {
        val segment = stickerTracks?.flatMap { track -> track.segments }
            ?.firstOrNull { it.outerId == outerId } ?: return null
        val stickerResource = getStickerResource(segment.resId) ?: return null
        return Mediator.StickerMediator(stickerResource, segment)
    }

    fun removeVideoClip(trackIndex: Int, segmentIndex: Int): Mediator.VideoMediator? {
        // Returns as soon as the video resource is removed; extra effect resources are removed
        // only when no video resource is found.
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
        if (!property.isNullOrEmpty() && property.containsJsonKey("dest_viewport")) {
            runCatching {
                val destViewport = JSONObject(property).getJSONObject("dest_viewport")
                // Calls the three-value overload, which writes back the viewport with missing
                // width or height filled from the defaults.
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
