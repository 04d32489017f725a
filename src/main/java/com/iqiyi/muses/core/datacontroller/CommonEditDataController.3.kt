package com.iqiyi.muses.core.datacontroller

import com.iqiyi.muses.data.mediator.Mediator.EffectMediator
import com.iqiyi.muses.data.mediator.Mediator.TextMediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect
import com.iqiyi.muses.data.template.MuseTemplateBean.Segment
import com.iqiyi.muses.data.template.MuseTemplateBean.Transition
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.ext.containsJsonKey
import com.iqiyi.muses.utils.ext.getSegment
import org.json.JSONObject
import kotlin.math.abs

/**
 * ClassName: CommonEditDataController
 * Description: 编辑逻辑（增删改）
 */
class CommonEditDataController {

    fun addTextMediator(trackIndex: Int, textMediator: TextMediator) {
        // Without text or segment nothing is stored or added.
        val text = textMediator.text ?: return
        val segment = textMediator.segment ?: return

        putResource(text)

        // A negative internalOrder means unassigned; an existing order is kept.
        if (segment.internalOrder < 0) {
            segment.internalOrder = orderCoordinator.effectText.next()
        }
        // 绑定到开始时间所在的主轨视频片段
        videoTracks?.firstOrNull()?.segments?.let { videoClips ->
            videoClips.firstOrNull {
                // The clip range is half-open here, so a text starting exactly where one clip ends
                // binds to the following clip; with no containing clip, attachInfo is left as it
                // was.
                it.timeLineStart <= segment.timeLineStart &&
                        it.timeLineEnd > segment.timeLineStart
            }?.let {
                segment.attachInfo = MuseTemplateBean.AttachInfo().apply {
                    videoId = it.id
                    // Offset from the bound clip start, e.g. clip at 2000 and text at 3500 give
                    // 1500.
                    offset = segment.timeLineStart - it.timeLineStart
                }
            }
        }

        // The resource stays stored even when trackIndex has no text track.
        getTextTrack(trackIndex)?.segments?.add(segment)
    }

    fun addTransition(trackIndex: Int, timeLine: Int, transition: Transition) {
        putResource(transition)

        // The transition is referenced by id from the video segment at timeLine.
        getVideoTrack(trackIndex)?.getSegment(timeLine)?.extraResRefs?.add(transition.id)
    }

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
                extraEffect.property.containsJsonKey("dest_viewport").takeIf { it == true }
                    ?.let {
                        extraEffectWithDestViewports.add(extraEffect)
                    }
            }

            extraEffectWithDestViewports.forEach { effect ->
                runCatching {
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
                        // The property is rewritten before the mediator is built, so the mediator
                        // sees the new viewport.
                        effect.property = entityProperty.toString()

                        // Only effects whose viewport was changed are returned.
                        returnValue.add(generateExistingClippedImageEffectMediator(effect, timelineClip))
                    }
                }.onFailure {
                    // A bad property or missing resource skips only this effect; the loop goes on.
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
            filterTracks?.let { it.forEach { segment -> addAll(segment.segments) } }
            imageEffectTracks?.let { it.forEach { segment -> addAll(segment.segments) } }
            stickerTracks?.let { it.forEach { segment -> addAll(segment.segments) } }
            textTracks?.let { it.forEach { segment -> addAll(segment.segments) } }
        }

        attachedSegments.filter {
            it.attachInfo != null && videoClips.keys.contains(it.attachInfo.videoId) &&
                    videoClips[it.attachInfo.videoId]?.lastOrNull() != null
        }.filter {
            // Clips are grouped by id, and when several main-track clips share an id, the last one
            // in track order is the reference clip.
            val videoClip = videoClips[it.attachInfo.videoId]!!.last()
            // Both ends are inclusive here, unlike the binding rule in addTextMediator, so a
            // segment starting exactly at its clip's end is not treated as separated.
            !(it.timeLineStart >= videoClip.timeLineStart && it.timeLineStart <= videoClip.timeLineEnd)
        }.map {
            // Re-binding needs the whole segment range inside one clip; a segment spanning a clip
            // boundary keeps its old attachInfo.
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
        imageEffectTracks?.let { it.forEach { track -> timelineSegments.addAll(track.segments) } }

        // Int.MAX_VALUE means no filter or image-effect segment was adjusted, which skips the
        // relation fix below.
        var minClipIndexAffectedUnion = Int.MAX_VALUE

        // 最大的影响范围：所有视频轨片段中最晚的结束时间
        val videoClipAffectedUnionMaxEnd = videoTracks?.flatMap { it.segments }
            ?.maxByOrNull { it.timeLineEnd }?.timeLineEnd ?: Int.MAX_VALUE

        // 校正时间轴片段，并记录其中最小的 internalOrder
        timelineSegments.filter {
            it.attachInfo != null && videoClips.keys.contains(it.attachInfo.videoId) &&
                    videoClips[it.attachInfo.videoId]?.lastOrNull() != null
        }.filter {
            val videoClip = videoClips[it.attachInfo.videoId]!!.last()
            // A segment is adjusted when its start no longer equals clip start plus offset, e.g.
            // clip 5000, offset 1200 and start 6000 moves to 6200, or when it runs past the last
            // video end.
            videoClip.timeLineStart + it.attachInfo.offset != it.timeLineStart ||
                    it.timeLineEnd > videoClipAffectedUnionMaxEnd
        }.map { hero ->
            hero.trackTimeRange.apply {
                videoClips[hero.attachInfo.videoId]!!.last().let { videoClip ->
                    start = videoClip.timeLineStart + hero.attachInfo.offset
                    if (hero.timeLineEnd > videoClipAffectedUnionMaxEnd) {
                        // Trims to the latest video end, e.g. end 10000 and start 9000 give
                        // duration 1000.
                        duration = videoClipAffectedUnionMaxEnd - start
                    }
                }
            }
            // arrange affected tick segment index
            if (minClipIndexAffectedUnion > hero.internalOrder) {
                minClipIndexAffectedUnion = hero.internalOrder
            }
            // report dirty id in order
            outerIds.add(hero.outerId)
        }

        if (minClipIndexAffectedUnion < Int.MAX_VALUE) {
            // 修正 internalOrder 在 minIndex 之上的效果关系，并记录被修改的片段
            val modifiedSegmentIds = effectsRelationModifyAboveWhen(
                minClipIndexAffectedUnion, 0, videoClipAffectedUnionMaxEnd
            ) { range ->
                range.end > videoClipAffectedUnionMaxEnd
            }
            // Only filter and image-effect segments are matched here, by id, and reported by
            // outerId.
            timelineSegments.filter {
                modifiedSegmentIds.contains(it.id)
            }.forEach { segment ->
                outerIds.add(segment.outerId)
            }
        }

        // 获取贴纸和文字片段
        tickSegments.apply {
            // Stickers and texts are gathered after the relation fix and never lower the minimum
            // internalOrder.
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
        // Ids come in order: adjusted timeline segments, relation-modified segments, then adjusted
        // stickers and texts.
        return outerIds.toList()
    }
}
