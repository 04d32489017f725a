/*
 * Runs the template ("one-click") video editor screen. onAttach builds the draft from the
 * arguments, or from a fresh material, and onViewCreated loads it on a coroutine into track 0 of
 * mMuseEditor, with music, filter, transitions and fades. The draft list mDraft.data.videos and
 * engine track 0 are kept index-aligned. Every insert, remove or modify on one is mirrored at the
 * same index on the other, and black filler clips built from blackFilePath hold empty spans so
 * later clips keep their times. Editor-layout callbacks (trim, move, swap, delete, insert, volume,
 * filter, transition, ratio) edit both sides, then call refreshClips and onMusicPicked to re-sync
 * the track views, the music range and the fades. Child activities report back through
 * onActivityResult by request code, onPause saves the draft, and onDestroy can hand it on to the
 * full editor.
 */
package app.oneclick.edit

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.analytics.PingbackReporter
import app.android.dipToPx
import app.android.dpToPx
import app.android.ActivityUtilsKt
import app.android.showToast
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.clip.widget.GuideAttachListener
import app.clip.widget.GuideOverlayView
import app.clip.widget.PanelState
import app.clip.widget.RatioButton
import app.clip.widget.RatioMenuContainer
import app.edit.effect.EffectElement
import app.edit.effect.StickerItem
import app.edit.effect.TextSubtitle
import app.editor.bridge.BaseMuseEditor
import app.helper.saveBitmap
import app.feed.share.TitleBarFragment
import app.fry.JDAppDelegate
import app.helper.createMediaInfo
import app.kit.util.showTextToast
import app.kit.util.showToast
import app.publish.VideoPublishFragment
import app.report.params.ReportParams
import app.settings.ViewModelFactory
import app.stars.pingback.StarsPingback
import app.ui.binding.VideoPlayerBinding3
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.LoadingConfirmDialog
import app.ui.dialog.OptionConfirmDialog
import app.ui.dialog.ProgressDialog2
import app.editor.LoginManager
import app.editor.MediaInfoUtils.getVideoSize
import com.facebook.widget.text.span.BetterImageSpan
import com.google.gson.Gson
import com.graphics.rect.alignRect
import com.graphics.rect.fitRect
import com.graphics.rect.fitScale
import com.graphics.rect.rectFToRect
import com.graphics.rect.rectToRectF
import com.graphics.rect.scaleRect
import com.iqiyi.fry.edit.VideoEditingActivity
import com.iqiyi.fry.edit.draft.EditMusicClipVO
import com.iqiyi.fry.edit.draft.EditTransitionVO
import com.iqiyi.fry.edit.draft.EditVideoClipVO
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.edit.editplayer.Transform
import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView
import com.iqiyi.fry.edit.mask.JDMaskParams
import com.iqiyi.fry.main.widget.JDTitleBar
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.quick.SubstituteItemActivity
import com.iqiyi.fry.quick.bean.ObraVexSelectBean
import com.iqiyi.fry.quick.widget.JDOKMuseVideoPlayer
import com.iqiyi.fry.quick.widget.JDOKRatioMenuLayout
import com.iqiyi.fry.quick.widget.OKCompositeMusicView
import com.iqiyi.fry.quick.widget.OKEditorLayout
import com.iqiyi.fry.repository.dorvavik.vo.FilterVO
import com.iqiyi.fry.repository.dorvavik.vo.JDBaseVideoEffect
import com.iqiyi.fry.repository.dorvavik.vo.JDOKBGMEffect
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoCut
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoSmudge
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoSmudgeItem
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoTransform
import com.iqiyi.fry.repository.dorvavik.vo.JDVisualRect
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.fry.repository.dorvavik.vo.OKClipSubtitle
import com.iqiyi.fry.repository.dorvavik.vo.OneClickTemplate
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.widget.MuseVideoPlayer
import com.iqiyi.fry.widget.PlayControlSeekBar
import com.iqiyi.jiandan.R
import com.iqiyi.muses.core.IMuseEditor
import com.iqiyi.muses.model.EffectVideoClip
import com.iqiyi.muses.model.MusesEnum
import com.iqiyi.muses.model.MuseAudioEffect
import com.iqiyi.muses.model.MuseImageEffect
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.resource.filter.entity.MusesFilter
import com.iqiyi.muses.template.manager.MusesTemplatePreprocessor
import com.iqiyi.nle_editengine.editengine.NLEGlobal
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.LinkedList
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment listens to its own seek bar, preview player, editor layout and ratio menu. Every
 * callback below therefore edits the same mDraft and mMuseEditor, with no extra routing.
 */
