package app.video.edit.quick

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.ui.toast.ToastUtils
import app.editor.bridge.BaseMuseEditor
import app.video.edit.engine.EditorEngineVM
import app.video.edit.quick.widget.OneClickEditDialog
import app.clip.widget.PanelState
import app.stars.pingback.StarsPingback
import app.feed.share.TitleBarFragment
import app.ui.dialog.ConfirmDialog
import app.video.edit.ui.dialog.LoadingDialog
import app.video.edit.util.MusesInitializer
import app.analytics.PingbackReporter
import com.iqiyi.fry.edit.VideoEditingActivity
import com.iqiyi.fry.edit.draft.EditMusicClipVO
import com.iqiyi.fry.edit.draft.EditTransitionVO
import com.iqiyi.fry.edit.draft.EditVideoClipVO
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.quick.widget.JDOKRatioMenuLayout
import com.iqiyi.fry.quick.widget.OKEditorLayout
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.widget.MuseVideoPlayer
import com.iqiyi.fry.widget.PlayControlSeekBar
import com.iqiyi.jiandan.R
import com.iqiyi.nle_editengine.editengine.NLEGlobal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.android.dpToPx

class ClipEditorFragment : TitleBarFragment(),
    PlayControlSeekBar.PlayControlCallback,
    MuseVideoPlayer.PlayerCallback,
    OKEditorLayout.Callback,
    JDOKRatioMenuLayout.TypeSelectedListener {

    var fullScreen: Boolean = false
    var exportOnDestroy: Boolean = false
    var playRegionStart: Int = 0
    var mEditorEngine: EditorEngineVM? = null
    var freeEditDialog: OneClickEditDialog? = null
    var playStateBeforeSeek: Int = 0
    lateinit var mDraft: VideoDraft<OneClickVO>
    var blackFilePath: String = ""
    val mBinding: OneClickEditorBinding by lazy { OneClickEditorBinding.bind(requireView()) }
    val museEditor: BaseMuseEditor by lazy { BaseMuseEditor(requireContext()) }
    var containerRect: Rect = Rect()
    var playerRect: Rect = Rect()
    val viewModel: OneClickEditorViewModel by viewModels()
    var dirty: Boolean = false
    var playRegionEnd: Int = 0

    override fun onDestroy() {
        super.onDestroy()
        if (exportOnDestroy) {
            // The report is wrapped so that a failure to send it cannot stop the hand-off to the
            // full editor below.
            runCatching {
                PingbackReporter.sendClick("starsedit", "exportfree", "0", "complete", pingbackType = StarsPingback)
            }

            // Converts the one-click draft into a draft for the full video editor.
            val videoDraft = mDraft
            val title = videoDraft.title
            val duration = videoDraft.data.totalDuration()
            val createTime = System.currentTimeMillis()
            val updateTime = System.currentTimeMillis()
            val videoSize = videoDraft.videoSize
            val oneClickVO = videoDraft.data
            val editClips = ArrayList<EditVideoClipVO>()
            // Starts true, so a draft with no video clips is also handed over with the original
            // sound muted.
            var allMuted = true
            for (clip in oneClickVO.videos) {
                val editClip = EditVideoClipVO()
                // A clip without a local file is passed on with an empty path rather than skipped.
                editClip.path = clip.localPath ?: ""
                editClip.mediaType = clip.mediaType
                editClip.duration = clip.duration
                editClip.trimStart = clip.edit.startTime()
                // The trim end is absolute in the source; for example, a start of 1000 and a trim
                // duration of 3000 give 4000.
                editClip.trimEnd = clip.edit.startTime() + clip.edit.trimDuration
                editClip.sourceId = clip.id.toString()
                editClip.crop = clip.crop
                val edit = clip.edit
                editClip.volume = edit.volume
                editClip.effects = clip.effects
                editClip.width = clip.width
                editClip.height = clip.height
                // Type 0 carries the cut, type 1 the full cut, and type 2 both the cut and the
                // smudge. Any other type, or a null value, adds no cut.
                when (clip.cutType) {
                    0 -> edit.cut?.let { editClip.cuts.add(it) }
                    1 -> edit.fullCut?.let { editClip.cuts.add(it) }
                    2 -> {
                        edit.cut?.let { editClip.cuts.add(it) }
                        clip.edit.smudge?.let { editClip.cuts.add(it) }
                    }
                }
                // Every clip gets the same background, taken from the one-click draft.
                editClip.background = oneClickVO.background
                editClips.add(editClip)
                // Stays true only while every clip has a volume of 0
                allMuted = allMuted && clip.edit.volume == 0
            }

            val musicLocalPath = oneClickVO.musicLocalPath
            // -1 marks that there is no local music file, and the media info is then not queried.
            val musicFileDuration = if (musicLocalPath == null) {
                -1
            } else {
                NLEGlobal.GetMediaInfo(musicLocalPath).Audio_Info.Duration
            }
            val totalDuration = oneClickVO.totalDuration()
            // With no music info the full editor gets an empty music list.
            val musicClips = oneClickVO.musicInfo?.let { info ->
                val clipStart = info.clipStart(totalDuration)
                val clipEnd = info.clipEnd(totalDuration)
                val timelineStart = info.timelineStart()
                // The timeline span matches the trimmed length; for example, a trim of 2000..12000
                // placed at 500 ends at 10500.
                mutableListOf(
                    EditMusicClipVO(
                        musicId = info.id,
                        name = info.musicName,
                        path = info.path,
                        fileDuration = musicFileDuration,
                        trimStart = clipStart,
                        trimEnd = clipEnd,
                        timelineStart = timelineStart,
                        timelineEnd = clipEnd - clipStart + timelineStart,
                        volume = oneClickVO.musicVolume
                    )
                )
            } ?: emptyList()

            val videoEditingVO = VideoEditingVO()
            videoEditingVO.videoClips = editClips
            videoEditingVO.musicClips = musicClips
            videoEditingVO.isOriginalSoundMuted = allMuted
            val size = videoDraft.videoSize
            videoEditingVO.width = size.x
            videoEditingVO.height = size.y
            // Template type 1 maps to source type 3, and every other type maps to 1.
            videoEditingVO.sourceType = if (videoDraft.data.templateType != 1) 1 else 3
            // The new draft gets id 0 and no path instead of taking over the one-click draft's id.
            val transferDraft = VideoDraft<VideoEditingVO>(
                id = 0L,
                path = null,
                isPublic = false,
                title = title,
                status = 0,
                duration = duration,
                createTime = createTime,
                updateTime = updateTime,
                videoSize = videoSize,
                data = videoEditingVO,
                coverPath = videoDraft.coverPath
            )

            // The early return applies only when neither engine is ready. In that case
            // initialisation is started and this draft is not opened in the full editor.
            if (!MusesInitializer.isMusesLoaded() && !MusesInitializer.isNleInitialized()) {
                ToastUtils.showToast(this, R.string.not_initialized_yet, 0)
                MusesInitializer.initMuses(this.context)
                return
            }
            // By onDestroy the fragment may already be detached, so the launch is skipped when
            // there is no context.
            val context = context ?: return
            val intent = Intent(context, VideoEditingActivity::class.java)
            intent.putExtra("key_param_draft", transferDraft)
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        // Editing is stopped and the play region cleared while the binding is still valid, before
        // the view is torn down.
        mBinding.editor.stopEditing()
        museEditor.resetPlayRegion()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Unsaved edits are written from the in-memory draft. Otherwise the draft passed in the
        // arguments is saved under the current draft's id.
        if (dirty) {
            saveDraft(this.mDraft)
        } else {
            val draft = this.arguments?.getParcelable<VideoDraft<OneClickVO>>("com.iqiyi.fry.quick.OneClickEditActivity.DRAFT")
            viewModel.launchSave(draft, this.mDraft.id)
        }
    }

    override fun onResume() {
        super.onResume()
        PingbackReporter.sendBlockShow("starsedit", "22", pingbackType = StarsPingback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitleBar(false)
        viewModel.stickersLive.observe(viewLifecycleOwner, ::bindStickerToPlayer)
        viewModel.stickerPairsLive.observe(viewLifecycleOwner, ::bindStickerPair)
        viewModel.effectStateLive.observe(viewLifecycleOwner) {
            onEditorEvent(it)
        }
        viewModel.musicInfoLive.observe(viewLifecycleOwner) {
            applyMusicInfo(it)
        }

        mBinding.editor.bindEditor(museEditor, mDraft, this)
        mBinding.seekBar.setCallback(this@ClipEditorFragment)

        mBinding.seekBar.maxProgress = mDraft.data.totalDuration()
        mBinding.oneClickVideoPlayer.setSurfaceClick { v -> onPreviewAttachClick(v) }
        mBinding.oneClickVideoPlayer.surfaceTextureListener = PreviewSurfaceListener(this)
        mBinding.oneClickVideoPlayer.playerCallback = this
        mBinding.oneClickVideoPlayer.stickerManager = viewModel.stickerHolder

        // Preview sizes are read only after the player has been laid out and resized, so the view
        // model never sees pre-layout values.
        mBinding.oneClickVideoPlayer.doOnLayout {
            mBinding.oneClickVideoPlayer.resizePreview(playerRect.width(), playerRect.height())
            viewModel.previewWidth = mBinding.oneClickVideoPlayer.previewWidth
            viewModel.previewHeight = mBinding.oneClickVideoPlayer.previewHeight
        }
        // Template type 3 opens straight into the expanded track mode and never shows the fade-in
        // icon.
        if (mDraft.data.templateType == 3) {
            mBinding.editor.setEditorMode(OKEditorLayout.EditorMode.TrackMode,
                    PanelState.Expanded,
                    true)
            mBinding.editor.setFadeInIconVisible(false)
        } else {
            mBinding.editor.setFadeInIconVisible(viewModel.musicInfo.isNotEmpty())
        }
        // The loading dialog blocks the screen while clips load off the main thread. It is
        // dismissed only after the transitions, fades and listeners are in place.
        this@ClipEditorFragment.lifecycleScope.launchWhenCreated {
            val size = 75.dpToPx()
            val dialog = LoadingDialog()
            dialog.style = 0
            dialog.dimBackground = false
            dialog.cancelableOnTouchOutside = false
            dialog.sizePx = size
            dialog.closeVisible = false
            dialog.cancelCallback = null
            dialog.progressType = 0
            dialog.showSafely(childFragmentManager)
            withContext(Dispatchers.IO) {
                loadClips()
            }
            val oneClickVO = mDraft.data
            val musicInfo = oneClickVO.musicInfo
            setRatioType(oneClickVO.ratioType)

            if (musicInfo == null) {
                mBinding.editor.updateMenuItemName(1, "添加")
            } else {
                val musicName = musicInfo.musicName
                if (musicName.isNullOrEmpty()) {
                    mBinding.editor.updateMenuItemName(1, "添加")
                }
            }
            // Passing init = true applies the saved transitions without seeking or previewing.
            mDraft.data.videos.forEachIndexed { index, clip ->
                clip.transition?.run {
                    applyClipTransition(index, this, true)
                }
            }
            if (mDraft.data.musicFadeInDuration > 0) {
                //淡入
                mBinding.editor.setFadeInActive(true)
                setFadeInDuration(mDraft.data.musicFadeInDuration)
            }
            if (mDraft.data.musicFadeOutDuration > 0) {
                //淡出
                mBinding.editor.setFadeOutActive(true)
                setFadeOutDuration(mDraft.data.musicFadeOutDuration)
            }
            mBinding.editor.setTimeLineRange(museEditor.getTotalDurationOf(0))
            mBinding.editor.refreshTransitionTrack()
            museEditor.addEditListener(EditorModifyListener(this@ClipEditorFragment))
            museEditor.addEffectListener(EditorEffectListener(this@ClipEditorFragment))
            // The view model receives the editor only after loading, so anything it does with the
            // editor before this point has no editor to use.
            viewModel.museEditor = museEditor
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun onPlaybackStarted() {
        mBinding.editor.setMusicInfo(null)
        mDraft.data.run {
            musicInfo = null
            musicId = null
            musicLocalPath = null
            musicPath = null
            musicUrl = null
        }
        // Engine music on track 0 is removed as well, so the draft fields and the engine stay in
        // agreement.
        museEditor.getMusicInfoOf(0)?.run {
            museEditor.removeMusic(this)
        }
        resetEditState()
    }

    override fun onConfirmAction() {
        museEditor.stop()
    }

    override fun onEditFinished() {
        museEditor.setPlayRegion(playRegionStart, playRegionEnd)
    }

    override fun onTimelineTouched() {
        museEditor.stop()
    }

    fun positionOfClip(clip: VideoClipVO): Int {
        return mDraft.data.videos.indexOf(clip)
    }

    override fun onFastSeekEnded() {
        museEditor.endFastSeek(false)
        //fast seek之前的状态为播放状态，就继续播放
        if (playStateBeforeSeek == 3) {
            museEditor.resume()
        } else if (playStateBeforeSeek == 4) {
            museEditor.pause()
        }
    }

    fun applyClipTransition(index: Int, transition: EditTransitionVO, init: Boolean, refresh: Boolean = true) {
        // An id of -1 stands for "no transition"
        if (transition.id == null || transition.id != -1L) {
            val transitionInfo = transition.toTransitionInfo()
            transitionInfo.extra = transition
            museEditor.applyTransition(0, index, transitionInfo)
            mBinding.editor.setTransitionView(0, index, transition)
            getClipAt(index)?.transition = transition
            // The transition straddles the end of this clip on track 0.
            val end = museEditor.getClip(0, index).originalVideoClip.timelineEnd
            val duration = transitionInfo.duration
            if (!init) {
                if (museEditor.isPlaying()) {
                    museEditor.stop()
                    // Playback restarts at the transition's midpoint; for example, an end of 5000
                    // and a duration of 1000 seek to 4500 and preview 4500..5500.
                    museEditor.seekToPosition(end - duration / 2)
                }
                if (refresh) {
                    val half = duration / 2
                    previewNewEffect(end - half, end + half)
                }
            }
        } else {
            removeClipTransition(index)
        }
    }

    override fun onMusicPanelToggled(isOpened: Boolean) {
        if (isOpened) {
            openObraVexSelect()
        } else if (viewModel.musicInfo.isDirty()) {
            ConfirmDialog.newInstance(
                message = "替换音乐会影响音乐卡点与素材的对应效果，是否继续",
                cancelText = "取消",
                confirmText = "继续",
                onConfirm = {
                    reloadTimeline()
                },
                cancelable = false,
                highlightColorRes = R.color.color_main,
                showHighlight = true
            ).show(childFragmentManager, "ChangeMusicConfirmDialog")
        } else {
            openObraVexSelect()
        }
    }

    override fun onFastSeekBegin() {
        // The play state is captured before pausing so that the end of the seek can restore it.
        playStateBeforeSeek = viewModel.playState
        museEditor.pause()
        museEditor.beginFastSeek()
    }

    override fun onProgressUpdate() {
        // The play region is reapplied before toggling, so playback stays within
        // playRegionStart..playRegionEnd.
        museEditor.setPlayRegion(playRegionStart, playRegionEnd)
        togglePlayback()
    }

    override fun onTrackingStarted() {
        Log.i("OneClickEditFragment", "beginFastSeek: 2222")
        playStateBeforeSeek = viewModel.playState
        museEditor.pause()
        museEditor.beginFastSeek()
    }

    override fun onProgressUpdate(position: Int, byBtn: Boolean) {
        // Only button-driven progress seeks the engine. Other updates leave the position
        // untouched.
        if (byBtn) {
            museEditor.seekToPosition(position)
        }
    }
}
