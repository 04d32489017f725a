/*
 * Runs the bottom editing area of a one-click video editor. It switches between a track timeline
 * and a short or long clip strip, opens edit panels (volume, subtitle erasing, filter, music fade,
 * transition) in a shared panel container, and passes user edits on to a bound Callback2 host.
 * bindEditor must run before the area is used: it stores the editor, draft and callback that most
 * actions read, and wires the track-area and shortcut-bar listeners. Mode changes go through
 * switchToMode and setMode, which set view visibility and call setPanelMode to resize the layout
 * between a collapsed and an expanded height. The class also receives the callbacks of the panels
 * it creates and turns them into host calls and pingback reports.
 */
package com.iqiyi.fry.quick.widget

import ui.slider.SlideView
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import app.feed.share.ShareEnabledChecker
import app.editor.menu.Dismissible
import app.editor.bridge.BaseMuseEditor
import app.edit.panel.FilterEditorPanel
import app.edit.panel.TransitionPanel
import app.clip.widget.MusicFadeView
import app.clip.widget.PanelState
import app.clip.widget.SubtitlePanel
import app.clip.widget.ViewState
import app.clip.widget.VolumePanel
import app.stars.pingback.StarsPingback
import app.analytics.PingbackReporter
import app.ui.binding.EditorLayoutBinding
import app.android.showToast
import com.iqiyi.fry.edit.draft.EditTransitionVO
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.widget.JDEditorBottomMenu
import com.iqiyi.fry.widget.JDEditorBottomMenu.MenuItem
import com.iqiyi.fry.widget.JDEditorBottomMenu.MenuLevel
import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.filter.entity.MusesFilter
import app.android.dipToPx

/**
 * The class registers itself with each panel it builds, so panel events arrive through these
 * interfaces and are passed on to the Callback2 given to bindEditor.
 */
class OKEditorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ShareEnabledChecker,
    VolumePanel.OnMusicVolumeChangeListener, FilterEditorPanel.FilterEditCallback,
    TransitionPanel.TransitionEditCallback, MusicFadeView.MusicFadeCallback, SlideView.EdgeCollisionCallback {
    /**
     * These singletons are compared with ==. Each one matches one tab of the mode radio group:
     * modeTrack, modeShort and modeLong.
     */
    sealed class Mode {
        object TrackMode : Mode()
        object ShortMode : Mode()
        object LongMode : Mode()
    }

    /**
     * This is the host interface passed to bindEditor. The class also calls onItemDeleted,
     * onItemInserted, onStretchStart, onStretchEnd, onStretchChanged, onMusicPicked and
     * onSelectionChanged on it; those are not declared here, so they come from the inherited
     * JDOKFrameScroller.Callback2.
     */
    interface Callback2 : JDOKFrameScroller.Callback2 {
        fun onEditClicked()
        fun onStopRequested()
        fun onTrackingStarted()
        fun onPanelDetached()
        fun onMusicPanelToggled(show: Boolean)
        fun onConfirmAction()

        fun onFadeInChanged(value: Int)
        fun onFadeOutChanged(value: Int)

        /**
         * There are two overloads: this one receives the view Mode from setMode, and the
         * PanelState one receives height changes from setPanelMode.
         */
        fun onModeChanged(newMode: Mode)
        fun onModeChanged(panelState: PanelState)

        fun onActionButtonReady(button: View)
        fun onEditFinished()
        fun onTransitionChanged(index: Int, transition: EditTransitionVO, confirmed: Boolean)
        /**
         * shouldAllowVolumeChange consults this; when no callback is bound, the volume change is
         * allowed.
         */
        fun onTimelineDragAllowed(x: Int, y: Int, start: Boolean): Boolean
        fun toOverlayInfo(x: Int, y: Int)

        fun onFilterCleared()
        fun onFilterSelected(filter: MusesFilter, intensity: Int, applyToAll: Boolean)
        fun onSegmentSelected(index: Int)
        fun onProgressDragged(progress: Int, fromUser: Boolean, finished: Boolean)
        fun onClipSelected(clip: VideoClipVO, index: Int)
        fun onClipEditClicked(clip: VideoClipVO, index: Int)
        fun onClipReplaceClicked(clip: VideoClipVO, index: Int)
        fun onClipMoving(fromIndex: Int, fromClip: VideoClipVO, toIndex: Int, toClip: VideoClipVO)
        fun onClipMoved(fromIndex: Int, fromClip: VideoClipVO, toIndex: Int, toClip: VideoClipVO)
        fun onClipRangeChanged(fromIndex: Int, toIndex: Int)
        fun onSelectionCleared()
        fun onClipChecked(index: Int, checked: Boolean): Boolean
        fun onScrollToStart()
        fun onScrollToLeft()

        /** The music on the track is deleted (delete on the shortcut bar while the music is selected). */
        fun onPlaybackStarted()
    }

    /**
     * The binding is lazy and binds to this view's inflated children, so the first access must
     * come after the inflate call in init, and it does.
     */
    private val baseBinding: EditorLayoutBinding by lazy { EditorLayoutBinding.bind(this) }
    /**
     * Turns user taps on the mode tabs into switchToMode. checkTab removes this listener around
     * programmatic checks, so a check made inside setMode does not call back into switchToMode.
     */
    private val tabCheckListener =
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.modeTrack -> switchToMode(Mode.TrackMode)
                R.id.modeShort -> switchToMode(Mode.ShortMode)
                R.id.modeLong -> switchToMode(Mode.LongMode)
            }
        }
    /**
     * The panel is created on first use. Reading isAttachedToPanel in isEnabled2 or
     * syncPanelsWithClip also creates it.
     */
    private val mokVolumePanel: VolumePanel by lazy {
        VolumePanel(context).apply {
            setOnMusicVolumeChangeListener(this@OKEditorLayout)
            layoutParams = createPanelLayoutParams()
        }
    }
    private val mokSubtitleEraserPanel: SubtitlePanel by lazy {
        SubtitlePanel(context).apply {
            layoutParams = createPanelLayoutParams()
            // The chosen subtitle effect goes to the editor, as EditPanelContainer hands its
            // panel's choice on; with no callback it passes.
            effectValidator = SubtitlePanel.EffectValidator { type, applyToAll ->
                callback?.onClipChecked(type, applyToAll) ?: true
            }
        }
    }

    /**
     * The filter and music-fade panels are built eagerly in init with fixed heights of 247 dp and
     * 205 dp. The lazy panels wrap their content instead.
     */
    private val filterPanel: FilterEditorPanel
    private val musicFadePanel: MusicFadeView
    private val transitionPanel: TransitionPanel by lazy {
        TransitionPanel(context, transitionsMode = false).apply {
            transitionEditCallback = this@OKEditorLayout
            layoutParams = createPanelLayoutParams()
        }
    }

    /**
     * The view mode starts as TrackMode, but the setMode(ShortMode) call at the end of init
     * replaces it before the view is used.
     */
    private var mode: Mode = Mode.TrackMode
    /**
     * This is the height state, separate from the view mode. setPanelMode returns early when asked
     * for the state it already holds. Because it starts Collapsed, the setPanelMode(Collapsed)
     * reached from init changes nothing.
     */
    var mode2: PanelState = PanelState.Collapsed.INSTANCE

    val selectedCurrentClip: VideoClipVO?
        get() = baseBinding.clipsArea.selectedCurrentClip

    /**
     * Only bindEditor assigns this. Until then, every callback?. call in the class does nothing.
     */
    private var callback: Callback2? = null

    var museEditor: BaseMuseEditor? = null

    private var videoDraft: VideoDraft<OneClickVO>? = null

    var panelState: ViewState = ViewState.Empty.INSTANCE

    /**
     * Share check. Empty disables sharing. Loading first dismisses the popup of an attached volume
     * or subtitle panel and then enables. Every other state enables.
     */
    override fun isEnabled2(): Boolean = when (panelState) {
        ViewState.Empty.INSTANCE -> false
        ViewState.Loading.INSTANCE -> {
            val isPanelDisplay =
                mokVolumePanel.isAttachedToPanel || mokSubtitleEraserPanel.isAttachedToPanel
            if (isPanelDisplay) {
                if (mokVolumePanel.isAttachedToPanel) mokVolumePanel.dismissPopup()
                if (mokSubtitleEraserPanel.isAttachedToPanel) mokSubtitleEraserPanel.dismissPopup()
            }
            true
        }
        else -> true // ViewState.Failed, the third state
    }

    /**
     * The order matters. Panels are configured first. Then the layout is inflated so baseBinding
     * can bind to its children. Then menus and listeners are set, and setMode(ShortMode) sets the
     * starting visibility. callback is still null here, so the mode notification reaches no one.
     */
    init {
        filterPanel = FilterEditorPanel(context)
        filterPanel.enableApplyAll = false
        filterPanel.setFilterEditCallback(this)
        filterPanel.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dipToPx(247))

        musicFadePanel = MusicFadeView(context)
        musicFadePanel.musicFadeCallback = this
        musicFadePanel.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dipToPx(205))

        // The expanded height follows the parent once it has been measured.
        doOnPreDraw {
            // The lambda runs once, at the first pre-draw, after construction, so lowHeight is set
            // by then. highHeight only grows when the parent is taller. For example, a 1800 px
            // parent against 288 dp (864 px at 3x density) gives a highHeight of 1800.
            val parentHeight = (it.parent as? View)?.height ?: 0
            if (parentHeight > lowHeight) highHeight = parentHeight
        }

        LayoutInflater.from(getContext()).inflate(R.layout.layout_ok_editor, this)

        baseBinding.modeGroup.setOnCheckedChangeListener(tabCheckListener)

        // Action ids 0 (with children 1 and 2), 1000, 2000, 3000 and 4000 are the keys
        // onBottomMenuItemClicked dispatches on. onSelected also looks up id 0, so an id changed
        // here must change in both places.
        baseBinding.bottomMenu.setMenu(listOf(
            MenuItem(
                MenuLevel.RootLevel.INSTANCE, 0, "音乐", R.drawable.audio_icon_music, listOf(
                    MenuItem(MenuLevel.RootLevel.INSTANCE, 1, "替换", R.drawable.edilt_paster_edilt, emptyList<MenuItem>(), 0),
                    MenuItem(MenuLevel.RootLevel.INSTANCE, 2, "缓入缓出", R.drawable.oncevideo_icon_hrhc, emptyList<MenuItem>(), 0)
                ), 0
            ),
            MenuItem(MenuLevel.RootLevel.INSTANCE, 1000, "转场", R.drawable.edit_add_transitions, emptyList<MenuItem>(), 0),
            MenuItem(MenuLevel.RootLevel.INSTANCE, 2000, "滤镜", R.drawable.oncevideo_icon_filter, emptyList<MenuItem>(), 0),
            MenuItem(MenuLevel.RootLevel.INSTANCE, 3000, "视频原声", R.drawable.oncevideo_icon_ost, emptyList<MenuItem>(), 0),
            MenuItem(MenuLevel.RootLevel.INSTANCE, 4000, "去字幕", R.drawable.oncevideo_icon_zimu, emptyList<MenuItem>(), 0)
        ))
        baseBinding.bottomMenu.setOnMenuClickListener { onBottomMenuItemClicked(it) }

        // Only forwards the tap. With no callback bound, nothing happens.
        baseBinding.gotoEditBtn.setOnClickListener {
            callback?.onEditClicked()
        }
        // Tapping the dock leaves transition editing, which also resets the bottom menu.
        baseBinding.transitionDock.setOnClickListener {
            setTransitionEditMode(false)
        }
        setBackgroundResource(R.color.background_dark_2)

        // A tap on a junction in the track opens the transition panel for that position.
        baseBinding.trackArea.setOnTransitionClickListener { transitionPos, transition ->
            onTransitionEditRequested(transitionPos, transition)
        }

        // Sets the starting view: the clip strip, collapsed height and the short tab checked.
        setMode(Mode.ShortMode)
    }

    /**
     * Lazy panels fill the container's width and take the height of their own content.
     */
    private fun createPanelLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Entering checks the track tab with the listener attached, so a real tab change runs
     * switchToMode(TrackMode); leaving resets the bottom menu. The dock's visibility also serves
     * as the flag that stopEditing reads.
     */
    private fun setTransitionEditMode(transitionEditMode: Boolean) {
        if (transitionEditMode) {
            baseBinding.modeGroup.check(R.id.modeTrack)
        } else {
            baseBinding.bottomMenu.resetMenu()
        }
        baseBinding.transitionDock.visibility = if (transitionEditMode) VISIBLE else GONE
        baseBinding.trackArea.setTransitionEditMode(transitionEditMode)
    }

    private fun onTransitionEditRequested(transitionPos: Int, transition: EditTransitionVO?) {
        // runCatching discards any exception from reporting, so the panel still opens.
        runCatching {
            PingbackReporter.sendBlockShowWithDefaults("starsedit", "track", "0", "transitionedit",
                category = StarsPingback.category)
        }
        setTransitionEditMode(true)
        // Playback is stopped only when it is running. With no editor bound, this step is skipped.
        museEditor?.takeIf { it.isPlaying() }?.stop()
        transitionPanel.targetPosition = transitionPos
        // transition may be null when the junction has none yet; the value goes to the panel
        // unchanged.
        transitionPanel.setDefaultTransition(transition)
        baseBinding.panelContainer.addPanel(transitionPanel)
    }


    /**
     * Dispatches on the actionId of the items built in init. Ids not listed here are ignored.
     */
    private fun onBottomMenuItemClicked(menuItem: MenuItem) {
        when (menuItem.actionId) {
            0 -> {
                runCatching {
                    PingbackReporter.sendBlockShowWithDefaults("starsedit", "block", "0", "music",
                        category = StarsPingback.category)
                }
                // Opening music forces the track view and selects the music lane there.
                switchToMode(Mode.TrackMode)
                setMusicSelection(true)
            }
            1 -> {
                // openExchange is true when the track holds no music and false when music is
                // present; the host receives that flag.
                val openExchange = baseBinding.trackArea.musicInfo == null
                PingbackReporter.sendBlockShowWithDefaults("starsedit", "music", "0", "exchange",
                    category = StarsPingback.category)
                callback?.onMusicPanelToggled(openExchange)
            }
            2 -> {
                PingbackReporter.sendBlockShowWithDefaults("starsedit", "music", "0", "smoothinout",
                    category = StarsPingback.category)
                // Missing editor or draft data ends the action silently. Missing music in slot 0
                // ends it with a toast.
                val editor = museEditor ?: return
                val musicInfo = editor.getMusicInfoOf(0)
                if (musicInfo == null) {
                    showToast("请添加音乐")
                    return
                }
                val vo = videoDraft?.data ?: return
                // This is the length of the used part of the music, for example innerStart 2000
                // and innerEnd 12000 give 10000. It is passed to the panel after the draft's
                // stored fade-in and fade-out durations.
                val duration: Int = musicInfo.innerEnd - musicInfo.innerStart
                musicFadePanel.setFadeValues(vo.musicFadeInDuration, vo.musicFadeOutDuration, duration)
                baseBinding.panelContainer.addPanel(musicFadePanel)
            }
            3000 -> {
                // Opens only when the clips area has a current clip; otherwise the tap does
                // nothing.
                val videoClip: VideoClipVO = selectedCurrentClip ?: return
                runCatching {
                    PingbackReporter.sendBlockShowWithDefaults("starsedit", "block", "0", "videosound",
                        category = StarsPingback.category)
                }
                mokVolumePanel.setVideoClip(videoClip)
                baseBinding.panelContainer.addPanel(mokVolumePanel)
            }
            4000 -> {
                val videoClip: VideoClipVO = selectedCurrentClip ?: return
                runCatching {
                    PingbackReporter.sendBlockShowWithDefaults("starsedit", "block", "0", "subtitle",
                        category = StarsPingback.category)
                }
                // Local clips get -1 instead of their subtitle type; syncPanelsWithClip applies
                // the same rule.
                val type =
                    if (!videoClip.isLocal) videoClip.subtitleType else -1
                mokSubtitleEraserPanel.setSubtitleEffectType(type)
                baseBinding.panelContainer.addPanel(mokSubtitleEraserPanel)
            }
            2000 -> {
                val editor = museEditor ?: return
                runCatching {
                    PingbackReporter.sendBlockShowWithDefaults("effectedit", "block", "0", "filter")
                }
                PingbackReporter.sendBlockShowWithDefaults("starsedit", "block", "0", "filter",
                    category = StarsPingback.category)
                // Preselects the filter now on track 0. When there is none, the panel keeps
                // whatever selection it held before.
                val filterInfo = editor.getFilterInfoOf(0)
                if (filterInfo != null) {
                    filterPanel.selectedResId = filterInfo.musesResId
                    filterPanel.selectFilter(filterInfo.musesResId)
                }
                baseBinding.panelContainer.addPanel(filterPanel)
            }
            1000 -> {
                runCatching {
                    PingbackReporter.sendBlockShowWithDefaults("starsedit", "block", "0", "transition",
                        category = StarsPingback.category)
                }
                // Unlike the other items, this one opens no panel; it switches the track into
                // transition editing.
                setTransitionEditMode(true)
            }
        }
    }


    override fun onFilterApplied(
        filterInfo: MusesFilter?,
        intensity: Int,
        applyToAll: Boolean,
        filterId: Int
    ) {
        // A filterId of -1 skips the report. Any other id is sent as text.
        if (filterId != -1) {
            runCatching {
                PingbackReporter.sendBlockShowWithDefaults("effectedit", "filter", "$filterId", "select")
            }
        }
        // A null filter means the filter was removed and becomes onFilterCleared. Otherwise the
        // filter, intensity and apply-to-all flag go to onFilterSelected.
        if (filterInfo == null) {
            callback?.onFilterCleared()
        } else {
            callback?.onFilterSelected(filterInfo, intensity, applyToAll)
        }
    }

    override fun onImportColorChainClick() {
    }

    override fun onDurationChanged(duration: Int) {
        // The report uses duration / 100 with integer division, so 1550 is sent as "15".
        PingbackReporter.sendBlockShowWithDefaults("starsedit", "transition", "${duration / 100}", "timedrag",
            category = StarsPingback.category)
    }

    override fun onIntensityCommitted(timeEnd: Int, forceCommit: Int) {
    }

    override fun onTransitionChanged(
        index: Int,
        transition: EditTransitionVO, apply2All: Boolean
    ) {
        // apply2All arrives at the host as its confirmed argument.
        callback?.onTransitionChanged(index, transition, apply2All)
    }

    override fun onTransitionApplied(transition: EditTransitionVO, transitionTime: Int) {
        PingbackReporter.sendBlockShowWithDefaults("starsedit", "transition", "$transitionTime", "select",
            category = StarsPingback.category)
    }

    /**
     * Returns the height state, not the view Mode.
     */
    fun getMode(): PanelState {
        return mode2
    }

    fun getMusicRange(): OKCompositeMusicView.MusicRange {
        return baseBinding.trackArea.musicRange
    }

    override fun onEdgeCollision(direction: Int) {
        // The collision direction is passed to the host unchanged, as the index argument of
        // onSegmentSelected.
        callback?.onSegmentSelected(direction)
    }

    override fun onTrackingStarted() {
        callback?.onTrackingStarted()
    }

    /**
     * Looks up the clip by equality in the draft's list. If there is no draft or the clip is not
     * found (index -1), the selection is left alone.
     */
    fun selectClipView(videoClipVO: VideoClipVO) {
        val clipAdapter = baseBinding.clipsArea.clipAdapter
        val index = videoDraft?.data?.videos?.indexOf(videoClipVO) ?: return
        if (index < 0) return
        val oldPosition = clipAdapter.selectedPosition
        clipAdapter.selectedPosition = index
        // Both the old and the new row are refreshed so the highlight moves. When they are the
        // same row, it is refreshed twice.
        clipAdapter.notifyItemChanged(oldPosition)
        clipAdapter.notifyItemChanged(clipAdapter.selectedPosition)
    }

    fun setTransitionView(time: Int, pos: Int, transition: EditTransitionVO) {
        // When pos is out of range, getChildAt returns null; when the child is another view type,
        // the cast fails. Either way the call does nothing.
        val transitionView = baseBinding.trackArea.binding.transitionTrack.getChildAt(pos) as? JDOKTrackModeTransitionView
        transitionView?.setTransition(transition)
    }

    /**
     * Walks the frame scroller's item map and throws NullPointerException at the first null entry.
     * It returns normally when every entry holds a view.
     */
    fun checkTrackEntries() {
        for ((_, value) in baseBinding.trackArea.binding.frameScroller.itemViewMap) {
            // Every entry must hold an item view.
            value!!
        }
    }

    fun refreshTransitionTrack() {
        baseBinding.trackArea.binding.transitionTrack.rebuildTransitionViews()
    }

    /**
     * Stores the editor, draft and callback before wiring, because the listeners below read the
     * draft and callback when they fire. Calling it again replaces every listener with new ones
     * that capture the new callback.
     */
    fun bindEditor(editor: BaseMuseEditor, videoDraft: VideoDraft<OneClickVO>, callback: Callback2) {
        this.callback = callback

        this.museEditor = editor
        this.videoDraft = videoDraft

        // The clip strip gets the draft's clip list and the same host callback, so clip events
        // there go straight to the host.
        baseBinding.clipsArea.setVideoClip(videoDraft.data.videos)
        baseBinding.clipsArea.setCallback(callback)

        val oneClickVO = videoDraft.data
        baseBinding.trackArea.setVideoData(editor, oneClickVO)

        baseBinding.trackShortcut.setOnItemClickListener(object : JDOKTrackShortcut.ShortcutListener {
            override fun onPanClick() {
                // A clip and the music can both be selected; the two checks are separate, so both
                // branches can run on one tap.
                if (baseBinding.trackArea.hasSelection()) {
                    val data = this@OKEditorLayout.videoDraft?.data
                    if (data != null) {
                        val index = baseBinding.trackArea.selectedPosition
                        // Skips a stale index. For example, index 5 after the list shrank to 4
                        // clips (range 0..3) reports nothing.
                        if (index in 0..(data.videos.size - 1)) {
                            val clipVO = data.videos[index]
                            callback.onClipSelected(clipVO, index)
                        }
                    }
                }

                if (baseBinding.trackArea.isMusicSelected) {
                    // Passes true when the track holds no music.
                    val openFadeAdjust = baseBinding.trackArea.musicInfo == null
                    callback.onMusicPanelToggled(openFadeAdjust)
                }
            }

            // Deletes whichever is selected. A clip is reported by its position. Music is reported
            // as onPlaybackStarted followed by onEditFinished.
            override fun onDeleteClick() {
                if (baseBinding.trackArea.hasSelection()) {
                    callback.onItemDeleted(baseBinding.trackArea.selectedPosition)
                }

                if (baseBinding.trackArea.isMusicSelected) {
                    callback.onPlaybackStarted()
                    callback.onEditFinished()
                }
            }

            override fun onChangeClick() {
                PingbackReporter.sendBlockShowWithDefaults("starsedit", "modemod", "0", "drag",
                    category = StarsPingback.category)
                // Pan mode goes to the music bounds when the music view is selected, and otherwise
                // to the frame scroller's selected item.
                if (baseBinding.trackArea.binding.compositeMusicView.isSelected) {
                    baseBinding.trackArea.binding.compositeMusicView.clipBounds.setPanMode(true)
                } else {
                    baseBinding.trackArea.binding.frameScroller.activeSelectedItemPanMode()
                }
            }
        })


        // Tapping the empty music lane always asks the host to show the music panel, reading the
        // field so a later rebind is followed.
        baseBinding.trackArea.setOnNoneMusicClickListener { this.callback?.onMusicPanelToggled(true) }

        // These anonymous methods capture the callback parameter, while a few read the field
        // through this@OKEditorLayout. Both hold the same object until bindEditor runs again.
        baseBinding.trackArea.setCallback(object : OKTrackModeLayout.Callback2 {
            override fun onEditClick() {
                // An edit click on the track drops every selection and resets the menu.
                clearSelection()
            }
            override fun onStretchStart() {
                callback.onStretchStart()
            }
            override fun onStretchEnd() {
                callback.onStretchEnd()
            }
            override fun onMusicPicked(range: OKCompositeMusicView.MusicRange) {
                // Pan-mode drags and edge drags are reported under different pingback names before
                // the range goes to the host.
                if (range.isPanMode) {
                    PingbackReporter.sendBlockShowWithDefaults("starsedit", "track", "0", "musicdraglr",
                        category = StarsPingback.category)
                } else {
                    PingbackReporter.sendBlockShowWithDefaults("starsedit", "track", "0", "musicdraginout",
                        category = StarsPingback.category)
                }
                callback.onMusicPicked(range)
            }
            // Music was selected in the track. The shortcut bar switches to the music target and
            // enables pan, and the host gets the pan button. Delete is enabled only when music
            // info exists.
            override fun onSelected() {
                PingbackReporter.sendBlockShowWithDefaults("starsedit", "track", "0", "musicselect",
                    category = StarsPingback.category)
                baseBinding.trackShortcut.setOperationTarget(JDOKTrackShortcut.ShortcutTarget.ActiveTarget.instance) //选中了音乐
                baseBinding.trackShortcut.setActionEnabled(JDOKTrackShortcut.ShortcutAction.PanAction.instance, true)
                this@OKEditorLayout.callback?.onActionButtonReady(baseBinding.trackShortcut.getPanActionButton())
                baseBinding.trackShortcut.setActionEnabled(JDOKTrackShortcut.ShortcutAction.DeleteAction.instance, baseBinding.trackArea.musicInfo != null)
                // -1 clears the clip selection, so a clip and the music are never selected at the
                // same time from here.
                baseBinding.trackArea.binding.frameScroller.setItemSelection(-1)
                // Hands the root music item (id 0) to the menu. When the item is missing, the only
                // effect is the warning log.
                val menuItem2 = baseBinding.bottomMenu.menuItems.find { it.actionId == 0 }
                if (menuItem2 == null) {
                    Log.w("JDEditorBottomMenu", "performClickMenu: can not find menu with 0 ")
                } else {
                    baseBinding.bottomMenu.onItemClicked(menuItem2)
                }
            }
            override fun onItemDeleted(index: Int) {
                callback.onItemDeleted(index)
            }
            override fun onItemInserted(index: Int) {
                callback.onItemInserted(index)
            }
            override fun onSelectionChanged(index: Int, selectState: Int, offset: Int) {
                Log.i("OKEditorLayout", "onClipSelectedChanged: $index $offset")
                if (baseBinding.trackArea.hasSelection()) {
                    // Reacts only when the reported index is the current selection. Pan is enabled
                    // only near a transition, and only then is the button handed to the host.
                    // Music is deselected and the menu reset.
                    if (baseBinding.trackArea.selectedPosition == index) {
                        baseBinding.trackShortcut.setOperationTarget(JDOKTrackShortcut.ShortcutTarget.ClipTarget.instance)
                        val nearTransition = baseBinding.trackArea.isNearTransition(index)
                        baseBinding.trackShortcut.setActionEnabled(JDOKTrackShortcut.ShortcutAction.PanAction.instance, nearTransition)
                        if (nearTransition) {
                            this@OKEditorLayout.callback?.onActionButtonReady(baseBinding.trackShortcut.getPanActionButton())
                        }
                        baseBinding.trackArea.setMusicSelection(false)
                        baseBinding.bottomMenu.resetMenu()
                    }
                } else if (!baseBinding.trackArea.isMusicSelected) {
                    baseBinding.trackShortcut.setOperationTarget(JDOKTrackShortcut.ShortcutTarget.EmptyTarget.instance)
                }
                // The event reaches the host whatever branch ran above.
                callback.onSelectionChanged(index, selectState, offset)
            }
            override fun onScrollStarted() {
                callback.onScrollToStart()
            }
            override fun onScrollEnded() {
                callback.onScrollToLeft()
            }
            override fun onStretchChanged(
                s: Int, i: Int, ai: Boolean, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int
            ) {
                // Edge drags (ai true) restore the action group and hide the tips text; horizontal
                // drags only report.
                if (ai) {
                    PingbackReporter.sendBlockShowWithDefaults("starsedit", "track", "0", "clipdraginout",
                        category = StarsPingback.category)
                    baseBinding.trackShortcut.binding.actionGroup.visibility = View.VISIBLE
                    baseBinding.trackShortcut.binding.translationTipsTv.visibility = View.GONE
                } else {
                    PingbackReporter.sendBlockShowWithDefaults("starsedit", "track", "0", "clipdraglr",
                        category = StarsPingback.category)
                }
                callback.onStretchChanged(s, i, ai, i1, i2, i3, i4, i5, i6)
            }
            // Keeps the clip strip and any attached volume or subtitle panel in step with the
            // scroll position, then tells the host.
            override fun onScrollPosition(itemCount: Int, srollX: Boolean, flag: Boolean) {
                baseBinding.clipsArea.setVideoProgress(itemCount)
                syncPanelsWithClip()
                callback.onProgressDragged(itemCount, srollX, flag)
            }
            override fun onItemLongPress(index: Int) {
                PingbackReporter.sendBlockShowWithDefaults("starsedit", "track", "0", "cliphold",
                    category = StarsPingback.category)
                // The reorder view gets the draft's clips, or keeps its previous list when no
                // draft is set, and is shown with the host as its callback.
                this@OKEditorLayout.videoDraft?.let { baseBinding.trackReorderView.setVideoClip(it.data.videos) }
                baseBinding.trackReorderView.visibility = View.VISIBLE
                baseBinding.trackReorderView.setCallback(callback)
            }
        })
    }

    /**
     * Refreshes attached volume or subtitle panels with the clip now current in the clip strip.
     * With no current clip, nothing changes.
     */
    fun syncPanelsWithClip() {
        val clip = selectedCurrentClip ?: return
        if (mokVolumePanel.isAttachedToPanel) {
            mokVolumePanel.setVideoClip(clip)
        }
        if (mokSubtitleEraserPanel.isAttachedToPanel) {
            mokSubtitleEraserPanel.setSubtitleEffectType(if (!clip.isLocal) clip.subtitleType else -1)
        }
    }

    override fun onVolumeChanged(volume: Int, color: Int) {
        // The two volume-panel values arrive at the host as the x and y of toOverlayInfo.
        callback?.toOverlayInfo(volume, color)
    }

    override fun shouldAllowVolumeChange(pointerId: Int, period: Int, first: Boolean) = (callback?.onTimelineDragAllowed(pointerId, period, first) ?: true)

    /**
     * Clears the transition view at pos. When that child is missing or another type, the call does
     * nothing.
     */
    fun removeTransition(time: Int, pos: Int) {
        (baseBinding.trackArea.binding.transitionTrack.getChildAt(pos) as? JDOKTrackModeTransitionView)?.setTransition(null)
    }

    /**
     * Resets every selection indicator together: music, clip, shortcut target and bottom menu.
     * setMusicInfo(null) and the track's edit click rely on it.
     */
    fun clearSelection() {
        baseBinding.trackArea.setMusicSelection(false)
        baseBinding.trackArea.binding.frameScroller.setItemSelection(-1)
        baseBinding.trackShortcut.setOperationTarget(JDOKTrackShortcut.ShortcutTarget.EmptyTarget.instance)
        baseBinding.bottomMenu.resetMenu()
    }

    fun setClipSelected(pos: Int) {
        baseBinding.trackArea.setClipSelected(pos)
    }

    /**
     * Segment points are the timeline ends of every clip on track 0. For example, clips ending at
     * 3000, 7000 and 12000 give [3000, 7000, 12000]. With no editor, only the length is set.
     */
    fun setTimeLineRange(range: Int) {
        baseBinding.trackArea.setTimeLineLength(range)
        val editor = museEditor
        if (editor != null) {
            val points = IntArray(editor.getClipCount(0)) { editor.getClip(0, it).originalVideoClip.timelineEnd }
            baseBinding.trackArea.setSegmentPoint(points)
        }
    }

    fun setVideoClip(videoClips: List<VideoClipVO>) {
        baseBinding.clipsArea.setVideoClip(videoClips)
        baseBinding.trackReorderView.setVideoClip(videoClips)
        refreshTransitionTrack()
    }

    /**
     * Pan stays enabled only while the selected clip is near a transition, so it is rechecked as
     * playback time moves.
     */
    fun updatePlaybackTime(time: Int) {
        baseBinding.clipsArea.setVideoProgress(time)
        baseBinding.trackArea.setTime(time)
        if (baseBinding.trackArea.hasSelection()) {
            baseBinding.trackShortcut.setActionEnabled(JDOKTrackShortcut.ShortcutAction.PanAction.instance, baseBinding.trackArea.isNearTransition(baseBinding.trackArea.selectedPosition))
        }
    }

    fun scrollTimeline(offset: Int) {
        val musicView = baseBinding.trackArea.binding.compositeMusicView
        // The offset is added to the current value, so negative offsets scroll back.
        musicView.timeLineOffset = musicView.timeLineOffset + offset
    }

    fun setMusicSelection(select: Boolean) {
        // The track mode must be showing before the music lane is selected.
        switchToMode(Mode.TrackMode)
        baseBinding.trackArea.setMusicSelection(select)
    }

    override fun onPanelDetached() {
        callback?.onPanelDetached()
    }

    /**
     * When the mode is unchanged, this only re-checks its tab silently and does no work. Otherwise
     * it runs setMode, which updates views, height and the host.
     */
    fun switchToMode(mode: Mode) {
        when (mode) {
            Mode.TrackMode -> if (this.mode == mode) checkTab(R.id.modeTrack, false) else setMode(mode)
            Mode.ShortMode -> if (this.mode == mode) checkTab(R.id.modeShort, false) else setMode(mode)
            Mode.LongMode -> if (this.mode == mode) checkTab(R.id.modeLong, false) else setMode(mode)
        }
    }

    fun setFadeInIconVisible(visible: Boolean) {
        baseBinding.trackArea.binding.compositeMusicView.rhythmRuler.setShowFadeInIcon(visible)
    }

    fun setFadeOutIconVisible(visible: Boolean) {
        baseBinding.trackArea.binding.compositeMusicView.rhythmRuler.setShowFadeOutIcon(visible)
    }

    /**
     * setMode applies its own height first, and then setPanelMode overrides it. For example,
     * (TrackMode, Expanded, true) collapses and then expands. INVISIBLE keeps the tab group's
     * space in the layout.
     */
    fun applyModeAndHeight(ft: Mode, mode: PanelState, hideModeGroup: Boolean) {
        setMode(ft)
        setPanelMode(mode)
        baseBinding.clipsArea.setMode(mode)
        if (hideModeGroup) {
            baseBinding.modeGroup.visibility = INVISIBLE
        }
    }

    fun setPanelMode(panelState: PanelState) {
        // Repeated requests for the current state are ignored, so no pingback or host notification
        // repeats.
        if (mode2 == panelState) {
            return
        }
        mode2 = panelState
        // The height changes only when the parent gave ConstraintLayout params. States other than
        // Collapsed and Expanded keep the current height but still notify the host.
        val params = layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            if (panelState == PanelState.Collapsed.INSTANCE) {
                runCatching {
                    PingbackReporter.sendBlockShowWithDefaults("starsedit", "modemod", "0", "low",
                        category = StarsPingback.category)
                }
                params.height = lowHeight
            } else if (panelState == PanelState.Expanded.INSTANCE) {
                runCatching {
                    PingbackReporter.sendBlockShowWithDefaults("starsedit", "modemod", "0", "high",
                        category = StarsPingback.category)
                }
                params.height = highHeight
            }
            // Reassigning the params through View.setLayoutParams requests a layout so the new
            // height takes effect.
            layoutParams = params
        }
        callback?.onModeChanged(panelState)
    }

    /**
     * With notifyListener false, the listener is detached around check so tabCheckListener does
     * not run. RadioGroup also fires only when the checked id actually changes.
     */
    fun checkTab(tabId: Int, notifyListener: Boolean) {
        if (notifyListener) {
            baseBinding.modeGroup.check(tabId)
        } else {
            baseBinding.modeGroup.setOnCheckedChangeListener(null)
            baseBinding.modeGroup.check(tabId)
            baseBinding.modeGroup.setOnCheckedChangeListener(tabCheckListener)
        }
    }

    /**
     * 288 dp is the collapsed height. highHeight starts equal to it until the pre-draw hook sees a
     * taller parent.
     */
    private var lowHeight: Int = dipToPx(288)
    private var highHeight: Int = lowHeight

    fun syncProgress(progress: Int, isDragging: Boolean) {
        baseBinding.clipsArea.setVideoProgress(progress)
        // While dragging, only the clip strip moves; the timeline scroller is left untouched.
        if (!isDragging) {
            baseBinding.trackArea.binding.timeLineScroller.setTime(progress)
        }
        syncPanelsWithClip()
    }

    fun setModeTrackMarkVisible(visible: Boolean) {
        baseBinding.modeTrackMark.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Applies a mode without checking the current one. Each branch checks its tab silently, swaps
     * the track and strip views, sets the height state and, for the strip modes, resets the menu
     * and calls the transition dock.
     */
    fun setMode(mode: Mode) {
        this.mode = mode
        when (mode) {
            Mode.TrackMode -> {
                PingbackReporter.sendBlockShowWithDefaults("starsedit", "modemod", "0", "track",
                    category = StarsPingback.category)
                checkTab(R.id.modeTrack, false)
                baseBinding.trackArea.visibility = View.VISIBLE
                baseBinding.clipsArea.visibility = View.INVISIBLE
                baseBinding.gotoEditBtn.visibility = View.INVISIBLE
                baseBinding.trackShortcut.visibility = View.VISIBLE
                setPanelMode(PanelState.Collapsed.INSTANCE)
            }
            Mode.ShortMode -> {
                checkTab(R.id.modeShort, false)
                baseBinding.trackArea.visibility = View.INVISIBLE
                baseBinding.clipsArea.visibility = View.VISIBLE
                baseBinding.gotoEditBtn.visibility = View.VISIBLE
                baseBinding.trackShortcut.visibility = View.GONE
                baseBinding.clipsArea.setMode(PanelState.Collapsed.INSTANCE)
                setPanelMode(PanelState.Collapsed.INSTANCE)
                baseBinding.bottomMenu.resetMenu()
                baseBinding.transitionDock.performDockClick()
            }
            Mode.LongMode -> {
                checkTab(R.id.modeLong, false)
                baseBinding.trackArea.visibility = View.INVISIBLE
                baseBinding.clipsArea.visibility = View.VISIBLE
                baseBinding.gotoEditBtn.visibility = View.VISIBLE
                baseBinding.trackShortcut.visibility = View.GONE
                // The long mode expands both the strip and this layout, while the short mode
                // collapses both.
                baseBinding.clipsArea.setMode(PanelState.Expanded.INSTANCE)
                setPanelMode(PanelState.Expanded.INSTANCE)
                baseBinding.bottomMenu.resetMenu()
                baseBinding.transitionDock.performDockClick()
            }
        }
        // Notified every time, including from the init call, when the callback is still null.
        callback?.onModeChanged(this.mode)
    }

    /**
     * The music goes to both the frame scroller and the composite music view. Removing the music
     * (null) also clears all selections.
     */
    fun setMusicInfo(musicInfo: JDOKMusicInfo?) {
        baseBinding.trackArea.binding.frameScroller.setMusic(musicInfo)
        baseBinding.trackArea.binding.compositeMusicView.setMusic(musicInfo)
        if (musicInfo == null) {
            clearSelection()
        }
    }

    /**
     * Renames every item with menuId. Rows visible in the adapter are refreshed one by one.
     */
    fun updateMenuItemName(menuId: Int, menuName: String) {
        val touchMenu = baseBinding.bottomMenu
        for (pair in touchMenu.menuAdapter.currentList.withIndex()) {
            // Throws ClassCastException if the adapter holds anything other than MenuItem.
            val menuItem: MenuItem = pair.value as MenuItem
            if (menuId == menuItem.actionId) {
                menuItem.setItemName(menuName)
                touchMenu.menuAdapter.notifyItemChanged(pair.index)
            }
        }
        // Items on the menu stack and their direct submenus, one level deep, are renamed in place
        // without an adapter refresh.
        for (items in touchMenu.menuStack) {
            for (menuItem in items) {
                if (menuItem.actionId == menuId) {
                    menuItem.setItemName(menuName)
                }
                val subMenu = menuItem.subMenu ?: continue
                for (subMenuItem in subMenu) {
                    if (subMenuItem.actionId == menuId) {
                        subMenuItem.setItemName(menuName)
                    }
                }
            }
        }

    }

    /**
     * Closes the fade panel only when its parent is a Dismissible; otherwise the call does
     * nothing.
     */
    override fun onConfirm2() {
        (musicFadePanel.parent as? Dismissible)?.dismiss()
    }

    /**
     * 音乐淡入淡出操作的回调接口
     */
    override fun onFadeDragStart() {
        callback?.onStopRequested()
    }

    /**
     * 音乐淡入淡出操作结束时的回调
     *
     * @param fadeInTime 淡入时长
     * @param fadeOutTime 淡出时长
     */
    override fun onFadeDragEnd(fadeInTime: Int, fadeOutTime: Int) {
        // Each fade icon shows only for a positive time. Each side is reported in hundreds, for
        // example 2500 is sent as "25".
        baseBinding.trackArea.binding.compositeMusicView.rhythmRuler.setShowFadeInIcon(fadeInTime > 0)
        callback?.onFadeInChanged(fadeInTime)
        PingbackReporter.sendBlockShowWithDefaults("starsedit", "smoothinout", "${fadeInTime / 100}", "smoothindrag",
            category = StarsPingback.category)

        baseBinding.trackArea.binding.compositeMusicView.rhythmRuler.setShowFadeOutIcon(fadeOutTime > 0)
        callback?.onFadeOutChanged(fadeOutTime)
        PingbackReporter.sendBlockShowWithDefaults("starsedit", "smoothinout", "${fadeOutTime / 100}", "smoothoutdrag",
            category = StarsPingback.category)
    }

    override fun onApplyAllClick() {
        // Applying to all closes the open panel.
        baseBinding.panelContainer.dismiss()
    }

    override fun onPositionChanged(position: Int) {
        // A position change also closes the open panel.
        baseBinding.panelContainer.dismiss()
    }

    /**
     * Ends the editing in progress while the views are still there (the screen calls it as its
     * view goes): the open panel is closed and transition editing is left.
     */
    fun stopEditing() {
        baseBinding.panelContainer.dismiss()
        // Leaves transition editing only when the dock shows it is active, so the menu is not
        // reset needlessly.
        if (baseBinding.transitionDock.visibility == VISIBLE) {
            setTransitionEditMode(false)
        }
    }

}
