package com.iqiyi.muses.template

import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.util.Pair
import android.util.SparseArray
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.template.model.TargetSegmentInfo
import java.io.IOException

class MuseTemplateEditor2 : IMuseTemplateEditor {

    private var mTemplate: MuseTemplateBean.MuseTemplate? = null
    private var mVideoSegments: List<MuseTemplateBean.Segment>? = null
    private var mVideoAllSegments: List<MuseTemplateBean.Segment>? = null

    private var mResourceMap: MutableMap<String, MuseTemplateBean.BaseResource> = mutableMapOf()
    private val inputMap: LinkedHashMap<String, Pair<Int, FloatArray?>> = LinkedHashMap()

    private val mAllClips: MutableList<OriginalVideoClip> = mutableListOf()
    private val mClips: MutableList<OriginalVideoClip> = mutableListOf()
    private val mSplitClipMap: MutableMap<Int, MutableList<OriginalVideoClip>> = mutableMapOf()
    private val mSplitSegmentMap: MutableMap<Int, MutableList<MuseTemplateBean.Segment>> = mutableMapOf()
    private var videoExtraResMap: SparseArray<List<String>>? = null
    private var aiProcessMap: Map<String, String> = emptyMap()

    private fun applyVideoSegments() {
        val segments = mVideoSegments
        if (segments == null) {
            return
        }

        mAllClips.clear()
        mClips.clear()

        val segmentSize = segments.size
        for (i in 0 until segmentSize) {

            val segment = segments[i]
            val res = mResourceMap[segment.resId]
            if (res == null) {
                continue
            }
            if (res !is MuseTemplateBean.Video) {
                continue
            }

            // Keyed by the segment index i, so skipped segments leave gaps. videoExtraResMap must
            // be assigned before this runs, or the !! throws.
            videoExtraResMap!!.put(i, segment.extraResRefs)

            // 模板占位视频，需要处理为视频或者图片
            if (mTemplate!!.resources.ai != null) {
                val videoList = mTemplate!!.resources.ai.map {
                    it.id
                }
                if (videoList.contains(segment.resId)) {
                    // Placeholder resources take their path from aiProcessMap, keyed by resource
                    // id. A .jpg path sets itemType 0 (image), .mp4 sets 1 (video), and any other
                    // suffix keeps the existing itemType.
                    res.path = aiProcessMap[res.id]
                    if (res.path.endsWith(".jpg")) {
                        res.itemType = 0
                    } else if (res.path.endsWith(".mp4")) {
                        res.itemType = 1
                    }
                }
            }

            val clip = res.let {
                val clipBuilder = OriginalVideoClip.Builder(it.path)
                clipBuilder.build()
            }
            // clip.type inverts itemType: itemType 0 (image) gives type 1, anything else gives
            // type 0. cutVideoClip reads type 1 as an image and type 0 as a video.
            clip.type = if (res.itemType == 0) 1 else 0

            val customInnerStart = res.customInnerStart
            // A positive customInnerStart overwrites the template segment's own
            // resTimeRange.start. It must happen before innerStart is derived below.
            if (customInnerStart > 0) {
                segment.resTimeRange?.start = customInnerStart
            }
            segment.resTimeRange?.let {
                clip.innerStart = it.start
                // With start 2000 and duration 3000, innerEnd is 5000.
                clip.innerEnd = clip.innerStart + it.duration
            }
            segment.trackTimeRange?.let {
                clip.timelineStart = it.start
                clip.timelineEnd = clip.timelineStart + it.duration
            }
            clip.internalOrder = segment.internalOrder
            clip.fromNewTemplate = true

            museEditor?.editorController?.orderCoordinator?.videoPrimary?.consume(
                segment.internalOrder
            )
            if (!mTemplate!!.settings.allMute) {
                if (mTemplate!!.settings.videoMute) {
                    clip.hasBgMusic = false
                }
            } else {
                clip.hasBgMusic = false
            }

            museEditor?.appendClip(clip)
            // Returns from the whole loop, so segments after a missing clip are not processed.
            val museClip = museEditor?.getClipWithInternalInfo(0,i)?:return
            val originalVideoClip = museClip.originalVideoClip?:return

            mClips.add(originalVideoClip)
            mAllClips.add(originalVideoClip)

            // Ratio -1 makes getDstSize fall back to the resource's own width/height ratio.
            inputMap[segment.id] = Pair(originalVideoClip.internalId, getDstSize(res, res.path, -1.0f))
            res.crop?.apply {
                // The template crop is applied only to unsplit segments, over the clip's full
                // inner duration starting at 0.
                if (!isSplit(i)) {
                    resizeVideoAt(
                        originalVideoClip.internalId,
                        i, this,
                        0,
                        originalVideoClip.innerEnd - originalVideoClip.innerStart,
                        segment.internalOrder
                    )
                }
            }
        }
    }

