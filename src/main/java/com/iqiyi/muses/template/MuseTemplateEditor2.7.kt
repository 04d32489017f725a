package com.iqiyi.muses.template

import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.data.template.TextAnimation
import com.iqiyi.muses.manager.OrderCoordinator
import com.iqiyi.muses.model.MuseImageEffect
import com.iqiyi.muses.scrap.DebugLog

class MuseTemplateEditor2 : IMuseTemplateEditor {
    @JvmField
    var mTemplate: MuseTemplateBean.MuseTemplate? = null
    @JvmField
    var mVideoSegments: List<MuseTemplateBean.Segment>? = null
    @JvmField
    var mVideoAllSegments: MutableList<MuseTemplateBean.Segment>? = null
    @JvmField
    var mResourceMap: MutableMap<String, MuseTemplateBean.BaseResource> = mutableMapOf()
    @JvmField
    val mTextResource: MutableMap<String, MuseTemplateBean.Text> = mutableMapOf()
    @JvmField
    var mergeEffectId = 0

    /**
     * Text resources and other resources go to separate maps keyed by id. A later duplicate id
     * overwrites an earlier one.
     */
    private fun <T : MuseTemplateBean.BaseResource> putResourceListToMap(resourceList: List<T>?) {
        if (mTemplate == null || resourceList == null) return
        for (resource in resourceList) {
            if (resource is MuseTemplateBean.Text) {
                mTextResource[resource.id] = resource
            } else {
                mResourceMap[resource.id] = resource
            }
        }
    }

    private fun resetPosInfo(indexes: List<Int>) {
        // There is nothing to reposition with fewer than two tracks.
        if (mTemplate == null || mTemplate!!.tracks.size <= 1 || mVideoAllSegments == null) {
            return
        }

        val splits = mutableListOf<Int>()
        for (it in indexes) {
            if (isSplit(it)) {
                splits.add(it)
            }
        }
        if (splits.isNotEmpty()) {
            val currentEffect = getMuseEditor()?.getImageEffectOf(mergeEffectId)
            val mergeEffect =
                if (currentEffect is MuseImageEffect.ImageEffectMerge) currentEffect else MuseImageEffect.ImageEffectMerge()
            for (splitIndex in splits) {
                if (mVideoAllSegments!!.size > splitIndex) {
                    val splitSegment = mVideoAllSegments!![splitIndex]
                    // This returns rather than continuing, so one split without a time range skips
                    // the merge update and every applyPosInfoToClips call.
                    if (splitSegment.trackTimeRange == null) return
                    val crop = MuseTemplateBean.Crop()
                    // Split segments get zero offsets and zero scale, with the final flag set to
                    // true.
                    mergeEffect.updateImageTransform(
                        splitSegment.internalOrder,
                        crop,
                        0f,
                        0f,
                        0f,
                        0f,
                        true
                    )
                }
            }
            mergeEffect.internalOrder = OrderCoordinator.EffectMerge.get()
            getMuseEditor()?.modifyImageEffect(mergeEffect)
        }
        // Only the indexes that are not splits have their positions applied to clips.
        for (videoSplitIndex in indexes.filter { !splits.contains(it) }) {
            applyPosInfoToClips(videoSplitIndex)
        }
    }

