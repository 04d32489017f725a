package app.video.editing

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import adjust.AdjustAddAction
import app.edit.action.EditCommandDispatcher
import app.edit.action.background.BackgroundAddAction
import app.edit.action.clip.ClipMoveAction
import app.edit.action.clip.ClipReverseAction
import app.edit.action.clip.ClipSpeedAction
import app.edit.action.clip.ClipSplitAction
import app.edit.action.clip.ClipVolumeAction
import app.edit.action.clip.CopyClipCommand2
import app.edit.command.clip.ClipDeleteCommand
import app.edit.command.clip.EndAddCommand
import app.edit.effect.EffectInfoMap
import com.iqiyi.muses.model.MuseImageEffect
import com.iqiyi.muses.model.MuseMediaInfo
import editor.action.mask.MaskAddAction
import editor.command.ratio.RatioChangeCommand
import editor.music.action.AddMusicAction
import com.iqiyi.fry.edit.mask.JDMaskParams
import app.android.dipToPx
import app.clip.widget.MusicFadeView
import app.clip.widget.SubtitlePanel
import app.edit.action.ActionType
import app.edit.action.CommandHistory
import app.edit.command.text.TextStyleCommand
import app.edit.command.transition.TransitionAddCommand
import app.edit.curvespeed.BezierCurveSpeedPanel
import app.edit.curvespeed.CurvePoint
import app.edit.curvespeed.CurveSpeedSettingPanel
import app.edit.effect.ColorAdjustItem
import app.edit.effect.EditBindingClipModel
import app.edit.effect.EffectTrackItem
import app.edit.effect.SpecialEffectItem
import app.edit.effect.StickerItem
import app.edit.effect.TimelineGroup
import app.edit.panel.AddBetweenView
import app.edit.panel.AdjustPanel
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
import app.editor.config.EditorConfig
import app.editor.menu.ExpandableMenuView
import app.editor.menu2.MenuHelper
import app.music.command.ImageEffectAddCommand
import app.parameter.ui.ParameterLayout
import app.publish.VideoPublishFragment
import app.soundeffect.editor.SoundEffectPanelView
import app.soundeffect.editor.SoundEffectVO
import app.sticker.command.StickerAddCommand
import com.iqiyi.fry.edit.draft.EditTransitionVO
import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView
import com.iqiyi.fry.edit.panel.EditPanelContainer
import com.iqiyi.fry.edit.panel.TextStyleConfig
import com.iqiyi.fry.publish.JdActivityParam
import com.iqiyi.fry.quick.bean.ObraVexSelectBean
import com.iqiyi.fry.repository.dorvavik.vo.FilterVO
import com.iqiyi.muses.model.ClipLocation
import com.iqiyi.muses.resource.effect.entity.MusesEffect
import com.iqiyi.muses.resource.filter.entity.MusesFilter
import com.iqiyi.muses.resource.shortvideo.entity.MusesShortVideo
import com.iqiyi.muses.resource.sticker.entity.MusesSticker
import editor.action.filter.FilterAddAction
import app.edit.command.text.TextReadAction
import app.edit.effect.EffectElement
import app.edit.effect.SubtitleTrackManager
import app.edit.effect.TextSubtitle
import app.editor.bridge.BaseMuseEditor
import app.editor.menu2.EditMenuHelper
import app.fry.JDAppDelegate
import app.ui.binding.EditorBinding
import app.ui.loading.LoadingDialog
import com.iqiyi.fry.edit.draft.EditVideoClipVO
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.edit.frame.FlatFrameScroller
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.muses.resource.custom.entity.MusesCustomRes
import app.edit.effect.MusicItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The video editing screen: previews the draft in [EditorBinding.videoPlayer], rebuilds its
 * timeline once the preview surface exists ([VideoSurfaceCallback]) and lets clips be added
 * before or after the selected one from the same source video.
 */