    private fun calculateTextRect(
        text: MuseTemplateBean.Text, segment: MuseTemplateBean.Segment, size: IntArray
    ): EditorStruct.OverlayRect {
        val rect = EditorStruct.OverlayRect()

        // Size is normalised to template pixels, falling back to 720x1280 when a dimension is 0.
        // For example, 360 px across 720 gives width 0.5.
        rect.width = size[0].toFloat() / if (templateWidth != 0) templateWidth else 720
        rect.height = size[1].toFloat() / if (templateHeight != 0) templateHeight else 1280

        // The position is the top-left corner for align 0, the centre for align 1 and the
        // bottom-right corner for align 2. With align 1, x 0.5 and width 0.2 give x 0.4. Other
        // values leave x and y at their defaults.
        when (text.align) {
            0 -> {
                segment.clip.position?.let {
                    rect.x = it.x.toFloat()
                    rect.y = it.y.toFloat()
                }
            }
            2 -> {
                segment.clip.position?.let {
                    rect.x = it.x.toFloat() - size[0].toFloat() / templateWidth
                    rect.y = segment.clip.position.y.toFloat() - size[1].toFloat() / templateHeight
                }
            }
            1 -> {
                segment.clip.position?.let {
                    rect.x = it.x.toFloat() - (size[0].toFloat() / templateWidth) / 2
                    rect.y = segment.clip.position.y.toFloat() - (size[1].toFloat()
                        .div(templateHeight)) / 2
                }
            }
        }

        return rect
    }

    private fun getDstSize(video: MuseTemplateBean.Video, path: String, ratio: Float): FloatArray? {
        // 1 - itemType maps image (0) to the bitmap-bounds path and video (1) to media info.
        val size = getResourceSize(1 - video.itemType, path)
        // Only mutable resources get a scale. xRatio is item aspect over target aspect and y stays
        // 1. For example, a 1920x1080 item into a 720x1280 slot gives 1.778 / 0.5625 ≈ 3.16.
        if (video.mutable) {
            var scaleRatio = ratio
            if (scaleRatio <= 0) {
                scaleRatio = video.width.toFloat() / video.height
            }
            if (scaleRatio > 0) {
                val itemRatio = size.first.toFloat() / size.second
                val xRatio = itemRatio / scaleRatio
                val yRatio = 1f
                return floatArrayOf(xRatio, yRatio)
            }
        }

        return null
    }

    /**
     * 查找时间轴重叠的视频素材
     */
    private fun findVideoSegmentsInTimeRange(imageSegment: MuseTemplateBean.Segment): List<TargetSegmentInfo> {
        val videoId = imageSegment.attachInfo?.videoId ?: return emptyList()
        if (videoId.isBlank()) return emptyList()

        val targetSegments = mutableListOf<TargetSegmentInfo>()
        // Searches the main track first. Otherwise every split list that contains videoId
        // contributes its overlapping segments.
        if (mVideoSegments!!.firstOrNull { it.id == videoId } != null) {
            collectSegmentsInRange(mVideoSegments!!, targetSegments, imageSegment)
        } else {
            mSplitSegmentMap.keys.forEach {
                val segment = mSplitSegmentMap[it]!!.firstOrNull { it.id == videoId }
                if (segment != null) {
                    collectSegmentsInRange(mSplitSegmentMap[it]!!, targetSegments, imageSegment)
                }
            }
        }
        return targetSegments
    }