    private fun resizeVideoAt(
        videoMaterialId: Int,
        baseResIdentify: Int,
        cropData: MuseTemplateBean.Crop?,
        timelineStart: Int,
        timelineEnd: Int,
        videoOrder: Int
    ) {
        // the cut effect's identify is the resource identify offset by 50
        val identify = baseResIdentify + 50
        val imageEffect = getMuseEditor()?.getImageEffectOf(identify)
        // An existing cut effect is removed and the same object is re-applied with new values,
        // instead of being modified in place.
        val videoCutEffect = if (imageEffect != null && imageEffect is MuseImageEffect.ImageEffectVideoCut) {
            getMuseEditor()?.removeImageEffect(imageEffect)
            imageEffect
        } else {
            MuseImageEffect.ImageEffectVideoCut()
        }
        videoCutEffect.apply {
            // A null cropData throws here.
            this.top = cropData!!.top.adjustFloat()
            this.left = cropData.left.adjustFloat()
            this.right = cropData.right.adjustFloat()
            this.bottom = cropData.bottom.adjustFloat()
            this.timelineStart = timelineStart
            this.timelineEnd = timelineEnd
            this.videoMaterialId = videoMaterialId
            this.identify = identify
            this.videoOrder = videoOrder
            // When no editor or coordinator is reachable, the order falls back to 0.
            this.internalOrder = getMuseEditor()?.editorController?.orderCoordinator?.effectResourceCut?.next() ?: 0
            this.fromNewTemplate = true
        }
        getMuseEditor()?.applyImageEffect(videoCutEffect)
    }

    private fun updateMergeEffectWithTransition(id: Int) {
        if (mergeEffectId < 0) {
            return
        }

        val effect = getMuseEditor()?.getImageEffectOf(mergeEffectId)
        val mergeEffect = if (effect is MuseImageEffect.ImageEffectMerge) {
            effect
        } else {
            MuseImageEffect.ImageEffectMerge()
        }
    }

