package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.core.callback.ITaskPreloadCallback
import com.iqiyi.muses.data.helper.CommonEditDataHelper
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.manager.ResourcePreloadManager
import com.iqiyi.muses.model.MusesEnum
import com.iqiyi.muses.utils.ext.getSegmentCount
import com.iqiyi.muses.utils.ext.modifySegment
import com.iqiyi.muses.utils.ext.moveSegment
import com.iqiyi.muses.utils.ext.removeSegmentById
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max

class CommonEditDataController {

    @JvmField
    val ctrlKt = CommonEditDataControllerKotlin()

    @JvmField
    var commonEditDataHelper: CommonEditDataHelper? = null

    @JvmField
    val preloadedResourcePaths: MutableSet<String> = HashSet()

    @JvmField
    val cachedEffectRecords = ConcurrentHashMap<Int, Pair<Int, Int>>()

    // <editor-fold defaultstate="collapsed" desc="Effects">

    /**
     * 独立滤镜变更
     */
    fun modifySeparatedFilter(order: Int, oldFilterMediator: Mediator.EffectMediator, newFilterMediator: Mediator.EffectMediator) {
        // 无数据变更时不修改
        if (oldFilterMediator.segment!!.timeLineStart == newFilterMediator.segment!!.timeLineStart
                && oldFilterMediator.segment!!.timeLineEnd == newFilterMediator.segment!!.timeLineEnd) {
            // Returns before any resource swap, so an unchanged time range leaves the old effect
            // resource in place too.
            return
        }

        // 移除重复资源
        removeResource(oldFilterMediator.effect!!)

        // 添加滤镜资源
        putResource(newFilterMediator.effect!!)

        // 统一每个滤镜的id和图片滤镜的segment保持一致
        newFilterMediator.segment!!.id = oldFilterMediator.segment!!.id

        // 移除旧滤镜轨道的segment
        getImageEffectTrack(order)?.removeSegmentById(oldFilterMediator.segment!!.internalId)

        // 保存新滤镜轨道segment数据
        getImageEffectTrack(order)?.segments?.add(newFilterMediator.segment!!)

        // 更新特效关联数据
        effectsRelationUpdate(newFilterMediator.segment!!.internalOrder, newFilterMediator.segment!!)
        // Inputs are rebuilt after the relation update, keyed by the id copied from the old
        // segment.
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
            // With the time range unchanged, the old segment stays on the track and only its resId
            // is pointed at the new effect; the resource swap above has already happened.
            oldImageEffectMediator.segment!!.resId = newImageEffectMediator.effect!!.id
            return
        }

        // 统一每个滤镜的id和图片滤镜的segment保持一致
        newImageEffectMediator.segment!!.id = oldImageEffectMediator.segment!!.id
        // The new segment takes the old id but must reference the new effect resource.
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
            // Matches on internalId, not id, and removes every segment that matches.
            getStickerTrack(order)?.segments?.removeAll { it.internalId == oldStickerMediator.segment?.internalId }
        }

        // 添加贴图资源
        putResource(stickerMediator.sticker)

        // 保存新贴纸轨道的segment
        if (stickerMediator.segment != null) {

            // 设置层级
            if (stickerMediator.segment!!.internalOrder < 0) {
                // A negative internalOrder means no level has been assigned yet, so the segment is
                // given the next sticker level.
                stickerMediator.segment!!.internalOrder = orderCoordinator.effectSticker.next()
            }
            // 设置关联信息
            videoTracks?.firstOrNull()?.segments?.firstOrNull {
                        // The segment links to the first segment of the first video track whose
                        // interval [start, end) contains its start. For example, a video segment
                        // 1000..5000 and a sticker starting at 3000 give offset 2000. A sticker
                        // starting at exactly 5000 does not match that segment.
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

        // If the old video resource cannot be found, nothing changes and the new resource is not
        // added.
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

        // Throws if there is no track for oriOrder or if oriPoz is out of range.
        val seg = oriVideoTrack!!.segments?.removeAt(oriPoz)
        seg?.let {
            // The new start is set before the segment is inserted into the destination track.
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
            it.internalOrder = orderCoordinator.effectText.next()
        }
    }

    // </editor-fold>

    /**
     * 拖拽视频
     */
    fun moveVideoClip(order: Int, srcIndex: Int, desIndex: Int) {
        getVideoTrack(order)?.let {
            // Both indices must be below the segment count, otherwise nothing moves.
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
        settings?.allMute = true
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
        // The data passed on is null when no helper is set.
        ctrlKt.pingbackOnOutput(startTime, commonEditDataHelper?.getData())
    }

    // </editor-fold>

    /**
     * 资源预加载
     */
    fun preloadResource(s: String?, @MusesEnum.NlePreloadResourceType i: Int, callback: ITaskPreloadCallback) {
        if (s.isNullOrEmpty()) {
            return
        }
        // The path is recorded before the preload starts, so each path is sent once per
        // controller, whether or not it succeeds.
        if (preloadedResourcePaths.contains(s)) {
            return
        }
        preloadedResourcePaths.add(s)
        ResourcePreloadManager.preloadResource(s, i, false, callback)
    }

    /**
     * 资源预加载(无回调)
     */
    fun preloadResourceSilently(s: String?, @MusesEnum.NlePreloadResourceType i: Int) {
        // Shares the same path set as preloadResource, so a path preloaded by either method is
        // skipped by both.
        if (s.isNullOrEmpty()) {
            return
        }
        if (preloadedResourcePaths.contains(s)) {
            return
        }
        preloadedResourcePaths.add(s)
        // 结果无需处理
        ResourcePreloadManager.preloadResource(s, i, false, object : ITaskPreloadCallback {})
    }

    fun removeAudioClip(order: Int, audioMediator: Mediator.AudioMediator) {
        // 移除音频资源
        if (audioMediator.audio != null) {
            removeResource(audioMediator.audio)
        }

        // 移除音频轨道的segment
        if (audioMediator.segment != null) {
            // Throws if no audio track exists for order.
            getAudioTrack(order)!!.segments.removeAll { it.internalId == audioMediator.segment?.internalId }
        }
    }

    /**
     * 根据层级移除所有该类型音轨
     * 返回被移除的音轨列表
     */
    fun removeAudioClips(order: Int): List<Mediator.AudioMediator> {
        val medList = ArrayList<Mediator.AudioMediator>()

        // Segments are collected first and removed afterwards, because removing inside this loop
        // would change the list being iterated. Segments whose resource cannot be resolved are
        // skipped and stay on the track.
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
        cachedEffectRecords.remove(order)
    }

}
