package app.oneclick.edit

import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.editor.bridge.BaseMuseEditor
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.media.createMediaInfo
import app.clip.widget.RatioButton
import app.clip.widget.RatioMenuContainer
import app.report.PingbackExtra
import app.settings.ViewModelFactory
import app.stars.pingback.StarsPingback
import app.feed.share.TitleBarFragment
import app.ui.binding.VideoPlayerBinding3
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.LoadingConfirmDialog
import com.iqiyi.fry.quick.widget.JDOKRatioMenuLayout
import com.iqiyi.fry.quick.widget.OKEditorLayout
import com.iqiyi.fry.repository.dorvavik.vo.JDOKBGMEffect
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.widget.MuseVideoPlayer
import com.iqiyi.fry.widget.PlayControlSeekBar
import com.iqiyi.jiandan.R
import com.iqiyi.muses.core.IMuseEditor
import com.iqiyi.muses.model.EffectVideoClip
import lib.util.fitRect

@Suppress("unused")
class ClipEditorFragment : TitleBarFragment(),
    PlayControlSeekBar.OnInteractionListener, MuseVideoPlayer.PlayerCallback,
    OKEditorLayout.Callback,
    JDOKRatioMenuLayout.TypeSelectedListener {

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var mBinding: VideoPlayerBinding3

    lateinit var mMuseEditor: BaseMuseEditor

    lateinit var mDraft: VideoDraft<OneClickVO>

    val editorViewModel: DorvaVikViewModel by viewModels { viewModelFactory }

    var arrowView: RatioButton? = null

    var currentClip: VideoClipVO? = null

    var fullScreen: Boolean = false

    var exportOnDestroy = false

    var hasPreviousRegion = false

    var firstShow = true

    var playRegionStart = 0
    var playRegionEnd = 0

    var previewIndex: Int = -1

    var editingIndex: Int = -1

    var blackFilePath: String = ""

    var containerRect: Rect = Rect()
    var playerRect: Rect = Rect()

    val ratioMenuView: RatioMenuContainer by lazy {
        RatioMenuContainer(requireContext()).apply {
            // ConstraintLayout constraints need a view id; a generated one avoids clashing with
            // layout ids.
            id = ViewCompat.generateViewId()
            setOnClickListener {
                onRatioMenuClick()
            }
            setOnTypeSelectedListener(this@ClipEditorFragment)
            // MATCH_CONSTRAINT pinned to all four parent edges makes the menu fill the root
            // layout.
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ).apply {
                this.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }

    val tipSpannable by lazy { buildTipSpannable() }

    val secondaryTip by lazy { buildSecondaryTip() }

    val saveDraftDialog: ConfirmDialog by lazy {
        ConfirmDialog.create(
            getString(R.string.save_draft_dialog_title),
            negativeText = getString(R.string.save_draft_dialog_no),
            negativeAction = SaveDraftDiscardAction(this),
            positiveText = getString(R.string.save_draft_dialog_yes),
            positiveAction = SaveDraftConfirmAction(this),
            cancelable = false,
            positiveTextColor = R.color.color_main,
            dismissOnClick = true
        )
    }

    val freeEditDialog: LoadingConfirmDialog by lazy {
        LoadingConfirmDialog.create(
            getString(R.string.goto_free_edit_title),
            getString(R.string.goto_free_edit_desc),
            "取消", ExportFreeCancelAction.INSTANCE,
            "确认", FreeEditConfirmAction(this),
            onDismiss = NoOpVoidAction.INSTANCE
        )
    }

    companion object {
        private const val TAG = "OneClickEditFragment"
        private const val RATIO_ORIGIN = 0
        private const val RATIO_16_9 = 1
        private const val RATIO_9_16 = 2
        private const val RATIO_1_1 = 3
        private const val RATIO_3_4 = 4
        private const val RATIO_4_3 = 5
    }

    fun handleMusicEvent(it: Resource<JDOKMusicInfo>) {
        when (it.status) {
            LoadStatus.SUCCESS -> {
                // A success without data is ignored.
                applyMusicInfo(it.data ?: return)
            }
            LoadStatus.ERROR -> {

            }
            LoadStatus.LOADING -> {

            }
            else -> {

            }
        }
    }

    // Toggles the ratio menu: hides it when shown, otherwise slides it in from the top
    fun onRatioButtonClick(view: View) {
        if (ratioMenuView.isAttachedToWindow) {
            hideRatioMenu()
        } else if (this::mBinding.isInitialized) {
            // Pingback failures are swallowed so they never block the menu.
            runCatching {
                StarsPingback.sendClick("starsedit", "block", "0", "scalechange", extra = PingbackExtra)
            }
            // The transition must begin before addView so the insertion slides in.
            TransitionManager.beginDelayedTransition(mBinding.rootLayout, Slide(Gravity.TOP))
            mBinding.rootLayout.addView(ratioMenuView)
        }
    }

    fun initEditor() {
        val editor = mMuseEditor
        editor.bindLifecycle(lifecycle)
        // Without a known width of the first clip the draft's own size is used
        val rect = if (mDraft.data.videoClips[0].width == 0) {
            val data = mDraft.data
            Rect(0, 0, data.width, data.height)
        } else {
            // containerRect must already be measured, or the fitted player size is empty.
            fitRect(getClipRatio(mDraft.data.videoClips[0]), containerRect)
        }
        playerRect = rect
        editor.setMediaInfo(createMediaInfo(rect.width(), playerRect.height()))
        editor.enableBackgroundMusic(0, true)
        val duration = mDraft.data.totalDuration()
        val musicInfo = mDraft.data.musicInfo
        if (musicInfo != null) {
            // The music range is built from the total duration of all draft clips.
            val museMusicInfo = musicInfo.toMusicInfo(duration)
            Log.i(TAG, "onTrackModeModifyMusic: $musicInfo")
            Log.i(
                TAG,
                "onTrackModeModifyMusic: init " + museMusicInfo.timelineStart + " " + museMusicInfo.timelineEnd
            )
            editor.applyMusic(museMusicInfo)
        }
        mDraft.data.videoClips.forEachIndexed { index, clip ->
            editor.appendClip(clip.toMuseClip())
            if (clip.editInfo.transform != null) {
                applyClipTransform(index, clip, 0)
            } else {
                // Reads the clip back from the editor, so appendClip must run first for this index
                // to exist.
                val originalVideoClip = editor.getClip(0, index).originalVideoClip
                initClipTransform(clip, originalVideoClip.innerStart, originalVideoClip.innerEnd, true)
            }
            editor.setBackgroundMusicVolume(0, index, clip.editInfo.bgmVolume)
            // Runs after transform and volume so the refreshed clip reflects both.
            updateClip(index)
        }
        mDraft.data.filterInfo?.let { filter ->
            val filterInfo = filter.toFilterInfo()
            filterInfo.videoOrder = 0
            filterInfo.identify = 0
            editor.applyFilter(filterInfo)
        }
        // Playback restarts from 0 only after music, clips and filter are all applied.
        editor.start(0, false, false)
    }

    override fun onFadeOutChanged(value: Int) {
        setFadeOutDuration(value)
    }

    override fun onFullScreen() {
        switchFullScreen(!fullScreen)
    }

    override fun onFilterCleared() {
        // remove all filter
        val viewModel = editorViewModel
        val filterInfo = viewModel.mMuseEditor.getFilterInfoOf(0)
        if (filterInfo != null) viewModel.mMuseEditor.removeFilter(filterInfo)
        // Clearing the draft field keeps the filter from being re-applied when the editor is
        // rebuilt from the draft.
        mDraft.data.filterInfo = null
    }

    fun setFadeInDuration(value: Int) {
        mDraft.data.fadeInDuration = value
        applyMusicFadeIn()
    }

    fun setFadeOutDuration(value: Int) {
        mDraft.data.fadeOutDuration = value
        applyMusicFadeOut()
    }

    override fun onStretchStart() {
        // The clip count is one past the last index, the position a newly picked clip would take.
        previewIndex = mMuseEditor.getClipCount(0)
        openClipPicker(null, 1002)
    }

    fun createBlankClip(duration: Int): VideoClipVO {
        // Start and end both equal duration, so the blank clip has zero length and sits at that
        // position.
        return VideoClipVO(
            timelineStart = duration,
            timelineEnd = duration,
            innerStart = 0,
            rotation = 0,
            thumbImage = blackFilePath,
            mediaType = 2,
            ratioType = mDraft.data.ratioType,
        ).apply {
            // Copies the constructor values into editInfo.
            syncToEditInfo()
        }
    }

    fun getVolumeAtTime(time: Int): Int {
        val editor: IMuseEditor = mMuseEditor
        val allClips = mMuseEditor.getAllClips(0)
        var foundIndex = -1

        allClips.forEachIndexed { index, item ->
            val orig = (item as EffectVideoClip).originalVideoClip
            // The loop never breaks and both bounds are inclusive, so the last clip covering the
            // time wins; at a shared boundary the later clip's volume is used.
            if (time >= orig.timelineStart && time <= orig.timelineEnd) {
                foundIndex = index
            }
        }

        // Falls back to 100 when no clip covers the time or the editor holds more clips than the
        // draft list.
        if (foundIndex >= 0 && foundIndex < mDraft.data.videoClips.size) {
            return mDraft.data.videoClips[foundIndex].editInfo.volume
        }

        return 100
    }

    fun getClipAt(index: Int): VideoClipVO? {
        val videoClips = mDraft.data.videoClips
        // Out-of-range indexes yield null instead of throwing.
        if (index >= 0 && index <= videoClips.size - 1) {
            return videoClips[index]
        }
        return null
    }

    fun deleteClip(index: Int) {
        val range = 0 until mMuseEditor.getClipCount(0)
        // The range comes from the editor's clip count; editor and draft lists must stay
        // index-aligned, so both drop the same index.
        if (index in range) {
            mMuseEditor.removeClipAt(0, index)
            mDraft.data.videoClips.removeAt(index)
            refreshClips()
        } else {
            Log.w(TAG, "justDeleteClip: $$index is not in $range")
        }
    }

    fun removeClipTransition(index: Int) {
        if (mMuseEditor.getClip(0, index).transition != null) {
            // The transition is cleared from the editor, the timeline view and the draft, in that
            // order.
            mMuseEditor.removeTransition(0, index)
            mBinding.timelineView.removeTransition(0, index)
            getClipAt(index)?.transition = null
        }
    }

    fun setRatioType(ratioType: Int) {
        val ratioOptions = ratioMenuView.mRatioLayout
        var index = -1
        when (ratioType) {
            RATIO_ORIGIN -> index = R.id.ratio_origin
            RATIO_16_9 -> index = R.id.ratio_16_9
            RATIO_9_16 -> index = R.id.ratio_9_16
            RATIO_1_1 -> index = R.id.ratio_1_1
            RATIO_3_4 -> index = R.id.ratio_3_4
            RATIO_4_3 -> index = R.id.ratio_4_3
            else -> {
                // Unknown types throw before any menu or button state is changed, so the second
                // when needs no else.
                throw IllegalArgumentException("illegal type $ratioType")
            }
        }
        // selectedId is set before clearSelection, and the button under that id is then marked
        // selected.
        ratioOptions.selectedId = index
        ratioOptions.clearSelection()
        ratioOptions.buttons[ratioOptions.selectedId]?.let {
            it.isSelected = true
        }

        val btn = this.arrowView
        when (ratioType) {
            RATIO_ORIGIN -> btn?.setText(R.string.ratio_origin)
            RATIO_16_9 -> btn?.setText(R.string.ratio_16_9)
            RATIO_9_16 -> btn?.setText(R.string.ratio_9_16)
            RATIO_1_1 -> btn?.setText(R.string.ratio_1_1)
            RATIO_3_4 -> btn?.setText(R.string.ratio_3_4)
            RATIO_4_3 -> btn?.setText(R.string.ratio_4_3)
        }
    }

    fun applyMusicFadeIn() {
        val musicInfo = mMuseEditor.getMusicInfoOf(0)
        // Returns without touching effects when no music is on the timeline; the draft's fade
        // duration has already been stored by the caller.
        if (musicInfo == null) {
            Log.i(TAG, "doApplyMusicFadeInEffect: 音乐已经移除视频轴了 ")
            return
        }
        // The fade ends fadeInDuration after the music start: start 1000 plus 2000 gives 3000, and
        // the target volume is read at that time.
        val fadeEndAt = musicInfo.timelineStart + mDraft.data.fadeInDuration
        val endMusicVolume = getVolumeAtTime(fadeEndAt)
        // 1. remove previous fadeInEffect
        editorViewModel.fadeIn?.let {
            // The old effect is removed before a new one is added so fades never stack; a failed
            // removal is ignored.
            runCatching {
                mMuseEditor.removeAudioEffectFromClip(false, 0, 0, it)
            }
        }
        // 2. apply new fadeInEffect
        val reusableBgmEffect = JDOKBGMEffect(
            timelineStart = musicInfo.timelineStart,
            timelineEnd = fadeEndAt,

            startValue = 0,
            midValue = endMusicVolume / 2,
            endValue = endMusicVolume,
            fadeInDuration = mDraft.data.fadeInDuration,
        )
        val audioEffect = reusableBgmEffect.toVolumeFadeEffect(ViewCompat.generateViewId())
        mMuseEditor.applyAudioEffectToClip(false, 0, 0, audioEffect)
        // Kept on the view model so the next call can remove exactly this effect.
        editorViewModel.fadeIn = audioEffect
        mMuseEditor.start(0, false, false)
    }

    fun applyMusicFadeOut() {
        val musicInfo = mMuseEditor.getMusicInfoOf(0)
        if (musicInfo == null) {
            Log.i(TAG, "doApplyMusicFadeOutEffect: 音乐已经移除视频轴了 ")
            return
        }
        var fadeOutStartAt = musicInfo.timelineEnd - mDraft.data.fadeOutDuration
        // A fade longer than the music is clamped to start at 0: timelineEnd 3000 with
        // fadeOutDuration 5000 gives -2000, stored as 0.
        if (fadeOutStartAt < 0) {
            fadeOutStartAt = 0
        }
        // Volume is sampled where the fade begins, so the fade starts from the level of the clip
        // playing there.
        val endMusicVolume = getVolumeAtTime(fadeOutStartAt)
        // 1. remove previous fadeOutEffect
        editorViewModel.fadeOut?.let {
            runCatching {
                mMuseEditor.removeAudioEffectFromClip(false, 0, 0, it)
            }
        }
        // 2. apply new fadeOutEffect
        val reusableBgmEffect = JDOKBGMEffect(
            timelineStart = fadeOutStartAt,
            timelineEnd = musicInfo.timelineEnd,

            startValue = endMusicVolume,
            midValue = endMusicVolume / 2,
            endValue = 0,
            fadeOutDuration = mDraft.data.fadeOutDuration,
        )
        val audioEffect = reusableBgmEffect.toVolumeFadeEffect(ViewCompat.generateViewId())
        mMuseEditor.applyAudioEffectToClip(false, 0, 0, audioEffect)
        editorViewModel.fadeOut = audioEffect
        mMuseEditor.start(0, false, false)
    }

    override fun onStretchEnd() {
        previewIndex = -1
        openClipPicker(null, 1001)
    }
}
