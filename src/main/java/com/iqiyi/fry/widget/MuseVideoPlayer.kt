/*
 * Hosts the editor's video preview surface, either a SurfaceView or a TextureView chosen by a
 * styleable attribute, under overlays for stickers, a clip transform box, a mask editor and an end
 * view. Construction inflates one of two layouts, binds the child views lazily, and registers this
 * view as the callback of the sticker container, the transform container and the mask view; those
 * events are relayed to the single playerCallback. updatePreviewLayout fits the video aspect into
 * the measured view size and stores previewWidth, previewHeight and videoTop, which
 * applyVideoTransformEffect, resizeVideoAndStickers and onTouch then read. currentPosition, set
 * through setCurrentPosition, decides whether the transform box is active for the clip under the
 * playhead.
 */
package com.iqiyi.fry.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.edit.effect.StickerItem
import app.edit.effect.SubtitleTrackManager
import app.edit.effect.TextSubtitle
import app.edit.effect.VideoClip
import app.keyframe.KeyFrameManager
import app.mask.shape.VideoSizeLayoutListener
import app.studio.core.helper.fitSizeInto
import app.editor.MediaInfoUtils
import app.studio.core.view.updateTranslation
import app.config3.StyleableRes
import app.ui.binding.GestureBinding
import com.iqiyi.fry.edit.editplayer.GestureStickerContainer
import com.iqiyi.fry.edit.editplayer.GestureTransformContainer
import com.iqiyi.fry.edit.editplayer.Transform
import com.iqiyi.fry.edit.editplayer.VideoEndView
import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView
import com.iqiyi.fry.edit.mask.JDMaskParams
import com.iqiyi.fry.edit.panel.TextStyleConfig
import com.iqiyi.jiandan.R
import com.iqiyi.muses.model.EffectVideoClip
import com.iqiyi.muses.model.MuseImageEffect
import kotlin.math.max
import androidx.core.view.ViewCompat

/**
 * Implements the three gesture interfaces so that the child overlays report to this view, which
 * passes the reports on to playerCallback; while playerCallback is null the events are dropped.
 */
