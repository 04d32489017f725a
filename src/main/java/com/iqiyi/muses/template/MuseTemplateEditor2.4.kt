package com.iqiyi.muses.template

import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.data.mediator.Mediator
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.data.template.TextAnimation
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.ui.MusesTextView
import com.iqiyi.muses.utils.MuseUtil
import com.iqiyi.muses.utils.ext.unzipTo
import java.io.File
import java.lang.ref.WeakReference
import java.util.zip.ZipFile

class MuseTemplateEditor2 : IMuseTemplateEditor {

    private fun applySplitSegments(segments: List<MuseTemplateBean.Segment?>?, order: Int) {
        segments ?: return
        val extraRefs = mutableListOf<List<String>>()
        val clips = mSplitClipMap[order] ?: mutableListOf()
        // This may be the list already stored for this order, so clearing it also empties that
        // stored entry before it is refilled.
        clips.clear()
        for (j in 0 until segments.size) {
            val segment = segments[j] ?: continue
            val resource = mResourceMap[segment.resId] ?: continue
            if (resource is MuseTemplateBean.Video) {
                extraRefs.add(ArrayList(segment.extraResRefs))
                // ai资源使用处理后的路径
                if (mTemplate!!.resources.ai?.map { it.id }?.contains(segment.resId) == true) {
                    // AI resources take the path from aiProcessMap. Only a .jpg or .mp4 ending
                    // resets itemType; any other ending keeps the old value.
                    resource.path = aiProcessMap[resource.id]
                    if (resource.path.endsWith(".jpg")) {
                        resource.itemType = 0
                    } else if (resource.path.endsWith(".mp4")) {
                        resource.itemType = 1
                    }
                }
                val clip = OriginalVideoClip.Builder(resource.path).build().apply {
                    // itemType 0 (set for .jpg paths above) becomes clip type 1. Every other
                    // itemType becomes 0.
                    type = if (resource.itemType == 0) 1 else 0
                    val start = resource.customInnerStart
                    // A positive customInnerStart overwrites the segment's range start before
                    // innerStart is read, so the duration is kept. For example, custom start 2000
                    // with duration 3000 gives inner 2000..5000.
                    if (start > 0) {
                        segment.resTimeRange?.let { it.start = start }
                    }
                    segment.resTimeRange?.let { resrange ->
                        innerStart = resrange.start
                        innerEnd = resrange.start + resrange.duration
                    }
                    segment.trackTimeRange?.let { trackrange ->
                        timelineStart = trackrange.start
                        timelineEnd = trackrange.start + trackrange.duration
                    }
                    this.order = order
                    this.internalOrder = segment.internalOrder
                    fromNewTemplate = true
                    getMuseEditor()?.editorController?.orderCoordinator?.videoPicInPic?.consume(segment.internalOrder)
                    // Either flag turns hasBgMusic off. If neither is set, the builder's value is
                    // left as is.
                    if (mTemplate!!.settings.allMute) {
                        this.hasBgMusic = false
                    } else {
                        if (mTemplate!!.settings.videoMute) {
                            this.hasBgMusic = false
                        }
                    }
                }
                getMuseEditor()?.appendClip(clip)
                val clipRead = getMuseEditor()?.getClipWithInternalInfo(order, j)
                if (clipRead?.originalVideoClip != null) {
                    clips.add(clipRead.originalVideoClip)
                    mAllClips.add(clipRead.originalVideoClip)
                } else {
                    // If the editor cannot hand back the clip just appended, stop at once. Nothing
                    // is then stored for this order, and a list reused from mSplitClipMap has
                    // already been emptied by the clear above.
                    return
                }
            }
        }
        mSplitClipMap[order] = clips
        splitExtraResMap.put(order, extraRefs)
    }