    override fun addImageEffectAt(position: Int, video: MuseTemplateBean.Video?) {
        DebugLog.i("MuseTemplateEditor2", "addImageEffectAt: position $position")
        if (video?.crop == null || mTemplate == null || mVideoAllSegments == null) return
        if (mVideoAllSegments!!.size <= position || mVideoAllSegments!![position].trackTimeRange == null) return
        // A negative mergeEffectId means there is no merge effect to update.
        if (mergeEffectId < 0) return

        // The map is updated first so the loop below reads this video's crop for its own segments.
        mResourceMap[video.id] = video

        // The same video is replaced in both template lists so they stay consistent with
        // mResourceMap. An id not found gives -1 and is skipped.
        val resourceIndex = mTemplate!!.videos!!.indexOfFirst { it.id == video.id }
        if (resourceIndex in 0 until mTemplate!!.videos!!.size) {
            mTemplate!!.videos!![resourceIndex] = video
        }

        val resourceVideosIndex = mTemplate!!.resources.videos.indexOfFirst { it.id == video.id }
        if (resourceVideosIndex in 0 until mTemplate!!.resources.videos.size) {
            mTemplate!!.resources.videos[resourceVideosIndex] = video
        }

        val currentEffect = getMuseEditor()?.getImageEffectOf(mergeEffectId)
        val mergeEffect =
            if (currentEffect is MuseImageEffect.ImageEffectMerge) currentEffect else MuseImageEffect.ImageEffectMerge()

        mergeEffect.timelineStart = 0
        // Only mVideoAllSegments is guarded above, so a null or empty mVideoSegments throws here.
        // The merge spans from 0 to the end of the first segment.
        mergeEffect.timelineEnd =
            mVideoSegments!!.first().trackTimeRange.start + mVideoSegments!!.first().trackTimeRange.duration
        mergeEffect.updateMergeRects(mTemplate!!.tracks, listOf(0))

        for (segment in mVideoAllSegments!!) {
            // A missing entry or a non-video resource under resId makes this cast throw.
            val res = mResourceMap[segment.resId] as MuseTemplateBean.Video
            val layer = 1 - res.itemType
            val path = res.path
            val resourceSize = getResourceSize(layer, path)
            val videoWidth = resourceSize.first
            val videoHeight = resourceSize.second

            val srcRatio = res.height.toFloat() / res.width
            val cropRatio = videoHeight.toFloat() / videoWidth

            // scale and centering offset of the resource inside the video's aspect ratio
            var top = 0f
            var left = 0f
            var scaleWidth = 1f
            var scaleHeight = 1f
            if (srcRatio >= cropRatio) {
                // Example: a 1000x500 resource in a 1920x1080 frame gives srcRatio 0.5 and
                // cropRatio 0.5625, so the else branch runs. scaleHeight is 500 / 562.5 ≈ 0.889
                // and top is 31.25 / 500 = 0.0625.
                scaleWidth = res.width / ((videoWidth.toFloat() / videoHeight) * res.height)
                val diff = (videoWidth.toFloat() / videoHeight * res.height) - res.width
                left = (diff / 2) / res.width
            } else {
                scaleHeight = res.height / ((videoHeight.toFloat() / videoWidth) * res.width)
                val diff = (videoHeight.toFloat() / videoWidth * res.width) - res.height
                top = (diff / 2) / res.height
            }

            mergeEffect.updateImageTransform(
                segment.internalOrder,
                res.crop,
                left,
                top,
                scaleWidth,
                scaleHeight,
                false
            )
        }
        mergeEffect.internalOrder = OrderCoordinator.EffectMerge.get()

        DebugLog.i(
            "MuseTemplateEditor2",
            "nzy mergeEffect: ${mergeEffect.imageTransform.joinToString("|") {
                "CropData ${it.x} ${it.y} ${it.width} ${it.height} ${it.rotate})}"
            }}"
        )

        getMuseEditor()?.modifyImageEffect(mergeEffect)
    }

    override fun applySubtitle(position: Int, textMediator: Mediator.TextMediator) {
        if (textMediator.text == null || textMediator.segment == null) return
        // The track is chosen by order equal to position and type "text". Segments are matched by
        // outerId.
        val track = mTemplate?.tracks?.find { it.order == position && it.type == "text" }
        if (track?.segments != null) {
            var segment: MuseTemplateBean.Segment? = null
            for (it in track.segments) {
                if (it.outerId == textMediator.segment?.outerId) {
                    segment = it
                    break
                }
            }
            segment?.let {
                // With no entry yet, the mediator's text object itself is stored. Otherwise its
                // fields are copied into the existing object, keeping that object's identity.
                if (mTextResource[it.resId] == null) {
                    mTextResource[it.resId] = textMediator.text!!
                } else {
                    mTextResource[it.resId]?.apply {
                        this.id = textMediator.text!!.id
                        this.content = textMediator.text!!.content
                        this.align = textMediator.text!!.align
                        this.stylePath = textMediator.text!!.stylePath
                        this.textColor = textMediator.text!!.textColor
                        this.alpha = textMediator.text!!.alpha
                        this.imagePath = textMediator.text!!.imagePath
                        this.fontName = textMediator.text!!.fontName
                        this.fontSize = textMediator.text!!.fontSize
                        this.fontPath = textMediator.text!!.fontPath
                        this.letterSpacing = textMediator.text!!.letterSpacing
                        this.styleMode = textMediator.text!!.styleMode
                        this.positionX = textMediator.text!!.positionX
                        this.positionY = textMediator.text!!.positionY
                        this.scale = textMediator.text!!.scale
                        this.rotation = textMediator.text!!.rotation
                        this.tracking = textMediator.text!!.tracking
                        this.leading = textMediator.text!!.leading
                        this.borderColor = textMediator.text!!.borderColor
                        this.borderWidth = textMediator.text!!.borderWidth
                        this.backgroundColor = textMediator.text!!.backgroundColor
                        this.outlineLayers = textMediator.text!!.outlineLayers
                        this.outlineWidth1 = textMediator.text!!.outlineWidth1
                        this.outlineColor1 = textMediator.text!!.outlineColor1
                        this.shadowX = textMediator.text!!.shadowX
                        this.shadowY = textMediator.text!!.shadowY
                        this.shadowColor = textMediator.text!!.shadowColor
                        // A null animation leaves the previous one in place. A non-null one is
                        // copied into a new TextAnimation rather than shared.
                        if (textMediator.text!!.animation != null) {
                            this.animation = TextAnimation(textMediator.text!!.animation)
                        }
                        this.property = textMediator.text!!.property
                    }
                }
                // The entry is always present here, since it was set just above when missing.
                applyTextMediator(it.outerId, Mediator.TextMediator(mTextResource[it.resId]!!, it), true)
            }
        }
    }
}