@Suppress("unused")
class ClipEditorFragment : TitleBarFragment(),
    PlayControlSeekBar.PlayControlCallback, MuseVideoPlayer.PlayerCallback,
    OKEditorLayout.Callback2,
    JDOKRatioMenuLayout.TypeSelectedListener {

    /**
     * Filled by the injection in onAttach. The lazy viewModel below reads it on first access, so
     * touching viewModel before onAttach fails on this lateinit.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Assigned only in createContentView. removeOverlayView and onRatioButtonClick check
     * isInitialized because they can run before the view exists.
     */
    lateinit var mBinding: VideoPlayerBinding3

    /**
     * Must already be set by the injection in onAttach, since onAttach calls release() on it right
     * after inject. Its track 0 mirrors mDraft.data.videos index for index.
     */
    lateinit var mMuseEditor: BaseMuseEditor

    /**
     * Must be set before startSubstituteActivity or deleteClipAt is called, since both read it.
     * Must be assigned before any editor callback runs.
     */
    lateinit var mDraft: VideoDraft<OneClickVO>

    /**
     * Created lazily by the injected factory. Holds the fade effects, play state, statistics,
     * stickers and app config that this fragment reads and writes.
     */
    val viewModel: DorvaVikViewModel by viewModels { viewModelFactory }

    /**
     * The ratio button that createHeaderView puts in the title bar. It stays null until then,
     * which is why setRatioType updates its text through safe calls.
     */
    var arrowView: RatioButton? = null

    var currentClip: VideoClipVO? = null

    /**
     * Toggled only through switchFullScreen. isEnabled2 leaves full screen before any other back
     * handling.
     */
    var fullScreen: Boolean = false

    /**
     * When true, onDestroy turns the one-click draft into a full-editor draft and opens the video
     * editing screen.
     */
    var exportOnDestroy = false

    /**
     * Set by previewNewEffect once a region has been saved. The next preview then first restores
     * the saved region before overwriting it.
     */
    @JvmField
    var hasPreviousRegion = false

    var firstShow = true

    @JvmField
    var playRegionStart = 0
    @JvmField
    var playRegionEnd = 0

    /**
     * Set to the current clip count by onStretchStart and to -1 by onStretchEnd. No other code in
     * this file reads it.
     */
    var previewIndex: Int = -1

    /**
     * 编辑中的 clip 索引
     */
    var editingIndex: Int = -1

    /**
     * Empty until onAttach points it at the black image file. isBlackVideo compares engine clip
     * files against this exact string, so every filler must be built from it (createBlackClip,
     * createBlankClip).
     */
    var blackFilePath: String = ""

    // 编辑页播放区域
    var containerRect: Rect = Rect()
    /**
     * The output frame. onAttach, initEditor and onTypeSelected compute it by fitting the first
     * clip's ratio into containerRect, which holds the draft's initial width and height at origin
     * 0,0. The player view and setMediaInfo both take its width and height.
     */
    var playerRect: Rect = Rect()

    /**
     * Built on first use and reused. onRatioButtonClick adds it to the root view, and
     * removeOverlayView takes it out. isAttachedToWindow tells whether it is showing.
     */
    val ratioMenuView: RatioMenuContainer by lazy {
        RatioMenuContainer(requireContext()).apply {
            // ConstraintSet.clone in switchFullScreen requires every ConstraintLayout child to
            // have an id. The menu may be attached when that runs, so it gets a generated one.
            id = ViewCompat.generateViewId()
            // Tapping the menu outside a ratio button closes it.
            setOnClickListener {
                removeOverlayView()
            }
            setOnTypeSelectedListener(this@ClipEditorFragment)
            // MATCH_CONSTRAINT on both axes with all four edges tied to the parent makes the menu
            // fill the root view as an overlay.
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


    /**
     * Created once and reused. onLeftClick and isEnabled2 show it only when it is not already
     * showing. "No" finishes through DismissFinishAction, and "yes" saves through
     * SaveDraftAndExit.
     */
    val saveDraftDialog: ConfirmDialog by lazy {
        // Mask 2182: subtitle, description, button mode and close icon keep their defaults.
        ConfirmDialog.Factory.`create$default`(
            ConfirmDialog.factory,
            getString(R.string.save_draft_dialog_title),
            null,
            null,
            getString(R.string.save_draft_dialog_no),
            DismissFinishAction(this),
            getString(R.string.save_draft_dialog_yes),
            SaveDraftAndExit(this),
            1,
            true,
            false,
            R.color.color_main,
            false,
            2182
        )
    }

    // 编辑需要进入自由编辑提示框
    val freeEditDialog: LoadingConfirmDialog by lazy {
        // Mask 1984: button mode, dismiss on click, outside touch, background and close icon keep
        // their defaults.
        LoadingConfirmDialog.Factory.`create$default`(
            LoadingConfirmDialog.factory,
            getString(R.string.goto_free_edit_title),
            getString(R.string.goto_free_edit_desc),
            "取消", ExportFreeCancelAction.INSTANCE,
            "确认", SaveDraftConfirmAction(this),
            1, true, true, null, false,
            NoOpVoidAction.INSTANCE,
            1984
        )
    }


    /**
     * Fed by musicInfoLive. Only SUCCESS with non-null data changes the music. A null payload
     * returns early, and ERROR, LOADING and other states do nothing.
     */
    fun handleMusicEvent(it: Resource<JDOKMusicInfo>) {
        when (it.status) {
            LoadStatus.SUCCESS -> {
                changeMusic(it.data ?: return)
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
        // An attached menu is treated as showing, so a second tap closes it.
        if (ratioMenuView.isAttachedToWindow) {
            removeOverlayView()
        } else if (this::mBinding.isInitialized) {
            // A failing pingback is swallowed so the menu still opens.
            runCatching {
                PingbackReporter.sendClick("starsedit", "block", "0", "scalechange", category = StarsPingback.category)
            }
            // The delayed transition must start before addView so the insertion animates as a
            // slide from the top.
            TransitionManager.beginDelayedTransition(mBinding.rootView, Slide(Gravity.TOP))
            mBinding.rootView.addView(ratioMenuView)
        }
    }

    /**
     * Runs on Dispatchers.IO from onViewCreated. Order: output size, music, each clip with its cut
     * effects and volumes, filter, then playback from time 0. The music must be applied before the
     * clips because applyAudioChangeEffect returns early when getMusicInfoOf(0) is null.
     */
    fun initEditor() {
        val editor = mMuseEditor
        // Without a known width of the first clip the draft's own size is used
        val rect = if (mDraft.data.videos[0].videoWidth == 0) {
            val data = mDraft.data
            Rect(0, 0, data.initialWidth, data.initialHeight)
        } else {
            fitRect(computeClipRatio(mDraft.data.videos[0]), containerRect)
        }
        // playerRect is refreshed here too, so the player view and the engine output agree on
        // size.
        playerRect = rect
        editor.setMediaInfo(createMediaInfo(rect.width(), playerRect.height()))
        editor.enableBackgroundMusic(0, true)
        // The music is laid over the whole timeline, whose length is the sum the draft reports
        // through totalDuration().
        val duration = mDraft.data.totalDuration()
        val musicInfo = mDraft.data.musicInfo
        if (musicInfo != null) {
            val museMusicInfo = musicInfo.toEditorMusicInfo(duration)
            Log.i(TAG, "onTrackModeModifyMusic: $musicInfo")
            Log.i(
                TAG,
                "onTrackModeModifyMusic: init " + museMusicInfo.timelineStart + " " + museMusicInfo.timelineEnd
            )
            editor.applyMusic(museMusicInfo)
        }
        // Clips are appended in draft order, so engine index and draft index match from here on. A
        // clip with a stored videoTransform already has its cut data and goes through
        // applyClipEffects. Any other clip gets its cut, transform and subtitle data created from
        // its box through createOrModifyCutEffect(isCreate = true).
        mDraft.data.videos.forEachIndexed { index, clip ->
            editor.appendClip(clip.toOriginalVideoClip(false))
            if (clip.editInfo.videoTransform != null) {
                // detectId 0 has bit 0 clear, so showSubtitleDetectFailed never opens its dialog
                // during loading.
                applyClipEffects(index, clip, 0)
            } else {
                val originalVideoClip = editor.getClip(0, index).originalVideoClip
                createOrModifyCutEffect(clip, originalVideoClip.innerStart, originalVideoClip.innerEnd, true)
            }
            editor.setBackgroundMusicVolume(0, index, clip.editInfo.bgmVolume)
            // Runs after transform and volume so the refreshed clip reflects both: the music's
            // volume ramp over this clip, from its stored volume (0 keeps it).
            applyAudioChangeEffect(index, 0)
        }
        // The filter goes on with videoOrder and identify 0, the same values onFilterSelected
        // uses, so later filter edits find it through getFilterInfoOf(0).
        mDraft.data.filterInfo?.let { filter ->
            val filterInfo = filter.toFilterInfo()
            filterInfo.videoOrder = 0
            filterInfo.identify = 0
            editor.applyFilter(filterInfo)
        }
        editor.start(0, false, false)
    }

    override fun onFadeOutChanged(value: Int) {
        setFadeOutDuration(value)
    }

    override fun onFullScreen() {
        switchFullScreen(!fullScreen)
    }

    /**
     * Removes the engine filter of track 0 and clears the draft's filterInfo, so neither
     * initEditor nor the saved draft brings it back. It uses viewModel.museEditor, which is
     * assigned only after loading finishes in onViewCreated.
     */
    override fun onFilterCleared() {
        // remove all filter
        val filterInfo = viewModel.museEditor.getFilterInfoOf(0)
        if (filterInfo != null) viewModel.museEditor.removeFilter(filterInfo)
        mDraft.data.filterInfo = null
    }

    /**
     * Stores the fade-in length in the draft first, because applyMusicFadeIn reads it from there.
     */
    fun setFadeInDuration(value: Int) {
        mDraft.data.musicFadeInDuration = value
        applyMusicFadeIn()
    }

    /**
     * Stores the fade-out length in the draft first, because applyMusicFadeOut reads it from
     * there.
     */
    fun setFadeOutDuration(value: Int) {
        mDraft.data.musicFadeOutDuration = value
        applyMusicFadeOut()
    }

    /**
     * Opens the substitute page with request 1002 and no old item, so it gets a fresh item
     * carrying the draft's ratio. editingIndex is not changed here. The result branch for
     * 1001–1003 inserts at its current value, and insertClip treats -1 as the start of the track.
     */
    override fun onStretchStart() {
        previewIndex = mMuseEditor.getClipCount(0)
        startSubstituteActivity(null, 1002)
    }

    /**
     * The draft-side twin of createBlackClip. Each engine black clip needs a matching entry so the
     * two lists stay index-aligned. The engine-side clip itself is built by createBlackClip.
     */
    fun createBlankClip(duration: Int): VideoClipVO {
        // The draft's entry for a black clip: the black file played from 0 for duration.
        return VideoClipVO().apply {
            localPath = blackFilePath
            mediaType = 2
            ratioType = mDraft.data.ratioType
            this.duration = duration
            totalDuration = duration
            endTime = duration
            // Copies the timing values into editInfo.
            syncToEditInfo()
        }
    }

    /**
     * Scans track 0 and keeps the last clip whose [timelineStart, timelineEnd] contains time. Both
     * ends are inclusive, so a boundary picks the later clip: with clips at 0–3000 and 3000–5000,
     * time 3000 gives index 1. The result is that draft clip's originVolume, or 100 when no clip
     * contains the time or the index is past the draft list.
     */
    fun getVolumeAtTime(time: Int): Int {
        val editor: IMuseEditor = mMuseEditor
        val allClips = mMuseEditor.getAllClips(0)
        var foundIndex = -1

        allClips.forEachIndexed { index, item ->
            val orig = (item as EffectVideoClip).originalVideoClip
            if (time >= orig.timelineStart && time <= orig.timelineEnd) {
                foundIndex = index
            }
        }

        if (foundIndex >= 0 && foundIndex < mDraft.data.videos.size) {
            return mDraft.data.videos[foundIndex].editInfo.originVolume
        }

        return 100
    }

    /**
     * Returns null instead of throwing for indexes outside the draft list. Callers use ?. on the
     * result.
     */
    fun getClipAt(index: Int): VideoClipVO? {
        val videoClips = mDraft.data.videos
        if (index >= 0 && index <= videoClips.size - 1) {
            return videoClips[index]
        }
        return null
    }

    /**
     * Removes the clip from the engine and the draft at the same index without leaving black
     * filler, so later clips move earlier. deleteClipAt is the variant that keeps the timeline. An
     * index outside the engine range is only logged.
     */
    fun deleteClip(index: Int) {
        val range = 0 until mMuseEditor.getClipCount(0)
        if (index in range) {
            mMuseEditor.removeClipAt(0, index)
            mDraft.data.videos.removeAt(index)
            refreshClips()
        } else {
            Log.w(TAG, "justDeleteClip: $$index is not in $range")
        }
    }

    /**
     * Acts only when the engine clip has a transition. It then clears the engine, the layout's
     * transition track and the draft entry together, so refreshClips does not apply it again.
     */
    fun removeClipTransition(index: Int) {
        if (mMuseEditor.getClip(0, index).transition != null) {
            mMuseEditor.removeTransition(0, index)
            mBinding.editorLayout.removeTransition(0, index)
            getClipAt(index)?.transition = null
        }
    }

    /**
     * Maps a ratio constant to its menu button id and marks that button selected. An unknown type
     * throws before anything changes. For example, RATIO_16_9 (1) selects R.id.ratio_16_9 and sets
     * the title button text to R.string.ratio_16_9.
     */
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
                throw IllegalArgumentException("illegal type $ratioType")
            }
        }
        // checkedId is set before clearSelection, and the button under that id is then marked
        // selected.
        ratioOptions.checkedId = index
        ratioOptions.clearSelection()
        // Nothing is marked when idMapButton holds no button for the id.
        ratioOptions.idMapButton[ratioOptions.checkedId]?.let {
            it.isSelected = true
        }

        // The second when needs no else, because the first one already threw for any other type.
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

    /**
     * Rebuilds the fade-in as a volume ramp from 0 up to the clip volume at the fade's end. For
     * example, music starting at 0 with a fade-in of 2000 and an originVolume of 81 at time 2000
     * gives an effect over 0–2000 with volumes 0, 40 and 81 (integer halving). When the engine has
     * no music, the method only logs.
     */
    fun applyMusicFadeIn() {
        val musicInfo = mMuseEditor.getMusicInfoOf(0)
        if (musicInfo == null) {
            Log.i(TAG, "doApplyMusicFadeInEffect: 音乐已经移除视频轴了 ")
            return
        }
        val fadeEndAt = musicInfo.timelineStart + mDraft.data.musicFadeInDuration
        // The target volume comes from the draft clip under the fade's end time, and falls back to
        // 100 past the last clip.
        val endMusicVolume = getVolumeAtTime(fadeEndAt)
        // 1. remove previous fadeInEffect
        viewModel.fadeIn?.let {
            // The previous fade-in is removed first, so repeated calls never stack ramps. A failed
            // removal is swallowed and the new ramp is still applied.
            runCatching {
                mMuseEditor.removeAudioEffectFromClip(false, 0, 0, it)
            }
        }
        // 2. apply new fadeInEffect
        val reusableBgmEffect = JDOKBGMEffect(
            /* timelineStart = */ musicInfo.timelineStart,
            /* timelineEnd = */ fadeEndAt,
            0, 0,
            /* startVolume = */ 0,
            /* middleVolume = */ endMusicVolume / 2,
            /* endVolume = */ endMusicVolume,
            0,
            /* fadeInDuration = */ mDraft.data.musicFadeInDuration,
            0
        )
        // generateViewId supplies a unique int used as the effect's id.
        val audioEffect = reusableBgmEffect.toVolumeFadeEffect(ViewCompat.generateViewId())
        mMuseEditor.applyAudioEffectToClip(false, 0, 0, audioEffect)
        viewModel.fadeIn = audioEffect
        // Playback restarts from time 0 after the change.
        mMuseEditor.start(0, false, false)
    }

    /**
     * Mirror of applyMusicFadeIn: a ramp from the clip volume at the fade's start down to 0 at the
     * music's end. For example, music ending at 10000 with a fade-out of 3000 spans 7000–10000. A
     * fade-out of 12000 would start at -2000, which is clamped to 0.
     */
    fun applyMusicFadeOut() {
        val musicInfo = mMuseEditor.getMusicInfoOf(0)
        if (musicInfo == null) {
            Log.i(TAG, "doApplyMusicFadeOutEffect: 音乐已经移除视频轴了 ")
            return
        }
        var fadeOutStartAt = musicInfo.timelineEnd - mDraft.data.musicFadeOutDuration
        if (fadeOutStartAt < 0) {
            fadeOutStartAt = 0
        }
        // The start volume comes from the draft clip under the fade's start time, and falls back
        // to 100 when no clip covers it.
        val endMusicVolume = getVolumeAtTime(fadeOutStartAt)
        // 1. remove previous fadeOutEffect
        viewModel.fadeOut?.let {
            runCatching {
                mMuseEditor.removeAudioEffectFromClip(false, 0, 0, it)
            }
        }
        // 2. apply new fadeOutEffect
        val reusableBgmEffect = JDOKBGMEffect(
            /* timelineStart = */ fadeOutStartAt,
            /* timelineEnd = */ musicInfo.timelineEnd,
            0, 0,
            /* startVolume = */ endMusicVolume,
            /* middleVolume = */ endMusicVolume / 2,
            /* endVolume = */ 0,
            0, 0,
            /* fadeOutDuration = */ mDraft.data.musicFadeOutDuration
        )
        val audioEffect = reusableBgmEffect.toVolumeFadeEffect(ViewCompat.generateViewId())
        mMuseEditor.applyAudioEffectToClip(false, 0, 0, audioEffect)
        viewModel.fadeOut = audioEffect
        mMuseEditor.start(0, false, false)
    }

    /**
     * Clears previewIndex and opens the substitute page with request 1001. The result inserts at
     * the current editingIndex.
     */
    override fun onStretchEnd() {
        previewIndex = -1
        startSubstituteActivity(null, 1001)
    }


    /**
     * The clip handed to onClipSelected. When request 1000 returns, the replacement takes this
     * clip's place in the draft list.
     */
    private var editingClip: VideoClipVO? = null

    /**
     * The viewModel play state captured when a fast seek begins. onTrackingStopped reads it to
     * resume or pause afterwards.
     */
    private var playStateBeforeSeek = 0
    private var pendingRequest = -1

    /**
     * Rebuilds the root constraints from the current layout. In full screen, the player and seek
     * bar reach the parent's bottom and get higher elevation so they draw over the editor panel.
     * Otherwise they end at the top of editorContainer. The title bar, the player aspect and, for
     * landscape drafts, the screen orientation follow the new state.
     */
    private fun switchFullScreen(full: Boolean) {
        fullScreen = full
        ConstraintSet().apply {
            clone(mBinding.rootView)
            if (fullScreen) {
                mBinding.videoPlayer.elevation = 1f
                mBinding.seekBar.elevation = 2f
                connect(
                    R.id.oneClickVideoPlayer,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                connect(
                    R.id.oneClickVideoControl,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                activity?.let { ActivityUtilsKt.setFullscreen(it, true) }
            } else {
                mBinding.videoPlayer.elevation = 0f
                mBinding.seekBar.elevation = 0f
                // When full screen is left, a one-shot listener asks the editor panel for another
                // layout after it gets its size back.
                mBinding.editorLayout.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself first so it runs only once.
                        view.removeOnLayoutChangeListener(this)
                        Log.d(
                            "OneClickEditFragment",
                            "switchFullScreen: ${view.width}  ${view.height}"
                        )
                        mBinding.editorLayout.requestLayout()
                    }
                })
                connect(
                    R.id.oneClickVideoPlayer,
                    ConstraintSet.BOTTOM,
                    R.id.editorContainer,
                    ConstraintSet.TOP
                )
                connect(
                    R.id.oneClickVideoControl,
                    ConstraintSet.BOTTOM,
                    R.id.editorContainer,
                    ConstraintSet.TOP
                )
                activity?.let { ActivityUtilsKt.setFullscreen(it, false) }
            }
        }.applyTo(mBinding.rootView)
        mBinding.seekBar.updateFullScreen(full)
        // The player view changes size with the new constraints, so the aspect is applied after
        // its next layout.
        mBinding.videoPlayer.doOnLayout {
            mBinding.videoPlayer.setVideoRatio(playerRect.width(), playerRect.height())
        }
        titleBar.visibility = if (full) View.GONE else View.VISIBLE
        // Landscape videos rotate the screen while in full screen
        if (mDraft.videoSize.x > mDraft.videoSize.y) {
            activity?.let {
                ActivityUtilsKt.setOrientation(
                    it,
                    if (full) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                )
            }
        }
    }

    /**
     * Dispatches child-activity results by request code: 1 is the music and clip picker, 1000 is
     * editing a selected clip, and 1001–1003 insert a new clip. editingIndex is reset to -1 after
     * both clip cases.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // Only a picker result whose mix_clip_select extra is 2 changes anything here.
                when (data?.getIntExtra("mix_clip_select", 0)) {
                    2 -> {
                        lifecycleScope.launch {
                            // The picked music comes back as JSON and is applied by the
                            // package's ActivityResultCoroutine.
                            ActivityResultCoroutine(data, this@ClipEditorFragment).execute()
                        }
                    }
                    else -> {}
                }
            }
            // Result of onClipSelected. On RESULT_OK, the returned item replaces editingClip in
            // the draft and the engine. Any other result only copies back the standby videos.
            1000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val substituteItem = data?.getParcelableExtra<VideoClipVO>(
                        "com.iqiyi.fry.quick.SubstituteItemActivity.KEY_PARAM_SUBSTITUTE_ITEM"
                    )
                    val modifiedVO = data?.getParcelableExtra<OneClickVO>(
                        "com.iqiyi.fry.quick.SubstituteItemActivity.MODIFIED_ONE_CLICK_VO"
                    ) ?: return
                    // The standby list is taken from the returned draft whether or not an item
                    // came back.
                    mDraft.data.standbyVideos = modifiedVO.standbyVideos
                    if (substituteItem != null) {
                        // Before insertion the new item gets a valid visual rect and a duration
                        // matched to the clip at editingIndex.
                        checkItemIllegal(substituteItem, editingIndex)
                        val clips = mDraft.data.videos
                        val originItem = editingClip
                        if (originItem != null) {
                            // The copy gets the new item added at the old one's position, then the
                            // old item, now shifted to position + 1, is removed. For example, [a,
                            // b, c] with position 1 becomes [a, new, b, c] and then [a, new, c].
                            val position = positionOfClip(originItem)
                            val list = LinkedList(clips)
                            list.add(position, substituteItem)
                            list.removeAt(position + 1)
                            Log.d(
                                "OneClickEditFragment",
                                "substituteItem: originItem ${originItem}"
                            )
                            Log.d(
                                "OneClickEditFragment",
                                "substituteItem: newItem ${substituteItem}"
                            )
                            // The replacement list becomes the draft list. The descriptions are
                            // renumbered because they follow list order.
                            mDraft.data.videos = list
                            mDraft.data.videos.forEachIndexed { index, vo ->
                                vo.description = "clip$index"
                            }
                            mBinding.editorLayout.setVideoClip(list)
                            val vm = viewModel
                            // Playback is stopped unless the view model's play state is 2.
                            if (vm.playState != 2) {
                                vm.museEditor.stop()
                            }
                            // The new item sits where the old one was, so newPosition equals
                            // position. The engine clip there is swapped for the new item's clip.
                            val newPosition = positionOfClip(substituteItem)
                            mMuseEditor.removeClipAt(0, newPosition)
                            mMuseEditor.insertClip(newPosition, substituteItem.toOriginalVideoClip(false))
                            // Playback resumes at the new item's musicShotcutPoint.
                            mMuseEditor.start(substituteItem.musicShotcutPoint, true, false)
                            // The volume ramp is stored on the old item's editInfo, so the old
                            // item is what gets cleared. The new item's volume and cut effects
                            // then go onto the engine clip at that position.
                            removeAudioEffect(position, originItem)
                            mMuseEditor.setBackgroundMusicVolume(
                                0,
                                position,
                                substituteItem.editInfo.originVolume
                            )
                            bindEffectClip(
                                position,
                                substituteItem,
                                mMuseEditor.getClip(0, position)
                            )
                        }
                    }
                    mBinding.editorLayout.setClipSelected(editingIndex)
                    viewModel.statistics.sectionEdited = 1
                } else {
                    val modifiedVO = data?.getParcelableExtra<OneClickVO>(
                        "com.iqiyi.fry.quick.SubstituteItemActivity.MODIFIED_ONE_CLICK_VO"
                    ) ?: return
                    mDraft.data.standbyVideos = modifiedVO.standbyVideos
                }
                editingIndex = -1
                // The extra is read inside runCatching with a default of 0, so a missing or
                // unreadable count adds nothing to replaceMaterialCnt.
                val downloadCount = if (data != null) {
                    runCatching {
                        data.getIntExtra(
                            "com.iqiyi.fry.quick.SubstituteItemActivity.KEY_PARAM_SUBSTITUTION_DOWNLOAD_ITEM_COUNT",
                            0
                        )
                    }.getOrDefault(0)
                } else {
                    0
                }
                Log.i("OneClickEditFragment", "onActivityResult: downloadCnt = $downloadCount")
                viewModel.statistics.replaceMaterialCnt += downloadCount
            }
            in 1001..1003 -> {
                var replaceVideoClip: VideoClipVO? = null
                if (data != null) {
                    replaceVideoClip = data.getParcelableExtra(
                        "com.iqiyi.fry.quick.SubstituteItemActivity.KEY_PARAM_SUBSTITUTE_ITEM"
                    )
                }
                if (replaceVideoClip != null) {
                    checkItemIllegal(replaceVideoClip, editingIndex)
                    insertClip(editingIndex, replaceVideoClip)
                    val clipIndex = indexOfClip(replaceVideoClip)
                    if (clipIndex != -1) {
                        bindEffectClip(
                            clipIndex,
                            replaceVideoClip,
                            mMuseEditor.getClip(0, clipIndex)
                        )
                    }
                    // refreshClips runs before the volume and ramp, so the track view and the
                    // transitions already reflect the insertion.
                    refreshClips()
                    mMuseEditor.setBackgroundMusicVolume(
                        0,
                        clipIndex,
                        replaceVideoClip.editInfo.originVolume
                    )
                    removeAudioEffect(clipIndex, replaceVideoClip)
                    applyAudioChangeEffect(
                        clipIndex,
                        replaceVideoClip.editInfo.bgmVolume
                    )
                    mBinding.editorLayout.setClipSelected(clipIndex)
                    onMusicPicked(mBinding.editorLayout.getMusicRange())
                }
                editingIndex = -1
            }
        }
    }

    /**
     * Runs before any view exists. It injects dependencies, releases the editor, makes sure the
     * black filler file exists, resolves the draft, sizes containerRect and playerRect, normalises
     * every clip, fills in missing music info, and finally passes the argument draft to the view
     * model.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        JDAppDelegate.get(context).appComponent().inject(this)
        mMuseEditor.release()
        val blackVideoFile = viewModel.storageManager.getFileByIdNameExt(
            1,
            "",
            "ok_black_video.jpg"
        )
        // The 1×1 black bitmap is written only when the file is missing, so later sessions reuse
        // it. Every black filler points at this path.
        if (!blackVideoFile.exists()) {
            val bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            bmp.setPixel(0, 0, Color.BLACK)
            saveBitmap(bmp, blackVideoFile.toString(), null)
            bmp.recycle()
        }
        blackFilePath = blackVideoFile.toString()

        // A draft without clips is treated as no draft.
        val draft = try {
            arguments?.getParcelable<VideoDraft<OneClickVO>>(
                "com.iqiyi.fry.quick.OneClickEditActivity.DRAFT"
            )
        } catch (e: Exception) {
            null
        }?.takeIf { it.data.videos.isNotEmpty() }

        // Without a usable draft, the MATERIAL argument is required, and the !! throws if it is
        // absent. The first clip's file gives the media size.
        if (draft == null) {
            val material = arguments?.getParcelable<OneClickVO>(
                "com.iqiyi.fry.quick.QuickCreationEditActivity.MATERIAL"
            )!!
            val size = getVideoSize(material.videos[0].localPath!!)
            val mediaSize = createMediaInfo(size.x, size.y).videoSize
            material.initialWidth = mediaSize.width
            material.initialHeight = mediaSize.height


            // The string argument joins theme names, star names and production titles,
            // deduplicated in insertion order by the LinkedHashSet. Only the first five are kept:
            // seven distinct names give five names joined by commas.
            mDraft = VideoDraft(
                0L,
                null,
                false,
                material.coverUrl,
                LinkedHashSet<String>(material.themeNames).apply {
                    addAll(material.stars.map { it.starName })
                    addAll(material.productions.map { it.title })
                }.run {
                    if (this.size > 5) ArrayList(this).subList(0, 5).joinToString(",") else joinToString(
                        ","
                    )
                },
                width = 1,
                duration = material.totalDuration(),
                createTime = System.currentTimeMillis(),
                updateTime = System.currentTimeMillis(),
                videoSize = Point(mediaSize.width, mediaSize.height),
                data = material
            )
        } else {
            // An initial size of -1 × -1 means "not set yet", so it is derived from the draft's
            // stored videoSize.
            if (draft.data.initialWidth == -1 && draft.data.initialHeight == -1) {
                val mediaSize = createMediaInfo(draft.videoSize.x, draft.videoSize.y)
                draft.data.initialWidth = mediaSize.videoSize.width
                draft.data.initialHeight = mediaSize.videoSize.height
            }
            mDraft = draft
        }
        // containerRect is the fixed coordinate space for all visual rects, with origin 0,0 and
        // the draft's initial size. playerRect fits the first clip's ratio inside it.
        containerRect.set(0, 0, mDraft.data.initialWidth, mDraft.data.initialHeight)
        playerRect =
            fitRect(computeClipRatio(mDraft.data.videos[0]), containerRect)

        // A draft without templates gets one per clip, built from that clip's editInfo duration.
        if (mDraft.data.templates.isEmpty()) {
            mDraft.data.templates = mDraft.data.videos.map { OneClickTemplate(it.editInfo.duration) }
        }
        // The report type follows obraVexMode: 1 gives "comic", 2 gives "stars", 3 gives "drama",
        // and anything else gives an empty string.
        ReportParams.obraVexType = when (mDraft.data.obraVexMode) {
            1 -> "comic"
            2 -> "stars"
            3 -> "drama"
            else -> ""
        }
        // Each clip is renumbered and its editInfo timing is synced from the clip itself. A valid
        // visual rect is recomputed against the current containerRect.
        mDraft.data.videos.forEachIndexed { index, vo ->
            vo.description = "clip$index"
            vo.editInfo.run {
                if (totalDuration == 0) {
                    totalDuration = vo.totalDuration
                }
                duration = vo.duration
                if (visualRect.isValid()) {
                    vo.editInfo.visualRect = toVisualRect(vo, containerRect)
                }
            }
        }
        // A draft that keeps only a music path gets a JDOKMusicInfo built from the legacy fields.
        // Its length is the sum of the clip durations and its beat list is each clip's
        // musicShotcutPoint. An unparsable musicId becomes 0.
        if (mDraft.data.musicInfo == null
            && !mDraft.data.musicLocalPath.isNullOrEmpty()
        ) {
            mDraft.data.musicInfo = JDOKMusicInfo(
                mDraft.data.musicId?.toLongOrNull() ?: 0,
                mDraft.data.musicName ?: "",
                mDraft.data.videos.sumOf { it.duration },
                mDraft.data.musicLocalPath ?: "",
                mDraft.data.videos.map { it.musicShotcutPoint },
                0,
                0,
                0,
                false
            )
        }
        Log.d(
            "OneClickEditFragment",
            "onAttach: mDraft.duration = ${mDraft.duration}, clipSize = ${mDraft.data.videos.size}"
        )
        Log.d(
            "OneClickEditFragment",
            "onAttach: ALL_CLIPS = ${mDraft.data.videos}"
        )
        // The argument draft is passed, which is null when mDraft was built from a material.
        viewModel.initDraft(draft)
    }





    /**
     * Width over height of the output for the clip's ratio type (1 16:9, 2 9:16, 3 1:1, 4 3:4,
     * 5 4:3); any other type keeps the clip's own shape.
     */
    fun computeClipRatio(videoClip: VideoClipVO): Float =
        videoClip.ratioType.fitScale(videoClip.videoWidth, videoClip.videoHeight)

    /**
     * Width over height of the clip (the clip keeps no rotation of its own).
     */
    fun computeSwapRatio(videoClip: VideoClipVO): Float {
        // The division is in Float, so a height of 0 gives Infinity or NaN rather than throwing.
        return videoClip.videoWidth.toFloat() / videoClip.videoHeight
    }

    /**
     * Swaps two clips by inserting and deleting through insertClip and deleteClipAt, then
     * refreshes. When the target is a video, fromClip is inserted at toPosition, capped at its own
     * duration, and the original slot is deleted. Otherwise both slots are deleted and refilled in
     * turn, each new clip capped at the other's duration.
     */
    override fun onClipMoving(
        fromPosition: Int,
        fromClip: VideoClipVO,
        toPosition: Int,
        toClip: VideoClipVO
    ) {
        PingbackReporter.report("starsedit", "holdmode", "0", "exchange", section = StarsPingback.category)
        val fromDuration = fromClip.duration
        val toDuration = toClip.duration
        if (toClip.isVideo())
        {
            val oldCount = mMuseEditor.getClipCount(0)
            insertClip(toPosition, fromClip, fromDuration)
            // insertClip splits a black filler and may add two clips instead of one. When the
            // count grew and the source lay after the target, the source moved right by one. For
            // example, from 3 to 1 with 5 clips growing to 6 deletes index 4.
            if (oldCount < mMuseEditor.getClipCount(0) && fromPosition > toPosition)
                deleteClipAt(fromPosition + 1)
            else
                deleteClipAt(fromPosition)
        } else {
            // shiftTimeline and joinLeft are false, so the slot is refilled with black or merged
            // into a black on its right, and the timeline keeps its length.
            deleteClipAt(fromPosition, false, false, true)
            val oldCount = mMuseEditor.getClipCount(0)
            insertClip(fromPosition, toClip, fromDuration)
            var target = toPosition
            // After deleting and inserting at fromPosition, a grown count shifts a later target
            // one place right.
            if (oldCount < mMuseEditor.getClipCount(0) && fromPosition < toPosition)
                ++target
            deleteClipAt(target, false, false, true)
            insertClip(target, fromClip, toDuration)
        }
        refreshClips()
        Log.i(TAG, "onTrackModeSwapItem: ${mMuseEditor.getClipCount(0)}, ${mDraft.data.videos}")
    }

    /**
     * Moves happen straight away in full-mix mode or when the insert warning is turned off.
     * Otherwise they wait for the user to continue in the dialog.
     */
    override fun onClipRangeChanged(old: Int, new: Int) {
        PingbackReporter.report("starsedit", "holdmode", "0", "insert", section = StarsPingback.category)
        Log.i(TAG, "onTrackModeInsert: $old $new")
        if (mDraft.data.isFullMixMode() || !viewModel.appConfigSource.isShowInsertClipWarning()) {
            moveClip(old, new)
            return
        }
        // The positive button is labelled cancel and the negative one continues. Ticking the box
        // turns off this warning for later moves.
        // Mask 0x10A0: no positive listener, unchecked, no show listener.
        OptionConfirmDialog.Factory.newInstance(
            OptionConfirmDialog.FACTORY,
            "", "该片段调整可能导致音乐卡点混乱，是否继续?",
            "继续", { moveClip(old, new) },
            "取消", null,
            true, false,
            getText(R.string.ok_swap_option_no_more),
            { v: Boolean -> viewModel.appConfigSource.setShowInsertClipWarning(!v) },
            true, false, null, 0x10A0
        ).showSafelyByClassName(childFragmentManager)
    }

    /**
     * new may equal the list size, which appends. The move inserts a copy of the item at new and
     * then deletes its old slot. deleteClip closes the gap, and deleteClipAt fills or merges
     * black, chosen by whether the old neighbours are videos. Finally the moved clip's volume and
     * ramp are rebuilt at its new index.
     */
    fun moveClip(old: Int, new: Int) {
        val items = mDraft.data.videos
        if (old < 0 || old > items.size - 1 || new < 0 || new > items.size) {
            Log.w(TAG, "onTrackModeInsert: invalid fromPosition $old or invalid toPosition = $new")
            return
        }
        val oldItem = items[old]
        val before = items.getOrNull(old - 1)
        val after = items.getOrNull(old + 1)
        val beforeIsVideo = before?.isVideo() == true
        val afterIsVideo = after?.isVideo() == true
        // Moving right leaves the old index where it was, because the insertion lands after it.
        if (old < new) {
            insertClip(new, oldItem, replaceBlack = false)
            if (old == 0) {
                if (afterIsVideo) {
                    if (new == 2) {
                        deleteClip(old)
                        deleteClipAt(old)
                    } else
                        deleteClipAt(old)
                } else
                    deleteClip(old)
            } else if (beforeIsVideo && afterIsVideo) {
                // Between two video neighbours, a second copy is inserted right after the old slot
                // and the slot is deleted twice: first without filler, then with deleteClipAt.
                insertClip(old + 1, oldItem)
                deleteClip(old)
                deleteClipAt(old)
            } else
                deleteClip(old)
        }
        else {
            insertClip(new, oldItem, replaceBlack = false)
            if (old + 1 == mDraft.data.videos.size - 1)
                deleteClipAt(old + 1)
            else if (beforeIsVideo && afterIsVideo) {
                insertClip(old + 2, oldItem)
                deleteClip(old + 1)
                deleteClipAt(old + 1)
            } else
                deleteClip(old + 1)
        }
        refreshClips()
        // The item is located again by indexOf, because the insertions and deletions changed its
        // position.
        val idx = indexOfClip(oldItem)
        mMuseEditor.setBackgroundMusicVolume(0, idx, oldItem.editInfo.originVolume)
        removeAudioEffect(idx, oldItem)
        applyAudioChangeEffect(idx, oldItem.editInfo.bgmVolume)
    }

    /**
     * Reports which panel height was active, then pauses playback.
     */
    override fun onSelectionCleared() {
        val mode = mBinding.editorLayout.getMode()
        runCatching {
            PingbackReporter.report(
                "starsedit", if (mode == PanelState.Expanded.INSTANCE) "lowmode" else "highmode", "0", "hold",
                section = StarsPingback.category
            )
        }
        mMuseEditor.pause()
    }

    /**
     * 拖动结束，退出快速 seek
     */
    override fun onScrollToLeft() {
        // Ends the fast seek begun in onScrollToStart without restoring the play state.
        // onTrackingStopped is the variant that does restore it.
        Log.i(TAG, "onSeekEnd: 2222")
        mMuseEditor.endFastSeek(false)
    }

    /**
     * Stores the slot so the 1003 result inserts the replacement there.
     */
    override fun onClipReplaceClicked(originClip: VideoClipVO, index: Int) {
        editingIndex = index
        startSubstituteActivity(originClip, 1003)
    }

    /**
     * 暂停并定位到该片段在时间线上的起点
     */
    override fun onClipEditClicked(originClip: VideoClipVO, index: Int) {
        mMuseEditor.pause()
        // The clip's start comes from the engine, not the draft, so it includes any trims applied
        // so far.
        val x = mMuseEditor.getClip(0, index).originalVideoClip.timelineStart
        mMuseEditor.seekToPosition(x)
        mBinding.editorLayout.updatePlaybackTime(x)
    }

    /**
     * Only reports the change.
     */
    override fun onStickerChanged(old: StickerItem?, new: StickerItem?) {
        runCatching {
            PingbackReporter.report("effectedit", "paster", "0", "modify", section = StarsPingback.category)
        }
    }

    /**
     * 在 anchorView 上显示引导提示
     */
    override fun onActionButtonReady(anchorView: View) {
        // The guide appears only while isOneClickStorageGuideShown() returns true. If the anchor
        // has not been laid out yet, GuideAttachListener waits for its layout before placing the
        // guide 40dp to the left and 2dp down.
        if (viewModel.appConfigSource.isOneClickStorageGuideShown()) {
            context?.let { context ->
                val guide = GuideOverlayView(context)
                val dx = dipToPx(-40)
                val dy = dipToPx(2)
                if (anchorView.isLaidOut)
                    guide.showGuide(anchorView, 1, dx, dy)
                else
                    anchorView.addOnLayoutChangeListener(
                        GuideAttachListener(guide, anchorView, 1, dx, dy)
                    )
            }
        }
    }

    /**
     * Uses equals, so it returns -1 for an item no longer in the draft. positionOfClip does the
     * same.
     */
    fun indexOfClip(item: VideoClipVO): Int {
        return mDraft.data.videos.indexOf(item)
    }

    /**
     * Always returns true. Full screen is left first. Otherwise, when the editor layout does not
     * handle the request itself, the save-draft dialog is shown unless it already is.
     */
    override fun isEnabled2(): Boolean {
        if (fullScreen) switchFullScreen(false)
        else if (!mBinding.editorLayout.isEnabled2()) {
            val dlg = saveDraftDialog.dialog
            if (dlg == null || !dlg.isShowing)
                saveDraftDialog.show(childFragmentManager, "JDConfirmDialog")
        }
        return true
    }

    /**
     * Replaces the title bar's middle with an 86×44dp ratio button and makes the right button a
     * publish button. setRatioType(0) runs before arrowView is assigned, so on first creation only
     * the menu selection changes. The button text is set later, when onViewCreated applies the
     * draft's ratio.
     */
    override fun createHeaderView(inflater: LayoutInflater, container: ViewGroup?, s: Bundle?): View? {
        val view = super.createHeaderView(inflater, container, s)
        val context = requireContext()
        val btn = RatioButton(context)
        val titleBar = view as JDTitleBar
        val params = FrameLayout.LayoutParams(dipToPx(86), dipToPx(44))
        titleBar.middleLayout.removeAllViews()
        titleBar.middleLayout.addView(btn, params)
        setRatioType(0)
        btn.setFixedArrow(true)
        btn.setOnClickListener(::onRatioButtonClick)
        arrowView = btn
        titleBar.setRightButtonText(R.string.publish)
        return view
    }

    /**
     * Swaps two timeline clips, prolonging the video segment of one of them first when needed.
     * @param k if bit 0 is set, targetItem is the clip to prolong, else item
     */
    fun prolongAndSwap(
        k: Int, index: Int,
        item: VideoClipVO, toIndex: Int, targetItem: VideoClipVO
    ) {
        // Bit 0 of k selects which clip must be prolonged: 1 picks targetItem, 0 picks item.
        val clip = if ((k and 1) == 1) targetItem else item
        val duration = abs(item.duration - targetItem.duration)
        // How much source the chosen clip lacks: its effective start, plus the length gap between
        // the two clips, plus its edited duration, minus its file length. For example, a start of
        // 1000, a gap of 2000, an edited duration of 3000 and a total of 5000 give 1000 short.
        val prolongItem = clip.editInfo.getEffectiveStart() + duration + clip.editInfo.duration - clip.totalDuration
        Log.i(TAG, "onSwapItem: prolongItem $prolongItem ${clip.editInfo.totalDuration}")
        val prolongDuration = max(item.duration, targetItem.duration)
        val originDuration = clip.totalDuration
        Log.d(TAG, "MusesTemplatePreprocessor.prolongVideoSegment: originDuration=$originDuration, " +
                "prolongDuration=$prolongDuration, path=${clip.localPath}")
        // A local image has no video file to extend, so both its durations are set to the longer
        // length and the clips are replaced directly.
        if (clip.isLocal && clip.isImage()) {
            clip.setDuration(prolongDuration)
            clip.setTotalDuration(prolongDuration)

            replaceClips(index, item, toIndex, targetItem)
            return
        }
        // Zero or negative means the source is already long enough, so the swap goes ahead without
        // prolonging. Any positive value goes through the progress dialog and prolongVideoSegment.
        if (prolongItem <= 0)
            onClipMoving(index, item, toIndex, targetItem)
        else {
            val progressDialog = ProgressDialog2.Factory.newInstance(
                ProgressDialog2.FACTORY, 0, null, true, false, false, dipToPx(75), false, null, null, 0
            )
            progressDialog.showSafelyByClassName(childFragmentManager)
            // The file is extended to its current length plus the shortfall. ProlongVideoCallback
            // receives the dialog, the clip and both positions to continue the swap.
            MusesTemplatePreprocessor.prolongVideoSegment(clip.localPath!!,
                clip.totalDuration + prolongItem, ProlongVideoCallback(progressDialog, clip, prolongItem,
                this, index, item, toIndex, targetItem))
        }
    }

    /**
     * k is the draft index of item. After onClipMoving swaps the two, the clips exchange
     * originVolume values, every clip's ramp is rebuilt, and both moved clips get their cut
     * recomputed from the engine's inner range with their effects applied again. Playback restarts
     * at the selected clip's beat point and the layout panels are synced.
     */
    fun replaceClips(k: Int, item: VideoClipVO, toIndex: Int, targetItem: VideoClipVO) {
        mMuseEditor.stop()
        val optPos = mBinding.editorLayout.getMode()
        val logCode = if (optPos == PanelState.Expanded.INSTANCE) "lowmode" else "highmode"
        runCatching {
            PingbackReporter.report("starsedit", logCode, "0", "replace", section = StarsPingback.category)
        }
        val volume = item.editInfo.originVolume
        val volumeNew = targetItem.editInfo.originVolume
        onClipMoving(k, item, toIndex, targetItem)
        // Position k now holds targetItem, so it takes targetItem's volume, and toIndex takes
        // item's.
        mMuseEditor.setBackgroundMusicVolume(0, k, volumeNew)
        mMuseEditor.setBackgroundMusicVolume(0, toIndex, volume)
        // idx++ advances before applyAudioChangeEffect, which is why that call uses idx - 1: both
        // calls act on the same clip.
        var idx = 0
        mDraft.data.videos.forEach {
            removeAudioEffect(idx++, it)
            applyAudioChangeEffect(idx - 1, 0)
        }
        getClipAt(k)?.let {
            val originalVideoClip = mMuseEditor.getClip(0, k).originalVideoClip
            applyCutEffectFromClip(it, originalVideoClip, false)
            applyClipEffects(k, it, 0)
        }
        getClipAt(toIndex)?.let {
            val originalVideoClip = mMuseEditor.getClip(0, toIndex).originalVideoClip
            applyCutEffectFromClip(it, originalVideoClip, false)
            applyClipEffects(toIndex, it, 0)
        }

        mBinding.editorLayout.selectedCurrentClip?.let {
            mMuseEditor.start(it.musicShotcutPoint, true, false)
        }
        mBinding.editorLayout.syncPanelsWithClip()
    }

    // Set visual rect for a new clip
    // item is the new clip
    fun checkItemIllegal(item: VideoClipVO, index: Int) {
        // The clip currently at index is the reference. Its duration is the target length, or 3000
        // when there is no clip there.
        val clip = getClipAt(index)
        val imageDurationInBeforeIndex = clip?.duration ?: 3000
        // With no reference clip, only invalid rects are filled. An image takes 3000, and a video
        // keeps its full file length.
        if (clip == null) {
            if (!item.editInfo.visualRect.isValid())
                item.editInfo.visualRect = toVisualRect(item, containerRect)
            if (!item.editInfo.visualRectCut.isValid())
                item.editInfo.visualRectCut = item.editInfo.visualRect

            if (item.isImage())
            {
                item.setDuration(imageDurationInBeforeIndex)
                item.setTotalDuration(imageDurationInBeforeIndex)
            } else
                item.setDuration(item.totalDuration)

            return
        }

        val oldVisualRect = item.editInfo.visualRect
        // An invalid rect first borrows the reference clip's rect, and falls back to toVisualRect
        // if that is invalid too. The cut rect always follows the visual rect here.
        if (!item.editInfo.visualRect.isValid()) {
            Log.w(TAG, "checkItemIllegal: visualRect $oldVisualRect is illegal")
            item.editInfo.visualRect = clip.editInfo.visualRect
        }
        if (!item.editInfo.visualRect.isValid())
            item.editInfo.visualRect = toVisualRect(item, containerRect)
        item.editInfo.visualRectCut = item.editInfo.visualRect

        // An image is forced to the reference duration. A video of a different length is trimmed
        // to min(file length, reference): for example, a reference of 4000 and a total of 2500
        // give 2500.
        if (item.isImage())
        {
            if (item.duration != imageDurationInBeforeIndex
                || item.totalDuration != imageDurationInBeforeIndex) {
                Log.w(TAG, "checkItemIllegal: newClip duration is illegal")
                Log.w(TAG, "checkItemIllegal: $item")
            }
            item.setTotalDuration(imageDurationInBeforeIndex)
            item.setDuration(imageDurationInBeforeIndex)
        }
        else if (item.duration != imageDurationInBeforeIndex) {
            Log.w(TAG, "checkItemIllegal: newClip duration is illegal")
            Log.w(TAG, "checkItemIllegal: $item")
            item.setDuration(min(item.totalDuration, imageDurationInBeforeIndex))
        }
    }

    /**
     * Removes the audio effect the clip keeps under key -1
     */
    fun removeAudioEffect(index: Int, item: VideoClipVO, refresh: Boolean = false) {
        // Key -1 is where applyAudioChangeEffect stores the clip's volume ramp.
        val values = item.editInfo.internalInfoMap[-1]
        if (!values.isNullOrEmpty()) {
            val info = values[0] as? MuseAudioEffect.AudioEffectInfo
            // The engine removal is wrapped in runCatching, so a failed removal still clears the
            // stored ramp.
            runCatching { mMuseEditor.removeAudioEffectFromClip(
                false, 0, 0, info) }
            // Both the stored ramp and newBgmEffects are cleared, so the next
            // applyAudioChangeEffect starts clean.
            item.editInfo.internalInfoMap.remove(-1)
            item.editInfo.newBgmEffects = null
        }
    }


    /**
     * Opens the substitute page with the whole draft and a template item. No old item gives a
     * blank one with the draft's ratio. A video gives a blank one with the same duration, so the
     * pick can match its length. Any other item (for example, an image) is passed as it is.
     */
    fun startSubstituteActivity(oldItem: VideoClipVO?, requestCode: Int) {
        context?.let { ctx ->
            val intent = Intent(ctx, SubstituteItemActivity::class.java).apply {
                putExtra("com.iqiyi.fry.quick.SubstituteItemActivity.CREATION_DRAFT", mDraft)
                val params = when {
                    oldItem == null -> {
                        VideoClipVO().apply {
                            mediaType = 2
                            ratioType = mDraft.data.ratioType
                        }
                    }
                    oldItem.isVideo() -> {
                        VideoClipVO().apply {
                            duration = oldItem.duration
                            mediaType = 2
                            ratioType = mDraft.data.ratioType
                            editInfo.duration = oldItem.duration
                        }
                    }
                    else -> oldItem
                }
                putExtra("com.iqiyi.fry.quick.SubstituteItemActivity.KEY_PARAM_SUBSTITUTE_ITEM", params)
            }
            startActivityForResult(intent, requestCode)
        }
        // The enter animation is applied whether or not a context was there to start the activity.
        activity?.overridePendingTransition(R.anim.enter_from_bottom, 0)
    }

    /**
     * Places newClip on the engine at index and builds its cut from the clip's inner range,
     * keeping the stored cut rect (isCreate false). The smudge kept under key 20 is cleared and a
     * fresh cut effect is applied. Callers still have to add oldItem to the draft list themselves.
     */
    fun insertClipAt(index: Int, oldItem: VideoClipVO, newClip: OriginalVideoClip) {
        mMuseEditor.insertClip(index, newClip)
        applyCutEffectFromClip(oldItem, newClip, false)

        val videoCut = oldItem.editInfo.videoCut
        val fxClip = mMuseEditor.getClip(0, index)
        removeAllImageEffect(oldItem, fxClip, index, 20)
        if (videoCut != null) {
            applyOrModifyEffect(index, oldItem, videoCut.valueAt(ViewCompat.generateViewId()))
            oldItem.apply {
                editInfo.visualRect = editInfo.visualRectCut
            }
        }
    }

    /**
     * Removes the clip at index while keeping the two lists aligned. With shiftTimeline the
     * timeline can shrink. Without it, the span becomes black (rebuildClip) or joins a
     * neighbouring black. joinLeft and joinRight allow a black neighbour to absorb the freed span.
     * A single remaining clip is never deleted. The method ends by refreshing the views and
     * refitting the music.
     */
    fun deleteClipAt(
        index: Int,
        shiftTimeline: Boolean = true,
        joinLeft: Boolean = true,// 合并到左侧
        joinRight: Boolean = true // 合并到右侧
    ) {
        // This list is edited in step with track 0 of mMuseEditor. Every removeClipAt, insertClip or
        // modifyClipAt below is paired with the same change at the same index here, so the two
        // stay index-aligned.
        val oldClips = mDraft.data.videos
        // The count and both clip objects are read before any mutation, because the branches below
        // compare against the original layout.
        val clipCount = mMuseEditor.getClipCount(0)
        val oldFxClip = mMuseEditor.getClip(0, index)
        val oldItem = oldClips[index]

        if (index == 0) { // 删除首个片段
            if (clipCount < 2) {
                showTextToast("至少保留一个片段") // 唯一片段，禁止删除
            } else if (clipCount == 2) { // 其后仅剩一个片段
                if (shiftTimeline) {
                    // The view scrolls back by the removed clip's end so it stays on the same
                    // content. For example, a first clip ending at 3000 scrolls by -3000.
                    mBinding.editorLayout.scrollTimeline(-oldFxClip.originalVideoClip.timelineEnd)
                    mMuseEditor.removeClipAt(0, index)

                    oldClips.removeAt(index)
                    mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(0))
                } else {
                    rebuildClip(oldFxClip, index, oldClips)
                }
            } else {
                val rightFxClip = mMuseEditor.getClip(0, index + 1)
                // When the first clip is followed by black, joinRight removes both, so the
                // timeline drops the clip and the black together.
                if (isBlackVideo(rightFxClip.originalVideoClip)) {
                    if (shiftTimeline) {
                        if (joinRight) { // 合并右侧
                            mBinding.editorLayout.scrollTimeline(-rightFxClip.originalVideoClip.timelineEnd) // 抵消
                            mMuseEditor.removeClipAt(0, index)
                            oldClips.removeAt(index)
                            mMuseEditor.removeClipAt(0, index)
                            oldClips.removeAt(index)
                            mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(0))
                        } else {
                            mBinding.editorLayout.scrollTimeline(-oldFxClip.originalVideoClip.timelineEnd) // 抵消
                            mMuseEditor.removeClipAt(0, index)
                            oldClips.removeAt(index)
                            mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(0))
                        }
                    } else {
                        if (joinRight) { // 合并右侧
                            // Without shifting, the first clip and the black after it become one
                            // black at time 0. For example, 2000 and 1500 give one black of 3500.
                            val newBlackClip = createBlackClip(
                                0, oldFxClip.originalVideoClip.duration +
                                        rightFxClip.originalVideoClip.duration
                            )
                            val newItem = createBlankClip(newBlackClip.duration)
                            mMuseEditor.removeClipAt(0, index)   // 删除首个视频片段
                            mMuseEditor.removeClipAt(0, index)   // 删除原右侧黑屏
                            oldClips.removeAt(index)
                            oldClips.removeAt(index)
                            mMuseEditor.insertClip(0, newBlackClip) // 合并时长后黑屏, 插入第一个位置
                            oldClips.add(0, newItem)
                        } else {
                            rebuildClip(oldFxClip, index, oldClips)
                        }
                    }
                } else {
                    if (shiftTimeline) {
                        mBinding.editorLayout.scrollTimeline(-oldFxClip.originalVideoClip.timelineEnd) //抵消
                        mMuseEditor.removeClipAt(0, index)
                        oldClips.removeAt(index)
                        mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(0))
                    } else {
                        rebuildClip(oldFxClip, index, oldClips)
                    }
                }
            }
        } else if (index == clipCount - 1) { // 删除末尾片段
            if (clipCount == 2) { // 其前仅剩一个片段
                if (shiftTimeline) {
                    mMuseEditor.removeClipAt(0, index)
                    oldClips.removeAt(index)
                    mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(0))
                } else {
                    rebuildClip(oldFxClip, index, oldClips)
                }
            } else {
                val leftFxClip = mMuseEditor.getClip(0, index - 1)
                // When the last clip follows a black, joinLeft with shiftTimeline drops both.
                // Without shifting, the black grows over the deleted span.
                if (isBlackVideo(leftFxClip.originalVideoClip)) {
                    if (shiftTimeline) {
                        if (joinLeft) { // 合并左侧
                            mMuseEditor.removeClipAt(0, index)
                            oldClips.removeAt(index)
                            mMuseEditor.removeClipAt(0, index - 1)
                            oldClips.removeAt(index - 1)
                            mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(0))
                        } else {
                            mMuseEditor.removeClipAt(0, index)
                            oldClips.removeAt(index)
                            mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(0))
                        }
                    } else {
                        if (joinLeft) { // 合并左侧
                            // 合并时长后黑屏
                            leftFxClip.originalVideoClip.apply {
                                timelineEnd = oldFxClip.originalVideoClip.timelineEnd
                                origDuration = duration
                                innerStart = 0
                                innerEnd = duration
                            }
                            mMuseEditor.modifyClipAt(index - 1, leftFxClip.originalVideoClip)
                            // The draft's black entry takes the engine clip's new duration so the
                            // two sides agree.
                            oldClips[index - 1].apply {
                                duration = leftFxClip.originalVideoClip.duration
                                editInfo.duration = leftFxClip.originalVideoClip.duration
                            }
                            mMuseEditor.removeClipAt(0, index)
                            oldClips.removeAt(index)
                        } else {
                            rebuildClip(oldFxClip, index, oldClips)
                        }
                    }
                } else {
                    if (shiftTimeline) {
                        mMuseEditor.removeClipAt(0, index)
                        oldClips.removeAt(index)
                        mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(0))
                    } else {
                        rebuildClip(oldFxClip, index, oldClips)
                    }
                }
            }
        } else { // 处于其他位置
            val leftFxClip = mMuseEditor.getClip(0, index - 1)
            val rightFxClip = mMuseEditor.getClip(0, index + 1)
            // Between two blacks: with both joins, the left black grows to the right black's end,
            // then the deleted clip and the right black (which slid into index) are removed. With
            // one join, only that side grows over the freed span.
            if (isBlackVideo(leftFxClip.originalVideoClip) && isBlackVideo(rightFxClip.originalVideoClip)) {
                when {
                    joinLeft && joinRight -> {
                        leftFxClip.originalVideoClip.apply {
                            timelineEnd = rightFxClip.originalVideoClip.timelineEnd
                            origDuration = duration
                            innerStart = 0
                            innerEnd = duration
                        }
                        mMuseEditor.modifyClipAt(index - 1, leftFxClip.originalVideoClip)
                        oldClips[index - 1].apply {
                            duration = leftFxClip.originalVideoClip.duration
                            editInfo.duration = leftFxClip.originalVideoClip.duration
                        }
                        mMuseEditor.removeClipAt(0, index)
                        oldClips.removeAt(index)
                        mMuseEditor.removeClipAt(0, index)
                        oldClips.removeAt(index)
                    }
                    joinLeft -> {
                        leftFxClip.originalVideoClip.apply {
                            timelineEnd = oldFxClip.originalVideoClip.timelineEnd
                            origDuration = duration
                            innerStart = 0
                            innerEnd = duration
                        }
                        mMuseEditor.modifyClipAt(index - 1, leftFxClip.originalVideoClip)
                        oldClips[index - 1].apply {
                            duration = leftFxClip.originalVideoClip.duration
                            editInfo.duration = leftFxClip.originalVideoClip.duration
                        }
                        mMuseEditor.removeClipAt(0, index)
                        oldClips.removeAt(index)
                    }
                    joinRight -> {
                        rightFxClip.originalVideoClip.apply {
                            // The right black's end moves later by the deleted clip's length
                            // before the clip is removed.
                            timelineEnd += oldFxClip.originalVideoClip.duration
                            origDuration = duration
                            innerStart = 0
                            innerEnd = duration
                        }
                        mMuseEditor.modifyClipAt(index + 1, rightFxClip.originalVideoClip)
                        oldClips[index + 1].apply {
                            duration = rightFxClip.originalVideoClip.duration
                            editInfo.duration = rightFxClip.originalVideoClip.duration
                        }
                        mMuseEditor.removeClipAt(0, index)
                        oldClips.removeAt(index)
                    }
                    else -> {
                        rebuildClip(oldFxClip, index, oldClips)
                    }
                }
            } else {
                when {
                    isBlackVideo(leftFxClip.originalVideoClip) -> {
                        if (joinLeft) {
                            leftFxClip.originalVideoClip.apply {
                                timelineEnd = oldFxClip.originalVideoClip.timelineEnd
                                origDuration = duration
                                innerStart = 0
                                innerEnd = duration
                            }
                            mMuseEditor.modifyClipAt(index - 1, leftFxClip.originalVideoClip)
                            oldClips[index - 1].apply {
                                duration = leftFxClip.originalVideoClip.duration
                                editInfo.duration = leftFxClip.originalVideoClip.duration
                            }
                            mMuseEditor.removeClipAt(0, index)
                            oldClips.removeAt(index)
                        } else {
                            rebuildClip(oldFxClip, index, oldClips)
                        }
                    }
                    isBlackVideo(rightFxClip.originalVideoClip) -> {
                        if (joinRight) {
                            rightFxClip.originalVideoClip.apply {
                                // The right black's start moves back to the deleted clip's start.
                                // After the clip is removed, the black sits at index, which is why
                                // modifyClipAt and the draft update use index.
                                timelineStart = oldFxClip.originalVideoClip.timelineStart
                            }
                            mMuseEditor.removeClipAt(0, index)
                            oldClips.removeAt(index)
                            rightFxClip.originalVideoClip.apply {
                                origDuration = duration
                                innerStart = 0
                                innerEnd = duration
                            }
                            mMuseEditor.modifyClipAt(index, rightFxClip.originalVideoClip)
                            oldClips[index].apply {
                                duration = rightFxClip.originalVideoClip.duration
                                editInfo.duration = rightFxClip.originalVideoClip.duration
                            }
                        } else {
                            rebuildClip(oldFxClip, index, oldClips)
                        }
                    }
                    else -> {
                        // With no black neighbour, the clip becomes a black of the same span, so
                        // later clips keep their times.
                        rebuildClip(oldFxClip, index, oldClips)
                    }
                }
            }
        }

        refreshClips()
        onMusicPicked(mBinding.editorLayout.getMusicRange())
    }

    // Replaces the clip at index with a black clip of the same span
    fun rebuildClip(fxClip: EffectVideoClip, index: Int, oldClips: LinkedList<VideoClipVO>) {
        // The engine and the draft change in the same order at the same index, so the lists stay
        // aligned.
        val newBlackClip = createBlackClip(
            fxClip.originalVideoClip.timelineStart,
            fxClip.originalVideoClip.duration
        )
        val newItem = createBlankClip(fxClip.originalVideoClip.duration)
        mMuseEditor.removeClipAt(0, index)
        oldClips.removeAt(index)
        mMuseEditor.insertClip(index, newBlackClip)
        oldClips.add(index, newItem)
    }

