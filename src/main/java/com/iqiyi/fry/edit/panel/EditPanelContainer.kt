/*
 * Hosts the editor's tool panels in one FrameLayout. Each show method seeds a lazily built, cached
 * panel from its arguments and from currentEditObject, then calls attachPanel, which detaches the
 * view from any old parent and posts its addition. Every panel reports back through the single
 * callback, whose Callback2 type joins all the panels' callback interfaces; each panel copies that
 * reference when it is first built, so callback must be set before the first show call. Flags such
 * as showPanel, needToPop and bzCurveSpeedPanelVisible record what is on screen, and hidePanel
 * clears them, resets the container height and posts removal of the children. updateSpeedPreview
 * moves the play cursor in the stampede and Bezier speed panels as playback advances.
 */
package com.iqiyi.fry.edit.panel

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.util.graphics.color.toColorInt
import app.clip.widget.MusicFadeView
import app.clip.widget.SubtitlePanel
import app.feed.share.ShareEnabledChecker
import app.edit.effect.ColorAdjustItem
import app.edit.effect.EditBindingClipModel
import app.edit.effect.EffectTrackList
import app.edit.effect.MusicItem
import app.edit.effect.SpecialEffectItem
import app.edit.effect.TextSubtitle
import app.edit.effect.TimelineGroup
import app.edit.effect.VideoClip
import app.edit.panel.AddBetweenView
import app.edit.panel.AdjustPanel
import app.edit.panel.AdjustType
import app.edit.panel.BackgroundPanelView
import app.edit.panel.EditRecordPanel
import app.edit.panel.EffectPanelView
import app.edit.panel.FilterEditorPanel
import app.edit.panel.FrameDragView
import app.edit.panel.MaskPanelView
import app.edit.panel.MusicStampedeEditorPanel
import app.edit.panel.PipLayerPanel
import app.edit.panel.RatioPanelView
import app.edit.panel.SpeedPanelView
import app.edit.panel.StickerListPanelView
import app.edit.panel.TextReadPanelView
import app.edit.panel.TextStylePanelView
import app.edit.panel.TransitionPanel
import app.edit.panel.VideoEndPanel
import app.edit.panel.VolumePanelView
import app.parameter.ui.ParameterLayout
import app.soundeffect.editor.SoundEffectPanelView
import app.edit.curvespeed.BezierCurveSpeedPanel
import app.edit.curvespeed.CurveSpeedSettingPanel
import app.edit.curvespeed.CurveSpeedViewModel
import app.helper.findMaskEffect
import app.video.core.helper.parseMaskType
import app.android.showSoftKeyboard
import app.editor.MediaInfoUtils
import app.clip.config.MediaFileHelper
import com.iqiyi.fry.edit.draft.EditTransitionVO
import com.iqiyi.fry.edit.draft.EditVideoClipVO
import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView
import com.iqiyi.fry.edit.parameter.model.ParameterData
import com.iqiyi.fry.edit.speed.JDBezierSpeedView
import com.iqiyi.jiandan.R
import com.iqiyi.muses.model.ClipLocation
import com.iqiyi.muses.model.EffectVideoClip
import com.iqiyi.muses.model.MuseImageEffect
import app.android.dipToPx
import app.android.getScreenWidth
import java.io.File
import kotlin.math.max

class EditPanelContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ShareEnabledChecker {

    /**
     * The show methods read this with type checks (TextSubtitle, EffectVideoClip, VideoClip,
     * MusicItem, SpecialEffectItem) to choose panel defaults. Any other type, or null, falls back
     * to neutral values or makes the text methods return early.
     */
    var currentEditObject: Any? = null
    /**
     * Set true by showRatioPanel and showBackgroundPanel and reset by hidePanel; within this class
     * it is only written.
     */
    var closeWhenClipChanged = false
    /**
     * Copied into backgroundPanel only when that panel is first built, so later changes do not
     * reach an already built panel.
     */
    var fragmentManager: FragmentManager? = null
    /**
     * Copied into timbrePanel only when that panel is first built, so it must be set before the
     * first showTimbrePanel.
     */
    var mStoreManager: MediaFileHelper? = null
    /**
     * Set to the negation of needPop by the sticker, sound effect and special effect panels,
     * forced true by the video end and transition panels, and reset by hidePanel.
     */
    var needToPop = false
    /**
     * While true, hidePanel removes only the Bezier panel, and updateSpeedPreview moves that
     * panel's cursor.
     */
    private var bzCurveSpeedPanelVisible = false
    /**
     * Gates the stampede scroll in updateSpeedPreview; set by showStampedePanel and cleared by
     * hidePanel.
     */
    private var showMusicStampedePanel = false
    /**
     * Built on the first showStampedePanel and reused afterwards; its editorCallback is the
     * callback value at that moment.
     */
    private var autoSamplingPanel: MusicStampedeEditorPanel? = null