    private fun collectSegmentsInRange(
        videoSegments: List<MuseTemplateBean.Segment>,
        segments: MutableList<TargetSegmentInfo>,
        imageSegment: MuseTemplateBean.Segment
    ) {
        // Ends are strict, so ranges that only touch do not match. A video that fully contains the
        // image matches case 1.
        val overlappingSegments = videoSegments.filter { videoSegment ->
            // 1. 图片开始时间在视频范围内
            (videoSegment.trackTimeRange.start <= imageSegment.trackTimeRange.start &&
                    videoSegment.trackTimeRange.start + videoSegment.trackTimeRange.duration > imageSegment.trackTimeRange.start) ||
                    // 2. 图片结束时间在视频范围内
                    (videoSegment.trackTimeRange.start + videoSegment.trackTimeRange.duration >= imageSegment.trackTimeRange.start + imageSegment.trackTimeRange.duration &&
                            videoSegment.trackTimeRange.start < imageSegment.trackTimeRange.start + imageSegment.trackTimeRange.duration) ||
                    // 3. 图片完全包含视频
                    (videoSegment.trackTimeRange.start >= imageSegment.trackTimeRange.start &&
                            videoSegment.trackTimeRange.start + videoSegment.trackTimeRange.duration <= imageSegment.trackTimeRange.start + imageSegment.trackTimeRange.duration)
        }

        // 根据时间轴重叠部分裁剪视频片段
        overlappingSegments.forEach { videoSegment ->
            // 计算重叠部分
            val overlapStart = maxOf(videoSegment.trackTimeRange.start, imageSegment.trackTimeRange.start)
            val overlapEnd = minOf(
                videoSegment.trackTimeRange.start + videoSegment.trackTimeRange.duration,
                imageSegment.trackTimeRange.start + imageSegment.trackTimeRange.duration
            )

            // Overlap is in timeline time. Video [0,5000) and image [4000,7000) give 4000..5000.
            segments.add(TargetSegmentInfo(videoSegment.internalOrder, overlapStart, overlapEnd))
        }
    }

    /**
     * id indexes mAllClips; an out-of-range id returns without changes.
     */
    private fun cutVideoClip(id: Int) {
        if (id >= mAllClips.size) {
            return
        }
        val absx = mAllClips[id]

        val content = getSegmentResolution(id)
        val segmentW = content[0].toFloat()
        val segmentH = content[1].toFloat()

        // 材料宽高
        var clipW = 0f
        var clipH = 0f

        when (absx.type) {
            0 -> {
                val mediaInfo = MuseEditor.getMediaInfoOf(absx.file)
                if (mediaInfo == null) {
                    DebugLog.e("MuseTemplateEditor2", "getMediaInfoOf return null.")
                    return
                }
                val videoSize = mediaInfo.videoSize
                clipW = videoSize.width.toFloat()
                clipH = videoSize.height.toFloat()
            }
            1 -> {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(absx.file, options)

                val filePath = absx.file
                val orientation = getImageOrientation(filePath)
                // EXIF 90/270 rotations swap width and height, so the aspect matches the displayed
                // image.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    clipW = options.outHeight.toFloat()
                    clipH = options.outWidth.toFloat()
                } else {
                    clipW = options.outWidth.toFloat()
                    clipH = options.outHeight.toFloat()
                }
            }
        }