/*
 * One-click editor fragment: handles clip stretching, transitions,
 * music range changes, filters and sticker updates.
 */

    override fun onModeChanged(mode: PanelState) {
        // A panel mode change resizes the player. A one-shot layout listener reapplies the output
        // aspect once the new size is known.
        mBinding.videoPlayer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                mBinding.videoPlayer
                    .setVideoRatio(playerRect!!.width(), playerRect!!.height())
            }

        })
    }

    /**
     * Changes only the intensity. The existing engine filter is modified in place, and the draft
     * copy is updated so a reload keeps it.
     */
    override fun onSegmentSelected(intensity: Int) {
        viewModel.run {
            val filterInfo = mMuseEditor.getFilterInfoOf(0)
            filterInfo?.run {
                this.intensity = intensity.toFloat()
                mMuseEditor.modifyFilter(filterInfo, true)
            }
            mDraft.data.filterInfo?.run {
                this.intensity = intensity.toFloat()
            }
        }
    }

    /**
     * Replaces any filter on track 0 with the chosen one, using the same videoOrder and identify
     * as initEditor. The FilterVO goes into the draft so initEditor can restore it.
     */
    override fun onFilterSelected(
        filterItem: MusesFilter,
        intensity: Int,
        fromUser: Boolean
    ) {
        viewModel.run {
            val filterInfo = mMuseEditor.getFilterInfoOf(0)
            filterInfo?.run {
                mMuseEditor.removeFilter(this)
            }
            val filterVO = FilterVO(
                filterItem.localPath,
                2,
                filterItem.name,
                intensity.toFloat(),
                filterItem.resId
            )
            val museFilterInfo = filterVO.toFilterInfo()
            museFilterInfo.videoOrder = 0
            museFilterInfo.identify = 0
            museFilterInfo.intensity = intensity.toFloat()
            mMuseEditor.applyFilter(museFilterInfo)
            mDraft.data.filterInfo = filterVO
        }
    }

    /**
     * The engine is seeked only while isExporting() is true. The sticker layer follows the
     * progress either way.
     */
    override fun onProgressDragged(progress: Int, isFromSeek: Boolean, isDragging: Boolean) {
        if (mMuseEditor.isExporting()) {
            mMuseEditor.seekToPosition(progress)
            mBinding.seekBar.setCurrentProgress(progress)
        }
        mBinding.videoPlayer.playerStickerContainer.setFrame(progress)
    }

    /**
     * A replaced sticker is drawn back into the engine as an overlay. viewModel's canvas size, set
     * when the player is laid out, scales it, and its rotation is negated. The new sticker is
     * removed from the view model.
     */
    override fun onStickerReplaced(
        oldSticker: StickerItem?, newSticker: StickerItem?, setSticker: Boolean,
        needUpdateIndex: Boolean
    ) {
        // 在这里处理贴纸的变化逻辑
        if (oldSticker != null) {
            viewModel.run {
                play(mMuseEditor.getCurrentPosition())

                val overlayInfo = oldSticker.toOverlayInfo(canvasWidth, canvasHeight)
                overlayInfo.rotation = 0 - oldSticker.rotation
                mMuseEditor.applyOverlay(overlayInfo)
            }

        }

        if (newSticker != null) {
            viewModel.removeSticker(newSticker)
        }
    }

    /**
     * With isAll, every index from 0 to the clip count minus one gets the transition, each one
     * previewed. The clip-count guard keeps the do-while loop from running on an empty track.
     */
    override fun onTransitionChanged(
        current: Int,
        transition: EditTransitionVO,
        isAll: Boolean
    ) {
        if (isAll) {
            val clipCount = mMuseEditor.getClipCount(0)
            if (clipCount > 0) {
                var idx = 0
                while (true) {
                    applyClipTransition(idx++, transition, isAll, true)
                    if (idx >= clipCount) {
                        break
                    }
                }
            }
            showTextToast("已应用到全片")
        } else {
            applyClipTransition(current, transition, false, true)
        }
    }

    /**
     * Copies the layout's music range offsets into the draft music, rebuilds the engine music's
     * inner and timeline bounds from it over the current total length, and reapplies the fades,
     * whose positions depend on those bounds. When the engine has no music, only the draft
     * changes.
     */
    override fun onMusicPicked(musicRange: OKCompositeMusicView.MusicRange) {
        Log.i(TAG, "onTrackModeModifyMusic: $musicRange")
        mDraft.data.musicInfo?.run {
            this.musicInnerEndOffset = musicRange.innerEndOffset
            this.musicTimeLineOffset = musicRange.timelineOffset
            this.musicInnerStart = musicRange.innerStartOffset
        }

        val museMusic = mMuseEditor.getMusicInfoOf(0)
        if (museMusic == null) {
            Log.i(TAG, "onTrackModeModifyMusic: invalid museMusic $museMusic")
            return
        }

        Log.i(
            TAG,
            "onTrackModeModifyMusic: old ${museMusic.innerStart}, ${museMusic.innerEnd} , " +
                    "${museMusic.timelineStart}, ${museMusic.timelineEnd}"
        )

        Log.i(TAG, "onTrackModeModifyMusic: ${mDraft.data.musicInfo}")

        val newMusic = mDraft.data.run {
            musicInfo?.toEditorMusicInfo(this.totalDuration())
        }
        newMusic?.run {
            museMusic.innerStart = this.innerStart
            museMusic.innerEnd = this.innerEnd
            museMusic.timelineStart = this.timelineStart
            museMusic.timelineEnd = this.timelineEnd
        }

        Log.i(
            TAG,
            "onTrackModeModifyMusic: new ${museMusic.innerStart}, ${museMusic.innerEnd} , " +
                    "${museMusic.timelineStart}, ${museMusic.timelineEnd}"
        )

        mMuseEditor.modifyMusic(museMusic)


        applyMusicFadeIn()
        applyMusicFadeOut()
    }

    /**
     * Handles a trim (isTimelineOnly false) or a drag (true) of clipIndex on track position. The
     * engine clip is updated first. Black fillers on each side are then resized, created or
     * dropped so the neighbours keep their times, and the timeline, music, effects and volume
     * ramps are refreshed.
     */
    override fun onStretchChanged(
        position: Int,
        clipIndex: Int,
        isTimelineOnly: Boolean,
        innerStart: Int,
        innerEnd: Int,
        timelineStart: Int,
        newTimelineStart: Int,
        timelineEnd: Int,
        newTimelineEnd: Int
    ) {
        Log.i(
            TAG, "onModifyClip: $clipIndex, $innerStart, $innerEnd, " +
                    "$timelineStart, $newTimelineStart, $timelineEnd, $newTimelineEnd"
        )
        // The draft item is captured now, because inserting or removing fillers may shift its
        // index. It is found again later with indexOf.
        val clipVO = getClipAt(clipIndex)

        val draftVideos = mDraft.data.videos

        val currentClip: OriginalVideoClip
        val addVal: Int
        when (isTimelineOnly) {
            false -> {// 裁剪变化
                currentClip = mMuseEditor.getClip(position, clipIndex).originalVideoClip

                // An image has no real source offset, so its timeline edges move by the drag
                // deltas and its inner range is reset to 0 through the new length. A first clip
                // instead stays pinned at 0 with its old inner length.
                if (currentClip.type == MusesEnum.VideoType.TypeImage) {
                    val toRide = newTimelineStart - timelineStart
                    val endDelta = timelineEnd - newTimelineEnd
                    if (clipIndex == 0) {
                        // addVal records how far the first clip's start moved, so the timeline
                        // scroll at the end can compensate.
                        addVal = toRide
                    } else {
                        addVal = 0
                    }
                    if (clipIndex == 0) {
                        currentClip.timelineStart = 0
                        currentClip.timelineEnd =
                            currentClip.innerEnd - currentClip.innerStart
                    } else {

                        currentClip.timelineStart += toRide
                        currentClip.timelineEnd += endDelta
                    }
                    currentClip.innerStart = 0
                    currentClip.innerEnd =
                        currentClip.timelineEnd - currentClip.timelineStart
                    currentClip.origDuration = currentClip.innerEnd

                } else {
                    // For a video, the inner deltas move the timeline edges of a clip that is not
                    // first. For example, innerStart going from 1000 to 1500 moves its
                    // timelineStart 500 later. The draft's start times take the new innerStart
                    // too.
                    val toRide2 = innerStart - currentClip.innerStart
                    val endDelta1 = innerEnd - currentClip.innerEnd
                    if (clipIndex == 0) {
                        addVal = toRide2
                    } else {
                        addVal = 0
                    }

                    currentClip.innerStart = innerStart
                    currentClip.innerEnd = innerEnd
                    val coveredAt = getClipAt(clipIndex)
                    coveredAt?.startTime = innerStart
                    coveredAt?.editInfo?.startTime = innerStart

                    if (clipIndex == 0) {
                        currentClip.timelineStart = 0
                        currentClip.timelineEnd =
                            currentClip.innerEnd - currentClip.innerStart
                    } else {

                        currentClip.timelineStart += toRide2
                        currentClip.timelineEnd += endDelta1
                    }
                }
            }
            true -> { // 位置变化
                currentClip = mMuseEditor.getClip(position, clipIndex).originalVideoClip

                // A dragged first clip keeps its times, the assignments leave them unchanged.
                // addVal becomes the end shift the layout reports.
                if (clipIndex == 0) {
                    currentClip.timelineStart = currentClip.timelineStart
                    currentClip.timelineEnd = currentClip.timelineEnd
                    addVal = timelineEnd - newTimelineEnd

                } else if (clipIndex == mMuseEditor.getClipCount(position) - 1) {
                    // 最后一条视频、增加或减少的长度等于 变化后的长度 与 变化前的长度的差值
                    currentClip.timelineStart += newTimelineStart - timelineStart
                    currentClip.timelineEnd =
                        currentClip.timelineStart +
                                currentClip.innerEnd - currentClip.innerStart
                    addVal = 0
                } else {

                    // A dragged clip keeps its length: the start moves by the drag and the end is
                    // recomputed as start plus inner span.
                    currentClip.timelineStart += newTimelineStart - timelineStart
                    currentClip.timelineEnd =
                        currentClip.timelineStart +
                                currentClip.innerEnd - currentClip.innerStart
                    addVal = 0
                }
            }
        }
        // The engine clip and its draft entry are updated before any filler work, so later reads
        // of currentClip see the final times.
        mMuseEditor.modifyClipAt(clipIndex, currentClip)

        draftVideos[clipIndex].editInfo.duration = currentClip.duration
        draftVideos[clipIndex].duration = currentClip.duration

        val draftVideos1 = mDraft.data.videos


        // The filler decisions use the deltas the layout reported, not values read back from the
        // engine.
        val endDelta2 = timelineEnd - newTimelineEnd
        val starthDelta = newTimelineStart - timelineStart

        // Net index shift caused by the left filler: -1 when it is removed and +1 when one is
        // inserted. The right neighbour is then at clipIndex + 1 + lessNum. For example, inserting
        // a left black at clipIndex moves the clip to clipIndex + 1 and its right neighbour to
        // clipIndex + 2.
        var lessNum = 0

        // 开始修改黑色视频的开始时间
        if (starthDelta != 0) {
            Log.i(TAG, "modifyBlackVideo: 修改左边")
            // 如果左边相邻是黑视频，
            // 修改左邻Clip，左邻的 左边修剪， 右边修剪
            // 如果左边相邻不是黑视频
            // 则新创建左邻的黑色视频
            val preIndex = clipIndex - 1
            if (preIndex in 0 until mMuseEditor.getClipCount(position)) {
                var leftClip =
                    mMuseEditor.getClip(position, preIndex).originalVideoClip
                if (isBlackVideo(leftClip)) {
                    Log.i(
                        TAG, "modifyBlackVideo: 左边之前就是黑视频 " +
                                "${leftClip.timelineStart} ${leftClip.timelineEnd}"
                    )

                    // newTimelineStart is taken as the new length of the gap on the left. When it
                    // is 0, the black is removed.
                    if (newTimelineStart == 0) {
                        Log.i(TAG, "modifyBlackVideo: 新左边黑视频长度是0, 删除黑视频片段")
                        mMuseEditor.removeClipAt(position, preIndex)
                        draftVideos1.removeAt(preIndex)
                        lessNum--
                    } else {
                        Log.i(TAG, "modifyBlackVideo: 新左边黑视频长度是 $newTimelineStart, 修改黑视频的时长")

                        // The left black now ends where the clip starts and reaches back
                        // newTimelineStart, playing its file from 0.
                        leftClip.timelineEnd = currentClip.timelineStart
                        leftClip.timelineStart = leftClip.timelineEnd - newTimelineStart
                        leftClip.innerStart = 0
                        leftClip.innerEnd = newTimelineStart
                        leftClip.origDuration = newTimelineStart

                        Log.i(
                            TAG,
                            "modifyBlackVideo: 修改后黑视频的时长 ${leftClip.timelineStart} ${leftClip.timelineEnd}"
                        )
                        draftVideos1[preIndex].duration = leftClip.duration
                        draftVideos1[preIndex].editInfo.duration = leftClip.duration
                        mMuseEditor.modifyClipAt(preIndex, leftClip)
                    }

                } else {
                    Log.i(TAG, "modifyBlackVideo: 如果左边之前不是黑视频")
                    if (newTimelineStart > 0) {
                        // A new black of length newTimelineStart is built from the left clip's end
                        // and inserted at clipIndex, in front of the moved clip, with a matching
                        // draft entry.
                        leftClip = createBlackClip(
                            leftClip.timelineEnd,
                            newTimelineStart
                        )
                        mMuseEditor.insertClip(clipIndex, leftClip)
                        draftVideos1.add(clipIndex, createBlankClip(newTimelineStart))
                        lessNum++
                    } else {
                        Log.i(TAG, "modifyBlackVideo: 新左边黑视频长度小于等于0, 这种情况应该不存在")
                    }
                }
            }
        }


        if (endDelta2 != 0) {
            Log.i(TAG, "modifyBlackVideo: 修改右边")
            // 修改右邻Clip, 右邻的 左边修剪， 右边修剪
            val nextIndex = clipIndex + 1 + lessNum
            if (nextIndex >= 0 && nextIndex < mMuseEditor.getClipCount(position)) {
                val rightClip =
                    mMuseEditor.getClip(position, nextIndex).originalVideoClip
                if (isBlackVideo(rightClip)) {
                    Log.i(
                        TAG,
                        "modifyBlackVideo: 右边之前就是黑视频 ${rightClip.timelineStart} ${rightClip.timelineEnd}"
                    )
                    // newTimelineEnd is taken as the new length of the gap on the right. When it
                    // is 0, the black is removed.
                    if (newTimelineEnd == 0) {
                        Log.i(TAG, "modifyBlackVideo: 新右边黑视频长度是0, 删除黑视频片段")
                        mMuseEditor.removeClipAt(position, nextIndex)
                        draftVideos1.removeAt(nextIndex)

                    } else {
                        Log.i(TAG, "modifyBlackVideo: 新右边黑视频长度是 $newTimelineEnd, 修改黑视频的时长")
                        // The right black now starts where the clip ends and runs for
                        // newTimelineEnd.
                        rightClip.timelineStart = currentClip.timelineEnd
                        rightClip.timelineEnd = rightClip.timelineStart + newTimelineEnd
                        rightClip.innerStart = 0
                        rightClip.innerEnd = newTimelineEnd
                        rightClip.origDuration = newTimelineEnd
                        Log.i(
                            TAG,
                            "modifyBlackVideo: 修改后黑视频的时长 ${rightClip.timelineStart} ${rightClip.timelineEnd}"
                        )

                        mMuseEditor.modifyClipAt(nextIndex, rightClip)
                        draftVideos1[nextIndex].duration = rightClip.duration
                        draftVideos1[nextIndex].editInfo.duration = rightClip.duration
                    }
                } else {
                    Log.i(TAG, "modifyBlackVideo: 如果左边之前不是黑视频")
                    if (newTimelineEnd > 0) {
                        // A new black of length newTimelineEnd starts at the clip's end and goes
                        // in at nextIndex, with a matching draft entry.
                        val blackClip = createBlackClip(
                            currentClip.timelineEnd,
                            newTimelineEnd
                        )
                        val blackDraftClip = createBlankClip(newTimelineEnd)
                        mMuseEditor.insertClip(nextIndex, blackClip)
                        draftVideos1.add(nextIndex, blackDraftClip)
                    } else {
                        Log.i(TAG, "modifyBlackVideo: 新左边黑视频长度小于等于0, 这种情况应该不存在")
                    }
                }
            }
        }

        mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(position))

        // todo 如果是第一个视频，修剪前，左边支出的长度，要加在第一个位置
        if (clipIndex == 0) {
            // This equals scrollTimeline(-addVal). For example, a first clip whose start moved 500
            // scrolls the timeline by -500.
            mBinding.editorLayout.scrollTimeline(addVal - addVal * 2)
        }

        onMusicPicked(mBinding.editorLayout.getMusicRange())

        refreshClips()

        // 启动各种特效，应用上去
        if (clipVO != null) {
            // Effects, volume and ramp are rebuilt at the item's new index. The ramp is removed
            // before it is applied again so ramps do not stack.
            val newPosition = indexOfClip(clipVO)

            val curClip = mMuseEditor.getClip(0, newPosition)
            bindEffectClip(
                newPosition,
                clipVO,
                curClip
            )

            mMuseEditor.setBackgroundMusicVolume(0, newPosition, clipVO.editInfo.originVolume)
            removeAudioEffect(newPosition, clipVO)

            applyAudioChangeEffect(newPosition, clipVO.editInfo.bgmVolume)
        }

        // Seeking to the current position redraws the preview with the new layout.
        mMuseEditor.seekToPosition(mMuseEditor.getCurrentPosition())
        mBinding.editorLayout
            .updatePlaybackTime(mMuseEditor.getCurrentPosition())
    }

    // Black filler clips all point at the same black video file.
    fun isBlackVideo(clip: OriginalVideoClip): Boolean {
        // A plain string comparison, so it only works once onAttach has set blackFilePath.
        return clip.file == blackFilePath
    }

    /**
     * Recomputes the cut from the engine clip's current inner range while keeping the stored cut
     * rect, then applies the effects for the clip's subtitle type. detectId 0 keeps the
     * detection-failed dialog closed.
     */
    fun bindEffectClip(
        clipIndex: Int,
        clipVO: VideoClipVO,
        effectVideoClip: EffectVideoClip
    ) {
        applyCutEffectFromClip(clipVO, effectVideoClip.originalVideoClip, false)
        applyClipEffects(clipIndex, clipVO, 0)
    }


    /**
     * onPause saves mDraft only when this is true. Otherwise it saves the original argument draft
     * again under mDraft's id.
     */
    var isModified: Boolean = false

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_one_click_edit, container,
            /* attachToRoot = */false
        )
        // Each required view fails fast with its ID instead of leaving a null in the mBinding.
        val editorLayout = view.findViewById<OKEditorLayout>(R.id.editorContainer)
            ?: throw NullPointerException("Missing required view with ID: editorContainer")
        val rootView = view.findViewById<ConstraintLayout>(R.id.oneClickRootView)
            ?: throw NullPointerException("Missing required view with ID: oneClickRootView")
        val videoControl = view.findViewById<PlayControlSeekBar>(R.id.oneClickVideoControl)
            ?: throw NullPointerException("Missing required view with ID: oneClickVideoControl")
        val videoPlayer = view.findViewById<JDOKMuseVideoPlayer>(R.id.oneClickVideoPlayer)
            ?: throw NullPointerException("Missing required view with ID: oneClickVideoPlayer")
        val ratioContainer = view.findViewById<ConstraintLayout>(R.id.ratioContainer)
            ?: throw NullPointerException("Missing required view with ID: ratioContainer")
        // The root view, editor panel, seek bar, player and ratio container are bundled once. All
        // later code reaches them only through mBinding.
        mBinding = VideoPlayerBinding3(
            view as ConstraintLayout,
            editorLayout,
            rootView,
            videoControl,
            videoPlayer,
            ratioContainer
        )
        return mBinding.root
    }

    /**
     * Changes the aspect ratio for the whole draft. The draft and every clip get the new type.
     * Playback stops at the current position, a new playerRect is computed (type 0 uses the
     * draft's initial size, others fit the first clip's ratio), and the engine, the stored
     * videoSize and the player take it. Playback then resumes, and every clip's cut is rebuilt
     * from scratch.
     */
    override fun onTypeSelected(type: Int) {
        // 支持比例变更
        setRatioType(type)
        removeOverlayView()
        runCatching {
            // Only for the report: 0 is "original", 1–5 are the named ratios, and other values
            // give an empty string.
            val ratioValue = when (type) {
                0 -> "original"
                1 -> "16:9"
                2 -> "9:16"
                3 -> "1:1"
                4 -> "3:4"
                5 -> "4:3"
                else -> ""
            }
            PingbackReporter.sendBlockShow(
                "starsedit", "scalechange", "0", "select",
                extra = ratioValue, s2 = StarsPingback.category
            )
        }
        val oneClipVO = mDraft.data
        oneClipVO.ratioType = type
        oneClipVO.videos.forEach {
            it.ratioType = type
        }
        val position = mMuseEditor.currentPosition
        mMuseEditor.stop()
        playerRect = if (type == 0) {
            Rect(0, 0, mDraft.data.initialWidth, mDraft.data.initialHeight)
        } else {
            fitRect(computeClipRatio(mDraft.data.videos[0]), containerRect)
        }
        mMuseEditor.setMediaInfo(createMediaInfo(playerRect.width(), playerRect.height()))
        mDraft.videoSize = Point(playerRect.width(), playerRect.height())
        mBinding.videoPlayer.setVideoRatio(playerRect.width(), playerRect.height())
        mMuseEditor.start(position, true, false)
        // Relies on engine and draft indexes matching. isCreate true resets each clip's
        // subtitleType to 0 and recomputes its rects for the new ratio. The stored smudge is then
        // cleared and the new cut applied.
        mMuseEditor.getAllClips(0).forEachIndexed { index, item ->
            val clip = item as EffectVideoClip
            val clipVO = mDraft.data.videos[index]
            val orig = clip.originalVideoClip
            applyCutEffectFromClip(clipVO, orig, true)
            val cutInfo = clipVO.editInfo.videoCut
            removeAllImageEffect(clipVO, clip, index, 20)
            if (cutInfo != null) {
                applyOrModifyEffect(index, clipVO, cutInfo.valueAt(ViewCompat.generateViewId()))
                clipVO.editInfo.setVisualRect(clipVO.editInfo.visualRectCut)
            }
        }

        mBinding.editorLayout.setVideoClip(mDraft.data.videos)
    }

    /**
     * Reacts only when mode is 4. The playhead is moved inside the selected clip's [start, end): a
     * clip at 2000–5000 with the playhead at 6000 seeks to 4999, and at 1000 it seeks to 2000.
     */
    override fun onSelectionChanged(selectedIndex: Int, selectedCount: Int, mode: Int) {
        if (mode == 4) {
            val page = "starsedit"
            val block = "track"
            val rseat = "clipselect"
            PingbackReporter.sendBlockShow(page, block, "0", rseat, s2 = StarsPingback.category)
            var position = mMuseEditor.currentPosition
            val clip = mMuseEditor.getClip(0, selectedIndex)
            mMuseEditor.flushPending()
            val orig = clip.originalVideoClip
            // 播放头不在片段内时移到片段边界
            if (!(position >= orig.timelineStart && position < orig.timelineEnd)) {
                position = if (position >= orig.timelineEnd) orig.timelineEnd - 1
                else
                    orig.timelineStart
            }
            mMuseEditor.seekToPosition(position)
            mBinding.editorLayout.updatePlaybackTime(position)
            // Then setTrackMuted is called with the new position and true.
            mMuseEditor.setTrackMuted(position, true)
        }
    }

    /**
     * 单片段：选中片段改变特效
     * 多片段：应用所有
     */
    override fun onClipChecked(type: Int, applyToAll: Boolean): Boolean {
        // Playback pauses first. Applying to all changes only clips that are not local, with
        // detectId 0, and opens at most one failure dialog: type 1 when no clip has any subtitle
        // list. When some clip does, a toast is shown instead.
        mMuseEditor.pause()
        if (applyToAll) {
            val found = mDraft.data.videos.any { clip ->
                clip.subtitleList?.isNotEmpty() == true
            }
            val rollbackSelectedClip: Boolean = !found
            mDraft.data.videos.forEachIndexed { index, clipVO ->
                if (!clipVO.isLocal) {
                    clipVO.subtitleType = type
                    applyClipEffects(index, clipVO, 0)
                }
            }
            showSubtitleDetectFailed(if (rollbackSelectedClip) 1 else 0, -1L)
            if (!rollbackSelectedClip) {
                showToast(R.string.toast_apply_all, 0)
            }
            mBinding.editorLayout.setVideoClip(mDraft.data.videos)
        } else {
            // 选中片段改变特效类型
            val selectedClipView = mBinding.editorLayout.selectedCurrentClip
            // Without a selected clip, or for a local clip, nothing changes. The method returns
            // true in every path.
            if (selectedClipView == null) {
                return true
            }
            if (selectedClipView.isLocal) {
                Log.d("OneClickEditFragment", "onApplySubtitleEffect: local clip")
                return true
            }
            val index = mDraft.data.videos.indexOf(selectedClipView)
            mBinding.editorLayout.selectClipView(selectedClipView)
            selectedClipView.subtitleType = type
            // detectId 3 has bit 0 set, so if this clip has no subtitle-free cut, the failure
            // dialog is shown for it.
            applyClipEffects(index, selectedClipView, 3)
        }
        return true
    }

    /**
     * 点击片段缩略图编辑时，跳转到item编辑
     */
    override fun onClipSelected(originClip: VideoClipVO, clipIndex: Int) {
        // Stores editingClip and editingIndex for the request-1000 result, then opens the
        // substitute page with the whole draft and the tapped clip.
        PingbackReporter.sendBlockShow("starsedit", "modemod", "0", "edit", s2 = StarsPingback.category)
        val mode = mBinding.editorLayout.getMode()
        runCatching {
            val page = "starsedit"
            val rseat = "edit"
            val block2 = if (mode == PanelState.Expanded.INSTANCE) "lowmode" else "highmode"
            PingbackReporter.sendBlockShow(page, block2, "0", rseat, s2 = StarsPingback.category)
        }
        editingClip = originClip
        editingIndex = clipIndex
        Log.d("OneClickEditFragment", "onEditingItemClick: ${originClip.describe()}")
        // 跳转item编辑页
        context?.also {
            startActivityForResult(
                Intent(it, SubstituteItemActivity::class.java).apply {
                    putExtra("com.iqiyi.fry.quick.SubstituteItemActivity.CREATION_DRAFT", mDraft)
                    putExtra("com.iqiyi.fry.quick.SubstituteItemActivity.KEY_PARAM_SUBSTITUTE_ITEM", originClip)
                },
                1000,
            )
        }
        activity?.overridePendingTransition(R.anim.enter_from_bottom, 0)
    }

    override fun onModeChanged(newMode: OKEditorLayout.Mode) {
        // Entering track mode turns off the red marker for good by writing the app config.
        if (newMode == OKEditorLayout.Mode.TrackMode) {
            viewModel.appConfigSource.setShowTrackModeRedMark(false)
            mBinding.editorLayout.setModeTrackMarkVisible(false)
        }
    }

    /**
     * 替换音乐
     */
    fun changeMusic(musicInfo: JDOKMusicInfo) {
        // Swaps the music in the layout, the draft and the engine. The old engine music is removed
        // first, and resetEditState drops the old fades, which belonged to it. The new music is
        // sized to the current track length, its duration is read from the file, and the track is
        // unmuted at the music's start.
        mBinding.editorLayout.setMusicInfo(musicInfo)
        mDraft.data.musicInfo = musicInfo
        val oldIMusicInfo = mMuseEditor.getMusicInfoOf(0)
        if (oldIMusicInfo != null) {
            mMuseEditor.removeMusic(oldIMusicInfo)
        }
        val editorMusicInfo = musicInfo.toEditorMusicInfo(mMuseEditor.getTotalDurationOf(0))
        if (!editorMusicInfo.file.isNullOrEmpty()) {
            // A non-empty file path renames menu item 1 to "替换".
            mBinding.editorLayout.updateMenuItemName(1, "替换")
        }
        resetEditState()
        val filePath: String = editorMusicInfo.file
        editorMusicInfo.duration = NLEGlobal.GetMediaInfo(filePath).Audio_Info.Duration
        mMuseEditor.applyMusic(editorMusicInfo)
        mBinding.editorLayout.setMusicSelection(true)
        showTextToast("音乐已更换")
        mMuseEditor.getMusicInfoOf(0)?.run {
            mMuseEditor.setTrackMuted(timelineStart, false)
        }
    }

    /**
     * Stickers are copied into mDraft before the given draft is saved. onRightClick passes mDraft
     * itself.
     */
    fun replaceDraft(draft: VideoDraft<OneClickVO>) {
        viewModel.syncStickers(mDraft)
        viewModel.saveDraft(draft)
    }

    /**
     * 用新贴纸替换旧贴纸 (the one-click editor layout has no sticker or effect track to sync)
     */
    fun bindStickerPair(pair: Pair<StickerItem, StickerItem>) {
        // Called for each new pair from stickerPairsLive. Only the second sticker is added to the
        // player.
        mBinding.videoPlayer.playerStickerContainer.hideSticker(false)
        mBinding.videoPlayer.addSticker(pair.second)
    }

    /**
     * 绑定贴纸数据到业务播放器
     */
    fun bindStickerToPlayer(sticker: StickerItem) {
        // Called for each sticker posted on stickersLive.
        mBinding.videoPlayer.addSticker(sticker)
    }

    /** OKEditorLayout has no minor (effect) track, so an effect element has nothing to show there. */
    fun onEditorEvent(element: EffectElement) {
    }

    fun onPlayerClick(view: View) {
        togglePlayback()
    }

    fun onDialogShown(dialog: DialogInterface) {
        PingbackReporter.sendShowPingback("starsedit", "21", "rpwin", category = StarsPingback.category)
    }

    /**
     * 在 [index] 处插入片段；-1 插到开头，等于片段数时追加到末尾
     */
    fun insertClip(index: Int, clip: VideoClipVO, maxDuration: Int = Int.MAX_VALUE, replaceBlack: Boolean = true) {
        // Inserts clip into both lists at index. -1 puts it at the start, index equal to the count
        // appends it, and any other index either takes over the start of a black filler or goes in
        // front of the clip there. maxDuration caps the new clip's length. replaceBlack false
        // skips the black handling.
        val videoClips = mDraft.data.videos
        val clipCount = mMuseEditor.getClipCount(0)
        if (index == -1) {
            // At the start the clip plays from its effective start, capped by maxDuration. For
            // example, a total of 8000, a start of 1000 and a cap of 5000 give 5000. The view
            // scrolls forward by that length and the music is refitted.
            clip.syncToEditInfo()
            val editInfo = clip.editInfo
            // The start offset is cleared; the end follows from the duration set below.
            editInfo.startOffset = 0
            clip.setDuration(min(clip.totalDuration - editInfo.getEffectiveStart(), maxDuration))
            insertClipAt(0, clip, clip.toOriginalVideoClip(false))
            mBinding.editorLayout.scrollTimeline(clip.duration)
            mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(0))
            videoClips.add(0, clip)
            onMusicPicked(mBinding.editorLayout.getMusicRange())
        } else if (index == clipCount) {
            clip.syncToEditInfo()
            val editInfo = clip.editInfo
            // The start offset is cleared; the end follows from the duration set below.
            editInfo.startOffset = 0
            clip.setDuration(min(clip.totalDuration - editInfo.getEffectiveStart(), maxDuration))
            val originalClip = clip.toOriginalVideoClip(false)
            mMuseEditor.appendClip(originalClip)
            val position = mMuseEditor.getClipCount(0) - 1
            applyCutEffectFromClip(clip, originalClip, false)
            val cutInfo = clip.editInfo.videoCut
            val effectVideoClip = mMuseEditor.getClip(0, position)
            removeAllImageEffect(clip, effectVideoClip, position, 20)
            if (cutInfo != null) {
                applyOrModifyEffect(position, clip, cutInfo.valueAt(ViewCompat.generateViewId()))
                clip.editInfo.setVisualRect(clip.editInfo.visualRectCut)
            }
            mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(0))
            videoClips.add(clip)
        } else {
            clip.syncToEditInfo()
            val currentClip = mMuseEditor.getClip(0, index).originalVideoClip
            // The new clip takes over a black filler's start. If its usable source is shorter than
            // the black, its start is moved so the last origDuration of the file is used, or 0
            // when the file is shorter. For example, a black of 4000 and a clip of 3000 give start
            // 0 and duration 3000, leaving a black of 1000 after it.
            if (isBlackVideo(currentClip) && replaceBlack) {
                // 新片段占用黑色片段开头，剩余部分仍保留为黑色片段
                val origDuration = currentClip.origDuration
                val available = clip.totalDuration - clip.editInfo.getEffectiveStart()
                if (available >= origDuration) {
                    clip.setDuration(min(maxDuration, available))
                } else {
                    val start = clip.totalDuration - origDuration
                    if (start > 0) {
                        clip.setStartTime(start)
                        clip.setDuration(min(origDuration, maxDuration))
                    } else {
                        clip.setStartTime(0)
                        clip.setDuration(min(clip.totalDuration, maxDuration))
                    }
                }
                // A black longer than the clip survives as a black starting after the new clip,
                // with the remaining length. Its draft entry is shortened to match, and the new
                // clip goes in at index, in front of it.
                if (origDuration > clip.duration) {
                    val originalClip = clip.toOriginalVideoClip(false)
                    currentClip.timelineStart += clip.duration
                    currentClip.innerStart = 0
                    currentClip.innerEnd = currentClip.duration
                    currentClip.origDuration = origDuration - clip.duration
                    mMuseEditor.modifyClipAt(index, currentClip)
                    videoClips[index].setDuration(currentClip.origDuration)
                    videoClips[index].setTotalDuration(currentClip.origDuration)
                    insertClipAt(index, clip, originalClip)
                    videoClips.add(index, clip)
                } else {
                    // When the clip fills the whole black, its length is set to the black's. For
                    // example, a black of 4000 and 8000 usable gives 4000. The black, now at index
                    // + 1, is removed from both lists.
                    clip.duration = origDuration
                    clip.editInfo.duration = origDuration
                    insertClipAt(index, clip, clip.toOriginalVideoClip(false))
                    videoClips.add(index, clip)
                    val next = index + 1
                    mMuseEditor.removeClipAt(0, next)
                    videoClips.removeAt(next)
                }
            } else {
                // A non-black clip at index is not trimmed. The new clip starts at that clip's
                // start and goes in front of it.
                Log.i("OneClickEditFragment", "insertClip: insert $index non-black-video")
                val originalClip = clip.toOriginalVideoClip(false)
                originalClip.timelineStart = currentClip.timelineStart
                originalClip.timelineEnd = originalClip.timelineStart + clip.duration
                insertClipAt(index, clip, originalClip)
                videoClips.add(index, clip)
            }
        }
    }


    override fun onPreviousClicked() {}
    override fun onNextClicked() {}

    override fun onPreviewDragged(duration: Float, current: Float, progress: Int) {
    }

    /**
     * One effect of each kind is kept in internalInfoMap: cut under 15, smudge under 20 and
     * transform under 17. A stored effect of the same kind is removed from the engine before the
     * new one is applied and stored. A key that holds an entry of another type leaves the call
     * with no effect.
     */
    fun applyOrModifyEffect(position: Int, vo: VideoClipVO, info: MuseImageEffect.ImageEffectInfo) {
        Log.d("OneClickEditFragment", "applyOrModifyEffect: ${info.generateJsonString()}")
        if (info is MuseImageEffect.ImageEffectVideoCut) {
            val list = vo.editInfo.internalInfoMap[15]
            if (!list.isNullOrEmpty()) {
                val oldInfo = list[0]
                if (oldInfo is MuseImageEffect.ImageEffectVideoCut) {
                    mMuseEditor.removeImageEffectFromClip(0, position, oldInfo)
                    vo.editInfo.internalInfoMap[15] = listOf(info)
                    mMuseEditor.applyImageEffectToClip(0, position, info)
                }
            } else {
                vo.editInfo.internalInfoMap[15] = listOf(info)
                mMuseEditor.applyImageEffectToClip(0, position, info)
            }
        }
        else if (info is MuseImageEffect.ImageEffectSmudge) {
            val list = vo.editInfo.internalInfoMap[20]
            if (!list.isNullOrEmpty()) {
                val oldInfo = list[0]
                if (oldInfo is MuseImageEffect.ImageEffectSmudge) {
                    oldInfo.order = info.order
                    oldInfo.items = info.items
                    mMuseEditor.removeImageEffectFromClip(0, position, oldInfo)
                    vo.editInfo.internalInfoMap[20] = listOf(info)
                    mMuseEditor.applyImageEffectToClip(0, position, info)
                }
            } else {
                vo.editInfo.internalInfoMap[20] = listOf(info)
                mMuseEditor.applyImageEffectToClip(0, position, info)
            }
        }
        else if (info is MuseImageEffect.ImageEffectVideoTransform) {
            val list = vo.editInfo.internalInfoMap[17]
            if (!list.isNullOrEmpty()) {
                val oldInfo = list[0]
                if (oldInfo is MuseImageEffect.ImageEffectVideoTransform) {
                    mMuseEditor.removeImageEffectFromClip(0, position, oldInfo)
                    vo.editInfo.internalInfoMap[17] = listOf(info)
                    mMuseEditor.applyImageEffectToClip(0, position, info)
                }
            } else {
                vo.editInfo.internalInfoMap[17] = listOf(info)
                mMuseEditor.applyImageEffectToClip(0, position, info)
            }
        }
    }

    /**
     * Iterates over a copy of clip.effects, because removing an effect from the engine can change
     * that list during the loop. The matching internalInfoMap keys are cleared too.
     */
    fun removeAllImageEffect(vo: VideoClipVO, clip: EffectVideoClip, position: Int, vararg types: Int) {
        Log.d("OneClickEditFragment", "removeAllImageEffect: position=$position")
        for (effect in ArrayList<MuseImageEffect.ImageEffectInfo>(clip.effects)) {
            if (effect.effectType in types) {
                vo.editInfo.internalInfoMap.remove(effect.effectType)
                mMuseEditor.removeImageEffectFromClip(0, position, effect)
            }
        }
    }

    /**
     * Plays only [start, end]. pre runs after the previous region is saved and before the new one
     * is set. The PageSwitchItem given to setCompletionCounter carries fade, the range and post.
     * The track is then unmuted at start.
     */
    fun previewNewEffect(start: Int, end: Int, fade: Boolean = false, pre: (() -> Unit)? = null, post: (() -> Unit)? = null) {
        Log.i("OneClickEditFragment", "previewNewEffect: $start $end")
        // 在播放新区域前，先恢复上一段区域，再保存当前区间
        if (hasPreviousRegion) {
            mMuseEditor.setPlayRegion(playRegionStart, playRegionEnd)
        }
        // The values saved as the region to restore are read from playbackRevision and
        // pendingSeek.
        playRegionStart = mMuseEditor.playbackRevision
        playRegionEnd = mMuseEditor.pendingSeek

        pre?.invoke()

        hasPreviousRegion = true
        mMuseEditor.setPlayRegion(start, end)
        mMuseEditor.setCompletionCounter(PageSwitchItem(this, fade, start, post, end))
        mMuseEditor.setTrackMuted(start, false)
    }

    fun onMenuSelected(id: Int) {
    }

    override fun onTextStickerEdit(textItem: TextSubtitle) {

    }

    override fun onTransformSelected(transform: Transform) {
    }

    override fun onStickerCopied(selectedSticker: StickerItem) {
    }

    override fun onStickerDeselected(oldItem: StickerItem?, newItem: StickerItem?) {
    }

    override fun onTransformChanged(oldTransform: Transform, newTransform: Transform) {
    }

    override fun onMaskCreated(maskType: JDBaseVideoMaskView.MaskShape, maskParams: JDMaskParams) {
    }

    override fun onMaskChanged(
        shapeType: JDBaseVideoMaskView.MaskShape,
        oldParams: JDMaskParams?,
        newParams: JDMaskParams?
    ) {
    }

    override fun onTransformSelectionChanged(sticker: Boolean) {
    }

    /**
     * Called when the volume panel changes the selected clip. The clip's volumes are stored and
     * applied, every clip's ramp is rebuilt (neighbour volumes shape each ramp), and the selected
     * clip's ramp and the fades are rebuilt again. The clip's span, ending 10 before its end, is
     * then previewed.
     */
    override fun toOverlayInfo(originSoundtrackVolume: Int, bgmSoundTrackVolume: Int) {
        Log.i(
            "OneClickEditFragment",
            "onMusicVolumeEndChanged: originSoundtrackVolume = $originSoundtrackVolume bgmSoundTrackVolume = $bgmSoundTrackVolume"
        )
        val vo = mBinding.editorLayout.selectedCurrentClip ?: return
        val pos = mDraft.data.videos.indexOf(vo)
        // A selected clip outside the engine range is ignored.
        if (pos !in 0 until mMuseEditor.getClipCount(0)) {
            return
        }
        val clip = mMuseEditor.getClip(0, pos).originalVideoClip
        Log.i(
            "OneClickEditFragment",
            "onMusicVolumeEndChanged: $pos  ${clip.timelineStart} ${clip.getDuration()}"
        )

        val pos2 = mDraft.data.videos.indexOf(vo)
        vo.editInfo.originVolume = originSoundtrackVolume
        vo.editInfo.bgmVolume = bgmSoundTrackVolume
        mMuseEditor.setBackgroundMusicVolume(0, pos2, originSoundtrackVolume)
        for ((i, clip) in mDraft.data.videos.withIndex()) {
            // 先尝试回复之前的音效处理
            removeAudioEffect(i, clip)
            applyAudioChangeEffect(i, 0)
        }

        mBinding.editorLayout.selectClipView(vo)

        vo.editInfo.originVolume = originSoundtrackVolume
        vo.editInfo.bgmVolume = bgmSoundTrackVolume
        mMuseEditor.setBackgroundMusicVolume(0, pos2, originSoundtrackVolume)

        // 先尝试回复之前的音效处理
        removeAudioEffect(pos2, vo)
        applyAudioChangeEffect(pos2, 0)

        applyMusicFadeIn()
        applyMusicFadeOut()


        val originVideoClip = mMuseEditor.getClip(0, pos2).originalVideoClip
        previewNewEffect(originVideoClip.timelineStart, originVideoClip.timelineEnd - 10)
    }

    override fun onTimelineDragAllowed(start: Int, offset: Int, final: Boolean): Boolean {
        // Acts only on the final event. The draft's bgmVolume becomes offset, and every clip takes
        // start as originVolume and offset as bgmVolume. The ramps are rebuilt with offset, and a
        // non-zero offset also writes offset into each clip's originVolume. The method always
        // returns true.
        if (final) {
            mDraft.data.bgmVolume = offset

            // 所有视频声音一起改变
            for (clip in mDraft.data.videos) {
                clip.editInfo.originVolume = start
                clip.editInfo.bgmVolume = offset
            }
            for ((i, clip) in mDraft.data.videos.withIndex()) {
                // 先尝试回复之前的音效处理
                removeAudioEffect(i, clip)
                applyAudioChangeEffect(i, offset)
            }

            mMuseEditor.setAllBackgroundMusicVolume(0, start)

            mBinding.editorLayout.setVideoClip(mDraft.data.videos)

            applyMusicFadeIn()
            applyMusicFadeOut()
        }
        return true
    }

    fun showSubtitleDetectFailed(type: Int, clipId: Long) {
        // Shows only when bit 0 of type is set: 1 and 3 show the dialog, 0 does not. clipId goes
        // to both actions for reporting.
        if (type and 1 == 1) {
            StarsPingback.reportEditShow()
            // Mask 2180: no subtitle, default button mode, no close icon. Both actions dismiss
            // the dialog themselves.
            val tip = ConfirmDialog.Factory.`createWithResIds$default`(
                ConfirmDialog.factory,
                R.string.ok_editor_subtitle_detected_failed,
                R.string.ok_editor_subtitle_detected_fault,
                0,
                R.string.ok_editor_subtitle_detected_sure,
                ReportCancelAction(clipId),
                R.string.ok_editor_subtitle_detected_report,
                FeedbackDialogAction(type, clipId, this@ClipEditorFragment),
                1,
                false,
                false,
                R.color.color_main,
                false,
                2180
            )
            tip.showSafelyByClassName(childFragmentManager)
        }
    }

    /**
     * Applies the clip's effects for its subtitleType. 0 applies the plain cut and drops any
     * smudge. 1 applies the subtitle-free cut when there is one. 2 applies the plain cut plus the
     * smudge. When 1 or 2 has no subtitle-free cut, the type falls back to 0 and the failure
     * dialog may appear, depending on detectId. Other types change nothing, and the method always
     * returns true.
     */
    fun applyClipEffects(position: Int, vo: VideoClipVO, detectId: Int): Boolean {
        val clip = mMuseEditor.getClip(0, position)
        // 处理每一段视频的裁剪
        when (vo.subtitleType) {
            0 -> {
                viewModel.statistics.clipSubtitle = 0
                vo.editInfo.videoCut?.run { applyOrModifyEffect(position, vo, valueAt(ViewCompat.generateViewId())); vo.editInfo.setVisualRect(vo.editInfo.visualRectCut) }
                removeAllImageEffect(vo, clip, position, 20)
            }
            1 -> {
                if (vo.editInfo.videoCutWithoutSubtitle != null) {
                    viewModel.statistics.clipSubtitle = 1

                    // 去字裁剪
                    vo.editInfo.videoCutWithoutSubtitle?.run { applyOrModifyEffect(position, vo, valueAt(ViewCompat.generateViewId())); vo.editInfo.setVisualRect(vo.editInfo.visualRectCutWithoutSubtitle) }
                    removeAllImageEffect(vo, clip, position, 20)
                } else {
                    vo.subtitleType = 0
                    showSubtitleDetectFailed(detectId, vo.clipId)
                }
            }
            2 -> {
                if (vo.editInfo.videoCutWithoutSubtitle != null) {
                    viewModel.statistics.clipSubtitle = 1

                    vo.editInfo.videoCut?.run { applyOrModifyEffect(position, vo, valueAt(ViewCompat.generateViewId())); vo.editInfo.setVisualRect(vo.editInfo.visualRectCut) }
                    // 智能去字
                    vo.editInfo.videoSmudge?.run { applyOrModifyEffect(position, vo, valueAt(ViewCompat.generateViewId())) }
                } else {
                    vo.subtitleType = 0
                    showSubtitleDetectFailed(detectId, vo.clipId)
                }
            }
        }

        return true
    }



    override fun onDestroy() {
        super.onDestroy()
        // The conversion runs only when exportOnDestroy was set.
        if (exportOnDestroy) {
            runCatching {
                PingbackReporter.sendClick("starsedit", "exportfree", "0", "complete", category = StarsPingback.category)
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
            var allMuted = true
            for (clip in oneClickVO.videos) {
                val editClip = EditVideoClipVO()
                val edit = clip.editInfo
                editClip.originFile = clip.localPath ?: ""
                editClip.mediaType = if (clip.isImage()) 1 else 0
                editClip.totalDuration = clip.totalDuration
                // The inner range starts at the effective start and spans the edited duration, so
                // trims carry over to the full editor.
                editClip.innerStart = edit.getEffectiveStart()
                editClip.innerEnd = edit.getEffectiveStart() + edit.duration
                editClip.clipId = clip.clipId.toString()
                editClip.backgroundVolume = edit.originVolume
                editClip.width = clip.videoWidth
                editClip.height = clip.videoHeight
                val effects = ArrayList<JDBaseVideoEffect>()
                edit.videoTransform?.let { effects.add(it) }
                // Subtitle type 0 carries the cut, type 1 the subtitle-free cut, and type 2 both
                // the cut and the smudge, as applyClipEffects applies them. Any other type adds no
                // cut.
                when (clip.subtitleType) {
                    0 -> edit.videoCut?.let { effects.add(it) }
                    1 -> edit.videoCutWithoutSubtitle?.let { effects.add(it) }
                    2 -> {
                        edit.videoCut?.let { effects.add(it) }
                        edit.videoSmudge?.let { effects.add(it) }
                    }
                }
                editClip.clipEffects = effects
                editClips.add(editClip)
                // Stays true only while every clip has a volume of 0
                allMuted = allMuted && edit.originVolume == 0
            }

            val musicLocalPath = oneClickVO.musicLocalPath
            // Without a local music path, the music file length is recorded as -1.
            val musicFileDuration = if (musicLocalPath == null) {
                -1
            } else {
                NLEGlobal.GetMediaInfo(musicLocalPath).Audio_Info.Duration
            }
            val totalDuration = oneClickVO.totalDuration()
            // The music clip's timeline length equals its inner length. For example, an inner
            // range of 2000–12000 placed at 0 ends at 10000.
            val musicClips = oneClickVO.musicInfo?.let { info ->
                val museMusicInfo = info.toEditorMusicInfo(totalDuration)
                val clipStart = museMusicInfo.innerStart
                val clipEnd = museMusicInfo.innerEnd
                val timelineStart = museMusicInfo.timelineStart
                mutableListOf(
                    EditMusicClipVO().apply {
                        musicId = info.musicId
                        name = info.musicName
                        localPath = info.musicPath
                        this.totalDuration = musicFileDuration
                        innerStart = clipStart
                        innerEnd = clipEnd
                        this.timelineStart = timelineStart
                        timelineEnd = clipEnd - clipStart + timelineStart
                        volume = oneClickVO.bgmVolume
                    }
                )
            } ?: emptyList()

            val videoEditingVO = VideoEditingVO()
            videoEditingVO.videoClips = editClips
            videoEditingVO.musicClips = musicClips
            videoEditingVO.bgmAllSilent = allMuted
            val size = videoDraft.videoSize
            videoEditingVO.videoWidth = size.x
            videoEditingVO.videoHeight = size.y
            // Mode 1 maps to source type 3, and every other mode maps to 1.
            videoEditingVO.sourceType = if (videoDraft.data.obraVexMode != 1) 1 else 3
            // The new draft gets id 0 instead of taking over the one-click draft's id.
            val transferDraft = VideoDraft<VideoEditingVO>(
                id = 0L,
                title = title,
                isFavorite = false,
                coverPath = videoDraft.coverPath,
                width = videoDraft.width,
                duration = duration,
                createTime = createTime,
                updateTime = updateTime,
                videoSize = videoSize,
                data = videoEditingVO
            )

            // When login is neither initialised nor active, a toast is shown and login is started,
            // and the full editor is not opened.
            if (!LoginManager.isInitialized() && !LoginManager.isLoggedIn()) {
                showToast(R.string.not_initialized_yet, 0)
                LoginManager.login(this.context)
                return
            }
            // Without a context nothing is launched, so the converted draft is dropped.
            val context = context ?: return
            val intent = Intent(context, VideoEditingActivity::class.java)
            intent.putExtra("key_param_draft", transferDraft)
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        // Editing and the engine's play region are reset before the views are torn down.
        mBinding.editorLayout.stopEditing()
        mMuseEditor.resetPlayRegion()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // A modified session saves mDraft. Otherwise the unmodified argument draft is saved again,
        // keeping mDraft's id, so the stored draft and the session share one record.
        if (isModified) {
            viewModel.saveDraft(this.mDraft)
        } else {
            val draft = this.arguments?.getParcelable<VideoDraft<OneClickVO>>("com.iqiyi.fry.quick.OneClickEditActivity.DRAFT")
            draft?.let {
                it.id = this.mDraft.id
                viewModel.saveDraft(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        PingbackReporter.sendBlockShow("starsedit", "22", category = StarsPingback.category)
    }

    /**
     * Wires the views, engine listeners and view-model streams, then loads the draft on a
     * coroutine while a progress dialog covers the screen. The engine listeners are added and
     * viewModel.museEditor is set only after loading, so code that reads viewModel.museEditor must
     * not run before that.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title bar (ratio menu, publish) stands above the content, not over it.
        setTitleBarOverlap(false)
        viewModel.stickersLive.observe(viewLifecycleOwner, ::bindStickerToPlayer)
        viewModel.stickerPairsLive.observe(viewLifecycleOwner, ::bindStickerPair)
        viewModel.effectStateLive.observe(viewLifecycleOwner) {
            onEditorEvent(it)
        }
        viewModel.musicInfoLive.observe(viewLifecycleOwner) {
            handleMusicEvent(it)
        }

        mBinding.editorLayout.bindEditor(mMuseEditor, mDraft, this)
        mBinding.seekBar.setCallback(this@ClipEditorFragment)
        // The engine's play state (the editor's state listener) and position reach the play
        // button, seek bar, stickers and tracks.
        mMuseEditor.setPositionListener(PreviewStateListener(this) as (Int) -> Unit)
        mMuseEditor.setPositionAndFlagListener(OneClickProgressListener(this) as (Int, Boolean) -> Unit)

        mBinding.seekBar.maxProgress = mDraft.data.totalDuration()
        mBinding.videoPlayer.setSurfaceClick { v -> onPlayerClick(v) }
        mBinding.videoPlayer.setSurfaceTextureListener(PreviewSurfaceListener(this))
        mBinding.videoPlayer.playerCallback = this
        mBinding.videoPlayer.setStickerManager(viewModel.stickerHolder)

        // The canvas size stored here is what onStickerReplaced uses to scale overlays.
        mBinding.videoPlayer.doOnLayout {
            mBinding.videoPlayer.setVideoRatio(playerRect.width(), playerRect.height())
            viewModel.canvasWidth = mBinding.videoPlayer.previewWidth
            viewModel.canvasHeight = mBinding.videoPlayer.previewHeight
        }
        // Mode 3 (full mix) opens straight into the expanded track mode and never shows the fade-in
        // icon.
        if (mDraft.data.obraVexMode == 3) {
            mBinding.editorLayout.applyModeAndHeight(OKEditorLayout.Mode.TrackMode,
                    PanelState.Expanded.INSTANCE,
                    true)
            mBinding.editorLayout.setFadeInIconVisible(false)
        } else {
            mBinding.editorLayout.setFadeInIconVisible(mDraft.data.musicInfo != null)
        }
        // The dialog is 75dp, cannot be closed, and leaves the background undimmed. initEditor
        // runs on IO. Everything after it runs on the main thread again, once the clips are in the
        // engine.
        this@ClipEditorFragment.lifecycleScope.launchWhenCreated {
            val size = 75.dpToPx()
            val dialog = ProgressDialog2()
            dialog.setStyle(DialogFragment.STYLE_NORMAL, 0)
            dialog.dimBackground = false
            dialog.canceledOnTouchOutside = false
            dialog.sizePx = size
            dialog.closeVisible = false
            dialog.cancelCallback = null
            dialog.progressType = 0
            dialog.showSafelyByClassName(childFragmentManager)
            // The editor observes this lifecycle: joined on the main thread, the clips load on IO.
            mMuseEditor.setHostContext(lifecycle)
            withContext(Dispatchers.IO) {
                initEditor()
            }
            val oneClickVO = mDraft.data
            val musicInfo = oneClickVO.musicInfo
            // This call sets the title button text, because arrowView exists by now.
            setRatioType(oneClickVO.ratioType)

            // The music menu item reads "添加" when there is no music or the music has an empty
            // name.
            if (musicInfo == null) {
                mBinding.editorLayout.updateMenuItemName(1, "添加")
            } else {
                // the music track shows the draft's music, as changeMusic shows a new one
                mBinding.editorLayout.setMusicInfo(musicInfo)
                val musicName = musicInfo.musicName
                if (musicName.isNullOrEmpty()) {
                    mBinding.editorLayout.updateMenuItemName(1, "添加")
                }
            }
            // init true applies each stored transition without stopping playback or previewing.
            mDraft.data.videos.forEachIndexed { index, clip ->
                clip.transition?.run {
                    applyClipTransition(index, this, true)
                }
            }
            // Stored fades are reapplied only when positive, and their icons are shown.
            if (mDraft.data.musicFadeInDuration > 0) {
                //淡入
                mBinding.editorLayout.setFadeInIconVisible(true)
                setFadeInDuration(mDraft.data.musicFadeInDuration)
            }
            if (mDraft.data.musicFadeOutDuration > 0) {
                //淡出
                mBinding.editorLayout.setFadeOutIconVisible(true)
                setFadeOutDuration(mDraft.data.musicFadeOutDuration)
            }
            mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(0))
            mBinding.editorLayout.refreshTransitionTrack()
            mMuseEditor.addEditListener(EditorModifyListener(this@ClipEditorFragment))
            mMuseEditor.addEffectListener(EditorEffectListener(this@ClipEditorFragment))
            viewModel.museEditor = mMuseEditor
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Clears the music from the layout, the draft and the engine, then resets the fades.
     */
    override fun onPlaybackStarted() {
        mBinding.editorLayout.setMusicInfo(null)
        mDraft.data.run {
            musicInfo = null
            musicId = null
            musicLocalPath = null
            // The music's path is held in musicInfo (musicInfo.musicPath), cleared above.
            musicUrl = null
        }
        mMuseEditor.getMusicInfoOf(0)?.run {
            mMuseEditor.removeMusic(this)
        }
        resetEditState()
    }

    override fun onConfirmAction() {
        mMuseEditor.stop()
    }

    /**
     * Restores the play region saved by previewNewEffect.
     */
    override fun onEditFinished() {
        mMuseEditor.setPlayRegion(playRegionStart, playRegionEnd)
    }

    override fun onStopRequested() {
        mMuseEditor.stop()
    }

    fun positionOfClip(clip: VideoClipVO): Int {
        return mDraft.data.videos.indexOf(clip)
    }

    override fun onTrackingStopped() {
        mMuseEditor.endFastSeek(false)
        //fast seek之前的状态为播放状态，就继续播放
        if (playStateBeforeSeek == 3) {
            mMuseEditor.resume()
        } else if (playStateBeforeSeek == 4) {
            mMuseEditor.pause()
        }
    }

    fun applyClipTransition(index: Int, transition: EditTransitionVO, init: Boolean, refresh: Boolean = true) {
        // An id of -1 stands for "no transition"
        if (transition.id == null || transition.id != -1L) {
            // A null id is also applied. The transition is stored on the engine, the layout track
            // and the draft clip, so refreshClips can reapply it.
            val transitionInfo = transition.toTransitionInfo()
            transitionInfo.extra = transition
            mMuseEditor.applyTransition(0, index, transitionInfo)
            mBinding.editorLayout.setTransitionView(0, index, transition)
            getClipAt(index)?.transition = transition
            val end = mMuseEditor.getClip(0, index).originalVideoClip.timelineEnd
            val duration = transitionInfo.duration
            // Outside initial loading, a playing engine is stopped at the middle of the
            // transition. With refresh, a region centred on the clip's end is previewed: an end of
            // 5000 and a duration of 600 play 4700–5300.
            if (!init) {
                if (mMuseEditor.isPlaying()) {
                    mMuseEditor.stop()
                    mMuseEditor.seekToPosition(end - duration / 2)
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

    /**
     * The volume panel applies each change as it is made (toOverlayInfo, onTimelineDragAllowed),
     * so nothing is left to apply when it closes.
     */
    override fun onPanelDetached() {}

    /** OKEditorLayout handles a long press on the track itself (it opens the reorder view). */
    override fun onItemLongPress(position: Int) {}

    /**
     * When the panel opens, the picker opens directly. When it closes, the picker opens directly
     * if the music has no beat points, and after confirmation otherwise.
     */
    override fun onMusicPanelToggled(isOpened: Boolean) {
        if (isOpened) {
            openObraVexSelect()
        } else if (!mDraft.data.musicInfo?.musicPointList.isNullOrEmpty()) {
            // The clips are cut on the music's beat points: the replacement goes on once confirmed.
            // Mask 2454: no subtitle, description or cancel action; default mode, dismiss on click
            // and no close icon.
            ConfirmDialog.Factory.`create$default`(
                ConfirmDialog.factory,
                "替换音乐会影响音乐卡点与素材的对应效果，是否继续",
                null,
                null,
                "取消",
                null,
                "继续",
                {
                    openObraVexSelect()
                },
                1,
                true,
                false,
                R.color.color_main,
                false,
                2454
            ).show(childFragmentManager, "ChangeMusicConfirmDialog")
        } else {
            openObraVexSelect()
        }
    }

    /**
     * Remembers the play state, pauses, and starts a fast seek. onTrackingStopped or
     * onScrollToLeft ends it.
     */
    override fun onScrollToStart() {
        playStateBeforeSeek = viewModel.playState
        mMuseEditor.pause()
        mMuseEditor.beginFastSeek()
    }

    override fun onPlayPause() {
        // The saved region is restored first, so a running preview region does not limit normal
        // playback.
        mMuseEditor.setPlayRegion(playRegionStart, playRegionEnd)
        togglePlayback()
    }

    override fun onTrackingStarted() {
        Log.i("OneClickEditFragment", "beginFastSeek: 2222")
        // Same steps as onScrollToStart. onTrackingStopped restores the remembered state.
        playStateBeforeSeek = viewModel.playState
        mMuseEditor.pause()
        mMuseEditor.beginFastSeek()
    }

    override fun onProgressUpdate(position: Int, byBtn: Boolean) {
        // Only button-driven progress seeks the engine.
        if (byBtn) {
            mMuseEditor.seekToPosition(position)
        }
    }

/**
 * The clip editor fragment: playback toggling, clip refresh and removal,
 * sticker and music audio effects, and the statistics update that runs before publishing.
 */



    /**
     * 操作播放（暂停、继续、重播）
     */
    fun togglePlayback() {
        // Chooses the action from viewModel.playState. State 5 replays when the position sits at
        // the track's end, and otherwise starts from the current position. States without a case
        // start from the current position.
        when (viewModel.playState) {
            2 -> mMuseEditor.start(0)
            3 -> mMuseEditor.pause()
            4 -> mMuseEditor.resume()
            5 -> {
                if (mMuseEditor.currentPosition == mMuseEditor.getTotalDurationOf(0)) {
                    mMuseEditor.replay()
                } else {
                    mMuseEditor.start(mMuseEditor.currentPosition)
                }
            }
            else -> mMuseEditor.start(mMuseEditor.currentPosition)
        }
    }


    /**
     * 移除覆盖显示的视图
     */
    fun removeOverlayView() {
        // Skipped when mBinding is not set yet, because it is used below.
        if (this::mBinding.isInitialized) {
            TransitionManager.beginDelayedTransition(mBinding.rootView, Slide(48))
            mBinding.rootView.removeView(ratioMenuView)
        }
    }

    /**
     * 重新设置各类自定义View数据
     */
    fun refreshClips() {
        // Pushes the draft clips and the total length to the views, then, for every engine index,
        // reapplies the draft's transition or removes the one there. init is false, so any stored
        // transition stops a playing engine and seeks to that transition's middle. refresh is
        // false, so no region is previewed.
        mBinding.editorLayout.setVideoClip(mDraft.data.videos)
        mBinding.seekBar.setMaxProgress(mDraft.data.totalDuration())
        Log.i("OneClickEditFragment", "onClipChanged: ${mDraft.data.videos.size} ${mMuseEditor.getClipCount(0)}")

        for (index in 0 until mMuseEditor.getClipCount(0)) {
            getClipAt(index)?.transition?.let { applyClipTransition(index, it, false, false) } ?: removeClipTransition(index)
        }
    }

    /**
     * 一键成片启动择集页
     */
    fun openObraVexSelect() {
        // Pauses first. Without a context the method returns after the pause. The current music is
        // preselected when it has a path, and the result returns under REQ_CLIP_SELECT.
        mMuseEditor.pause()
        val intent = Intent(context ?: return, ObraVexMaterialSelectActivity::class.java)
        val selectBean = ObraVexSelectBean()
        selectBean.selectType = 2
        selectBean.sourceFrom = 3
        selectBean.obraVexMode = mDraft.data.obraVexMode
        val mBgmInfo = mDraft.data.musicInfo
        if (mBgmInfo != null && !TextUtils.isEmpty(mBgmInfo.musicPath)) {
            selectBean.musicSelected = MusicMaterialVO(
                /* musicId = */ mBgmInfo.musicId, /* name = */ mBgmInfo.musicName,
                false, false,
                /* uri = */ Uri.parse(mBgmInfo.musicPath),
                /* musicUrl = */ mBgmInfo.musicPath,
                null, null, 0L, 0, 0, false, null, false, false,
                /* isDownloaded = */ true,
                false, 0L, 0, 0,
                // Mask 0x800C0 leaves coverUrl, singer and dbStatus at their defaults.
                0x800C0
            )
        }

        val movieList = mDraft.data.productions
        if (movieList != null) {
            selectBean.movieList = movieList
        }

        intent.putExtra("mix_clip_select_data", selectBean)
        startActivityForResult(intent, REQ_CLIP_SELECT)
    }

    /**
     * The engine fades are removed before the draft durations are zeroed, so a later
     * applyMusicFadeIn or applyMusicFadeOut starts from nothing. Removal failures are swallowed.
     */
    fun resetEditState() {
        // This editor layout's music menu has no cut or volume widget: its fade panel reads the
        // draft's fade values (zeroed below) each time it opens, and the music track shows them
        // as the fade icons.
        mBinding.editorLayout.apply {
            setFadeInIconVisible(false)
            setFadeOutIconVisible(false)
        }

        // 移除VideoEditor层面的音效
        viewModel.fadeIn?.let {
            runCatching { mMuseEditor.removeAudioEffectFromClip(false, 0, 0, it) }
        }
        viewModel.fadeOut?.let {
            runCatching { mMuseEditor.removeAudioEffectFromClip(false, 0, 0, it) }
        }

        // reset state
        mDraft.data.musicFadeInDuration = 0
        mDraft.data.musicFadeOutDuration = 0
        viewModel.fadeIn = null
        viewModel.fadeOut = null
    }

    /**
     * The sticker is removed from the holder and from the view model.
     */
    override fun onStickerRemoved(sticker: StickerItem) {
        try{
            PingbackReporter.sendClick(
                "effectedit",
                "paster",
                "0",
                "del",
                category = StarsPingback.category
            )
        }catch (t : Throwable) {
            // pingback failures are ignored
        }
        viewModel.stickerHolder.remove(sticker)
        viewModel.removeSticker(sticker)
    }

    override fun onEditClicked() {
        try{
            PingbackReporter.sendClick(
                "starsedit",
                "modemod",
                "0",
                "exportfree",
                category = StarsPingback.category
            )
        }catch (t : Throwable) {
            // pingback failures are ignored
        }
        // The free-edit dialog is shown once. A second tap while it is showing does nothing.
        val dialog = freeEditDialog.dialog
        if (dialog == null || !dialog.isShowing) {
            freeEditDialog.show(childFragmentManager, DIALOG_GOTO_FREEEDIT_CONFIRM)
        }
    }

    override fun onFadeInChanged(value: Int) {
        setFadeInDuration(value)
    }

    /**
     * @param position startFrom 0
     * @param updateTo 要更新的值。为0时不启用
     */
    fun applyAudioChangeEffect(position: Int, updateTo: Int) {
        // Adds a volume ramp over the part of the clip that lies inside the music, between the
        // fade-in end and the fade-out start. It only adds, so callers remove the old ramp first
        // with removeAudioEffect. The ramp goes from the average with the previous clip's volume
        // (bgmVolume for the first clip, used unaveraged), through this clip's volume, to the
        // average with the next one (this clip's own volume at the last clip). A volume of 0 gives
        // a flat 0.
        if (position < 0 || position > mDraft.data.videos.lastIndex) {
            Log.w("OneClickEditFragment", "applyAudioChangeEffect: invalid $position")
            return
        }

        val musicInfo = mMuseEditor.getMusicInfoOf(0)
        if (musicInfo == null) {
            Log.w("OneClickEditFragment", "applyAudioChangeEffect: invalid musicInfo $musicInfo")
            return
        }
        val videoClip = mMuseEditor.getClip(0, position).originalVideoClip

        val currClip = mDraft.data.videos[position]
        val prev = if (position == 0) mDraft.data.bgmVolume else mDraft.data.videos[position - 1].editInfo.originVolume
        // A non-zero updateTo also becomes the clip's stored originVolume.
        val newAudioRatio = if (updateTo != 0) {
            currClip.editInfo.originVolume = updateTo
            updateTo
        } else {
            currClip.editInfo.originVolume
        }
        val next = if (position == mDraft.data.videos.lastIndex || mDraft.data.videos.size == 1) mDraft.data.bgmVolume else
            mDraft.data.videos[position + 1].editInfo.originVolume
        val oldAudioRatio = mDraft.data.bgmVolume // 原音频
        val from = videoClip.timelineStart
        val to = videoClip.timelineEnd
        val musicStart = musicInfo.timelineStart + mDraft.data.musicFadeInDuration
        var musicEnd = musicInfo.timelineEnd - mDraft.data.musicFadeOutDuration
        if (musicEnd < 0) {
            musicEnd = 0
        }
        // the clip lies outside the music range
        if (to < musicStart || from > musicEnd) return
        // Example: a clip at 2000–5000 with volume 50, neighbours at 100 and 80, and music 0–10000
        // with fades of 1000 each gives a span of 2000–5000 and volumes 75, 50 and 65.
        var leftD = from
        var rightD = to
        if (from < musicStart) {
            leftD = musicStart
        }
        if (to > musicEnd) {
            rightD = musicEnd
        }
        // A span that shrinks to nothing after clamping adds no effect.
        if (rightD <= leftD) {
            return
        }
        val fromD = leftD
        val toD = rightD
        val effect = JDOKBGMEffect(
            /* timelineStart = */ fromD,
            /* timelineEnd = */ toD,
            0, 0,
            /* startVolume = */ if (newAudioRatio != 0) {
                if (position != 0) {
                    (prev + newAudioRatio) / 2
                } else {
                    prev
                }
            } else newAudioRatio,
            /* middleVolume = */ newAudioRatio,
            /* endVolume = */ if (newAudioRatio != 0) {
                if (position != mDraft.data.videos.lastIndex) {
                    (next + newAudioRatio) / 2
                } else newAudioRatio
            } else newAudioRatio,
            0, 0, 0
        )
        val fade = effect.toVolumeFadeEffect(ViewCompat.generateViewId())
        currClip.editInfo.originVolume = newAudioRatio
        currClip.editInfo.newBgmEffects = effect
        // The ramp is stored under key -1 so removeAudioEffect can find it.
        currClip.editInfo.internalInfoMap[-1] = listOf(fade)
        mMuseEditor.applyAudioEffectToClip(false, 0, 0, fade)
    }

    /**
     * The engine-side black filler: blackFilePath placed at startTime for blackVideoDuration,
     * played from inner 0. Callers pair it with createBlankClip for the draft list.
     */
    fun createBlackClip(
        startTime: Int,
        blackVideoDuration: Int
    ): OriginalVideoClip {
        val clip = OriginalVideoClip.Builder(blackFilePath).clipType(1).build()
        clip.timelineStart = startTime
        clip.timelineEnd = startTime + blackVideoDuration
        clip.innerStart = 0
        clip.innerEnd = blackVideoDuration
        return clip
    }

    override fun onRightClick() {
        // Pauses first. A total under 3000 is refused with a toast. Otherwise the output span is
        // set to the whole track, playback stops, the draft is saved, the score is computed, and
        // the publish page opens.
        mMuseEditor.pause()
        // set out
        val clipDuration = mDraft.data.totalDuration()
        if (clipDuration < 3000) {
            showToast(R.string.toast_clip_duration_min)
            return
        }
        mMuseEditor.setOutputClipTimeSpan(0, clipDuration)
        mMuseEditor.stop()
        // 发布处理 + 统计
        replaceDraft(mDraft)
        with(viewModel) {
            // The multi-material score (if_multi_score): each rule adds 0.5, so it ranges from 0.0
            // to 1.0: more than one star picked, and two or more works and collections together.
            statistics.ifMultiScore = 0.0
            // Example: two stars and one production plus one collection score 0.5 + 0.5 = 1.0.
            statistics.ifMultiScore += if (mDraft.data.stars.size > 1) 0.5 else 0.0
            statistics.ifMultiScore += if (mDraft.data.productions.size + mDraft.data.collectionIds.size >= 2) 0.5 else
                0.0
        }
        Log.i("OneClickEditFragment", "updateStatistics: statistics=${Gson().toJson(viewModel.statistics)}")
        VideoPublishFragment.launch(
            parentFragmentManager, mDraft, viewModel.statistics,
        )
    }

    override fun onItemDeleted(position: Int) {
        PingbackReporter.sendClick(
            "starsedit",
            "modemod",
            "0",
            "delete",
            category = StarsPingback.category,
        )
        // deleteClipAt already refreshes and refits the music, and both are run again here.
        // Deleting the first clip seeks to 0. A position now past the last clip seeks to the
        // track's end.
        deleteClipAt(position)
        onMusicPicked(mBinding.editorLayout.getMusicRange())
        refreshClips()
        if (position == 0) {
            mMuseEditor.seekToPosition(0)
            mBinding.editorLayout.updatePlaybackTime(0)
        } else if (position >= mMuseEditor.getClipCount(0)) {
            mMuseEditor.seekToPosition(mMuseEditor.getTotalDurationOf(0))
            mBinding.editorLayout.updatePlaybackTime(mMuseEditor.getTotalDurationOf(0))
        }
    }

    override fun onLeftClick() {
        // Shows the save-draft dialog unless it is already showing.
        if (!(saveDraftDialog.dialog?.isShowing ?: false)) {
            saveDraftDialog.show(childFragmentManager, "JDConfirmDialog")
        }
    }

    override fun onItemInserted(position: Int) {
        // The clip at position, or null when out of range, serves as the template, and the 1003
        // result inserts at position.
        editingIndex = position
        startSubstituteActivity(getClipAt(position), 1003)
        PingbackReporter.sendClick(
            "starsedit",
            "track",
            "0",
            "clipplus",
            category = StarsPingback.category,
        )
    }

  /**
   * The warning title is built once, on first access, by the companion extension with a red dot.
   */
  private val swapWarningTitle: Spannable by lazy { buildSwapWarning2() }

  // 把说明文字中的占位符替换成绿色圆点
  private val swapWarningDetail: Spannable by lazy {
    // The first case-insensitive match of the placeholder text is covered by a 15dp green dot. The
    // span covers one character from that index.
    val placeholder = getString(R.string.ok_place_holder)
    val detail = getString(R.string.ok_swap_warning_detail)
    val builder = SpannableStringBuilder(detail)
    val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ok_clip_dot_green)!!
    drawable.bounds = Rect(0, 0, dipToPx(15), dipToPx(15))
    val span = BetterImageSpan(drawable, 2)
    val index = detail.indexOf(placeholder, 0, true)
    builder.setSpan(span, index, index + 1, 0)
    builder
  }

  var selectedPosition = 0

  /**
   * Invalid positions are only logged. changeMode bits 1–2 pick the path. 010 means the source
   * must be prolonged: the warning dialog opens when enabled, otherwise prolongAndSwap runs. 100
   * or 110 swap directly through onClipMoving. 000 does nothing. For example, mode 2 or 3
   * prolongs, while 4 or 6 swaps.
   */
  override fun onClipMoved(
    fromPosition: Int,
    fromClip: VideoClipVO,
    toPosition: Int,
    toClip: VideoClipVO
  ) {
    if (fromPosition == -1 || toPosition == -1) {
      Log.w("OneClickEditFragment", "onSwapItem: invalid fromPosition=$fromPosition toPosition$toPosition")
      return
    }
    var changeMode = fromClip.computeChangeMode(toClip)
    if ((changeMode and 0b110) == 0b010) {
      changeMode = fromClip.computeChangeMode(toClip)
      if (viewModel.appConfigSource.isSwapClipWarningShown()) {
        // 弹窗确认
        // Mask 0x1080: unchecked, no show listener.
        val optionConfirmDialog = OptionConfirmDialog.Factory.newInstance(
          OptionConfirmDialog.FACTORY,
          swapWarningTitle,
          swapWarningDetail,
          getText(R.string.ok_swap_go_on),
          // Reports the confirmed swap (stillrp), then prolongs and swaps, or replaces.
          ProlongConfirmAction(
            Ref.IntRef().also { it.element = changeMode },
            this, fromPosition, fromClip, toPosition, toClip
          ),
          getText(R.string.ok_swap_drop),
          NoRpTrackAction,
          true,
          false,
          getText(R.string.ok_swap_option_no_more),
          { isChecked: Boolean ->
            runCatching {
              // Ticking the box turns the warning off for later swaps.
              PingbackReporter.sendClick("starsedit", "rpwin", "0", "noalarm", category = StarsPingback.category)
            }
            viewModel.appConfigSource.setShowSwapClipWarning(!isChecked)
          },
          true,
          false,
          null,
          0x1080
        )
        optionConfirmDialog.showSafelyByClassName(childFragmentManager)
      } else if ((changeMode and 0b110) == 0b010) {
        prolongAndSwap(changeMode, fromPosition, fromClip, toPosition, toClip)
      } else {
        // 替换
        replaceClips(fromPosition, fromClip, toPosition, toClip)
      }
    } else if ((changeMode and 0b110) == 0b100 || (changeMode and 0b110) == 0b110) {
      onClipMoving(fromPosition, fromClip, toPosition, toClip)
    }

  }

  /**
   * Fits the clip's video size into containerRect, moves it to the origin, centres it there, and
   * divides each edge by the container's width or height. The result is in 0–1 fractions. If the
   * fitted rect does not fit inside the container, the result is all zeros.
   */
  fun toVisualRect(videoClip: VideoClipVO, containerRect: Rect): JDVisualRect {
    var resultRectF: RectF
    val resultJDVis = JDVisualRect()
    fitRect(containerRect, videoClip.videoWidth, videoClip.videoHeight)
      .let {
        it.offsetTo(0, 0)
        // offsetTo changes the caller's rect. The containerRect field already starts at 0,0, so it
        // stays the same.
        containerRect.offsetTo(0, 0)
        resultRectF = if (containerRect.contains(it)) {
          alignRect(it, containerRect, 0.5f, 0.5f) // 居中对齐
          // Example: a fitted rect of 1080×608 centred in 1080×1920 with top 656 gives (0,
          // 656/1920, 1, 1264/1920), about (0, 0.342, 1, 0.658).
          RectF(
            it.left / containerRect.width().toFloat(),
            it.top / containerRect.height().toFloat(),
            it.right / containerRect.width().toFloat(),
            it.bottom / containerRect.height().toFloat()
          )
        } else RectF(0f, 0f, 0f, 0f)
      }


    resultJDVis.left = resultRectF.left
    resultJDVis.top = resultRectF.top
    resultJDVis.right = resultRectF.right
    resultJDVis.bottom = resultRectF.bottom
    return resultJDVis
  }

  /**
   * Passes the engine clip's current inner range, so the subtitle windows follow the clip's trim.
   */
  fun applyCutEffectFromClip(
    videoClip: VideoClipVO,
    originalClip: OriginalVideoClip,
    isCreate: Boolean
  ) {
    createOrModifyCutEffect(videoClip, originalClip.innerStart, originalClip.innerEnd, isCreate)
  }

  /**
   * 根据裁切框生成片段的裁切、字幕涂抹和位移效果
   */
  fun createOrModifyCutEffect(
    videoClip: VideoClipVO,
    innerStartTime: Int,
    innerEndTime: Int,
    isCreate: Boolean
  ) {
    // Computes the cut rect (from the box when creating, from the stored cut otherwise), the
    // subtitle windows inside the clip's inner range, and from those a subtitle-free cut plus a
    // smudge. It then stores the plain cut, or a transform when the cut reaches outside the video.
    // Everything is written to videoClip.editInfo, and applyClipEffects applies it later.
    Log.d("OneClickEditFragment", "createOrModifyCutEffect: mCoordinateSystem=$containerRect")
    Log.d("OneClickEditFragment", "createOrModifyCutEffect: videoClip.editInfo.visualRect = ${videoClip.editInfo.visualRect}")
    Log.i("OneClickEditFragment", "createOrModifyCutEffect: videoClip.editInfo.visualRectCut = ${videoClip.editInfo.visualRectCut}")
    // Creating resets subtitleType to 0 and both visual rects. The cut is then scaled inside the
    // container around the box centre, whose coordinates are in thousandths, so 500 is the middle.
    val itemCutRect =
      if (isCreate) {  //初始化
        videoClip.subtitleType = 0
        videoClip.editInfo.visualRect = toVisualRect(videoClip, containerRect)
        videoClip.editInfo.visualRectCut = videoClip.editInfo.visualRect
        val scale =
          videoClip.ratioType.fitScale(mDraft.data.initialWidth, mDraft.data.initialHeight)

        val videoCutRect = scale.scaleRect(
          containerRect,
          videoClip.box.centerX.toFloat() / 1000,
          videoClip.box.centerY.toFloat() / 1000
        )
        videoCutRect
      } else {  //编辑
        // When editing, the stored cut fraction is mapped back into container pixels.
        rectFToRect(
          videoClip.editInfo.visualRectCut.toRectF(),
          containerRect
        )
      }
    Log.d("OneClickEditFragment", "createOrModifyCutEffect: itemCutRect=$itemCutRect")
    // Where the video itself lands inside the container. Cut fractions are measured against this
    // rect.
    val itemScaleVideoRect =
      fitRect(containerRect, videoClip.videoWidth, videoClip.videoHeight)
    Log.d("OneClickEditFragment", "createOrModifyCutEffect: itemScaleVideoRect=$itemScaleVideoRect")
    //计算本片段的字幕
    val subtitles = videoClip.subtitleList
    // Each subtitle is clipped to [innerStartTime, innerEndTime]. For an inner range of 1000–5000,
    // a subtitle at 500–2000 keeps 1000–2000 and one at 4000–6000 keeps 4000–5000. One covering
    // the whole range adds 1000–5000 and ends the loop.
    val itemSubtitleList = subtitles?.takeIf { it.isNotEmpty() }?.let { list ->
      val result = mutableListOf<OKClipSubtitle>()
      for (subtitle in list) {
        val startTime = subtitle.startTime
        val endTime = subtitle.endTime
        if (endTime > innerStartTime) {
          if (startTime < innerEndTime) {
            if (startTime <= innerStartTime && endTime >= innerEndTime) {
              result.add(OKClipSubtitle(0, innerEndTime, subtitle.rect, 0, innerStartTime))
              break
            } else if (startTime >= innerStartTime && endTime <= innerEndTime) {
              result.add(OKClipSubtitle(0, endTime, subtitle.rect, 0, startTime))
            } else if ((innerStartTime + 1) <= startTime && startTime < innerEndTime) {
              result.add(OKClipSubtitle(0, innerEndTime, subtitle.rect, 0, startTime))
            } else if ((innerStartTime + 1) <= endTime && endTime < innerEndTime) { //字幕包含了片段开始的时间
              result.add(OKClipSubtitle(0, endTime, subtitle.rect, 0, innerStartTime))
            }
          }
        }
      }
      result
    } ?: emptyList<OKClipSubtitle>()

    if (itemSubtitleList.isNotEmpty()) {

      Log.d("OneClickEditFragment", "createOrModifyCutEffect: 包含字幕")

      // 取所有字幕框各边坐标（千分比）的最小值，映射到缩放后的视频区域
      val itemSubtitleRect = rectFToRect(
        RectF(
          itemSubtitleList.minByOrNull { it.rect.left }?.rect!!.left.toFloat() / 1000,
          itemSubtitleList.minByOrNull { it.rect.top }?.rect!!.top.toFloat() / 1000,
          itemSubtitleList.minByOrNull { it.rect.right }?.rect!!.right.toFloat() / 1000,
          itemSubtitleList.minByOrNull { it.rect.bottom }?.rect!!.bottom.toFloat() / 1000
        ), itemScaleVideoRect
      ).apply {
        Log.d("OneClickEditFragment", "createOrModifyCutEffect:before offset itemSubtitleRect$this")
        offset(itemScaleVideoRect.left, itemScaleVideoRect.top)
        Log.d("OneClickEditFragment", "createOrModifyCutEffect:after offset itemSubtitleRect$this")
      }
      val itemCutRectWithoutSubtitleRect = itemCutRect.let { cutRect ->
        val cutRectWithoutSubtitleRect = Rect(cutRect)
        // Rect.intersect shrinks the copy to the overlap and returns false when there is none. In
        // that case there is no subtitle-free cut or smudge.
        if (cutRectWithoutSubtitleRect.intersect(itemSubtitleRect)) {
          // The smudge area is the overlap as a fraction of the cut. Each window's times are made
          // relative to the clip's inner start.
          val videoSmudgeRectF =
            rectToRectF(cutRectWithoutSubtitleRect, cutRect)

          val itemVideoSmudge = mutableListOf<JDVideoSmudgeItem>()
          for (item in itemSubtitleList) {
            itemVideoSmudge.add(
              JDVideoSmudgeItem(
                item.startTime - innerStartTime,
                item.endTime - innerStartTime,
                JDVisualRect(videoSmudgeRectF)
              )
            )
          }

          val videoSmudge = JDVideoSmudge(0, 0, itemVideoSmudge, 3) // mask 3: order and videoOrder default
          videoClip.editInfo.videoSmudge = videoSmudge

          /**
           * 裁切框中除去与字幕相交的区域后，得到左、上、右、下四块区域
           */
          val coordinate = Rect(cutRect)
          if (!coordinate.contains(cutRectWithoutSubtitleRect)) {
            throw IllegalArgumentException("coordinateSystem $coordinate must contains $cutRectWithoutSubtitleRect")
          }
          val rect0 = Rect(
            coordinate.left,
            coordinate.top,
            cutRectWithoutSubtitleRect.left,
            coordinate.bottom
          )
          val rect1 = Rect(
            coordinate.left,
            coordinate.top,
            coordinate.right,
            cutRectWithoutSubtitleRect.top
          )
          val rect2 = Rect(
            cutRectWithoutSubtitleRect.right,
            coordinate.top,
            coordinate.right,
            coordinate.bottom
          )
          val rect3 = Rect(
            coordinate.left,
            cutRectWithoutSubtitleRect.bottom,
            coordinate.right,
            coordinate.bottom
          )
          // Strips with the same orientation as the cut are preferred. A wide cut keeps strips at
          // least as wide as they are tall.
          val need = if (coordinate.width() >= coordinate.height()) {
            listOf(rect0, rect1, rect2, rect3)
              .filter { rect: Rect ->
                rect.width() >= rect.height()
              }
          } else {
            listOf(rect0, rect1, rect2, rect3)
              .filter { rect: Rect ->
                rect.width() < rect.height()
              }
          }


          /**
           * 选取与裁切框横竖方向一致的区域中面积最大的一个
           * 如果没有满足的，取四块中面积最大的
           */
          var needRect = need.maxByOrNull { it.height() * it.width() }
          if (needRect == null) {
            needRect = listOf(rect0, rect1, rect2, rect3).maxByOrNull { it.height() * it.width() }!!
            coordinate.set(needRect)
          } else
            coordinate.set(needRect)

          Log.d("OneClickEditFragment", "createOrModifyCutEffect: itemCutRectWithoutSubtitle=$coordinate")
          // 在该区域内居中放置裁切框大小的矩形，放不下时等比缩小
          var width = cutRect.width()
          var height = cutRect.height()
          Log.d(
            "RectExtensions",
            "calculateOriginCoordinateInPaint: paintWidth=${coordinate.width()} paintHeight=${coordinate.height()} videoWidth=$width videoHeight=$height"
          )
          if (width > coordinate.width() || height > coordinate.height()) {
            val paintWidth = coordinate.width().toFloat()
            val videoWidth = width.toFloat()
            val paintHeight = coordinate.height().toFloat()
            val videoHeight = height.toFloat()
            val scale = (paintWidth / videoWidth).coerceAtMost(paintHeight / videoHeight)
            width = (videoWidth * scale).toInt()
            height = (scale * videoHeight).toInt()
          }
          val left = (coordinate.width() - width) / 2 + coordinate.left
          val top = (coordinate.height() - height) / 2 + coordinate.top
          Rect(left, top, width + left, height + top)
        } else null
      }

      //取去掉字幕之后的裁切区域
      if (itemCutRectWithoutSubtitleRect != null) {
        Log.d("OneClickEditFragment", "createOrModifyCutEffect: itemCutWithoutSubtitleRect=$itemCutRectWithoutSubtitleRect")
        // The subtitle-free cut keeps only the part over the video, measured against the video
        // rect for the effect and against the container for its visual rect.
        if (itemCutRectWithoutSubtitleRect.intersect(itemScaleVideoRect)) {
          Log.d("OneClickEditFragment", "createOrModifyCutEffect: $itemCutRectWithoutSubtitleRect")
          Log.d("OneClickEditFragment", "createOrModifyCutEffect: itemScaleVideoRect = $itemScaleVideoRect")
          // 缩放到 [0,1] 区间
          val rect = rectToRectF(
            itemCutRectWithoutSubtitleRect,
            itemScaleVideoRect
          )
          videoClip.editInfo.videoCutWithoutSubtitle =
            JDVideoCut(0, 0, rect.left, rect.top, rect.right, rect.bottom, 0f, 0f, 0xC3) // mask 0xC3: order, videoOrder, width, height default

          videoClip.editInfo.visualRectCutWithoutSubtitle =
            JDVisualRect(
              rectToRectF(
                itemCutRectWithoutSubtitleRect,
                containerRect
              )
            )
        }
      } else {
        // When the subtitles miss the cut, no subtitle-free cut or smudge is kept.
        videoClip.editInfo.videoCutWithoutSubtitle = null
        videoClip.editInfo.videoSmudge = null
      }

    } else {
      Log.d("OneClickEditFragment", "createOrModifyCutEffect: 不包含字幕")
    }

    // A cut entirely inside the video becomes a plain cut with a scale of 1.
    if (itemScaleVideoRect.contains(itemCutRect)) {
      val rect = rectToRectF(itemCutRect, itemScaleVideoRect)
      // Mask 3: order and videoOrder keep their defaults.
      val cut = JDVideoCut(
        0, 0,
        /* left = */ rect.left,
        /* top = */ rect.top,
        /* right = */ rect.right,
        /* bottom = */ rect.bottom,
        /* width = */ 1f,
        /* height = */ 1f,
        3
      )
      videoClip.editInfo.videoCut = cut
    } else {
      // Otherwise the cut keeps only its overlap with the video, and width and height become
      // overlap over cut. For example, a 400-wide cut with a 300-wide overlap gives 0.75.
      val videoCutRect = Rect(itemScaleVideoRect)

      if (videoCutRect.intersect(itemCutRect)) {
        val videoCutItemRectF = rectToRectF(videoCutRect, itemScaleVideoRect)

        Log.d("OneClickEditFragment", "createOrModifyCutEffect: videoCutRect=$videoCutRect")
        Log.d("OneClickEditFragment", "createOrModifyCutEffect: itemScaleVideoRect=$itemScaleVideoRect")
        Log.d("OneClickEditFragment", "createOrModifyCutEffect: $videoCutItemRectF")
        // Mask 3: order and videoOrder keep their defaults.
        val cut = JDVideoCut(
          0, 0,
          /* left = */ videoCutItemRectF.left,
          /* top = */ videoCutItemRectF.top,
          /* right = */ videoCutItemRectF.right,
          /* bottom = */ videoCutItemRectF.bottom,
          /* width = */ videoCutRect.width().toFloat() / itemCutRect.width(),
          /* height = */ videoCutRect.height().toFloat() / itemCutRect.height(),
          3
        )

        videoClip.editInfo.videoCut = cut

        val cutLeft = itemCutRect.left
        val cutTop = itemCutRect.top
        itemCutRect.offsetTo(0, 0)
        val centerVideoRect =
          fitRect(itemCutRect, videoCutRect.width(), videoCutRect.height())
        itemCutRect.offsetTo(cutLeft, cutTop)
        centerVideoRect.offset(cutLeft, cutTop)

        Log.d("OneClickEditFragment", "createOrModifyCutEffect: centerVideoRect=$centerVideoRect")
        Log.d("OneClickEditFragment", "createOrModifyCutEffect: ${rectToRectF(centerVideoRect, itemCutRect)}")

        // The translation is the offset of the video's visible part from the cut's top-left
        // corner, as a fraction of the cut's size. For a cut with left 100 and width 400, and an
        // overlap starting at 200, translateX is 100 / 400 = 0.25.
        // Mask 0x67F: every argument but the translation (extX, extY) keeps its default.
        val centerVideoRectFInCut = JDVideoTransform(
          0, 0, 0, 0f, 0f, 0f, 0f,
          /* extX = */ (videoCutRect.left - itemCutRect.left).toFloat() / itemCutRect.width(),
          /* extY = */ (videoCutRect.top - itemCutRect.top).toFloat() / itemCutRect.height(),
          0, false, 0x67F
        )
        Log.d("OneClickEditFragment", "createOrModifyCutEffect: transform=$centerVideoRectFInCut")
        videoClip.editInfo.videoTransform = centerVideoRectFInCut
      } else {
        // A cut that misses the video entirely stores only a transform with extX -1.
        val transform = JDVideoTransform(0, 0, 0, 0f, 0f, 0f, 0f, /* extX = */ -1f, /* extY = */ 0f, 0, false, 0x67F)
        videoClip.editInfo.videoTransform = transform
      }
    }
    // The cut is stored as a fraction of the container so a later non-create call can map it back.
    videoClip.editInfo.visualRectCut = JDVisualRect(
      rectToRectF(itemCutRect, containerRect)
    )
  }


    companion object {
        private const val TAG = "OneClickEditFragment"

        /**
         * Static access to the lazily built view model for code outside the fragment.
         */
        @JvmStatic
        fun peekViewModel(fragment: ClipEditorFragment): DorvaVikViewModel = fragment.viewModel
        /**
         * The same numbers the ratio menu reports to onTypeSelected, and the same ones
         * onTypeSelected writes into the draft.
         */
        private const val RATIO_ORIGIN = 0
        private const val RATIO_16_9 = 1
        private const val RATIO_9_16 = 2
        private const val RATIO_1_1 = 3
        private const val RATIO_3_4 = 4
        private const val RATIO_4_3 = 5

        /**
         * Builds the swap warning title: the first placeholder match becomes a 15dp red dot.
         */
        fun ClipEditorFragment.buildSwapWarning2(): Spannable {
            val dot = getString(R.string.ok_place_holder)
            val tips = getString(R.string.ok_swap_warning)
            val spannable = SpannableStringBuilder(tips)
            val draw = ContextCompat.getDrawable(requireContext(), R.drawable.ok_clip_dot_red)!!.apply {
                bounds = Rect(0, 0, dipToPx(15), dipToPx(15))
            }
            val span = BetterImageSpan(draw, 2)

            val dotIndex = tips.indexOf(dot, 0, true)
            spannable.setSpan(span, dotIndex, dotIndex + 1, 0)
            return spannable
        }
        const val DIALOG_GOTO_FREEEDIT_CONFIRM = "gotoFreeEditConfirm"
        /**
         * Request code for openObraVexSelect. onActivityResult handles it under case 1.
         */
        const val REQ_CLIP_SELECT = 1
    }
}