class VideoEditingFragment : Fragment(), FlatFrameScroller.InsertClipListener, FlatFrameScroller.Callback2,
    ExpandableMenuView.MenuActionListener, EditPanelContainer.Callback2, app.feed.share.ShareEnabledChecker,
    app.edit.effect.EffectElementAdapter.EffectAdapterListener {

    lateinit var binding: EditorBinding

    /** True until the draft has been loaded into the editor; the first surface loads it. */
    @JvmField var isFinishing = true

    val viewModel: VideoEditingViewModel by viewModels {
        JDAppDelegate.get(requireContext()).appComponent().modelFactory()
    }

    /** The view model, under the name the timeline code uses for it. */
    val editor: VideoEditingViewModel
        get() = viewModel

    /** Music is added and replaced through the editing view model. */
    val musicViewModel: VideoEditingViewModel
        get() = viewModel

    fun getEditViewModel(): VideoEditingViewModel = viewModel

    /** The editor the preview shows. */
    val player: BaseMuseEditor
        get() = viewModel.museEditor

    /** The element picked on the timeline, or null. */
    var selectedItem: EffectElement? = null

    private var editMode: EditMenuHelper.EditMode = EditMenuHelper.EditMode.MAIN

    private val history by lazy { CommandHistory(requireContext()) }

    /** Where the clip commands report the clips they changed. */
    private val dispatcher = EditCommandDispatcher()

    /** The image effects on the clips: canvas backgrounds, masks. */
    private val clipEffects = EffectInfoMap()

    /** The clip tapped on the timeline, or -1: split, copy and delete act on it. */
    private var selectedClip = -1

    private val textController by lazy { TextController(player, viewModel.stickerRepo, history) }

    /** Shown while a text style downloads or subtitles are recognised. */
    private val downloadDialog by lazy { LoadingDialog(requireContext(), "") }

    /** The rows under the clips: the added texts, stickers, music and picture-in-picture clips, by track. */
    private lateinit var tracks: app.edit.effect.EffectElementAdapter

    /** The commands that change an element's time on its row. */
    private val elementCommands by lazy {
        app.edit.action.CommandFactory().also {
            it.editor = player
            it.stickManager = viewModel.stickerRepo
            it.musicManager = viewModel.musicRepo
            it.spEffectManager = viewModel.effectRegistry
            it.adjustManager = viewModel.adjustRepo
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared editor follows this screen: it is reset when the screen is destroyed. A screen
        // before this one that is not destroyed yet (a saved draft's editor, finishing) loses that
        // reset once this one binds, so its clips are cleared here, as its destroy would have done.
        player.release()
        player.setHostContext(lifecycle)
        // The key frames and the masks reach the clips in this screen's editor, their effects kept with the clips' others.
        app.keyframe.KeyFrameManager.museEditor = player
        app.keyframe.KeyFrameManager.effectCallback = clipEffects
        app.keyframe.KeyFrameMaskManager.editor = player
        app.keyframe.KeyFrameMaskManager.maskStore = clipEffects
        val args = arguments ?: return
        if (viewModel.currentDraft == null) {
            @Suppress("UNCHECKED_CAST")
            viewModel.currentDraft = args.getParcelable<Parcelable>("key_param_draft") as VideoDraft<VideoEditingVO>?
            // The draft's clips are the ones the timeline keeps in step with the editor's track.
            viewModel.currentDraft?.data?.videoClips?.let { viewModel.clipRepo.clipVos.addAll(it) }
        }
        // Without a draft the picked materials are the clips to edit.
        if (viewModel.currentDraft == null && viewModel.clipRepo.clipVos.isEmpty()) {
            args.getParcelableArrayList<Parcelable>("key_param_materials")?.forEach {
                if (it is Item) viewModel.clipRepo.snapshotVos.add(EditVideoClipVO.fromItem(it))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.videoPlayer.setSurfaceCallback(VideoSurfaceCallback(this))
        viewModel.textEditState.observe(viewLifecycleOwner) { (text, resourceId, subtitle) ->
            viewModel.addTextEdit(text, resourceId, subtitle, false, null)
            refreshViews()
        }
        viewModel.toastMessage.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) common.view.ViewUtils2.showToast(this, it)
        }
        viewModel.musicStateLiveData.observe(viewLifecycleOwner) { refreshViews() }
        // Subtitle recognition: the loading view while it runs, a toast when it fails, else the lines as subtitles.
        viewModel.mutableDraftState.observe(viewLifecycleOwner) { state ->
            if (state.status == app.chat.net.LoadStatus.LOADING) return@observe downloadDialog.show()
            downloadDialog.dismiss()
            if (state.isSuccess) applySubtitles(state.data.orEmpty())
            else common.view.ViewUtils2.showToast(this, com.iqiyi.jiandan.R.string.subtitle_recognition_failed)
        }
        // The menu gets its items from the helper; its taps and the panels' answers come here.
        // Subtitle editing (the eraser, Replace clip) is offered when clips carry burnt-in subtitles.
        val config = EditorConfig().also { it.showSubtitle = viewModel.clipRepo.clipVos.any { c -> !c.clipSubtitleList.isNullOrEmpty() } }
        binding.menuView.setEditMenuHelper(EditMenuHelper(requireContext(), config))
        binding.menuView.setMenuItemClickListener(this)
        // Freeze frame and Layer act on the clip at the play position, which there always is.
        binding.menuView.enableLayer = true
        binding.menuView.resetToRoot()
        binding.panelContainer.fragmentManager = childFragmentManager
        binding.panelContainer.mStoreManager = viewModel.storageManager
        binding.panelContainer.callback = this
        binding.frameScroller.setMuseEditor(player)
        binding.frameScroller.setCallback(this)
        binding.firstImage.setOnClickListener { activity?.onBackPressed() }
        binding.firstText.setOnClickListener { goOn() }
        // The resolution shown at the top opens the export settings.
        binding.videoSizeHint.setOnClickListener { binding.panelContainer.showVideoParameterPanel(panelHeight, viewModel.parameterData) }
        // A tapped clip's own actions: split at the play position, copy, delete.
        binding.sixthImage.setOnClickListener { splitClip() }
        binding.seventhImage.setOnClickListener { clipCommand(CopyClipCommand2(player, viewModel.clipRepo, dispatcher).also { it.clipIndex = selectedClip }) }
        binding.eighthImage.setOnClickListener { deleteClip() }
        // The element rows: a tap selects an element, a drag of it or of its ends changes its time (the listener below).
        tracks = app.edit.effect.EffectElementAdapter(player, requireContext())
        tracks.listener = this
        tracks.onEditingChanged = ClipBoundsUpdater(this) as (Boolean) -> Unit
        tracks.onEffectUpdated = PipClipStateSync(this)
        binding.expListView.setAdapter(tracks)
    }

    /** Leaving (back, or the close button) asks whether to keep the edit as a draft; Discard leaves none of this session. */
    private val saveDraftDialog by lazy {
        app.ui.dialog.ConfirmDialog.Factory.`create$default`(app.ui.dialog.ConfirmDialog.factory,
            getString(com.iqiyi.jiandan.R.string.save_draft_dialog_title), null, null,
            getString(com.iqiyi.jiandan.R.string.save_draft_dialog_no), { _: Any? -> viewModel.discardDraft(); activity?.finish() },
            getString(com.iqiyi.jiandan.R.string.save_draft_dialog_yes), { _: Any? -> viewModel.saveDraft(0L); activity?.finish() },
            1, true, false, com.iqiyi.jiandan.R.color.color_main, false, 2182)
    }

    /** Back closes an open panel first; else the save-draft question. */
    override fun isEnabled2(): Boolean {
        if (binding.panelContainer.isEnabled2()) binding.panelContainer.hidePanel()
        else if (saveDraftDialog.dialog?.isShowing != true) saveDraftDialog.show(childFragmentManager, "JDConfirmDialog")
        return true
    }

    /** The way on: the draft is saved and the publish screen exports and publishes it. */
    private fun goOn() {
        player.pause()
        binding.panelContainer.hidePanel()
        player.setOutputClipTimeSpan(0, viewModel.getTimelineLength())
        player.stop()
        viewModel.saveDraft(0L)
        // The solicitation the picker was opened for: its labels and id go on with the draft.
        viewModel.currentDraft?.apply {
            arguments?.getString("key_hash_tags")?.takeIf { it.isNotEmpty() }?.let { description = it }
            arguments?.getLong("key_activity_id")?.takeIf { it > 0 }?.let { activityId = it }
        }
        VideoPublishFragment.launch(parentFragmentManager, viewModel.currentDraft,
            jdActivityParam = arguments?.getParcelable<JdActivityParam>(KEY_JD_ACTIVITY_DATA))
    }

    /** Opens the music picker; its pick comes back to [onActivityResult] under [requestCode]. */
    private fun pickMusic(requestCode: Int) {
        val intent = Intent(requireContext(), com.iqiyi.fry.quick.ObraVexMaterialSelectActivity::class.java)
            .putExtra(com.iqiyi.fry.quick.ObraVexMaterialSelectActivity.EXTRA_SELECT_DATA, ObraVexSelectBean(selectType = 2))
        startActivityForResult(intent, requestCode)
    }

    /** Opens the media picker for one picture-in-picture clip (its request type 7); the pick comes back to [onActivityResult]. */
    private fun pickPipClip(requestCode: Int = REQ_PIP_CLIP) {
        val intent = Intent(requireContext(), com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity::class.java)
            .putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", media.picker.data.MediaPickerReqData(7, false, null, false, null))
        startActivityForResult(intent, requestCode)
    }

    /** The picked clip goes on a picture-in-picture track of its own, above the others, from the play position. */
    private fun addPipClip(item: Item) {
        val path = item.localPath ?: return
        val duration = if (item.isVideo()) item.duration.toInt() else DEFAULT_DURATION
        val clip = app.edit.effect.VideoClip(path)
        clip.isVisual = item.isVideo()
        clip.innerEnd = duration
        clip.origDuration = duration
        clip.timelineStart = player.getCurrentPosition()
        clip.timelineEnd = clip.timelineStart + duration
        val command = app.pip.action.PipAddAction(player, viewModel.pipRepo)
        command.trackIndex = viewModel.pipRepo.allocateTrackIndex()
        command.pipTrack = app.edit.effect.MultiEffectItem().also { it.order = command.trackIndex }
        command.pipClip = clip
        apply(command)
        // The new clip is the selected one, with its own menu.
        selectedItem = clip
        showMenu(2, EditMenuHelper.EditMode.PIPICTURE_ADD)
    }

    /**
     * Freeze frame on picture-in-picture clip [clip]: its frame at the play position, captured from
     * its track, goes in after the part before it as a still ([FREEZE_DURATION] long) (PipFreezeOperation).
     */
    private fun freezePip(clip: app.edit.effect.VideoClip) {
        val repo = viewModel.pipRepo
        val track = (0 until repo.pipTracks.size()).map { repo.pipTracks.valueAt(it) }.firstOrNull { it.clips.contains(clip) } ?: return
        val position = player.getCurrentPosition().coerceIn(clip.timelineStart, clip.timelineEnd)
        lifecycleScope.launch {
            val file = saveFrame(position, track.trackIndex, true) ?: return@launch
            val still = app.edit.effect.VideoClip(file.path)
            still.order = clip.order
            still.innerEnd = FREEZE_DURATION
            still.origDuration = FREEZE_DURATION
            still.timelineStart = position
            still.timelineEnd = position + FREEZE_DURATION
            val command = app.pip.action.PipFreezeOperation(player, repo)
            command.pipTrackState = track
            command.pipTrack = track.trackIndex
            command.pipIndex = repo.indexOfClip(track, clip)
            command.clipIndex = command.pipIndex
            command.originPipClip = clip.clone()
            command.firstClip = clip
            command.freezeClip = still
            command.playheadTime = position
            apply(command)
        }
    }

    private val panelHeight: Int
        get() = dipToPx(PANEL_HEIGHT_DP)

    /** The clip the play position is in, on the main track. */
    private fun currentClipIndex(): Int {
        val position = player.getCurrentPosition()
        val index = viewModel.clipRepo.clipVos.indexOfFirst { position < it.timelineEnd }
        return if (index < 0) maxOf(viewModel.clipRepo.clipVos.size - 1, 0) else index
    }

    /** The clip the panels change: the tapped one, else the one at the play position. */
    private fun editedClip(): Int = if (selectedClip >= 0) selectedClip else currentClipIndex()

    /** Runs [command] through the history (so it can be undone), keeps it in the draft and redraws. */
    private fun apply(command: app.edit.action.Command) {
        history.execute(command)
        onResourceApplied()
        refreshViews()
    }

    // The menu's taps. Items with a sub-menu open it themselves; the item menus that an element
    // selected on the timeline shows (STICKER_ADD's and the like) are actions when tapped.
    override fun onMenuItemSelected(depth: Int, item: MenuHelper.MenuItem2) {
        val type = item.type as? EditMenuHelper.EditMode ?: return
        val panels = binding.panelContainer
        syncEditContext(type, item.level, false)
        when (type) {
            EditMenuHelper.EditMode.STICKER_ADD -> panels.showStickerPanel(false, panelHeight)
            EditMenuHelper.EditMode.STICKER_REPLACE -> panels.showStickerPanel(true, panelHeight)
            EditMenuHelper.EditMode.EFFECT_ADD -> panels.showSpecialEffectPanel(false, panelHeight)
            EditMenuHelper.EditMode.EFFECT_REPLACE -> panels.showSpecialEffectPanel(true, panelHeight)
            EditMenuHelper.EditMode.AUDIO_SOUND_EFFECT -> panels.showSoundEffectPanel(false, panelHeight)
            EditMenuHelper.EditMode.AUDIO_ADD -> pickMusic(REQ_OK_ADD_MUSIC)
            EditMenuHelper.EditMode.AUDIO_REPLACE -> pickMusic(REQ_OK_ADD_MUSIC_STAMP)
            EditMenuHelper.EditMode.TEXT_ADD -> {
                // A new text starts with the menu's word; the panel edits it.
                viewModel.addTextEdit(getString(com.iqiyi.jiandan.R.string.cmd_text), "", null, false, null)
                selectedItem = viewModel.musicStateLiveData.value as? TextSubtitle
                showTextStyle(true)
                // The new text's own menu: replace, style, read aloud.
                if (selectedItem != null) showMenu(2, EditMenuHelper.EditMode.TEXT_ADD)
            }
            EditMenuHelper.EditMode.TEXT_STYLE -> showTextStyle(false)
            // Replace: the text panel with the keyboard, for new words; read aloud: its voices.
            EditMenuHelper.EditMode.TEXT_REPLACE -> showTextStyle(true)
            EditMenuHelper.EditMode.TEXT_READ_STYLE -> (selectedItem as? TextSubtitle)?.let { panels.showTimbrePanel(it.text, it.fontFamily) }
            // The subtitles burnt into the tapped clip: kept, cut away or blurred (SubtitlePanel, answered in validate).
            EditMenuHelper.EditMode.SUBTITLE_ERASER -> panels.showEraserPanel(viewModel.clipRepo.clipVos.getOrNull(editedClip()))
            EditMenuHelper.EditMode.EDIT_SUBSTITUTE -> pickPipClip(REQ_SUBSTITUTE_CLIP)
            EditMenuHelper.EditMode.FILTER -> panels.showFilterPanel(panelHeight)
            EditMenuHelper.EditMode.ADJUST_ADD, EditMenuHelper.EditMode.EDIT_ADJUST -> panels.showAdjustPanel(100, null, false)
            EditMenuHelper.EditMode.ADJUST_REPLACE -> panels.showAdjustPanel(100, selectedItem as? ColorAdjustItem, true)
            EditMenuHelper.EditMode.RATIO -> panels.showRatioPanel(0)
            EditMenuHelper.EditMode.BACKGROUND -> panels.showBackgroundPanel(null, panelHeight)
            EditMenuHelper.EditMode.VIDEO_END -> panels.showVideoEndPanel(0)
            EditMenuHelper.EditMode.EDIT_SPEED_NORMAL -> panels.showSpeedPanel(viewModel.curveSpeedViewModel)
            EditMenuHelper.EditMode.EDIT_SPEED_CURVE -> showCurveSpeeds(editedClip())
            EditMenuHelper.EditMode.EDIT_VOLUME, EditMenuHelper.EditMode.AUDIO_VOLUME -> panels.showVolumePanel()
            EditMenuHelper.EditMode.EDIT_MOVE -> onItemLongClick(editedClip())
            EditMenuHelper.EditMode.EDIT_REVERSE -> reverseClip(editedClip())
            EditMenuHelper.EditMode.EDIT_MASK -> panels.showMaskPanel(0, 0, player.getClip(0, editedClip()))
            EditMenuHelper.EditMode.PIPICTURE_ADD -> pickPipClip()
            // The music picker, whose import tab extracts a video's sound as music.
            EditMenuHelper.EditMode.AUDIO_ADD_EXTRACT ->
                startActivityForResult(Intent(requireContext(), com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity::class.java), REQ_EXTRACT_MUSIC)
            EditMenuHelper.EditMode.AUDIO_RECORD_ADD -> panels.showRecordPanel(viewModel.storageManager.getFileByIdAndName(2, "record"),
                viewModel.getTimelineLength(), viewModel.musicRepo)
            EditMenuHelper.EditMode.TEXT_RECOGNITION -> app.edit.subtitle.SubtitleRecognitionDialog().apply {
                listener = app.edit.subtitle.SubtitleRecognitionDialog.OnRecognizeListener {
                    viewModel.viewModelScope.launch { StartRecognitionContinuation(viewModel, this).run() }
                }
            }.show(childFragmentManager, "SubtitleRecognitionDialog")
            // Canvas: a quarter turn more through the engine's rotate; a flip on, or off again.
            EditMenuHelper.EditMode.CANVAS_ROTATE -> editedClip().let { i ->
                player.rotateClipAt(0, i, (player.getClip(0, i).rotationDegree + 90) % 360)
                onResourceApplied()
            }
            EditMenuHelper.EditMode.CANVAS_MIRROR_HORIZONTAL, EditMenuHelper.EditMode.CANVAS_MIRROR_VERTICAL ->
                mirrorClip(editedClip(), if (type == EditMenuHelper.EditMode.CANVAS_MIRROR_VERTICAL) 1 else 0)
            EditMenuHelper.EditMode.EDIT_FREEZE -> (selectedItem as? app.edit.effect.VideoClip)?.let { freezePip(it) } ?: freezeFrame(editedClip())
            // The picture-in-picture layers at the play position (the main track's clip is none the engine reorders), the selected one's picked.
            EditMenuHelper.EditMode.PIPICTURE_LAYER -> player.findClipsAt(player.getCurrentPosition()).filter { it.order > 0 }.let { layers ->
                val clip = selectedItem as? app.edit.effect.VideoClip
                panels.showPipLayerPanel(layers, clip, layers.firstOrNull { it.order == clip?.order }?.position ?: -1)
            }
            // The selected music's fades, and its beat points (the server's, for the panel's automatic ones).
            EditMenuHelper.EditMode.AUDIO_FADE_EFFECT -> (selectedItem as? MusicItem)?.let { panels.showMusicFadePanel(it) }
            EditMenuHelper.EditMode.AUDIO_STAMPEDE -> (selectedItem as? MusicItem)?.let { music ->
                lifecycleScope.launch {
                    if (music.cuePoints.isNullOrEmpty()) {
                        music.cuePoints = runCatching { LoadStampResult(viewModel, music).run().data }.getOrNull()?.let { ArrayList(it) }
                    }
                    panels.showStampedePanel(music)
                }
            }
            // The "+" between clips: what goes into the gap its strip has picked.
            EditMenuHelper.EditMode.TRANSITION_BETWEEN -> showTransitions(betweenGap)
            EditMenuHelper.EditMode.CLIP_BETWEEN -> pickPipClip(REQ_BETWEEN_CLIP)
            EditMenuHelper.EditMode.BLACK_BETWEEN -> addBetween(colorClip(android.graphics.Color.BLACK, "JD_BLACK_BETWEEN.jpg", 1))
            EditMenuHelper.EditMode.WHITE_BETWEEN -> addBetween(colorClip(android.graphics.Color.WHITE, "JD_WHITE_BETWEEN.jpg", 2))
            else -> {}
        }
    }

    /** Flips clip [index] (flip type 0 left-right, 1 upside down), or takes that flip off it. */
    private fun mirrorClip(index: Int, flipType: Int) {
        val command = app.edit.action.clip.MirrorCanvasCommand(player, clipEffects)
        command.clipIndex = index
        command.flipType = flipType
        command.flipList = app.helper.getFlipEffects(player.getClip(0, index))
        command.imageEffectInfo = MuseImageEffect.ImageEffectFlip().also { it.flipType = flipType }
        apply(command)
    }

    /**
     * Freeze frame: the frame at the play position, captured from the engine, goes in as a still
     * clip ([FREEZE_DURATION] long) at that point of clip [index], which is split there first.
     */
    private fun freezeFrame(index: Int) {
        val clip = player.getClip(0, index)?.originalVideoClip ?: return
        val position = player.getCurrentPosition().coerceIn(clip.timelineStart, clip.timelineEnd)
        val size = player.mediaInfo.videoSize
        lifecycleScope.launch {
            val file = saveFrame(position, -1, false) ?: return@launch
            val at = if (position > clip.timelineStart + 50) index + 1 else index
            if (position > clip.timelineStart + 50 && position < clip.timelineEnd - 50) {
                val split = ClipSplitAction(player, viewModel.clipRepo, dispatcher)
                split.clipIndex = index
                split.splitOffset = position
                history.execute(split)
            }
            val vo = EditVideoClipVO(originFile = file.path, mediaType = 1, clipType = 4, totalDuration = FREEZE_DURATION,
                innerStart = 0, innerEnd = FREEZE_DURATION, width = size.width, height = size.height)
            val command = app.edit.action.clip.ClipAddAction(player, viewModel.clipRepo, dispatcher)
            command.configure(at, vo, null, true)
            clipCommand(command)
        }
    }

    /** The engine's frame at [position] (of picture-in-picture track [track], or of the whole picture), saved as a picture file; null when none comes. */
    private suspend fun saveFrame(position: Int, track: Int, pip: Boolean): java.io.File? {
        val size = player.mediaInfo.videoSize
        val frame = app.editor.frame.extractFrame(player, position, track, size.width, size.height, pip, false).frameBitmap ?: return null
        val file = java.io.File(viewModel.storageManager.getFileByIdAndName(2, "freeze"), "freeze_${System.currentTimeMillis()}.png")
        withContext(Dispatchers.IO) { app.helper.saveBitmap(frame, file.path, null) }
        return file
    }

    /** The gap the "+" strip has picked: -1 before the first clip, i after clip i. */
    private var betweenGap = -1

    /** A still picture of [color] (clip type 1 black, 2 white), [FREEZE_DURATION] long. */
    private fun colorClip(color: Int, name: String, clipType: Int): EditVideoClipVO {
        val file = java.io.File(viewModel.storageManager.getFileByIdAndName(2, "between"), name)
        if (!file.exists()) {
            val picture = android.graphics.Bitmap.createBitmap(72, 128, android.graphics.Bitmap.Config.RGB_565)
            picture.eraseColor(color)
            app.helper.saveBitmap(picture, file.path, android.graphics.Bitmap.CompressFormat.JPEG)
            picture.recycle()
        }
        return EditVideoClipVO(originFile = file.path, mediaType = 1, clipType = clipType, totalDuration = FREEZE_DURATION,
            innerStart = 0, innerEnd = FREEZE_DURATION)
    }

    /** [vo] goes into the picked gap, and the strip shows it. */
    private fun addBetween(vo: EditVideoClipVO) {
        insertAt(betweenGap + 1, vo)
        binding.panelContainer.showAddBetweenPanel(clipModels(), betweenGap, STRIP_HEIGHT)
    }

    /** A picked [item] as a main-track clip, played whole (a picture for its fixed length). */
    private fun wholeClip(item: Item) = EditVideoClipVO.fromItem(item).apply { innerEnd = totalDuration }

    /** [vo] goes in as clip [position] of the main track (ClipAddAction). */
    private fun insertAt(position: Int, vo: EditVideoClipVO) {
        val command = app.edit.action.clip.ClipAddAction(player, viewModel.clipRepo, dispatcher)
        command.configure(position, vo, null, false)
        clipCommand(command)
    }

    /** The main track's clips as the frame strips show them. */
    private fun clipModels() = (0 until viewModel.clipRepo.clipVos.size).map {
        EditBindingClipModel(player.getClip(0, it), ArrayList<StickerItem>(), ArrayList<StickerItem>(), ArrayList<MusicItem>(), ArrayList<SpecialEffectItem>(), null, 32)
    }

    /** The recognized lines become the subtitle group, in the place of the one before, as a command that can be undone. */
    private fun applySubtitles(lines: List<app.edit.subtitle.model.SubtitleRecognitionVO>) {
        val subtitle = app.edit.effect.SubtitleItem()
        lines.mapTo(subtitle.clips) { line -> TextSubtitle("").also { it.setText(line.content); it.timelineStart = line.beginTime; it.timelineEnd = line.endTime } }
        val command = app.edit.command.text.SubtitleAction(player, viewModel.stickerRepo)
        command.oldSubtitle = viewModel.stickerRepo.currentSubtitle
        command.newSubtitle = subtitle
        apply(command)
        subtitle.clips.forEach(viewModel::addStickerOverlay)
    }

    /** The text style panel over the selected text. */
    private fun showTextStyle(create: Boolean) {
        val text = selectedItem as? TextSubtitle ?: return
        binding.panelContainer.currentEditObject = text
        binding.panelContainer.showTextStylePanel(panelHeight, create, false)
    }

    override fun onMenuBack(depth: Int) {
        binding.panelContainer.hideAddBetweenPanel()
        binding.panelContainer.hidePanel()
        syncEditContext(EditMenuHelper.EditMode.MAIN, depth - 1, true)
    }

    override fun interceptMenuType(type: MenuHelper.EditModeTarget): Boolean =
        navigating || type !in ACTION_TYPES

    /** Shows the menu of [type] at [level] (an element's own menu, such as STICKER_ADD's). */
    fun showMenu(level: Int, type: EditMenuHelper.EditMode) {
        navigating = true
        try {
            binding.menuView.navigateTo(level, type)
        } finally {
            navigating = false
        }
    }

    private var navigating = false

    // The timeline's frames
    /** A long press picks the clip up: the move panel, where it is dragged to its new place. */
    override fun onItemLongClick(index: Int) {
        val clips = (0 until viewModel.clipRepo.clipVos.size).map {
            EditBindingClipModel(player.getClip(0, it), ArrayList<StickerItem>(), ArrayList<StickerItem>(), ArrayList<MusicItem>(), ArrayList<SpecialEffectItem>(), null, 32)
        }
        binding.panelContainer.showClipDragPanel(clips, index, panelHeight)
    }

    override fun onClipSpeedChanged(index: Int) { refreshViews() }

    /** A tapped clip (state 2) is the one its actions and the panels act on, until it is let go. */
    override fun onFrameSelectedChanged(index: Int, preState: Int, curState: Int) {
        if (curState == 2 && index < viewModel.clipRepo.clipVos.size) selectedClip = index
        else if (index == selectedClip) selectedClip = -1
        // The row of the clip's actions shows while a clip is tapped.
        (binding.sixthImage.parent as View).visibility = if (selectedClip >= 0) View.VISIBLE else View.GONE
        syncReverseItem()
    }

    /** Edit's Reverse reads "Undo reverse" while the clip it acts on is reversed. */
    private fun syncReverseItem() = binding.menuView.setToReverse(player.getClip(0, editedClip())?.isReversed != true)

    /**
     * Reverse: the engine writes the clip's file backwards beside it, then the clip plays that file;
     * on a reversed clip it plays its own file again.
     */
    private fun reverseClip(index: Int) {
        val clip = player.getClip(0, index)
        val command = ClipReverseAction(player)
        command.clipIndex = index
        command.originalFile = clip.originalVideoClip.file
        command.reversed = !clip.isReversed
        if (clip.isReversed) {
            command.reversedFile = clip.unreversedFile
            return clipCommand(command)
        }
        command.reversedFile = java.io.File(viewModel.storageManager.getFileByIdAndName(2, "reverse"),
            "reverse_" + java.io.File(command.originalFile).name).path
        player.reverseVideo(command.originalFile, command.reversedFile) { done ->
            if (done) binding.root.post { clipCommand(command) }
        }
    }

    /** Splits the tapped clip at the play position, or in its middle when the play position is outside it. */
    private fun splitClip() {
        val clip = player.getClip(0, selectedClip).originalVideoClip
        val position = player.getCurrentPosition()
        val command = ClipSplitAction(player, viewModel.clipRepo, dispatcher)
        command.clipIndex = selectedClip
        command.splitOffset = if (position > clip.timelineStart && position < clip.timelineEnd) position else (clip.timelineStart + clip.timelineEnd) / 2
        clipCommand(command)
    }

    private fun deleteClip() {
        val command = ClipDeleteCommand(player, viewModel.clipRepo, dispatcher)
        command.position = selectedClip
        command.clip = player.getClip(0, selectedClip)
        clipCommand(command)
    }

    /** A clip command changes the clips: the selection is let go and the tail follows the new length. */
    private fun clipCommand(command: app.edit.action.Command) {
        binding.frameScroller.setItemSelection(-1)
        onFrameSelectedChanged(selectedClip, 2, 0)
        history.execute(command)
        syncReverseItem()
        viewModel.trimClip(viewModel.getRemainingDuration(), viewModel.getTimelineLength())
        onResourceApplied()
        refreshViews()
    }

    /** A clip's handle let go: the clip plays its new source range, and the clips after it follow. */
    override fun onClipRangeChanged(parentIndex: Int, index: Int, leftBound: Int, rightBound: Int) {
        val clip = player.getClip(parentIndex, index)
        val command = app.edit.action.clip.ModifyClipRangeCommand(player, viewModel.clipRepo, dispatcher)
        command.clipIndex = index
        command.oldTimelineRange = com.iqiyi.muses.model.EditorStruct.TimelineRange(clip.originalVideoClip.innerStart, clip.originalVideoClip.innerEnd)
        command.newTimelineRange = com.iqiyi.muses.model.EditorStruct.TimelineRange(leftBound, rightBound)
        command.speedFactor = clip.speedInfo.speed
        clipCommand(command)
    }
    override fun onSilentChanged(silent: Boolean) { viewModel.setClipMuted(0, silent) }
    override fun onVideoEndClicked(index: Int) { binding.panelContainer.showVideoEndPanel(0) }
    override fun isVideoEndEnabled(): Boolean = viewModel.videoEndShown

    /** The "+" after clip [index] (-1: before the first): the strip of the clips with that gap picked, and the menu of what goes there. */
    override fun onTransitionClicked(index: Int) {
        showMenu(1, EditMenuHelper.EditMode.ADD_BETWEEN)
        binding.panelContainer.showAddBetweenPanel(clipModels(), index, STRIP_HEIGHT)
        onFrameSelected(index)
    }

    /** The transitions between clip [index] and the next, at most as long as the shorter of the two. */
    private fun showTransitions(index: Int) {
        val clips = viewModel.clipRepo.clipVos
        val length = { i: Int -> clips.getOrNull(i)?.let { it.innerEnd - it.innerStart } ?: 0 }
        binding.panelContainer.showTransitionPanel(index, minOf(length(index), length(index + 1)), null)
    }

    // The panels' answers
    override fun onStickerSelected(sticker: MusesSticker, position: Int) {
        val item = StickerItem(sticker.localPath ?: return)
        item.resourceId = sticker.stickerId
        item.timelineStart = player.getCurrentPosition()
        item.timelineEnd = item.timelineStart + DEFAULT_DURATION
        val track = EffectTrackItem(item.type)
        track.order = viewModel.stickerRepo.allocateOrder()
        val command = StickerAddCommand(player, viewModel.stickerRepo, ActionType.STICKER_ADD)
        command.prepare(track, item, 0, viewModel.canvasWidth, viewModel.canvasHeight)
        selectedItem = item
        apply(command)
        viewModel.addStickerOverlay(item)
    }

    override fun onStickerRemoved(sticker: MusesSticker, position: Int) {}
    override fun onReplaceChanged(replace: Boolean) {}
    override fun onClose() { binding.panelContainer.hidePanel() }

    override fun onEffectSelected(effect: MusesEffect, id: Long, editMode: Int, forReplace: Boolean) {
        val item = SpecialEffectItem(effect.localPath ?: return)
        item.resId = effect.itemId
        item.timelineStart = player.getCurrentPosition()
        item.timelineEnd = item.timelineStart + (effect.duration?.toInt()?.takeIf { it > 0 } ?: DEFAULT_DURATION)
        val command = ImageEffectAddCommand(player, viewModel.effectRegistry, ActionType.SPECIAL_ADD)
        command.effect = item
        selectedItem = item
        apply(command)
    }

    override fun onEffectCleared() {}
    override fun onNoneSelected(forReplace: Boolean) { binding.panelContainer.hidePanel() }

    override fun onEffectSelected(item: SoundEffectVO, position: Int, replace: Boolean) {
        viewModel.addSoundEffect(item)
        selectAddedMusic(EditMenuHelper.EditMode.AUDIO_SOUND_EFFECT)
        onResourceApplied()
    }

    override fun onTransitionChanged(position: Int, transition: EditTransitionVO, switchPanel: Boolean) {
        val command = TransitionAddCommand(player, viewModel.clipRepo)
        command.prepare(position, transition)
        apply(command)
    }

    // The pick's place in its list; onTransitionChanged that follows applies it.
    override fun onTransitionApplied(transition: EditTransitionVO, targetPosition: Int) {}

    override fun onDurationChanged(duration: Int) {}
    override fun onPositionChanged(position: Int) {}

    override fun onStyleUpdated(config: TextStyleConfig) {
        val text = selectedItem as? TextSubtitle ?: return
        val command = TextStyleCommand(player, viewModel.stickerRepo)
        command.setStyles(text.textStyle, config, text, 0, text.text.length)
        apply(command)
    }

    override fun onStyleReplaced(config: TextStyleConfig, config2: TextStyleConfig, z: Boolean) {}
    override fun onCoverTextChanged(str: String, str2: String, textStyleConfig: TextStyleConfig, textStyleConfig2: TextStyleConfig) {}
    /** Words typed in the text panel go on the text in the engine. */
    override fun onTextItemChanged(textSubtitle: TextSubtitle) {
        viewModel.addTextEdit(textSubtitle.text, textSubtitle.resourceId.toString(), textSubtitle, false, null)
        onResourceApplied()
    }

    /** The filter goes on the clip at the play position (or on all clips), and the draft keeps it. */
    override fun onFilterApplied(filterInfo: MusesFilter?, intensity: Int, applyToAll: Boolean, filterId: Int) {
        val clips = viewModel.clipRepo.clipVos
        val index = currentClipIndex()
        val filter = filterInfo?.let { FilterVO(it.localPath, 1, it.name, intensity / 100f, it.filterId) }
        clips.forEachIndexed { i, clip -> if (applyToAll || i == index) clip.editFilter = filter }
        val command = FilterAddAction(player)
        command.clipIndex = index
        command.applyToAll = applyToAll
        command.filterInfo = filter?.toFilterInfo()
        apply(command)
    }

    override fun onImportColorChainClick() {}
    override fun onIntensityCommitted(intensity: Int, filterId: Int) {}
    override fun onApplyAllClick() {}

    override fun onAdjustItemCreated(newItem: ColorAdjustItem) {
        newItem.timelineStart = player.getCurrentPosition()
        if (newItem.timelineEnd < newItem.timelineStart) newItem.timelineEnd = newItem.timelineStart + DEFAULT_DURATION
        val command = AdjustAddAction(player, viewModel.adjustRepo, ActionType.ADJUST_ADD)
        command.adjustItem = newItem
        command.adjustEffect = newItem.toImageEffectColorAdjust()
        selectedItem = newItem
        apply(command)
    }

    override fun onAdjustItemChanged(oldValue: ColorAdjustItem, currentItem: ColorAdjustItem, stateChanged: Boolean) { refreshViews() }

    /** Every panel's confirm closes it. */
    override fun onConfirm() { binding.panelContainer.hidePanel() }
    override fun onConfirm2() { binding.panelContainer.hidePanel() }
    override fun onConfirm7() { binding.panelContainer.hidePanel() }
    override fun onConfirm9() { binding.panelContainer.hidePanel() }
    override fun onEditConfirm() { binding.panelContainer.hidePanel() }
    override fun onDragConfirm() { binding.panelContainer.hidePanel() }
    override fun onMaskConfirm() { binding.panelContainer.hidePanel() }
    override fun onClose2() { binding.panelContainer.hidePanel() }
    override fun onApply() { binding.panelContainer.hidePanel() }
    override fun onConfirm(musicItem: MusicItem) { binding.panelContainer.hidePanel() }

    /** The speed panel's new speed goes on the clip; the clips after it move with its new length. */
    override fun onSpeedChanged(speed: Float) {
        val index = editedClip()
        val command = ClipSpeedAction(player, viewModel.clipRepo, dispatcher)
        command.clipIndex = index
        command.originalSpeed = player.getClip(0, index).speedInfo.speed
        command.newSpeed = speed
        clipCommand(command)
    }

    /** The volume panel's level goes on the selected music, else on the clip's own sound. */
    override fun onVolumeChanged(volume: Int) {
        val music = selectedItem as? MusicItem
        if (music != null) {
            music.volume = volume
            viewModel.applyMusicEffect(music)
            return onResourceApplied()
        }
        val command = ClipVolumeAction(player)
        command.position = editedClip()
        command.volume = volume
        command.clipVolumes.add(player.getBackgroundMusicVolume(0, command.position))
        apply(command)
    }

    /** The clip the curve speed panels change. */
    private var curveClip = 0

    /** The curve speed choices for clip [index], its own curve picked. */
    private fun showCurveSpeeds(index: Int) {
        curveClip = index
        val speeds = viewModel.curveSpeedViewModel
        speeds.clipInfo = app.edit.curvespeed.ClipInfo.fromVideoClip(player.getClip(0, index).originalVideoClip)
        speeds.selectSpeed(viewModel.clipRepo.clipVos.getOrNull(index)?.curveSpeed)
        binding.panelContainer.showCurveSpeedPanel(speeds)
    }

    /**
     * The clip plays at [speed]'s curve (its nodes, as the engine takes them), or at its own
     * speed again for none; the curve editor's clip span follows.
     */
    private fun applyCurve(speed: com.iqiyi.fry.edit.speed.CurveSpeed?) {
        val old = viewModel.clipRepo.clipVos.getOrNull(curveClip)?.curveSpeed
        val curve = { s: com.iqiyi.fry.edit.speed.CurveSpeed? -> s?.nodes?.takeIf { it.isNotEmpty() }?.let { "{\"speed\": {\"nodes\": $it}}" } }
        val command = app.edit.action.clip.ChangeSpeedCommand(player, viewModel.clipRepo, dispatcher)
        command.clipIndex = curveClip
        command.originalSpeed = player.getClip(0, curveClip).speedInfo.speed
        command.originalSpeedCurve = curve(old)
        command.oldSpeedCurveObject = old
        command.newSpeedCurve = curve(speed)
        command.newSpeedCurveObject = speed?.copy()
        if (command.newSpeedCurve != null) clipCommand(command)
        else if (old != null) {
            val constant = ClipSpeedAction(player, viewModel.clipRepo, dispatcher)
            constant.clipIndex = curveClip
            constant.originalSpeed = command.originalSpeed
            constant.newSpeed = 1f
            viewModel.clipRepo.setSpeedCurveAt(curveClip, null)
            clipCommand(constant)
        }
        viewModel.curveSpeedViewModel.clipInfo = app.edit.curvespeed.ClipInfo.fromVideoClip(player.getClip(0, curveClip).originalVideoClip)
    }

    // The curve speed panel: the original plays the clip at its own speed, a preset curve goes on
    // and opens the curve editor, whose changes go on as they are made.
    override fun onOriginalSelected() { applyCurve(null) }
    override fun onCurvePointsLoaded(points: List<CurvePoint>) {
        applyCurve(viewModel.curveSpeedViewModel.currentSpeed)
        binding.panelContainer.showBezierCurveSpeedPanel(panelHeight, viewModel.curveSpeedViewModel)
    }
    override fun onSameSpeedSelected() { binding.panelContainer.showBezierCurveSpeedPanel(panelHeight, viewModel.curveSpeedViewModel) }
    override fun onCurveChanged(points: MutableList<CurvePoint>?) { applyCurve(viewModel.curveSpeedViewModel.currentSpeed) }

    // The other panels' answers; the empty ones change nothing here.
    override fun onAdjustFinished() {}
    override fun onSeekVideo(seconds: Int) {}
    override fun onMoveFastSeek(seconds: Int) {}
    override fun onSeekEnd() {}

    /** An ending picked: a closing clip goes on after the last clip, once. */
    override fun onTransitionSelected(type: Int, musesResId: String) {
        viewModel.endingTemplateId = type
        if (viewModel.videoEndShown) return
        val command = EndAddCommand(player, viewModel.clipRepo)
        command.position = viewModel.clipRepo.clipVos.size
        command.clip = viewModel.createTailClip(END_DURATION).toOriginalVideoClip()
        viewModel.videoEndShown = true
        clipCommand(command)
    }

    override fun onItemMoved(clipModel: EditBindingClipModel, from: Int, to: Int) {
        val command = ClipMoveAction(player, viewModel.clipRepo, dispatcher)
        command.fromIndex = from
        command.toIndex = to
        clipCommand(command)
    }
    /** A gap picked on the "+" strip; a transition needs a clip on both sides. */
    override fun onFrameSelected(frameIndex: Int) {
        betweenGap = frameIndex
        binding.menuView.setEnableTransition(frameIndex >= 0 && frameIndex < viewModel.clipRepo.clipVos.size - 1)
    }

    override fun onAddClick() { pickPipClip(REQ_BETWEEN_CLIP) }

    /** The canvas takes the picked ratio (the panel's order: original, 16:9, 9:16, 1:1, 3:4, 4:3), its short side 720. */
    override fun onRatioSelected(i: Int) {
        val first = viewModel.clipRepo.clipVos.firstOrNull()
        val (w, h) = RATIOS.getOrNull(i) ?: return
        val (rw, rh) = if (i == 0 && first != null && first.width > 0 && first.height > 0) first.width to first.height else w to h
        val width = if (rw >= rh) 720 * rw / rh else 720
        val height = if (rw >= rh) 720 else 720 * rh / rw
        player.setVideoSize(MuseMediaInfo.VideoSize(width, height))
        viewModel.canvasWidth = width
        viewModel.canvasHeight = height
        val command = RatioChangeCommand()
        command.ratio = if (i == 0) "" else "$w:$h"
        command.ratioWidth = width
        command.ratioHeight = height
        apply(command)
    }

    override fun onVideoSelected(musesShortVideo: MusesShortVideo, blurSize: Float, confirmAll: Boolean) {}

    override fun onColorSelected(color: Int, confirmAll: Boolean) {
        val background = MuseImageEffect.ImageEffectBackgroundColor()
        background.color_r = android.graphics.Color.red(color) / 255f
        background.color_g = android.graphics.Color.green(color) / 255f
        background.color_b = android.graphics.Color.blue(color) / 255f
        applyBackground(background, confirmAll)
    }

    /** The canvas background on the clip the panels change, or on every clip. */
    private fun applyBackground(background: MuseImageEffect.AbsEffectBackground, confirmAll: Boolean) {
        val clips = if (confirmAll) viewModel.clipRepo.clipVos.indices else listOf(editedClip())
        for (i in clips) {
            val command = BackgroundAddAction(player, clipEffects)
            command.prepare(i, background)
            history.execute(command)
        }
        onResourceApplied()
        refreshViews()
    }
    override fun onBlurChanged(data: Float) {}
    override fun onBlurSeekDone(fromVague: Float, originVague: Float) {}

    /** A blur of the clip's own picture behind it. */
    override fun onVagueSelected(position: Int, data: Float, confirmAll: Boolean) {
        val background = MuseImageEffect.ImageEffectBackgroundVideo()
        background.videoBlur = data
        applyBackground(background, confirmAll)
    }

    /** A picture from the phone behind the clip. */
    override fun onBackgroundItemSelected(item: Item, vagueData: Float, confirmAll: Boolean) {
        val background = MuseImageEffect.ImageEffectBackgroundImage()
        background.backgroundPath = item.localPath
        background.imageBlur = vagueData
        applyBackground(background, confirmAll)
    }

    // The export settings: each change is kept in the draft, which the publish screen exports with.
    override fun onBitrateChanged(value: Int) = changeParameters { it.bitRate = value }
    override fun onDefinitionChanged(value: Int) = changeParameters { it.definition = value }
    override fun onFramerateChanged(value: Int) = changeParameters { it.frameRate = value }

    private fun changeParameters(change: (com.iqiyi.fry.edit.parameter.model.ParameterData) -> Unit) {
        change(viewModel.parameterData)
        viewModel.parameterData.isChange = true
        binding.videoSizeHint.text = getString(com.iqiyi.jiandan.R.string.video_size_hint, viewModel.parameterData.definition)
        onResourceApplied()
    }
    override fun isReady(): Boolean = true
    override fun getBaseIndex(): Int = 0
    override fun onRecordStart(group: TimelineGroup, musicItem: MusicItem) {}
    override fun onRecordProgress(group: TimelineGroup, musicItem: MusicItem, i: Int) {}

    /** A finished recording plays as music from where it was recorded, as long as it was recorded. */
    override fun onRecordEnd(group: TimelineGroup, musicItem: MusicItem) {
        musicItem.timelineStart = player.getCurrentPosition()
        musicItem.innerEnd = musicItem.speed
        musicItem.timelineEnd = musicItem.timelineStart + musicItem.speed
        val command = AddMusicAction(player, viewModel.musicRepo, ActionType.MUSIC_ADD)
        command.bindMusic(group, musicItem, 0)
        apply(command)
    }

    override fun onRecordError(group: TimelineGroup, musicItem: MusicItem) {}
    /** The beat panel's ✕ closes it; only its confirm changes the music. */
    override fun onTipsRequested() { binding.panelContainer.hidePanel() }
    override fun onAutoSamplingChanged(autoSampling: Boolean) {}

    /** The stampede panel's confirm: its beat points (and whether they are the automatic ones) go on the music and into the draft. */
    override fun onSamplingChanged(autoSampling: Boolean, samplings: List<Int>) {
        val music = selectedItem as? MusicItem ?: return
        music.hidden = autoSampling
        music.stampedes = ArrayList(samplings.sorted())
        viewModel.musicRepo.update(music)
        onResourceApplied()
        binding.panelContainer.hidePanel()
    }
    override fun onSeek(offset: Int) {}
    override fun onScrollStart() {}
    override fun onScrollEnd() {}

    /** The picked mask shape goes on the clip, centred, at full size. */
    override fun onMaskChanged(maskType: JDBaseVideoMaskView.MaskShape, maskX: Int, maskY: Int) {
        val command = MaskAddAction(player, clipEffects)
        command.position = editedClip()
        command.maskType = maskType
        command.maskParams = JDMaskParams(0.5f, 0.5f, 0f, 1f, 1f, 1f, 0f, 0f, 0f)
        apply(command)
    }

    override fun onMaskRangeChanged(wNew: Int, hNew: Int) {}
    /** The subtitle eraser's choice (0 keep, 1 cut away, 2 blur) goes on the clip that carries subtitles, or on all of them; the draft keeps it. */
    override fun validate(effectType: Int, byApplyAll: Boolean): Boolean {
        val clips = viewModel.clipRepo.clipVos
        val target = if (byApplyAll) clips else listOfNotNull(clips.getOrNull(editedClip()))
        target.filter { !it.clipSubtitleList.isNullOrEmpty() }.forEach { it.subtitleEffectType = effectType }
        onResourceApplied()
        return true
    }
    /** A layer moved on the layer panel: the engine draws it between its new neighbours. */
    override fun onLayerMoved(fromLocation: ClipLocation, beforeNeighbor: Pair<ClipLocation, ClipLocation>, afterNeighbor: Pair<ClipLocation, ClipLocation>) {
        val command = app.pip.action.PipLayerAction(player, viewModel.pipRepo)
        command.fromLocation = fromLocation
        command.beforeNeighbor = beforeNeighbor
        command.afterNeighbor = afterNeighbor
        apply(command)
    }
    /** The fade panel let go: the selected music fades in and out over those lengths, a fade added the first time. */
    override fun onFadeDragEnd(fadeInProgress: Int, fadeOutProgress: Int) {
        val music = selectedItem as? MusicItem ?: return
        val order = player.getMusicInfoOf(music.id)?.order ?: return
        if (player.getAudioEffectOfClip(false, order, 0, 69000) == null) {
            val command = app.music.command.MusicFadeInCommand(viewModel.musicRepo, player)
            command.music = music
            command.fadeInLength = fadeInProgress
            command.fadeOutLength = fadeOutProgress
            apply(command)
        } else {
            // This command applies its undo* lengths and goes back to the others.
            val command = app.music.command.FadeInMusicCommand(viewModel.musicRepo, player)
            command.music = music
            command.fadeInDuration = music.startOffset
            command.fadeOutDuration = music.endFade
            command.undoFadeInDuration = fadeInProgress
            command.undoFadeOutDuration = fadeOutProgress
            apply(command)
        }
    }
    override fun onFadeDragStart() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        when (requestCode) {
            REQ_OK_ADD_MUSIC -> lifecycleScope.launch(Dispatchers.IO) { AddMusicResultHandler(data, this@VideoEditingFragment).run() }
            REQ_OK_ADD_MUSIC_STAMP -> lifecycleScope.launch(Dispatchers.IO) { AddMusicStampResultHandler(data, this@VideoEditingFragment).run() }
            REQ_EXTRACT_MUSIC -> data.getParcelableExtra<com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO>(
                "com.iqiyi.fry.edit.musicMaterial.MusicMaterialActivity.RETURN")?.let { musicViewModel.addMusicMaterial(it) }
            REQ_PIP_CLIP -> data.getParcelableArrayListExtra<Item>("key_param_materials")?.firstOrNull()?.let { addPipClip(it) }
            // Replace clip: the picked one goes in the place of the clip.
            REQ_SUBSTITUTE_CLIP -> data.getParcelableArrayListExtra<Item>("key_param_materials")?.firstOrNull()?.let {
                val index = editedClip()
                val delete = ClipDeleteCommand(player, viewModel.clipRepo, dispatcher)
                delete.position = index
                delete.clip = player.getClip(0, index)
                history.execute(delete)
                insertAt(index, wholeClip(it))
            }
            REQ_BETWEEN_CLIP -> data.getParcelableArrayListExtra<Item>("key_param_materials")?.firstOrNull()?.let {
                addBetween(wholeClip(it))
            }
        }
    }

    override fun onAddPreClip(selection: Int) {
        addContinuousClip(selection, selection) { InsertPreClipCollector(viewModel).emit(it) }
    }

    override fun onAddNextClip(selection: Int) {
        addContinuousClip(selection, selection + 1) { InsertNextClipCollector(viewModel).emit(it) }
    }

    /** Fetches the clip next to clip [selection] in its source and inserts it at [position]. */
    private fun addContinuousClip(selection: Int, position: Int, load: suspend (String) -> app.chat.net.Resource<VideoClipVO>) {
        val clipId = viewModel.clipRepo.clipVos.getOrNull(selection)?.clipId ?: return
        // On the main thread: the toasts are set, not posted; the download itself runs on IO.
        lifecycleScope.launch {
            RetrieveClipAndAddCoroutine(load, clipId, viewModel) { clip -> insertClip(position, clip) }.run()
        }
    }

    private fun insertClip(position: Int, clip: VideoClipVO) {
        val vo = EditVideoClipVO(originFile = clip.localPath ?: return, mediaType = clip.mediaType,
            totalDuration = clip.totalDuration, innerStart = clip.startTime, innerEnd = clip.endTime,
            clipId = clip.clipId.toString())
        player.insertClip(position, vo.toOriginalVideoClip())
        viewModel.clipRepo.insertClipVo(position, vo)
        binding.frameScroller.onClipInserted(0, player.getClip(0, position).originalVideoClip)
        viewModel.saveDraft(0L)
        refreshViews()
    }

    /** The music just added is the selected element, with its item menu, [type]'s. */
    fun selectAddedMusic(type: EditMenuHelper.EditMode) {
        val musics = viewModel.musicRepo.effects
        if (musics.size() == 0) return
        selectedItem = musics.valueAt(musics.size() - 1)
        showMenu(2, type)
    }

    /** After a resource is applied the draft keeps it. */
    fun onResourceApplied() {
        viewModel.saveDraft(0L)
    }

    /** Redraws the element list and the menu's item states from the tracks. */
    fun refreshViews() {
        if (!this::binding.isInitialized) return
        binding.expListView.refresh()
        binding.menuView.refreshItemStates()
        // the ending's card shows once an ending is in the edit (picked, or the draft's)
        binding.videoPlayer.setVideoEndVisible(viewModel.videoEndShown)
        showTracks()
    }

    /** The rows take the tracks as the repositories hold them: texts (layer 0), stickers (1), music (3), picture-in-picture (5), effects (2), adjustments (6). */
    private fun showTracks() {
        if (!this::tracks.isInitialized) return
        val stickers = viewModel.stickerRepo
        tracks.setElements(groups(stickers.getEffectsByType(0)).apply { stickers.currentSubtitle?.let { add(it) } }, 0, false)
        tracks.setElements(groups(stickers.getEffectsByType(1)), 1, false)
        tracks.setElements(groups(viewModel.musicRepo.trackById), 3, false)
        tracks.setElements(groups(viewModel.pipRepo.pipTracks), 5, false)
        // effects (2) and adjustments (6) are not held in tracks: one track of each, an element a row
        for ((layer, registry) in listOf(2 to viewModel.effectRegistry, 6 to viewModel.adjustRepo)) {
            val items = ArrayList<EffectElement>((0 until registry.effects.size()).map { registry.effects.valueAt(it) })
            val index = tracks.findCollectionIndex(layer)
            when {
                items.isEmpty() -> if (index >= 0) tracks.effectCollections.removeAt(index)
                index >= 0 -> tracks.effectCollections[index].setEffects(items)
                else -> tracks.effectCollections[tracks.addCollection(app.edit.effect.EffectTrack(layer))].setEffects(items)
            }
        }
        binding.expListView.totalDuration = viewModel.getTimelineLength()
        tracks.notifyDataSetChanged()
    }

    /** The tracks with elements on them, in their order. */
    private fun groups(tracks: android.util.SparseArray<out app.edit.effect.EffectGroup<*>>): ArrayList<EffectElement> =
        ArrayList((0 until tracks.size()).map { tracks.valueAt(it) }.filter { it.clips.isNotEmpty() })

    // The element rows' answers
    /** A tapped element is the selected one: its row shows it with its handles, the menu its own items. */
    override fun onSelectionChanged(groupPosition: Int, childPosition: Int, effect: EffectElement?) {
        val mode = when (effect) {
            is TextSubtitle -> EditMenuHelper.EditMode.TEXT_ADD
            is StickerItem -> EditMenuHelper.EditMode.STICKER_ADD
            // each kind of sound its menu as added: a recording's, a sound effect's (no audio id for beat points), music's
            is MusicItem -> when {
                effect.looped -> EditMenuHelper.EditMode.AUDIO_RECORD_ADD
                effect.trimStart < 0 -> EditMenuHelper.EditMode.AUDIO_SOUND_EFFECT
                else -> EditMenuHelper.EditMode.AUDIO_ADD
            }
            is app.edit.effect.VideoClip -> EditMenuHelper.EditMode.PIPICTURE_ADD
            is SpecialEffectItem -> EditMenuHelper.EditMode.EFFECT_ADD
            is ColorAdjustItem -> EditMenuHelper.EditMode.ADJUST_ADD
            else -> return
        }
        tracks.setSelection(groupPosition, childPosition, effect)
        syncEditContext(mode, 2, false)
        selectedItem = effect
        showMenu(2, mode)
    }

    /** A tap beside the elements lets the selection go. */
    override fun onElementEmptyClick() {
        syncEditContext(EditMenuHelper.EditMode.MAIN, 0, false)
        binding.menuView.resetToRoot()
    }

    /** While an element is dragged down past the last track, a line under the rows shows where its new track goes. */
    override fun onBottomLineToggled(lineView: View, show: Boolean) {
        if (!show) return binding.scrollerContainer.removeView(lineView)
        binding.scrollerContainer.addView(lineView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dipToPx(2)))
    }

    /** One track open at a time: opening one closes the others. */
    override fun onCollectionExpanded(collection: app.edit.effect.EffectTrack) {
        val open = tracks.effectCollections.indexOf(collection)
        for (i in 0 until tracks.groupCount) if (i != open) binding.expListView.collapseGroup(i)
    }

    /**
     * An element's new time, from a drag of its ends or of itself ([moved]), goes to the engine through the history; a
     * sticker or text dragged onto another track ([acrossTrack]) takes its tracks along.
     */
    override fun onEffectAdjusted(previous: EffectElement?, current: EffectElement, moved: Boolean, acrossTrack: Boolean) {
        val change = tracks.pendingChange
        val command = when {
            current is StickerItem && acrossTrack && change != null ->
                app.sticker.command.StickerDragAction(player, viewModel.stickerRepo, null, 4).also {
                    it.sticker = current
                    it.oldTimeline = com.iqiyi.muses.model.EditorStruct.TimelineRange((previous ?: current).timelineStart, (previous ?: current).timelineEnd)
                    it.newTimeline = com.iqiyi.muses.model.EditorStruct.TimelineRange(current.timelineStart, current.timelineEnd)
                    it.index = change.type
                    it.oldElements = ArrayList(change.oldEffects)
                    it.newElements = ArrayList(change.curEffects)
                }
            current is app.edit.effect.VideoClip -> app.pip.action.PipMoveAction(player, viewModel.pipRepo, moved).also {
                val before = previous ?: current
                it.pipTrack = viewModel.pipRepo.pipTracks[current.order]
                it.pipClip = current
                it.oldTimelineRange = com.iqiyi.muses.model.EditorStruct.TimelineRange(before.timelineStart, before.timelineEnd)
                it.oldInnerRange = com.iqiyi.muses.model.EditorStruct.TimelineRange(before.innerStart, before.innerEnd)
                it.newTimelineRange = com.iqiyi.muses.model.EditorStruct.TimelineRange(current.timelineStart, current.timelineEnd)
                it.newInnerRange = com.iqiyi.muses.model.EditorStruct.TimelineRange(current.innerStart, current.innerEnd)
            }
            else -> elementCommands.createCommand(previous, current, moved)
        }
        apply(command)
    }

    /**
     * Switches the screen to [mode]. Levels below 2 leave editing: the selection is cleared. With
     * [refresh] the views redraw.
     */
    fun syncEditContext(mode: EditMenuHelper.EditMode, level: Int, refresh: Boolean) {
        Log.d(TAG, "syncEditContext, mode=$mode, level=$level")
        editMode = mode
        if (level < 2) selectedItem = null
        // the element's row lets it go too
        if (level < 2 && this::tracks.isInitialized && tracks.selectedEffect != null) tracks.clearSelection()
        if (refresh) refreshViews()
    }

    /** Applies a text-reading voice to a subtitle as a command that can be undone. */
    class TextController(
        private val editor: BaseMuseEditor,
        private val textManager: SubtitleTrackManager,
        private val history: CommandHistory
    ) {
        fun applySubtitle(subtitle: TextSubtitle, customRes: MusesCustomRes?, resPath: String?) {
            val action = TextReadAction(editor, textManager)
            action.text = subtitle
            action.customRes = customRes
            action.content = resPath
            history.execute(action)
        }
    }

    companion object {
        private const val TAG = "VideoEditingFragment"
        private const val KEY_JD_ACTIVITY_DATA = "com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key"
        private const val PANEL_HEIGHT_DP = 260
        /** The "+" strip of the clips is as tall as its row, so it and the transitions over it stay on the screen. */
        private const val STRIP_HEIGHT = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        /** How long an added sticker, effect or text lasts, in ms. */
        private const val DEFAULT_DURATION = 3000
        /** How long the ending's closing clip lasts, in ms. */
        private const val END_DURATION = 3000
        /** The ratio panel's choices, in its order; the first (the original) falls back to 9:16. */
        private val RATIOS = listOf(9 to 16, 16 to 9, 9 to 16, 1 to 1, 3 to 4, 4 to 3)
        /** The element menus, which are shown for a selected element, not opened by a tap. */
        private val ACTION_TYPES = setOf(EditMenuHelper.EditMode.STICKER_ADD, EditMenuHelper.EditMode.EFFECT_ADD,
            EditMenuHelper.EditMode.ADJUST_ADD, EditMenuHelper.EditMode.AUDIO_ADD, EditMenuHelper.EditMode.AUDIO_SOUND_EFFECT,
            EditMenuHelper.EditMode.AUDIO_RECORD_ADD, EditMenuHelper.EditMode.TEXT_ADD, EditMenuHelper.EditMode.PIPICTURE_ADD)
        const val REQ_OK_ADD_MUSIC = 0x1001
        const val REQ_OK_ADD_MUSIC_STAMP = 0x1002
        const val REQ_PIP_CLIP = 0x1003
        const val REQ_EXTRACT_MUSIC = 0x1004
        const val REQ_BETWEEN_CLIP = 0x1005
        const val REQ_SUBSTITUTE_CLIP = 0x1006
        /** How long a freeze frame and a black or white clip last, in ms. */
        private const val FREEZE_DURATION = 3000

        @JvmStatic
        fun editorOf(fragment: VideoEditingFragment): VideoEditingViewModel = fragment.viewModel

        @JvmStatic
        fun getTextController(fragment: VideoEditingFragment): TextController = fragment.textController

        @JvmStatic
        fun getDownloadDialog(fragment: VideoEditingFragment): LoadingDialog = fragment.downloadDialog

        @JvmStatic
        fun onDialogDismissed(fragment: VideoEditingFragment) {
            fragment.refreshViews()
        }
    }
}