        // 适配图片
        if (segmentW == 0f || segmentH == 0f || clipW == 0f || clipH == 0f) {
            return
        }
        var crop = normalCrop(clipH / clipW, segmentH / segmentW)
        // A crop set in the template replaces the computed fit.
        getOriginalCrop(id)?.let {
            crop = it
        }
        resizeVideoAt(
            videoMaterialId = absx.internalId,
            videoMaterialIdx = id,
            crop = crop,
            timelineStart = 0,
            timelineEnd = absx.innerEnd - absx.innerStart,
            videoOrder = absx.internalOrder
        )
    }

    private fun getOriginalCrop(clipIdx: Int): MuseTemplateBean.Crop? {
        // clipIdx is used directly as an index into mVideoAllSegments, so both lists must share
        // order.
        val segment = mVideoAllSegments!![clipIdx] ?: return null
        val res = mResourceMap[segment.resId]
        if (res == null) {
            return null
        }
        if (res is MuseTemplateBean.Video) {
            return res.crop
        }
        return null
    }

    private fun getClipId(segment: MuseTemplateBean.Segment): Int {
        for (clip in mClips) {

            // Matches on exact timeline start and end. The first match wins, and -1 means none.
            if (clip.timelineStart == segment.trackTimeRange.start && clip.timelineEnd == (segment.trackTimeRange.start + segment.trackTimeRange.duration)
            ) {
                return clip.internalId
            }
        }
        return -1
    }

    private fun getResourceSize(type: Int, path: String): Pair<Int, Int> {
        val width: Int
        val height: Int

        if (type == 0) {
            val mediaInfo = MuseEditor.getMediaInfoOf(path)
            if (mediaInfo == null) {
                DebugLog.e("MuseTemplateEditor2", "getMediaInfoOf return null.")
                // A failed media probe yields (0, 0) rather than throwing.
                return Pair(0, 0)
            }
            val videoSize = mediaInfo.videoSize
            width = videoSize.width
            height = videoSize.height
        } else {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)

            val filePath = path
            val orientation = getImageOrientation(filePath)
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                width = options.outHeight
                height = options.outWidth
            } else {
                width = options.outWidth
                height = options.outHeight
            }
        }

        return Pair(width, height)
    }

    /**
     * Ranges are half-open, so [0,1000) and [1000,2000) do not overlap.
     */
    private fun isTimeRangeOverlapped(
        range1: MuseTemplateBean.TimeRange, range2: MuseTemplateBean.TimeRange
    ): Boolean {
        val end1 = range1.start + range1.duration
        val end2 = range2.start + range2.duration
        val overlapStart = maxOf(range1.start, range2.start)
        val overlapEnd = minOf(end1, end2)
        return overlapEnd > overlapStart
    }

    private fun initResourceMap() {
        mTemplate?.apply {
            resources?.apply {
                putResourceListToMap(texts)
                putResourceListToMap(audios)
                putResourceListToMap(transitions)
                putResourceListToMap(videos)
                putResourceListToMap(effects)
                putResourceListToMap(canvases)
                putResourceListToMap(stickers)
                putResourceListToMap(tags)
            }
        }
    }

    private fun getImageOrientation(filePath: String): Int {
        var orientation: Int = ExifInterface.ORIENTATION_NORMAL
        try {
            val exif = ExifInterface(filePath)
            orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return orientation
    }

    private fun getOrderPosition(clip: OriginalVideoClip): Int {
        val order = clip.order
        // Order 0 means the main track (mClips); any other order must have a list in
        // mSplitClipMap, or the !! throws.
        if (order == 0) {
            for (i in 0 until mClips.size) {
                if (clip.internalId == mClips[i].internalId) {
                    return i
                }
            }
        } else {
            val list = mSplitClipMap[order]!!
            for (i in list.indices) {
                if (clip.internalId == list[i].internalId) {
                    return i
                }
            }
        }
        // Not-found also returns 0, the same as the first position.
        return 0
    }

}
