package app.oneclick.edit

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.PingbackReporter
import app.clip.widget.PanelState
import app.common.ext.changeRatio
import app.net.pool.IdGenerator
import app.edit.effect.EffectElement
import app.edit.effect.StickerItem
import app.feed.share.TitleBarFragment
import app.helper.computeMediaSize
import app.kit.util.showTextToast
import app.kit.util.showToast
import app.stars.pingback.StarsPingback
import app.ui.binding.VideoPlayerBinding3
import com.iqiyi.fry.quick.SubstituteItemActivity
import com.iqiyi.fry.quick.widget.JDOKMuseVideoPlayer
import com.iqiyi.fry.quick.widget.JDOKRatioMenuLayout
import com.iqiyi.fry.quick.widget.OKEditorLayout
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.widget.MuseVideoPlayer
import com.iqiyi.fry.widget.PlayControlSeekBar
import com.iqiyi.jiandan.R
import com.iqiyi.muses.model.EffectVideoClip
import com.iqiyi.nle_editengine.editengine.NLEGlobal
import kotlin.math.min

class OneClickEditFragment : TitleBarFragment(), PlayControlSeekBar.PlayControlCallback,
    MuseVideoPlayer.PlayerCallback, OKEditorLayout.EditorCallback, JDOKRatioMenuLayout.TypeSelectedListener {

    lateinit var mBinding: VideoPlayerBinding3

    lateinit var mDraft: VideoDraft<OneClickVO>

    var editingClip: VideoClipVO? = null

    var containerRect: Rect = Rect()

    var playerRect: Rect = Rect()

    var isModified: Boolean = false

    var editingIndex: Int = 0

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_one_click_edit, container,
            /* attachToRoot = */false
        )
        // Each required view fails fast with its ID instead of leaving a null in the binding.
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

    override fun onTypeSelected(type: Int) {
        // 支持比例变更
        setRatioType(type)
        removeOverlayView()
        // The pingback is wrapped in runCatching so a failure there cannot stop the ratio change.
        // Unknown types report an empty extra.
        runCatching {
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
                extra = ratioValue, category = StarsPingback.category
            )
        }
        val oneClipVO = mDraft.data
        oneClipVO.ratioType = type
        oneClipVO.videoClips.forEach {
            it.ratioType = type
        }
        // The playhead is saved before stop() and playback restarts at it after the new size is
        // applied.
        val position = mMuseEditor.currentPosition
        mMuseEditor.stop()
        // Type 0 restores the draft's initial size. Other types fit the first clip's ratio into
        // containerRect. The engine, the draft and the player view all take their size from this
        // one rect.
        playerRect = if (type == 0) {
            Rect(0, 0, mDraft.data.initialWidth, mDraft.data.initialHeight)
        } else {
            computeClipRatio(mDraft.data.videoClips[0]).changeRatio(containerRect)
        }
        mMuseEditor.setMediaInfo(computeMediaSize(playerRect.width(), playerRect.height()))
        mDraft.setVideoSize(Point(playerRect.width(), playerRect.height()))
        mBinding.videoPlayer.setVideoRatio(playerRect.width(), playerRect.height())
        mMuseEditor.start(position, true, false)
        // Engine clips are paired with draft clips by index, which relies on both lists having the
        // same order and count. The cut effect is rebuilt for every clip because the output size
        // changed.
        mMuseEditor.getAllClips(0).forEachIndexed { index, item ->
            val clip = item as EffectVideoClip
            val clipVO = mDraft.data.videoClips[index]
            val orig = clip.originalVideoClip
            applyCutEffectFromClip(clipVO, orig, true)
            val cutInfo = clipVO.editInfo.videoCut
            removeAllImageEffect(clipVO, clip, index, 20)
            if (cutInfo != null) {
                applyOrModifyEffect(index, clipVO, cutInfo.toEffectInfo(IdGenerator.id()))
                clipVO.editInfo.setVisualRect(clipVO.editInfo.visualRectCut)
            }
        }

        mBinding.editorLayout.setVideoClip(mDraft.data.videoClips)
    }

    override fun onSelectionChanged(selectedIndex: Int, selectedCount: Int, mode: Int) {
        // Only mode 4 moves the playhead and sends the clip-select pingback. Other modes do
        // nothing here.
        if (mode == 4) {
            val page = "starsedit"
            val block = "track"
            val rseat = "clipselect"
            PingbackReporter.sendBlockShow(page, block, "0", rseat, category = StarsPingback.category)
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
            mMuseEditor.setTrackMuted(position, true)
        }
    }

    /**
     * 单片段：选中片段改变特效
     * 多片段：应用所有
     */
    override fun onTrackToggled(type: Int, applyToAll: Boolean): Boolean {
        mMuseEditor.pause()
        if (applyToAll) {
            // rollbackSelectedClip is true when no clip has subtitles. In that case the failure is
            // shown and the apply-all toast is skipped.
            val found = mDraft.data.videoClips.any { clip ->
                clip.subtitleList?.isNotEmpty() == true
            }
            val rollbackSelectedClip: Boolean = !found
            mDraft.data.videoClips.forEachIndexed { index, clipVO ->
                if (!clipVO.isLocal) {
                    clipVO.subtitleType = type
                    applyClipEffects(index, clipVO, 0)
                }
            }
            showSubtitleDetectFailed(rollbackSelectedClip, -1L)
            if (!rollbackSelectedClip) {
                showToast(R.string.toast_apply_all, 0)
            }
            mBinding.editorLayout.setVideoClip(mDraft.data.videoClips)
        } else {
            // 选中片段改变特效类型
            val selectedClipView = mBinding.editorLayout.selectedCurrentClip
            // With no selection, or a local clip selected, nothing changes. The method returns
            // true on every path.
            if (selectedClipView == null) {
                return true
            }
            if (selectedClipView.isLocal) {
                Log.d("OneClickEditFragment", "onApplySubtitleEffect: local clip")
                return true
            }
            val index = mDraft.data.videoClips.indexOf(selectedClipView)
            mBinding.editorLayout.selectClipView(selectedClipView)
            selectedClipView.subtitleType = type
            applyClipEffects(index, selectedClipView, 3)
        }
        return true
    }

    /**
     * 点击片段缩略图编辑时，跳转到item编辑
     */
    override fun onClipSelected(originClip: VideoClipVO, clipIndex: Int) {
        PingbackReporter.sendBlockShow("starsedit", "modemod", "0", "edit", category = StarsPingback.category)
        val mode = mBinding.editorLayout.mode
        runCatching {
            val page = "starsedit"
            val rseat = "edit"
            val block2 = if (mode == PanelState.Expanded.INSTANCE) "lowmode" else "highmode"
            PingbackReporter.sendBlockShow(page, block2, "0", rseat, category = StarsPingback.category)
        }
        // These are stored before launching, so they point at the clip handed to the item editor.
        // They are set even when context is null and nothing is launched.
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

    override fun onModeChanged(functionType: OKEditorLayout.FunctionType) {
        if (functionType == OKEditorLayout.FunctionType.TrackMode) {
            viewModel.appConfigSource.setShowTrackPanelTips(false)
            mBinding.editorLayout.setModeTrackMarkVisible(false)
        }
    }

    /**
     * 替换音乐
     */
    fun changeMusic(musicInfo: JDOKMusicInfo) {
        mBinding.editorLayout.setMusicInfo(musicInfo)
        mDraft.data.musicInfo = musicInfo
        val oldIMusicInfo = mMuseEditor.getMusicInfoOf(0)
        // The old music is removed first, so at most one music item is on track 0.
        if (oldIMusicInfo != null) {
            mMuseEditor.removeMusic(oldIMusicInfo)
        }
        val editorMusicInfo = musicInfo.toEditorMusicInfo(mMuseEditor.getTotalDurationOf(0))
        if (!editorMusicInfo.file.isNullOrEmpty()) {
            mBinding.editorLayout.updateMenuItemName(1, "替换")
        }
        resetEditState()
        val filePath: String = editorMusicInfo.file
        // The duration is read from the audio file itself and overrides the value set by
        // toEditorMusicInfo.
        editorMusicInfo.duration = NLEGlobal.GetMediaInfo(filePath).Audio_Info.Duration
        mMuseEditor.applyMusic(editorMusicInfo)
        mBinding.editorLayout.setMusicSelection(true)
        showTextToast("音乐已更换")
        // The track is unmuted at the new music's start position.
        mMuseEditor.getMusicInfoOf(0)?.run {
            mMuseEditor.setTrackMuted(timelineStart, false)
        }
    }

    fun replaceDraft(draft: VideoDraft<OneClickVO>) {
        // Stickers are synced from the current mDraft before the given draft is saved.
        viewModel.syncStickers(mDraft)
        viewModel.saveDraft(draft)
    }

    /**
     * 用新贴纸替换旧贴纸，并同步到编辑面板
     */
    fun bindStickerPair(pair: Pair<StickerItem, StickerItem>) {
        mBinding.videoPlayer.playerStickerContainer.hideSticker(false)
        mBinding.videoPlayer.addSticker(pair.second)
        mBinding.editorLayout.replaceSingleTextEffectWithStickerInfo(
            pair.first,
            pair.second
        )
    }

    /**
     * 绑定贴纸数据到业务播放器
     */
    fun bindStickerToPlayer(sticker: StickerItem) {
        mBinding.videoPlayer.addSticker(sticker)
        mBinding.editorLayout.onStickerAdded(sticker)
    }

    fun onEditorEvent(element: EffectElement) {
        mBinding.editorLayout.pushMinorTrackEvent(element)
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
        val videoClips = mDraft.data.videoClips
        val clipCount = mMuseEditor.getClipCount(0)
        // -1 inserts at the front. The cut is cleared and the duration is capped at the usable
        // source length and at maxDuration.
        if (index == -1) {
            clip.resetTrim()
            val editInfo = clip.editInfo
            editInfo.cutStart = 0
            editInfo.cutEnd = 0
            clip.trimToDuration(min(clip.sourceDuration - editInfo.cutOffset(), maxDuration))
            insertClipAt(0, clip, clip.toOriginalVideoClip(false))
            mBinding.editorLayout.onClipInsertedAtStart(clip.duration)
            mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(0))
            // The draft list is changed in step with track 0, so the same index refers to the same
            // clip in both.
            videoClips.add(0, clip)
            updateMusicRange(mBinding.editorLayout.musicRange)
        } else if (index == clipCount) {
            clip.resetTrim()
            val editInfo = clip.editInfo
            editInfo.cutStart = 0
            editInfo.cutEnd = 0
            clip.trimToDuration(min(clip.sourceDuration - editInfo.cutOffset(), maxDuration))
            val originalClip = clip.toOriginalVideoClip(false)
            mMuseEditor.appendClip(originalClip)
            // The appended clip is the last one on track 0. Its effects are applied only after
            // appendClip, so that this index exists.
            val position = mMuseEditor.getClipCount(0) - 1
            applyCutEffectFromClip(clip, originalClip, false)
            val cutInfo = clip.editInfo.videoCut
            val effectVideoClip = mMuseEditor.getClip(0, position)
            removeAllImageEffect(clip, effectVideoClip, position, 20)
            if (cutInfo != null) {
                applyOrModifyEffect(position, clip, cutInfo.toEffectInfo(IdGenerator.id()))
                clip.editInfo.setVisualRect(clip.editInfo.visualRectCut)
            }
            mBinding.editorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(0))
            videoClips.add(clip)
        } else {
            clip.resetTrim()
            val currentClip = mMuseEditor.getClip(0, index).originalVideoClip
            if (isBlackVideo(currentClip) && replaceBlack) {
                // 新片段占用黑色片段开头，剩余部分仍保留为黑色片段
                val origDuration = currentClip.origDuration
                val available = clip.sourceDuration - clip.editInfo.cutOffset()
                if (available >= origDuration) {
                    clip.trimToDuration(min(maxDuration, available))
                } else {
                    val start = clip.sourceDuration - origDuration
                    if (start > 0) {
                        clip.trimStartTo(start)
                        clip.trimToDuration(min(origDuration, maxDuration))
                    } else {
                        clip.trimStartTo(0)
                        clip.trimToDuration(min(clip.sourceDuration, maxDuration))
                    }
                }
                // The black clip is longer than the new clip, so it is shrunk instead of removed.
                // For example, a 6000 black clip with a 4000 insert starts 4000 later and keeps
                // 2000. The draft entry at index is shortened to match.
                if (origDuration > clip.duration) {
                    val originalClip = clip.toOriginalVideoClip(false)
                    currentClip.timelineStart += clip.duration
                    currentClip.innerStart = 0
                    currentClip.innerEnd = currentClip.duration
                    currentClip.origDuration = origDuration - clip.duration
                    mMuseEditor.modifyClipAt(index, currentClip)
                    videoClips[index].trimToDuration(currentClip.origDuration)
                    videoClips[index].resetSourceDuration(currentClip.origDuration)
                    // This runs after the black clip is modified, so the shortened black clip ends
                    // up at index + 1 on the track and in the draft list.
                    insertClipAt(index, clip, originalClip)
                    videoClips.add(index, clip)
                } else {
                    // The new clip fills the black slot exactly. A longer trim is cut back to
                    // origDuration, so the timeline length stays the same.
                    clip.duration = origDuration
                    clip.editInfo.duration = origDuration
                    insertClipAt(index, clip, clip.toOriginalVideoClip(false))
                    videoClips.add(index, clip)
                    // The insert pushed the black clip to index + 1. It is removed from both track
                    // 0 and the draft list so the two stay aligned by index.
                    val next = index + 1
                    mMuseEditor.removeClipAt(0, next)
                    videoClips.removeAt(next)
                }
            } else {
                Log.i("OneClickEditFragment", "insertClip: insert $index non-black-video")
                val originalClip = clip.toOriginalVideoClip(false)
                // Outside the black case, the new clip starts where the clip at index started,
                // with its end set from its own duration.
                originalClip.timelineStart = currentClip.timelineStart
                originalClip.timelineEnd = originalClip.timelineStart + clip.duration
                insertClipAt(index, clip, originalClip)
                videoClips.add(index, clip)
            }
        }
    }
}