    //动效
    private val specialEffectPanel: EffectPanelView by lazy {
        EffectPanelView(context).apply {
            // The callback reference is copied once, when this lazy panel is first accessed;
            // assigning callback later leaves the panel with the old value, and the same holds for
            // every panel below.
            effectEditCallback = callback
        }
    }

    //变速bottomSheet
    private val speedPanel: SpeedPanelView by lazy {
        SpeedPanelView(context).apply {
            speedEditCallback = callback
        }
    }

    //曲线变速
    private val curveSpeedPanel by lazy {
        CurveSpeedSettingPanel(context).apply {
            curveSpeedEditCallback = callback
        }
    }

    //贝塞尔曲线变速
    private val bezierCurveSpeedPanel by lazy {
        BezierCurveSpeedPanel(context).apply {
            bezierCurveSpeedChangeCallback = callback
        }
    }

    //音量
    private val volumePanel: VolumePanelView by lazy {
        VolumePanelView(context).apply {
            setVolumeEditCallback(callback)
        }
    }

    //贴纸
    private val stickerPanel: StickerListPanelView by lazy {
        StickerListPanelView(context).apply {
            stickerEditCallback = callback
        }
    }

    //音效
    private val soundEffectPanel: SoundEffectPanelView by lazy {
        SoundEffectPanelView(context, null, 0, 6).apply {
            setSoundEffectCallback(callback)
        }
    }

    //滤镜
    val filterPanel: FilterEditorPanel by lazy {
        FilterEditorPanel(context).apply {
            setFilterEditCallback(callback)
        }
    }

    //字幕
    private val textStylePanel: TextStylePanelView by lazy {
        TextStylePanelView(context).apply {
            // The label makes callback resolve to this container's property rather than to a
            // same-named member the panel could have.
            setTextStyleCallBack(this@EditPanelContainer.callback)
        }
    }

    //转场
    private val transitionPanel: TransitionPanel by lazy {
        TransitionPanel(context, transitionsMode = true).apply {
            transitionEditCallback = callback
        }
    }

    //片尾
    private val videoEndPanel: VideoEndPanel by lazy {
        VideoEndPanel(context).apply {
            setMVideoEndEditCallback(callback)
            // -1 is MATCH_PARENT; the height is fixed at 146dp.
            layoutParams = LayoutParams(-1, dipToPx(146))
        }
    }

    //拖动视频
    private val clipDragPanel: FrameDragView by lazy {
        FrameDragView(context).apply {
            setDragCallback(callback)
        }
    }

    //间隔
    private val addBetweenPanel: AddBetweenView by lazy {
        AddBetweenView(context).apply {
            setAddBetweenCallback(callback)
        }
    }

    //比例
    private val ratioPanel: RatioPanelView by lazy {
        RatioPanelView(context).apply {
            setRatioEditCallback(callback)
        }
    }

    private val backgroundPanel: BackgroundPanelView by lazy {
        BackgroundPanelView(context).apply {
            setBackgroundEditCallback(callback)
            // fragmentManager is read on the first use of this panel, so it must be set before
            // showBackgroundPanel or setBackGroundBlurPath is first called.
            setFragmentManager(this@EditPanelContainer.fragmentManager)
        }
    }

    private val timbrePanel: TextReadPanelView by lazy {
        TextReadPanelView(context).apply {
            setMTextReadEditCallback(callback)
            setMStoreManager(this@EditPanelContainer.mStoreManager)
        }
    }

    //画中画
    private val pipLayerPanel: PipLayerPanel by lazy {
        PipLayerPanel(context).apply {
            setPipLayerCallback(callback)
        }
    }

    private val maskPanel: MaskPanelView by lazy {
        MaskPanelView(context).apply {
            setMaskCallback(callback)
        }
    }

    private val adjustPanel: AdjustPanel by lazy {
        AdjustPanel(context).apply {
            setAdjustCallback(callback)
        }
    }