class MuseVideoPlayer : RelativeLayout,
    GestureStickerContainer.GestureStickerCallback,
    GestureTransformContainer.TransformCallback,
    JDBaseVideoMaskView.JDGestureListener {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs, defStyleAttr, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Looks up the seven required children by id on first access, in the order clickArea,
     * gestureMaskView, gestureTransformContainer, musePlayerSurface, playerStickerContainer,
     * video_view, and throws on the first one not found. It must first be read only after
     * initAttributes has inflated a layout, or every lookup fails.
     */
    private val binding: GestureBinding by lazy {
        val missingId: String
        val root: View = this
        val clickAreaView = root.findViewById<View>(R.id.clickArea)
        if (clickAreaView != null) {
            val maskView = root.findViewById<JDBaseVideoMaskView>(R.id.gestureMaskView)
            if (maskView != null) {
                val transformContainer = root.findViewById<GestureTransformContainer>(R.id.gestureTransformContainer)
                if (transformContainer != null) {
                    val playerSurface = root.findViewById<SurfaceView>(R.id.musePlayerSurface)
                    if (playerSurface != null) {
                        val stickerContainer = root.findViewById<GestureStickerContainer>(R.id.playerStickerContainer)
                        if (stickerContainer != null) {
                            val endView = root.findViewById<VideoEndView>(R.id.video_view)
                            if (endView != null) {
                                return@lazy GestureBinding(
                                    root,
                                    clickAreaView,
                                    maskView,
                                    transformContainer,
                                    playerSurface,
                                    stickerContainer,
                                    endView
                                )
                            }
                            missingId = "videoView"
                        } else {
                            missingId = "playerStickerContainer"
                        }
                    } else {
                        missingId = "musePlayerSurface"
                    }
                } else {
                    missingId = "gestureTransformContainer"
                }
            } else {
                missingId = "gestureMaskView"
            }
        } else {
            missingId = "clickArea"
        }
        // Reached only when a lookup returned null; a lazy initializer that throws leaves the
        // value uninitialised, so the next access runs the lookups again.
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    /**
     * initAttributes assigns only the view that matches the inflated layout and leaves the other
     * null, so the surface or texture setters for the other kind do nothing.
     */
    private var surfaceView: SurfaceView? = null
    private var textureView: TextureView? = null

    /**
     * Vertical gap in pixels between this view's top and the letterboxed video, set by
     * updatePreviewLayout; it stays 0 until that method runs on a measured view.
     */
    var videoTop: Int = 0
        private set

    private var clickArea: View? = null
    private var videoEndView: VideoEndView? = null

    /**
     * Last playhead position given to setCurrentPosition; it is tested against half-open clip
     * ranges [timelineStart, timelineEnd) and sent with drag reports from onTouch.
     */
    private var currentPosition: Int = 0

    /**
     * Reads the styleable values, inflates one of two layouts into this view, caches the surface
     * or texture, the click area and the end view, and only then wires the callbacks through
     * binding, because binding's lookups need the inflated children.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.MuseVideoPlayer,
            defStyleAttr,
            defStyleRes
        )
        // Index 0 defaults to 0, so without the attribute the SurfaceView layout is used; any
        // other value inflates the TextureView layout.
        if (ta.getInt(0, 0) == 0) {
            inflate(getContext(), R.layout.view_muse_video_player, this)
            surfaceView = findViewById<SurfaceView>(R.id.musePlayerSurface)
            clickArea = findViewById(R.id.clickArea)
            videoEndView = findViewById(R.id.video_view)
        } else {
            inflate(getContext(), R.layout.view_muse_video_player_texture, this)
            textureView = findViewById<TextureView>(R.id.museTextureView)
            clickArea = findViewById(R.id.clickArea)
            videoEndView = findViewById(R.id.video_view)
        }
        // Index 1 overrides previewMode and keeps its default 0 when absent; the property
        // initialiser has already run, because a secondary constructor body executes after all
        // initialisers.
        previewMode = ta.getInt(1, previewMode)
        // Both reads must come before recycle, since a recycled TypedArray can no longer be read.
        ta.recycle()

        binding.playerStickerContainer.callback = this
        binding.gestureTransformContainer.setTransformCallback(this)
        binding.gestureTransformContainer.binding.transformBox.binding.indicatorView.isActivated = true
        binding.gestureMaskView.setJDGestureListener(this)
    }

    fun showStickerContainer(activate: Boolean = false) {
        binding.playerStickerContainer.hideSticker(activate)
    }

    fun stickerContainerActive(): Boolean {
        return binding.playerStickerContainer.isIndicatorVisible()
    }

    /**
     * True only when both the container and its inner transform box are VISIBLE; a hidden
     * container hides the box whatever the box's own visibility is.
     */
    fun isTransformBoxVisible(): Boolean {
        return binding.gestureTransformContainer.visibility == View.VISIBLE &&
                binding.gestureTransformContainer.binding.transformBox.visibility == View.VISIBLE
    }

    /**
     * Mask start is not forwarded; only the changing and changed events reach playerCallback.
     */
    override fun onMaskStarted(shapeType: JDBaseVideoMaskView.MaskShape, paramsJD: JDMaskParams) {
    }

    /**
     * The listener receives the new params before the old ones, while PlayerCallback.onMaskChanged
     * takes old then new, so the two are swapped here.
     */
    override fun onMaskChanged(shapeType: JDBaseVideoMaskView.MaskShape, newParams: JDMaskParams, oldParams: JDMaskParams) {
        playerCallback?.onMaskChanged(shapeType, oldParams, newParams)
    }

    /**
     * Each intermediate mask update during a gesture reaches playerCallback as onMaskCreated.
     */
    override fun onMaskChanging(shapeType: JDBaseVideoMaskView.MaskShape, paramsJD: JDMaskParams) {
        playerCallback?.onMaskCreated(shapeType, paramsJD)
    }

    /**
     * Adds the callback to the SurfaceHolder; in the TextureView layout surfaceView is null and
     * the call has no effect, just as setSurfaceTextureListener has none in the SurfaceView
     * layout.
     */
    fun setSurfaceCallback(callback: SurfaceHolder.Callback) {
        surfaceView?.holder?.addCallback(callback)
    }

    fun setSurfaceClick(listener: View.OnClickListener) {
        clickArea?.setOnClickListener(listener)
    }

    fun setSurfaceTextureListener(listener: TextureView.SurfaceTextureListener) {
        textureView?.setSurfaceTextureListener(listener)
    }

    /**
     * The one receiver for every forwarded gesture event; assigning it replaces any previous
     * receiver.
     */
    var playerCallback: PlayerCallback? = null
    fun setText(text: String) {
        binding.playerStickerContainer.setText(text)
    }

    fun setTextStyleConfig(config: TextStyleConfig) {
        binding.playerStickerContainer.setTextStyleConfig(config)
    }

    fun setVideoEndText(text: String) {
        videoEndView?.setVideoEndText(text)
    }

    fun getVideoEndText(): String? {
        return videoEndView?.videoEndText
    }

    fun setIEditVideoEdnCallback(callback: VideoEndView.EditCallback) {
        videoEndView?.setIEditVideoEdnCallback(callback)
    }

    fun getViewPath(): Bitmap? {
        return videoEndView?.viewPath
    }

    fun setStickerManager(manager: SubtitleTrackManager) {
        binding.playerStickerContainer.stickerManager = manager
    }

    /**
     * The sticker callbacks here and below pass their arguments to playerCallback unchanged and in
     * the same order.
     */
    override fun onStickerReplaced(
        oldSticker: StickerItem?,
        newSticker: StickerItem?,
        fromTextStyle: Boolean,
        fromTextKeyboard: Boolean,
    ) {
        playerCallback?.onStickerReplaced(oldSticker, newSticker, fromTextStyle, fromTextKeyboard)
    }

    override fun onStickerChanged(oldSticker: StickerItem?, newSticker: StickerItem?) {
        playerCallback?.onStickerChanged(oldSticker, newSticker)
    }

    fun clearStickerSelection() {
        binding.playerStickerContainer.refreshSticker()
    }

    override fun onStickerDeselected(oldSticker: StickerItem?, newSticker: StickerItem?) {
        playerCallback?.onStickerDeselected(oldSticker, newSticker)
    }

    override fun onStickerCopied(newSticker: StickerItem) {
        playerCallback?.onStickerCopied(newSticker)
    }

    override fun onStickerRemoved(sticker: StickerItem) {
        playerCallback?.onStickerRemoved(sticker)
    }

    override fun onTextStickerEdit(textItem: TextSubtitle) {
        playerCallback?.onTextStickerEdit(textItem)
    }

    fun getCurrentClipTransform(): Transform? {
        return binding.gestureTransformContainer.currentTransform
    }

    fun setTransformBox2(transform: Transform?) {
        binding.gestureTransformContainer.setTransformBox(transform)
    }

    fun setTransformActive2(active: Boolean) {
        binding.gestureTransformContainer.setTransformActive(active)
    }

    /**
     * Last selection state that was reported; the setter compares against it, so repeated
     * showTransform calls with the same flag send onTransformSelectionChanged only once.
     */
    private var transformSelected: Boolean = false
    private fun setMTransformSelectedState(state: Boolean) {
        if (state != transformSelected) {
            transformSelected = state
            playerCallback?.onTransformSelectionChanged(transformSelected)
        }
    }

    /**
     * Reads the source video's pixel size, stores it on the mask view, derives the mask's viewRect
     * from its measured size and the canvas (previewWidth by previewHeight), then derives
     * containerRect from viewRect's size and the video size. After that it applies either the
     * stored transform or a default centred fit. Call it after updatePreviewLayout, because
     * previewWidth and previewHeight are 0 until then.
     */
    fun applyVideoTransformEffect(video: EffectVideoClip, transform: MuseImageEffect.ImageEffectVideoTransform?) {
        val videoSize = MediaInfoUtils.getImageSize(video.originalVideoClip.file)
        val mask = binding.gestureMaskView
        val canvasWidth = previewWidth
        val canvasHeight = previewHeight
        val videoWidth = videoSize.x
        val videoHeight = videoSize.y
        mask.videoWidth = videoWidth
        mask.videoHeight = videoHeight
        val updated = transform
        // Rects are computed at once only when the mask has finished a layout with no layout
        // pending, since its measured size may be stale otherwise; in that case a layout-change
        // listener gets the same sizes and does the work later.
        if (ViewCompat.isLaidOut(mask) && !mask.isLayoutRequested) {
            JDBaseVideoMaskView.calculateVideoVertex(
                mask,
                mask.measuredWidth,
                mask.measuredHeight,
                canvasWidth,
                canvasHeight,
                mask.viewRect
            )
            JDBaseVideoMaskView.calculateVideoVertex(
                mask,
                mask.viewRect.width(),
                mask.viewRect.height(),
                videoWidth,
                videoHeight,
                mask.containerRect
            )
            // containerRect is computed only from viewRect's width and height, so offsetTo moves
            // its top-left corner onto viewRect's top-left corner.
            mask.containerRect.offsetTo(mask.viewRect.left, mask.viewRect.top)
            Log.i("JDBaseVideoMaskView", "setCanvasAndVideoSize: ${mask.viewRect} ${mask.containerRect}")
            mask.maskView?.setCanvasAndVideoRegion(mask.viewRect, mask.containerRect)
        } else {
            mask.addOnLayoutChangeListener(VideoSizeLayoutListener(mask, canvasWidth, canvasHeight, videoWidth, videoHeight))
        }
        // With a stored transform, the scale is the larger of its width and height, the angle is
        // negated as in applyClipEffect, and x and y pass straight through as offset ratios; the
        // return skips the default fit below.
        updated?.let { nonNullTransform ->
            val videoOffsetMax = max(nonNullTransform.width, nonNullTransform.height)
            val videoRotation = -nonNullTransform.angle.toFloat()
            mask.videoScale = videoOffsetMax
            mask.videoRotation = videoRotation
            mask.maskView?.setVideoScaleAndRotation(videoOffsetMax, videoRotation)
            val videoOffsetXRatio = nonNullTransform.x.toFloat()
            val videoOffsetYRatio = nonNullTransform.y.toFloat()
            mask.videoOffsetXRatio = videoOffsetXRatio
            mask.videoOffsetYRatio = videoOffsetYRatio
            mask.maskView?.setVideoOffsetRatio(videoOffsetXRatio, videoOffsetYRatio)
            return
        }
        // Default fit, for example a 1920x1080 video (ratio 1.778) on a 1080x1920 canvas (0.5625):
        // the video is wider, so scaleY = 0.5625 / 1.778 ≈ 0.316 and scaleX stays 1.
        val videoRatio = videoWidth.toFloat() / videoHeight.toFloat()
        val canvasRatio = canvasWidth.toFloat() / canvasHeight.toFloat()
        var scaleX = 1.0f
        var scaleY = 1.0f
        if (videoRatio > canvasRatio) {
            scaleY = canvasRatio / videoRatio
        } else {
            scaleX = videoRatio / canvasRatio
        }
        // videoOffsetY holds the horizontal margin (1 - scaleX) / 2 and videoOffsetX the vertical
        // one; in the example they are 0 and ≈ 0.342, and they go to the X and Y ratios in that
        // order.
        val videoOffsetY = (1.0f - scaleX) / 2
        val videoOffsetX = (1.0f - scaleY) / 2
        mask.videoOffsetXRatio = videoOffsetY
        mask.videoOffsetYRatio = videoOffsetX
        mask.maskView?.setVideoOffsetRatio(videoOffsetY, videoOffsetX)
        mask.videoScale = 1.0f
        mask.videoRotation = 0.0f
        mask.maskView?.setVideoScaleAndRotation(1.0f, 0.0f)
    }

    /**
     * Finds the clip's cut and transform effects, where a later effect of the same type replaces
     * an earlier one, and hands the cut to the transform container. It then resets the transform
     * box to the clip's pixel size and positions it from the transform argument, from the stored
     * effect, or by centring.
     */
    fun applyClipEffect(video: EffectVideoClip, transform: Transform?) {
        val videoSize = MediaInfoUtils.getImageSize(video.originalVideoClip.file)
        var videoCut: MuseImageEffect.ImageEffectVideoCut? = null
        var videoTransform: MuseImageEffect.ImageEffectVideoTransform? = null
        video.effects.forEach { effect ->
            if (effect is MuseImageEffect.ImageEffectVideoCut) {
                videoCut = effect
            }
            if (effect is MuseImageEffect.ImageEffectVideoTransform) {
                videoTransform = effect
            }
        }
        binding.gestureTransformContainer.videoCut = videoCut
        // This local shadows the parameter: an explicit Transform wins, and otherwise the stored
        // effect is converted with its angle negated; it is null when neither exists.
        val transform = transform ?: videoTransform?.let {
            Transform(it.x.toFloat(), it.y.toFloat(), it.width.toFloat(), it.height.toFloat(), -it.angle.toFloat())
        }
        // The container label lets the nested transformBox scope read the container's clipSize
        // instead of a member of the box.
        binding.gestureTransformContainer.apply container@{
            clipSize.x = videoSize.x
            clipSize.y = videoSize.y
            updateMediaMulti()
            binding.transformBox.apply {
                baseSize.x = this@container.clipSize.x
                baseSize.y = this@container.clipSize.y
                // Both rects are recomputed from the new base size, layoutRect against
                // originalSize and touchRect against touchPoint.
                fitSizeInto(baseSize.x, baseSize.y, originalSize.x, originalSize.y, layoutRect)
                fitSizeInto(baseSize.x, baseSize.y, touchPoint.x, touchPoint.y, touchRect)
                resetMagnetOffsets()
            }
            // previewSize is filled in by updatePreviewLayout; while either side is 0 the box is
            // left unpositioned and only a log line is written.
            if (previewSize.x > 0 && previewSize.y > 0) {
                if (transform != null) {
                    // left and top are multiplied by the preview's pixel size, so they are
                    // fractions of the preview, and the box scale is the larger of width and
                    // height.
                    binding.transformBox.resetPosition(
                        transform.left * previewSize.x.toFloat(),
                        transform.top * previewSize.y.toFloat(),
                        max(transform.width, transform.height),
                        transform.rotation
                    )
                } else {
                    // Centres the fitted clip, for example a 1080x1920 clip (0.5625) in a
                    // 1000x1000 preview: the clip is narrower, so the margin is (1 - 0.5625) / 2 ×
                    // 1000 ≈ 219 px, passed as the first argument; a wider clip gets a vertical
                    // margin instead.
                    val videoAspect = clipSize.x.toFloat() / clipSize.y.toFloat()
                    val previewAspect = previewSize.x.toFloat() / previewSize.y.toFloat()
                    if (videoAspect > previewAspect) {
                        binding.transformBox.updateTranslation(
                            y = (1f - previewAspect / videoAspect) / 2f * previewSize.y.toFloat()
                        )
                    } else {
                        binding.transformBox.updateTranslation(
                            (1f - videoAspect / previewAspect) / 2f * previewSize.x.toFloat()
                        )
                    }
                }
            } else {
                Log.d(
                    "GestureTransformView",
                    "resizeGestureBox, previewSize(${previewSize.x},${previewSize.y}) has not been initialized"
                )
            }
            // The double negation amounts to "position in [timelineStart, timelineEnd)"; with
            // start 0 and end 5000, position 5000 leaves the box inactive.
            setTransformActive(
                !currentPosition.let { position ->
                    (position !in video.originalVideoClip.timelineStart until video.originalVideoClip.timelineEnd)
                }
            )
        }
    }

    /**
     * Hiding sets GONE without calling showMask; maskShape and params are used only when showing,
     * and default to Line with no params.
     */
    fun setMaskVisible(show: Boolean, maskShape: JDBaseVideoMaskView.MaskShape = JDBaseVideoMaskView.MaskShape.Line, params: JDMaskParams? = null) {
        binding.gestureMaskView.apply {
            this@apply.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                showMask(maskShape, params)
            }
        }
    }

    fun isMaskVisible(): Boolean {
        return binding.gestureMaskView.visibility == View.VISIBLE
    }

    fun getMaskParams(): JDMaskParams? {
        return binding.gestureMaskView.getMaskParams()
    }

    fun addTextSticker(subtitle: TextSubtitle) {
        binding.playerStickerContainer.applyTextSticker(subtitle)
    }

    fun getCurrentSticker(): StickerItem? {
        return binding.playerStickerContainer.currentSticker
    }

    /**
     * Copies just the four timing fields of the argument onto the currently selected sticker,
     * changing that item in place; the argument's other fields are ignored, and nothing happens
     * when no sticker is selected.
     */
    fun updateCurrentSticker(sticker: StickerItem) {
        getCurrentSticker()?.let { current ->
            sticker.apply {
                current.timelineStart = this@apply.timelineStart
                current.timelineEnd = this@apply.timelineEnd
                current.innerStart = this@apply.innerStart
                current.innerEnd = this@apply.innerEnd
            }
        }
    }

    /**
     * Moves the sticker layer to this frame, and when the container holds a pip clip, activates
     * the box only while the position lies in that clip's half-open range.
     */
    fun setCurrentPosition(position: Int) {
        currentPosition = position
        binding.playerStickerContainer.setFrame(currentPosition)
        binding.gestureTransformContainer.pipClip?.let { clip ->
            binding.gestureTransformContainer.setTransformActive(
                currentPosition in clip.timelineStart until clip.timelineEnd
            )
        }
    }

    fun selectSticker(sticker: StickerItem, fromTextStyle: Boolean = false) {
        binding.playerStickerContainer.selectSticker(sticker, fromTextStyle)
    }

    /**
     * Set from styleable index 1; only the value 1 makes updatePreviewLayout resize the surface
     * and texture views to the preview size.
     */
    private var previewMode = 0

    /**
     * Pixel size of the video area fitted inside this view; both stay 0 until updatePreviewLayout
     * runs with a non-zero measured size.
     */
    var previewWidth = 0
        private set
    var previewHeight = 0
        private set

    /**
     * Remembers the old preview size, recomputes the layout with box and keyframe rescaling, then
     * scales each sticker's x and y by new size over old; for example x 300 with width 600
     * becoming 900 gives 450.
     */
    fun resizeVideoAndStickers(width: Int, height: Int) {
        val oldWidth = previewWidth
        val oldHeight = previewHeight
        updatePreviewLayout(width, height, true)
        binding.playerStickerContainer.run {
            val calculatedWidth = previewWidth
            val calculatedHeight = previewHeight
            stickerManager?.let { manager ->
                repeat(manager.effects.size()) { index ->
                    with(manager.effects.valueAt(index)) {
                        x = x / oldWidth * calculatedWidth
                        y = y / oldHeight * calculatedHeight
                    }
                }
            }
        }
    }

    /**
     * Casts to MarginLayoutParams, so the view's params must be of that type; a null view is
     * ignored, and setting the params again triggers a new layout.
     */
    private fun setViewSize(view: View?, width: Int, height: Int) {
        view?.apply {
            (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.width = width
                this.height = height
                setLayoutParams(this)
            }

        }
    }

    /**
     * Does nothing until this view has been measured. It fits the video aspect inside the view,
     * for example a 1080x1920 view (0.5625) with 1920x1080 video (1.778): the view is narrower, so
     * previewWidth is 1080, previewHeight is 1080 / 1.778 ≈ 607, videoTop is (1920 - 607) / 2 ≈
     * 656 and videoLeft is 0.
     */
    fun updatePreviewLayout(width: Int, height: Int, updateSticker: Boolean = false) {
        Log.d("MuseVideoPlayer", "surface:{${measuredWidth},${measuredHeight}}, video:{$width, $height}")
        if (measuredWidth > 0 && measuredHeight > 0) {
            val ratioSurface: Float = (measuredWidth.toFloat() / measuredHeight.toFloat())
            val ratioVideo: Float = (width.toFloat() / height.toFloat())

            if (ratioSurface > ratioVideo) {
                previewHeight = measuredHeight
                previewWidth = (previewHeight * ratioVideo).toInt()
            } else {
                previewWidth = measuredWidth
                previewHeight = (previewWidth / ratioVideo).toInt()
            }
            Log.d("MuseVideoPlayer", "preview:{${previewWidth},${previewHeight}}")

            videoTop = ((measuredHeight - previewHeight) / 2f).toInt()
            val videoLeft = ((measuredWidth - previewWidth) / 2f).toInt()


            //调整贴纸容器大小
            binding.playerStickerContainer.setPadding(videoLeft, videoTop, videoLeft, videoTop)

            // The old preview size is captured before it is overwritten, because the keyframe
            // rescaling below needs both sizes.
            binding.gestureTransformContainer.apply {
                val oldWidth: Int = previewSize.x
                val oldHeight: Int = previewSize.y
                previewSize.x = previewWidth
                previewSize.y = previewHeight
                mediaSize.x = width
                mediaSize.y = height
                updateMediaMulti()
                binding.transformBox.apply {
                    setTouchPosition(width, height)
                    // Keeps the transform box at the same relative centre and size inside the new
                    // layoutRect, then rescales the stored keyframes.
                    if (updateSticker) {
                        var oldClipPreviewRect: Rect? = null
                        // 通过 Parcel 复制旧的片段预览区域
                        val parcel = Parcel.obtain()
                        var parcelable: Parcelable? = null
                        try {
                            // A snapshot of layoutRect as it is at this point; if any step throws,
                            // parcelable stays null, and that skips the keyframe pass below.
                            parcel.writeParcelable(layoutRect, 0)
                            parcel.setDataPosition(0)
                            parcelable = parcel.readParcelable(layoutRect.javaClass.classLoader)
                        } catch (e: Exception) {
                        } finally {
                            parcel.recycle()
                        }
                        oldClipPreviewRect = parcelable as Rect?

                        val oldClipCenterRatioX = (mTranslationX - layoutRect.left) / layoutRect.width()
                        val oldClipCenterRatioY = (mTranslationY - layoutRect.top) / layoutRect.height()
                        val oldClipSizeRatio = binding.indicatorView.measuredWidth.toFloat() / layoutRect.width()
                        setIndicatorSize(previewWidth, previewHeight)
                        setTouchPosition(width, height)

                        mTranslationX = layoutRect.left + oldClipCenterRatioX * layoutRect.width()
                        mTranslationY = layoutRect.top + oldClipCenterRatioY * layoutRect.height()

                        setTranslation(mTranslationX, mTranslationY)

                        mScale = oldClipSizeRatio
                        setScale(mScale)

                        // Runs only when the snapshot exists and both the old and new preview
                        // widths are positive. It rewrites every clip's keyframes in the shared
                        // KeyFrameManager map, both the clip's own imageTransform when present and
                        // each keyframe point's transform; a null result for a point makes the
                        // non-null assertion throw.
                        if (oldClipPreviewRect != null && oldWidth > 0 && previewWidth > 0) {
                            Log.d(
                                "KEYFRAMETAG",
                                "KeyFrameManager.onVideoRatioChanged,oldClipPreviewRect=$oldClipPreviewRect,newClipPreviewRect=${layoutRect},oldCanvasPreviewWidth=$oldWidth,oldCanvasPreviewHeight=$oldHeight,newCanvasPreviewWidth=$previewWidth,newCanvasPreviewHeight=$previewHeight"
                            )

                            for (curClipRange in KeyFrameManager.allKeyFrameClipMap.keys) {
                                for (absPos in KeyFrameManager.allKeyFrameClipMap[curClipRange]!!.keys) {
                                    val keyFrameClipVO = KeyFrameManager.allKeyFrameClipMap[curClipRange]!![absPos]!!
                                    //a. 片段自身的关键帧
                                    if (keyFrameClipVO.imageTransform != null) {
                                        keyFrameClipVO.imageTransform = KeyFrameManager.scaleTransformForRatio(
                                            curClipRange, absPos, oldWidth, oldHeight, previewWidth, previewHeight, keyFrameClipVO.imageTransform)
                                    }
                                    //b.视频变化，需要对其作用的关键帧点进行缩放。
                                    for (keyFrame in keyFrameClipVO.keyFramePoints) {
                                        keyFrame.transform = KeyFrameManager.scaleTransformForRatio(
                                            curClipRange, absPos, oldWidth, oldHeight, previewWidth, previewHeight, keyFrame.transform)!!
                                    }
                                }

                            }
                        }
                    } else {
                        // Without updateSticker, only the indicator size and touch position are
                        // refreshed; the box translation, the scale and the keyframes are left as
                        // they were.
                        setIndicatorSize(previewWidth, previewHeight)
                        setTouchPosition(width, height)
                    }
                }
            }

            // Only in preview mode 1 are the surface and texture views shrunk to the preview size;
            // otherwise they keep their layout size.
            if (previewMode == 1) {
                setViewSize(surfaceView, previewWidth, previewHeight)
                setViewSize(textureView, previewWidth, previewHeight)
            }

        }
    }

    /**
     * The container's in-progress change is reported as onTransformSelected, and its finished
     * change as onTransformChanged with the before and after transforms.
     */
    override fun onTransformChanged(transform: Transform) {
        this.playerCallback?.onTransformSelected(transform)
    }

    override fun onTransformFinished(lastTransform: Transform, newTransform: Transform) {
        this.playerCallback?.onTransformChanged(lastTransform, newTransform)
    }

    /**
     * Converts the touch to preview-relative coordinates by subtracting the letterbox margins,
     * which use integer division: a width of 1081 with a preview width of 1000 gives 40, not 40.5.
     */
    override fun onTouch(x: Float, y: Float) {
        val transformX = x - (width - previewWidth) / 2
        val transformY = y - (height - previewHeight) / 2
        playerCallback?.onPreviewDragged(transformX, transformY, currentPosition)
    }

    /**
     * Sets visibility, type and pip clip before the active state, and the box stays inactive
     * whenever show is false; the selection report then fires only if show differs from the last
     * reported state.
     */
    fun showTransform(show: Boolean, active: Boolean = true, pipClip: VideoClip? = null, isClip: Boolean = false) {
        binding.gestureTransformContainer.apply {
            visibility = if (show) View.VISIBLE else View.GONE
            setTransformType(isClip)
            setPipClip(pipClip)
            setTransformActive(show && active)
        }

        setMTransformSelectedState(show)
    }

    /**
     * While the end view is shown, the sticker container stops intercepting touches, and it
     * resumes when the end view is hidden.
     */
    fun setVideoEndVisible(show: Boolean) {
        videoEndView?.visibility = if (show) View.VISIBLE else View.GONE
        binding.playerStickerContainer.enableInterceptTouch = !show
    }

    /**
     * Extends the sticker callback, so one listener receives the sticker events and the player's
     * mask, transform and drag events.
     */
    interface PlayerCallback : GestureStickerContainer.GestureStickerCallback {
        fun onPreviewDragged(offsetX: Float, offsetY: Float, frame: Int)
        fun onTransformSelected(transform: Transform)
        fun onTransformChanged(lastTransform: Transform, newTransform: Transform)
        fun onMaskChanged(shapeType: JDBaseVideoMaskView.MaskShape, oldParams: JDMaskParams?, newParams: JDMaskParams?)
        fun onMaskCreated(shapeType: JDBaseVideoMaskView.MaskShape, newParams: JDMaskParams)
        fun onTransformSelectionChanged(selected: Boolean)
    }
}