    private fun applyStickerSegments() {
        mStickerSegments?.let {
            for (i in 0 until it.size) {
                // A null entry ends the whole loop, so sticker segments after it are never
                // applied.
                val segment = it[i] ?: break
                if (mResourceMap[segment.resId] !is MuseTemplateBean.Sticker) {
                    continue
                }
                val sticker = mResourceMap[segment.resId] as MuseTemplateBean.Sticker
                val overlay = EditorStruct.OverlayInfo(
                    if (TextUtils.equals(
                            sticker.type,
                            "sticker_anim"
                        )
                    ) 1 else 0
                ).apply {
                    // identify is the index in mStickerSegments, counting non-sticker entries that
                    // were skipped.
                    identify = i
                    imagePath = Utils.generateResourcePath(
                        mResourcePath,
                        sticker.path
                    )
                    segment.trackTimeRange?.let { trackrange ->
                        timelineStart = trackrange.start
                        timelineEnd = trackrange.start + trackrange.duration
                    }
                    segment.clip?.run {
                        val canvasWidth = mTemplate!!.settings.canvasSettings.width.toFloat()
                        val canvasHeight = mTemplate!!.settings.canvasSettings.height.toFloat()
                        val rect = EditorStruct.OverlayRect()
                        this.position?.let {
                            rect.x = it.x.toFloat()
                            rect.y = it.y.toFloat()
                        }
                        this.scale?.run {
                            var srcWidth = sticker.width
                            var srcHeight = sticker.height
                            // With no size in the template, only the image bounds are read from
                            // the file; the pixels are not decoded.
                            if (srcWidth == 0 || srcHeight == 0) {
                                val options = BitmapFactory.Options().apply {
                                    inJustDecodeBounds = true
                                }
                                BitmapFactory.decodeFile(imagePath, options)
                                srcWidth = options.outWidth
                                srcHeight = options.outHeight
                            }
                            // The scale is turned into a fraction of the canvas. For example,
                            // scale 0.5, source 720, canvas 1080 gives 0.5 * 720 / 1080 ≈ 0.333.
                            rect.width = x.toFloat() * srcWidth / canvasWidth
                            rect.height = y.toFloat() * srcHeight / canvasHeight
                        }
                        this@apply.rect = rect
                        this@apply.rotation = this.rotation.toFloat()
                    }
                    if (sourceType == 1) {
                        playMode = 3
                    }

                    // A path absent from preloadStickerMap counts as not preloaded, so the sticker
                    // loads at once.
                    val preloaded = preloadStickerMap[sticker.path]
                    if (preloaded == true) {
                        loadAtOnce = false
                    } else {
                        loadAtOnce = true
                    }
                    internalOrder = segment.internalOrder
                    videoOrder = -1
                    getMuseEditor()?.editorController?.orderCoordinator?.effectSticker?.consume(
                        segment.internalOrder
                    )
                    getMuseEditor()?.applyOverlay(this)
                }
            }
        }
    }