    private val recordPanel: EditRecordPanel by lazy {
        EditRecordPanel(context).apply {
            setRecordCallback(callback)
        }
    }

    private val videoParameterPanel: ParameterLayout by lazy {
        ParameterLayout(context).apply {
            setMParameterCallback(callback)
        }
    }

    /**
     * Must be assigned before any panel is first shown, because each lazy panel captures it at
     * creation. When it is null, panels have no listener and the eraser's validate falls back to
     * true.
     */
    var callback: Callback2? = null

    /**
     * Shared animator for animated adds; addPanelView swaps it in, or sets null for unanimated
     * panels.
     */
    private val panelTransition = LayoutTransition()

    /**
     * True from any show method except showAddBetweenPanel until hidePanel runs; hidePanel returns
     * early while it is false, and isEnabled2 exposes it.
     */
    private var showPanel = false

    /**
     * Set only by showAddBetweenPanel; it lets hideAddBetweenPanel skip its work when that panel
     * is not shown.
     */
    private var showAddBetween = false

    private val subtitleEraserPanel by lazy {
        SubtitlePanel(context).apply {
            effectValidator = object : SubtitlePanel.EffectValidator {
                override fun validate(type: Int, enable: Boolean): Boolean {
                    // Enabling an effect closes the panel first. The decision itself comes from
                    // the container's callback, and with no callback the change is allowed.
                    if (enable) {
                        hidePanel()
                    }
                    return this@EditPanelContainer.callback?.validate(type, enable) ?: true
                }
            }
            cancelListener = object : SubtitlePanel.CancelListener {
                override fun onCancel() {
                    hidePanel()
                }
            }
        }
    }

    /**
     * Answers the ShareEnabledChecker contract with showPanel, so it is true from any show call
     * that sets that flag until hidePanel clears it.
     */
    override fun isEnabled2(): Boolean {
        return showPanel
    }