/**
 * Calls the owner producer on every invoke, so the store is resolved only when it is asked for.
 */
class ViewModelStoreGetter(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}

class FragmentOwnerGetter(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

/**
 * 处理 onActivityResult 返回的音乐素材
 */
class AddMusicResultHandler(
    private val data: Intent,
    private val fragment: VideoEditingFragment
) {
    private val TAG = "VideoEditingFragment"

    suspend fun run() {
        // 音频素材信息
        val music = ObraVexMaterialSelectActivity.parseMusicMaterial(data)
        // A result without parseable music is only logged, and nothing is added.
        if (music == null) {
            Log.w(TAG, "onActivityResult: EditConstants.REQ_OK_ADD_MUSIC return null musicItem")
            return
        }
        // Parsing runs in the caller's context, and only the add switches to the main dispatcher.
        withContext(Dispatchers.Main) {
            fragment.musicViewModel.addMusicMaterial(music)
            fragment.selectAddedMusic(EditMenuHelper.EditMode.AUDIO_ADD)
        }
    }
}

class AddMusicStampResultHandler(
    private val data: Intent,
    private val fragment: VideoEditingFragment
) {
    private val TAG = "VideoEditingFragment"

    suspend fun run() {
        // 音频素材信息
        val music = ObraVexMaterialSelectActivity.parseMusicMaterial(data)
        if (music == null) {
            Log.w(TAG, "onActivityResult: EditConstants.REQ_OK_ADD_MUSIC return null musicItem")
            return
        }
        withContext(Dispatchers.Main) {
            // The replacement happens only if a music item is still selected when this block runs.
            // Otherwise the parsed music is dropped.
            val originMusic = fragment.selectedItem as? MusicItem
            if (originMusic != null) {
                fragment.getEditViewModel().replaceMusic(originMusic.id, music, true)
            }
        }
    }
}