    private fun applyTextMediator(index: Int, mediator: Mediator.TextMediator, hardText: Boolean) {
        // Throws if the mediator carries no text or no segment.
        val text = mediator.getText()!!
        val segment = mediator.getSegment()!!
        val subtitle = EditorStruct.SubtitleInfo()

        var fontType: String? = null

        subtitle.id = index
        subtitle.text = text.content
        // The segment keeps the subtitle id so the two can be matched later.
        segment.outerId = index
        segment.trackTimeRange?.let { trackRange ->
            subtitle.timelineStart = trackRange.start
            subtitle.timelineEnd = trackRange.start + trackRange.duration
        }
        if (text.fontPath != null) {
            runSafe {
                if (text.styleMode == 0) {
                    // 解压字体包，取其中的ttf字体文件
                    val fontStylePath = Utils.generateResourcePath(
                        mResourcePath,
                        text.fontPath
                    )
                    val zipFile: ZipFile = ZipFile(fontStylePath).apply {
                        unzipTo(mResourcePath!!)
                    }
                    // The entry name is relative to the archive, which was unpacked into
                    // mResourcePath, so it is resolved against that same root below. Matching is
                    // case-insensitive.
                    fontType = zipFile.entries().toList().asSequence().firstOrNull {
                        it.name.endsWith("ttf", true)
                    }?.name
                }
            }
        }
        var applined = false
        // A pre-rendered image is used unless hardText is set, and then nothing else is applied.
        if (!hardText && !text.imagePath.isNullOrEmpty()) {
            applined = true
            val imageSize = MuseUtil.getImageSize(text.imagePath)
            subtitle.textImage = text.imagePath
            subtitle.rect = calculateTextRect(text, segment, imageSize)
            subtitle.rotation = segment.clip?.rotation?.toFloat() ?: 0f
            subtitle.videoOrder = -1
            subtitle.internalOrder = segment.internalOrder
            getMuseEditor()?.applySubtitle(subtitle)
        }

        if (applined) {
            return
        }
        when (text.styleMode) {
            0 -> {
                // Without a live container, a styleMode 0 subtitle is never applied.
                if (musesTextViewContainer?.get() == null) {
                    return
                }
                val view: MusesTextView? = musesTextViewContainer?.get()?.let { container ->
                    MusesTextView(container.context).apply {
                        text.stylePath?.let {
                            applyFont(
                                File(
                                    Utils.generateResourcePath(
                                        mResourcePath,
                                        it
                                    )
                                )
                            )
                        }
                        // fontType is set only when a ttf entry was found; otherwise the view
                        // keeps its default typeface.
                        if (fontType != null) {
                            typeface =
                                Typeface.createFromFile(
                                    Utils.generateResourcePath(mResourcePath, fontType)
                                )
                        }
                        setTextAlpha(text.alpha)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, text.fontSize)
                        setMusesLetterSpacing(text.letterSpacing)
                        setMusesText(text.content)
                        // INVISIBLE still takes part in layout, unlike GONE, so the view can
                        // render its image without being shown.
                        visibility = View.INVISIBLE
                        container.addView(this)
                    }
                }
                // Runs after the view is attached. The subtitle is applied from the image the view
                // produced, and the view is then removed.
                view?.post {
                    text.imagePath = (view as MusesTextView).imagePath
                    val imageSize = MuseUtil.getImageSize(text.imagePath)
                    subtitle.textImage = text.imagePath
                    subtitle.rect = calculateTextRect(text, segment, imageSize)
                    subtitle.rotation = segment.clip?.rotation?.toFloat() ?: 0f
                    subtitle.videoOrder = -1
                    subtitle.internalOrder = segment.internalOrder
                    // effectText is consumed only on this path, not for image-backed or styleMode
                    // 1 subtitles.
                    getMuseEditor()?.editorController?.orderCoordinator?.effectText?.consume(
                        segment.internalOrder
                    )
                    getMuseEditor()?.applySubtitle(subtitle)
                    musesTextViewContainer?.get()?.removeView(view)
                }
            }
            1 -> {
                subtitle.styleMode = 1
                if (!text.fontPath.isNullOrEmpty()) {
                    subtitle.fontPath =
                        Utils.generateResourcePath(mResourcePath, text.fontPath)
                }
                if (!text.stylePath.isNullOrEmpty()) {
                    subtitle.stylePath =
                        Utils.generateResourcePath(mResourcePath, text.stylePath)
                }
                subtitle.textColor = text.textColor
                subtitle.align = text.align
                subtitle.backgroundColor = text.backgroundColor
                subtitle.rotation = text.rotation
                subtitle.scale = text.scale
                subtitle.leading = text.leading
                subtitle.tracking = text.tracking
                subtitle.x_pos = text.positionX
                subtitle.y_pos = text.positionY
                subtitle.outlineLayers = text.outlineLayers
                subtitle.outlineWidth1 = text.outlineWidth1
                subtitle.outlineColor1 = text.outlineColor1
                subtitle.shadowX = text.shadowX
                subtitle.shadowY = text.shadowY
                subtitle.shadowColor = text.shadowColor
                text.animation?.let {
                    subtitle.animation = TextAnimation(it)
                }
                subtitle.videoOrder = -1
                subtitle.internalOrder = segment.internalOrder
                getMuseEditor()?.applySubtitle(subtitle)
            }

        }
    }

    private fun applyTransitionToClip(index: Int, clip: OriginalVideoClip, transition: MuseTemplateBean.Transition?) {
        transition ?: return
        val segment = mVideoSegments!![index]
        // Only a non-blank path is applied. A transition of any other type is ignored.
        if (TextUtils.equals(transition.type, "transition") && transition.path != null && !transition.path.isNullOrBlank()) {
            applyExternalTransitionToClip(index, clip, transition, segment)
        } else if (TextUtils.equals(transition.type, "transition_in")
            && transition.path != null
            && !transition.path.isNullOrBlank()
        ) {
            // transition_in and transition_out share one handler, which receives the transition
            // with its type.
            applyExternalTransitionInOutToClip(index, clip, transition, segment)
        } else if (TextUtils.equals(transition.type, "transition_out")
            && transition.path != null
            && !transition.path.isNullOrBlank()
        ) {
            applyExternalTransitionInOutToClip(index, clip, transition, segment)
        }
    }

    private var mResourcePath: String? = null
    private var mTemplate: MuseTemplateBean.MuseTemplate? = null
    private var mResourceMap: Map<String, MuseTemplateBean.BaseResource> = emptyMap()
    private val mAllClips: MutableList<OriginalVideoClip> = mutableListOf()
    /**
     * Keyed by order. Holds the clips read back from the editor for that order's split segments.
     */
    private val mSplitClipMap: MutableMap<Int, MutableList<OriginalVideoClip>> = mutableMapOf()
    private var mVideoSegments: List<MuseTemplateBean.Segment>? = null
    private var mStickerSegments: List<MuseTemplateBean.Segment?>? = null

    /**
     * Keyed by sticker path. true means the sticker was preloaded and need not load at once.
     */
    private val preloadStickerMap: MutableMap<String, Boolean> = mutableMapOf()
    /**
     * Keyed by order. Holds one list of extra resource refs for each video segment, in segment
     * order.
     */
    private var splitExtraResMap: SparseArray<List<List<String>>> = SparseArray()
    private var aiProcessMap: Map<String, String> = emptyMap()

    private var musesTextViewContainer: WeakReference<ViewGroup>? = null

}