    /**
     * Created eagerly, unlike the other panels, with a fixed 205dp height; showMusicFadePanel
     * displays this view.
     */
    private val placeholderView = MusicFadeView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            dipToPx(205),
        )
    }

    /**
     * Set by the speed and curve speed panels and cleared by hidePanel; within this class it is
     * only written.
     */
    private var speedEditActive = false

    /**
     * These plain setters change no views. Setting showPanel false here hides nothing, and it
     * makes the next hidePanel return early.
     */
    fun setShowPanel(showPanel: Boolean) {
        this.showPanel = showPanel
    }

    fun setShowAddBetween(showAddBetween: Boolean) {
        this.showAddBetween = showAddBetween
    }

    fun setShowMusicStampedePanel(show: Boolean) {
        showMusicStampedePanel = show
    }

    fun setBzCurveSpeedPanelVisible(visible: Boolean) {
        bzCurveSpeedPanelVisible = visible
    }

    /**
     * Acts only while the current object is a TextSubtitle and a panel is shown. It focuses the
     * cover text field with the soft keyboard, then reports the panel's text and its temporary and
     * committed style configs to the callback.
     */
    fun applyTextStyle() {
        (currentEditObject as? TextSubtitle ?: return).let {
            if (showPanel) {
                with(textStylePanel) {
                    showSoftKeyboard(binding.coverText)
                    callback?.onCoverTextChanged(
                        textContent,
                        textItem.text,
                        tempTextStyleConfig,
                        textStyleConfig
                    )
                }
            }
        }
    }

    /**
     * Forces the adapter to rebind after the caller changed its data outside the show methods.
     */
    fun refreshAddBetweenPanel() {
        with(addBetweenPanel.frameListAdapter) {
            notifyDataSetChanged()
        }
    }

    fun refreshClipDragPanel() {
        with(clipDragPanel.frameListAdapter) {
            notifyDataSetChanged()
        }
    }

    fun setAutoSampling(autoSampling: Boolean) {
        autoSamplingPanel?.setAutoSampling(autoSampling)
    }

    /**
     * Builds backgroundPanel on first use if it does not exist yet.
     */
    fun setBackGroundBlurPath(path: String) {
        backgroundPanel.setBackGroundBlurPath(path)
    }

    /**
     * The constant-speed panel starts at the clip's speed only when no curve is applied; with a
     * curve it starts at 1. For example, a VideoClip with speed 2 and an empty curve name gives 2,
     * while one with a curve name gives 1.
     */
    fun showSpeedPanel(speedManager: CurveSpeedViewModel) {
        showPanel = true
        speedEditActive = true
        with(speedPanel) {
            this.speedManager = speedManager
            defaultSpeed = (
                when (val obj = currentEditObject) {
                    is EffectVideoClip ->
                        if (obj.speedInfo.isCurve) 1f else obj.speedInfo.speed
                    is VideoClip ->
                        if (obj.curveSpeed?.name.isNullOrEmpty()) obj.speed else 1f
                    else -> 1f
                }
            )
        }
        attachPanel(speedPanel, null, true)
    }

    /**
     * Unlike the Bezier panel, this leaves bzCurveSpeedPanelVisible false, so hidePanel tears it
     * down with the full reset.
     */
    fun showCurveSpeedPanel(speedManager: CurveSpeedViewModel) {
        showPanel = true
        speedEditActive = true
        with(curveSpeedPanel) {
            manager = speedManager
        }
        attachPanel(curveSpeedPanel, null, true)
    }

    /**
     * text is used as the panel height in pixels. Setting bzCurveSpeedPanelVisible makes the next
     * hidePanel remove only this panel and return, leaving showPanel and any panel beneath in
     * place; a following hidePanel does the full reset.
     */
    fun showBezierCurveSpeedPanel(text: Int, curveSpeedViewModel: CurveSpeedViewModel) {
        showPanel = true
        setBzCurveSpeedPanelVisible(true)
        with(bezierCurveSpeedPanel) {
            manager = curveSpeedViewModel
        }
        attachPanel(
            bezierCurveSpeedPanel,
            LayoutParams(LayoutParams.MATCH_PARENT, text),
            true
        )
    }

    /**
     * position is a timeline time in the same units as timelineStart. It feeds two independent
     * cursors, the stampede panel's scroll and the Bezier panel's cursor, and each runs only when
     * its flag is set.
     */
    fun updateSpeedPreview(position: Int) {
        if (showMusicStampedePanel) {
            val panel = autoSamplingPanel
            // A zero totalDuration would divide by zero, so the stampede scroll is skipped until
            // the panel knows its length.
            if (panel != null && panel.totalDuration > 0) {
                val contentStart = (panel.musicItem?.timelineStart ?: 0)
                // This is the fraction of the music played: position 3000 with timelineStart 1000
                // and totalDuration 4000 gives 0.5. It leaves 0..1 when position is outside the
                // item.
                val fraction =
                    (position.toFloat() - contentStart) / panel.totalDuration
                // The scroll is posted on the scroll view, so it runs on a later pass of the main
                // thread's queue instead of inside this call.
                panel.viewBinding.editAreaScrollView.post {
                    MusicStampedeEditorPanel.`scrollToFraction$lambda$2`(panel, fraction)
                }
            }
        }
        if (!bzCurveSpeedPanelVisible) return

        bezierCurveSpeedPanel.apply {
            val startTime = manager.getClipInfo().timelineStart
            val timeSlice = localTimeSlice
            with(binding.curveView) {
                // pos is the offset within the clip, and timeSlice holds each curve segment's
                // duration.
                val pos = position - startTime
                var curTiming = 0
                // If pos lies past every segment end, the last segment is used.
                var targetPointIndex = timeSlice.size - 1
                // Find the first segment whose accumulated duration reaches the position
                for ((index, timing) in timeSlice.withIndex()) {
                    curTiming += timing
                    // Ten units of slack let a position just past a segment end still count as
                    // inside that segment.
                    if (pos <= curTiming + 10) {
                        targetPointIndex = index
                        break
                    }
                }
                // The point after the chosen segment is needed; without it, the cursor keeps its
                // old place.
                if (bezierPoints.size > targetPointIndex + 1) {
                    // This interpolates linearly across the segment. With timeSlice [100, 200],
                    // pos 150 picks index 1 with curTiming 300; for points at x 50 and 150 the
                    // cursor is 50 + 100 - (300 - 150) / 200 * 100 = 75, a quarter of the way
                    // along.
                    cursorX =
                        bezierPoints[targetPointIndex].x +
                            (bezierPoints[targetPointIndex + 1].x - bezierPoints[targetPointIndex].x) -
                            (curTiming - pos) * 1f / timeSlice[targetPointIndex] * (bezierPoints[targetPointIndex + 1].x - bezierPoints[targetPointIndex].x)
                    // The cursor is clamped so it never passes the right edge of the drawn curve
                    // area.
                    if (cursorX > JDBezierSpeedView.PADDING + contentWidth) {
                        cursorX = JDBezierSpeedView.PADDING + contentWidth
                    }
                    invalidate()
                }
            }
        }
    }

    /**
     * needPop becomes the panel's replace mode and its negation becomes needToPop, so needPop true
     * gives replace true and needToPop false.
     */
    fun showStickerPanel(needPop: Boolean, height: Int) {
        showPanel = true
        this.needToPop = needPop.not()
        stickerPanel.replace = needPop
        attachPanel(stickerPanel, LayoutParams(LayoutParams.MATCH_PARENT, height), true)
    }

    fun showVolumePanel() {
        showPanel = true
        // For an EffectVideoClip the value is its background music volume doubled; any other
        // object type defaults to 100.
        volumePanel.setDefaultVolume(
            when (val obj = currentEditObject) {
                is EffectVideoClip -> obj.backgroundMusic.volume * 2
                is MusicItem -> obj.volume
                is VideoClip -> obj.volume
                else -> 100
            }
        )
        attachPanel(volumePanel, null, true)
    }

    /**
     * Resets the record panel for a new session: no current item, a fresh TimelineGroup whose
     * order comes from musicManager's allocateOrder, and the given output folder and maximum
     * duration.
     */
    fun showRecordPanel(outputFolder: File, maxDuration: Int, musicManager: EffectTrackList) {
        showPanel = true
        recordPanel.apply panel@{
            this.musicManager = musicManager
            this.audioRecorder.tempFile = outputFolder
            currentItem = null
            recordList = TimelineGroup().apply {
                order = this@panel.musicManager.allocateOrder()
            }
            this.maxDuration = maxDuration
        }

        // The panel wraps its content at the bottom, while the container's own height becomes -1
        // (MATCH_PARENT). That layoutParams object is changed in place right away, before the
        // posted add.
        attachPanel(
            recordPanel,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM
            },
            true,
            layoutParams.apply { height = -1 }
        )
    }

    /** The beat points of [music] on the stampede panel, which follows the play position ([updateSpeedPreview]). */
    fun showStampedePanel(music: MusicItem) {
        showPanel = true
        showMusicStampedePanel = true
        // The panel is reused across calls, so its callback is the one present when it was first
        // created.
        val panel = autoSamplingPanel ?: MusicStampedeEditorPanel(context).also {
            it.editorCallback = callback
            autoSamplingPanel = it
        }
        panel.setMusicItem(music)
        attachPanel(panel, LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(260)), true)
    }

    /** The fade-in and fade-out of [music] on the fade panel, each at most half its length. */
    fun showMusicFadePanel(music: MusicItem) {
        showPanel = true
        placeholderView.musicFadeCallback = callback
        // The third value is the item's length on the timeline, timelineEnd minus timelineStart.
        placeholderView.setFadeValues(music.startOffset, music.endFade, music.timelineEnd - music.timelineStart)
        // Attached with the default arguments, so its layout params are kept and the add is
        // animated.
        attachPanel(placeholderView)
    }

    fun resetRecordPanel() {
        // Passes true to endAudioRecord; this builds recordPanel if it was never shown.
        recordPanel.endAudioRecord(true)
    }

    fun showTimbrePanel(inputString: String, stoneId: String) {
        showPanel = true
        timbrePanel.setInputString(inputString)
        timbrePanel.setStoneId(stoneId)
        // Animation defaults to on, and the height is fixed at 146dp.
        attachPanel(timbrePanel, LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(146)))
    }

    fun showVideoEndPanel(defaultType: Int) {
        showPanel = true
        needToPop = true
        videoEndPanel.setDefaultTransition(defaultType)
        attachPanel(videoEndPanel, null, true)
    }

    fun showAddBetweenPanel(
        frames: List<EditBindingClipModel>,
        position: Int,
        height: Int
    ) {

        // This panel does not set showPanel, so hidePanel clears it only when showPanel is also
        // true; hideAddBetweenPanel removes it on its own.
        showAddBetween = true
        addBetweenPanel.frameListAdapter.apply {
            // The adapter's list is replaced in place and rebound. The selection is updated and
            // rebound a second time only when it changed.
            this.frames.clear()
            this.frames.addAll(frames)
            notifyDataSetChanged()
            if (selectedPosition != position) {
                selectedPosition = position
                notifyDataSetChanged()
            }
        }
        // Negative positions are clamped to 0, and an offset of half the screen width puts the
        // selected frame near the middle.
        addBetweenPanel.frameLayoutManager.scrollToPositionWithOffset(
            max(0, position),
            getScreenWidth() / 2
        )
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
        // Uses a 70dp bottom margin and adds the panel without the layout animation.
        layoutParams.setMargins(0, 0, 0, dipToPx(70))
        attachPanel(addBetweenPanel, layoutParams, false)
    }

    fun showRatioPanel(defaultRatio: Int) {
        showPanel = true
        closeWhenClipChanged = true
        ratioPanel.setSelectedRatio(defaultRatio)
        attachPanel(ratioPanel, null, true)
    }

    fun showPipLayerPanel(
        layerList: List<ClipLocation>,
        clip: VideoClip?,
        position: Int
    ) {
        showPanel = true
        pipLayerPanel.apply {
            setLayerList(layerList)
            // Selection runs only when a clip is given. Every layer item whose order equals the
            // clip's order and whose position equals position is selected, and the last match ends
            // as selectedClip.
            if (clip != null) {
                val mainPickIndex = clip.order
                layerAdapter.apply {
                    items.forEachIndexed { index, item ->
                        if (item.order == mainPickIndex && item.position == position) {
                            updateSelection(index)
                            selectedClip = item
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        // The container height is set to -1 (MATCH_PARENT) in place before the add is posted.
        attachPanel(pipLayerPanel, containerParams = layoutParams.apply { height = -1 })
    }

    fun showBackgroundPanel(effectInfo: MuseImageEffect.ImageEffectInfo?, height: Int) {
        showPanel = true
        closeWhenClipChanged = true
        backgroundPanel.apply {
            // Seeds the panel from the current background effect. For a mix, the color, image and
            // video parts are applied in that order, so a later part that is present overrides the
            // earlier default and blur; with no known effect, the default is black with no blur.
            when (effectInfo) {
                is MuseImageEffect.ImageEffectBackgroundMix -> {
                    val mixEffectInfo = effectInfo as MuseImageEffect.ImageEffectBackgroundMix
                    mixEffectInfo.color?.let {
                        setDefaultColor(toColorInt(it.color_r, it.color_g, it.color_b))
                        setBgBlurProgress(0F)
                    }
                    mixEffectInfo.image?.let {
                        setDefaultCanvas(mixEffectInfo.musesResId)
                        setBgBlurProgress(it.imageBlur)
                    }
                    mixEffectInfo.video?.let {
                        // The video variant converts musesResId with toInt() to get a position,
                        // while the image variant passes musesResId unchanged as the canvas.
                        setDefaultPosition(mixEffectInfo.musesResId.toInt())
                        setBgBlurProgress(it.videoBlur)
                    }
                }
                is MuseImageEffect.ImageEffectBackgroundColor -> {
                    setDefaultColor(toColorInt(effectInfo.color_r, effectInfo.color_g, effectInfo.color_b))
                    setBgBlurProgress(0F)
                }
                is MuseImageEffect.ImageEffectBackgroundImage -> {
                    setDefaultCanvas(effectInfo.musesResId)
                    setBgBlurProgress(effectInfo.imageBlur)
                }
                else -> {
                    setDefaultColor(Color.BLACK)
                    setBgBlurProgress(0F)
                }
            }
        }
        attachPanel(backgroundPanel, LayoutParams(LayoutParams.MATCH_PARENT, height), true)
    }

    fun showFilterPanel(height: Int) {
        showPanel = true
        attachPanel(filterPanel, LayoutParams(LayoutParams.MATCH_PARENT, height), true)
    }

    fun showSoundEffectPanel(needPop: Boolean, height: Int) {
        showPanel = true
        this.needToPop = needPop.not()
        // Same mapping as the sticker panel: needPop is the replace mode and its negation becomes
        // needToPop.
        soundEffectPanel.setReplace(needPop)
        attachPanel(soundEffectPanel, LayoutParams(LayoutParams.MATCH_PARENT, height), true)
    }

    fun showVideoParameterPanel(height: Int, parameterData: ParameterData) {
        showPanel = true
        videoParameterPanel.setMParameterData(parameterData)
        attachPanel(videoParameterPanel, LayoutParams(LayoutParams.MATCH_PARENT, height), true)

    }

    fun showClipDragPanel(
        allClips: List<EditBindingClipModel>,
        toPosition: Int,
        height: Int
    ) {
        showPanel = true
        // The adapter's clips are replaced in place, and the list scrolls to toPosition. Unlike
        // the add-between panel, this one sets showPanel.
        clipDragPanel.frameListAdapter.apply {
            clips.clear()
            clips.addAll(allClips)
            selectedIndex = toPosition
            notifyDataSetChanged()
            clipDragPanel.binding.frameDragList.scrollToPosition(toPosition)
        }

        attachPanel(
            clipDragPanel,
            LayoutParams(LayoutParams.MATCH_PARENT, height),
            false
        )
    }

    /**
     * Returns without showing anything when the current object is not a TextSubtitle; create
     * decides whether the input method is shown.
     */
    fun showTextStylePanel(height: Int, create: Boolean, onlyInputString: Boolean) {
        (currentEditObject as? TextSubtitle ?: return).let {
            showPanel = true
            with(textStylePanel) {
                setShowInputMethod(create)
                bindTextItem(it, onlyInputString)
            }
            attachPanel(textStylePanel, LayoutParams(LayoutParams.MATCH_PARENT, height), true)
        }
    }

    fun showTransitionPanel(
        toPosition: Int,
        maxDuration: Int,
        defaultTransition: EditTransitionVO?
    ) {
        showPanel = true
        needToPop = true
        // The target position, maximum duration and default transition (which may be null) are set
        // before attaching; the panel sits at the bottom and wraps its content.
        with(transitionPanel) {
            targetPosition = toPosition
            setMaxDuration(maxDuration)
            setDefaultTransition(defaultTransition)
            attachPanel(
                this,
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM
                },
                true
            )
        }
    }

    fun showSpecialEffectPanel(needPop: Boolean, height: Int) {
        showPanel = true
        this.needToPop = needPop.not()
        with(specialEffectPanel) {
            replace = needPop
            // Only an existing SpecialEffectItem in replace mode preselects its time offset and
            // resource; new additions and other objects clear the selection.
            when (val o = currentEditObject) {
                is SpecialEffectItem -> if (needPop) setSelection(
                    o.timeOffset,
                    o.resId
                ) else setSelection(
                    null,
                    null
                )
                else -> setSelection(null, null)
            }
            attachPanel(specialEffectPanel, LayoutParams(LayoutParams.MATCH_PARENT, height), true)
        }
    }

    /**
     * Reading this builds recordPanel on first access.
     */
    val isRecording: Boolean
        get() = recordPanel.isRecording()

    fun showEraserPanel(clipVO: EditVideoClipVO?) {
        showPanel = true
        // A null clip selects type 0.
        subtitleEraserPanel.setSubtitleEffectType(clipVO?.subtitleEffectType ?: 0)
        subtitleEraserPanel.setBackgroundResource(R.color.background_dark_3)
        attachPanel(
            subtitleEraserPanel,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
            true
        )
    }

    fun showMaskPanel(maskX: Int, maskY: Int, clip: EffectVideoClip) {
        showPanel = true
        with(maskPanel) {
            lastX = maskX
            lastY = maskY
            // startPoint takes the image size MediaInfoUtils reports for the original clip file.
            // The selected shape is the parsed mask type of the clip's mask effect, or None when
            // the clip has none.
            startPoint =
                MediaInfoUtils.getImageSize(clip.originalVideoClip.file)
            setSelectedMask(
                findMaskEffect(clip)?.maskType?.parseMaskType() ?: JDBaseVideoMaskView.MaskShape.None
            )
            attachPanel(maskPanel, null, true)
        }
    }

    fun showAdjustPanel(w: Int, item: ColorAdjustItem?, replace: Boolean) {
        showPanel = true
        with(adjustPanel) {
            setReplace(replace)
            defaultScale = w
            currentAdjustItem = item
            // The selected adjust type is reset to None each time and pushed to the list adapter,
            // with the item as the value source.
            currentAdjustType = AdjustType.None
            adjustListAdapter.updateCurrentAdjustType(currentAdjustType)
            adjustListAdapter.setValueSource(item)
            updateButtonAlpha(currentAdjustItem)
            attachPanel(adjustPanel, null, true)
        }
    }

    /**
     * Panels are cached views reused across shows, so each view is first removed from any parent;
     * Android throws when adding a view that already has one. Layout params are applied now, but
     * the add is posted, so it runs after work already queued, such as a clearPanels posted by an
     * earlier hidePanel.
     */
    private fun attachPanel(
        panel: View,
        params: LayoutParams? = null,
        animate: Boolean = true,
        containerParams: ViewGroup.LayoutParams? = null,
    ) {
        with(panel) {
            // Making the panel clickable means touches on it are consumed rather than falling
            // through to the views beneath.
            isClickable = true
            (parent as ViewGroup?)?.removeView(this)
            params?.let { layoutParams = it }
            this@EditPanelContainer.post { addPanelView(animate, containerParams, panel) }
        }
    }

    /**
     * The transition is chosen per add: the shared panelTransition animates the change, and null
     * adds the view immediately. When containerParams is given, it replaces the container's own
     * layout params.
     */
    private fun addPanelView(
        animate: Boolean,
        containerParams: ViewGroup.LayoutParams?,
        panelView: View
    ) {
        layoutTransition = if (animate) panelTransition else null
        containerParams?.let { layoutParams = it }
        addView(panelView)
    }

    fun hideAddBetweenPanel() {
        if (showAddBetween) {
            // Dropping the transition first makes the removal instant. The removal is done at
            // once, not posted.
            layoutTransition = null
            (addBetweenPanel.parent as ViewGroup?)?.removeView(addBetweenPanel)
            showAddBetween = false
        }
    }

    /**
     * Restores a fresh LayoutTransition when the last add disabled it, so later changes animate
     * again.
     */
    private fun clearPanels() {
        removeAllViews()
        if (layoutTransition == null) {
            layoutTransition = LayoutTransition()
        }
    }

    /**
     * The default transition is restored first so that the removal animates.
     */
    fun hidePanel(runAfter: (() -> Unit)? = null) {
        if (layoutTransition == null) {
            layoutTransition = LayoutTransition()
        }
        // While the Bezier panel is up, only that panel is removed. runAfter runs first, and
        // showPanel and the other flags stay set.
        if (bzCurveSpeedPanelVisible) {
            runAfter?.invoke()
            removeView(bezierCurveSpeedPanel)
            bzCurveSpeedPanelVisible = false
            return
        }
        // There is nothing to do when no panel set showPanel, which includes the case where only
        // the add-between panel is shown.
        if (!showPanel) {
            return
        }

        needToPop = false
        showPanel = false
        showMusicStampedePanel = false
        showAddBetween = false
        closeWhenClipChanged = false
        bzCurveSpeedPanelVisible = false
        speedEditActive = false
        // If the text style panel is attached and its style changed, the callback receives the
        // temporary and committed configs with false. The change flag is then cleared so the
        // change is reported once. Accessing textStylePanel here builds it if it was never used.
        with(textStylePanel) {
            if ((this@EditPanelContainer.indexOfChild(this) >= 0) && textStyleChanged) {
                this@EditPanelContainer.callback?.onStyleReplaced(tempTextStyleConfig, textStyleConfig, false)
                setTextStyleChanged(false)
            }
        }
        // The container returns to -2 (WRAP_CONTENT) at once. Removing the children is posted, so
        // it runs after any add already posted by attachPanel.
        layoutParams = layoutParams.apply { height = -2 }
        post {
            clearPanels()
        }
    }

    /**
     * Joins every panel's callback interface so that one implementation can be handed to all
     * panels, to the eraser's validator and to the stampede panel.
     */
    interface Callback2 : SpeedPanelView.SpeedEditCallback,
        CurveSpeedSettingPanel.CurveSpeedEditCallback,
        BezierCurveSpeedPanel.BezierCurveSpeedChangeCallback,
        VolumePanelView.VolumeEditCallback, StickerListPanelView.StickerEditCallback,
        TextStylePanelView.Callback2, EffectPanelView.EffectEditCallback,
        TransitionPanel.TransitionEditCallback,
        VideoEndPanel.VideoEndEditCallback, FrameDragView.FrameDragCallback,
        AddBetweenView.AddBetweenCallback, RatioPanelView.RatioEditCallback,
        BackgroundPanelView.BackgroundEditCallback, ParameterLayout.ParameterCallback,
        FilterEditorPanel.FilterEditCallback, EditRecordPanel.RecordCallback,
        MusicStampedeEditorPanel.EditorCallback, MaskPanelView.MaskCallback,
        SubtitlePanel.EffectValidator, AdjustPanel.AdjustCallback, PipLayerPanel.PipLayerCallback,
        MusicFadeView.MusicFadeCallback, TextReadPanelView.TextReadEditCallback,
        SoundEffectPanelView.SoundEffectPanelCallback
}
