package app.video.studio.oneclick

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.common.ui.toast.showToast
import app.feed.share.TitleBarFragment
import app.video.studio.common.dialog.ConfirmDialog
import app.edit.effect.StickerItem
import app.publish.VideoPublishFragment
import app.stars.pingback.StarsPingback
import app.analytics.PingbackReporter
import app.ui.binding.VideoPlayerBinding3
import com.google.gson.Gson
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.quick.bean.ObraVexSelectBean
import com.iqiyi.fry.quick.widget.JDOKRatioMenuLayout
import com.iqiyi.fry.quick.widget.OKEditorLayout
import com.iqiyi.fry.repository.dorvavik.vo.JDOKBGMEffect
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.widget.MuseVideoPlayer
import com.iqiyi.fry.widget.PlayControlSeekBar
import com.iqiyi.jiandan.R
import com.iqiyi.muses.model.OriginalVideoClip
import androidx.core.view.ViewCompat
import androidx.transition.Slide
import androidx.transition.TransitionManager

/**
 * The clip editor fragment: playback toggling, clip refresh and removal,
 * sticker and music audio effects, and the statistics update that runs before publishing.
 */
class ClipEditorFragment : TitleBarFragment(),
    PlayControlSeekBar.PlayControlCallback,
    MuseVideoPlayer.PlayerCallback, OKEditorLayout.Callback2,
    JDOKRatioMenuLayout.TypeSelectedListener {

    private companion object {
        const val DIALOG_GOTO_FREEEDIT_CONFIRM = "gotoFreeEditConfirm"
        const val REQ_CLIP_SELECT = 1
    }

    var _binding: VideoPlayerBinding3? = null
    lateinit var mDraft: VideoDraft<OneClickVO>
    var blackVideoFile = ""
    val viewModel by lazy { OneClickViewModel() }
    // 编辑需要进入自由编辑提示框
    private val freeEditDialog by lazy { ConfirmDialog() }
    var editingIndex = 0

    /**
     * 操作播放（暂停、继续、重播）
     */
    fun togglePlayback() {
        when (viewModel.playState) {
            2 -> museEditor.start(0)
            3 -> museEditor.pause()
            4 -> museEditor.resume()
            5 -> {
                // Playback from the very end starts over. Any other position resumes from where it
                // stopped.
                if (museEditor.currentPosition == museEditor.getTotalDurationOf(0)) {
                    museEditor.replay()
                } else {
                    museEditor.start(museEditor.currentPosition)
                }
            }
            else -> museEditor.start(museEditor.currentPosition)
        }
    }


    /**
     * 移除覆盖显示的视图
     */
    fun removeOverlayView() {
        // Skipped when _binding is null, because binding is used below.
        if (_binding != null) {
            TransitionManager.beginDelayedTransition(binding.container, Slide(48))
            binding.container.removeView(ratioMenuView)
        }
    }

    /**
     * 重新设置各类自定义View数据
     */
    fun refreshClips() {
        binding.editorLayout.setVideoClip(mDraft.data.videoClips)
        binding.seekBar.setMaxProgress(mDraft.data.totalDuration())
        Log.i("OneClickEditFragment", "onClipChanged: ${mDraft.data.videoClips.size} ${museEditor.getClipCount(0)}")

        // The loop runs over the editor's clip count, not the draft list. Each clip either gets
        // its transition reapplied or loses any transition it had.
        for (index in 0 until museEditor.getClipCount(0)) {
            getClipAt(index)?.transition?.let { applyTransition2(index, it, false, false) } ?: removeClipTransition(index)
        }
    }

    /**
     * 一键成片启动择集页
     */
    fun openObraVexSelect() {
        museEditor.pause()
        // Without a context no screen opens, and the editor stays paused.
        val intent = Intent(context ?: return, ObraVexMaterialSelectActivity::class.java)
        val selectBean = ObraVexSelectBean()
        selectBean.selectType = 2
        selectBean.sourceFrom = 3
        selectBean.obraVexMode = mDraft.data.obraVexMode
        val mBgmInfo = mDraft.data.musicInfo
        // Music is passed to the selection screen only when it has a non-empty path.
        if (mBgmInfo != null && !TextUtils.isEmpty(mBgmInfo.path)) {
            selectBean.musicSelected = MusicMaterialVO(
                songId = mBgmInfo.id, musicName = mBgmInfo.name,
                songDownloaded = true,
                songPath = Uri.parse(mBgmInfo.path),
                start = mBgmInfo.start,
                musicSongUrl = mBgmInfo.path
            )
        }

        val movieList = mDraft.data.movieList
        if (movieList != null) {
            selectBean.movieList = movieList
        }

        intent.putExtra("mix_clip_select_data", selectBean)
        startActivityForResult(intent, REQ_CLIP_SELECT)
    }

    fun resetEditState() {
        binding.editorLayout.apply {
            showCutMusicWidget(false)
            showVolumeChangeMusicWidget(false)
            musicVolumeWidget.volumeLevel = 10000
            musicVolumeWidget.viewBinding.fadeInSeekBar.setProgress(0)
            musicVolumeWidget.viewBinding.fadeOutSeekBar.setProgress(0)
        }

        // 移除VideoEditor层面的音效
        viewModel.fadeInEffect?.let {
            // Each removal is wrapped separately, so a failure on one fade does not stop the rest
            // of the reset.
            runCatching { museEditor.removeAudioEffectFromClip(false, 0, 0, it) }
        }
        viewModel.fadeOutEffect?.let {
            runCatching { museEditor.removeAudioEffectFromClip(false, 0, 0, it) }
        }

        // reset state
        mDraft.data.musicCutStart = 0
        mDraft.data.musicCutEnd = 0
        // The stored effects are cleared only after removal, since removal needs the references.
        viewModel.fadeInEffect = null
        viewModel.fadeOutEffect = null
    }

    override fun onStickerRemoved(sticker: StickerItem) {
        // A failed pingback never blocks the sticker removal below.
        try{
            PingbackReporter.sendClick(
                "effectedit",
                "paster",
                "0",
                "del",
                page = StarsPingback
            )
        }catch (t : Throwable) {
            // pingback failures are ignored
        }
        viewModel.stickerManager.remove(sticker)
        viewModel.deleteSticker(sticker)
    }

    override fun onEditClicked() {
        try{
            PingbackReporter.sendClick(
                "starsedit",
                "modemod",
                "0",
                "exportfree",
                page = StarsPingback
            )
        }catch (t : Throwable) {
            // pingback failures are ignored
        }
        val dialog = freeEditDialog.dialog
        // The dialog is shown only when it is not already showing, so repeated taps do not add it
        // twice.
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
        // Positions outside the draft's clip list are rejected, so the index lookups below stay in
        // bounds.
        if (position < 0 || position > mDraft.data.videoClips.lastIndex) {
            Log.w("OneClickEditFragment", "applyAudioChangeEffect: invalid $position")
            return
        }

        val musicInfo = museEditor.getMusicInfoOf(0)
        if (musicInfo == null) {
            Log.w("OneClickEditFragment", "applyAudioChangeEffect: invalid musicInfo $musicInfo")
            return
        }
        val videoClip = museEditor.getClip(0, position).originalVideoClip

        val currClip = mDraft.data.videoClips[position]
        val prev = if (position == 0) mDraft.data.originalVolume else mDraft.data.videoClips[position - 1].editInfo.volume
        // An updateTo of 0 keeps the clip's stored volume instead of writing a new one.
        val newAudioRatio = if (updateTo != 0) {
            currClip.editInfo.volume = updateTo
            updateTo
        } else {
            currClip.editInfo.volume
        }
        val next = if (position == mDraft.data.videoClips.lastIndex || mDraft.data.videoClips.size == 1) mDraft.data.originalVolume else
            mDraft.data.videoClips[position + 1].editInfo.volume
        val oldAudioRatio = mDraft.data.originalVolume // 原音频
        val from = videoClip.timelineStart
        val to = videoClip.timelineEnd
        val musicStart = musicInfo.timelineStart + mDraft.data.musicCutStart
        var musicEnd = musicInfo.timelineEnd - mDraft.data.musicCutEnd
        // If the end cut is longer than the music's end, the end is held at 0 instead of going
        // negative.
        if (musicEnd < 0) {
            musicEnd = 0
        }
        // the clip lies outside the music range
        if (to < musicStart || from > musicEnd) return
        var leftD = from
        var rightD = to
        if (from < musicStart) {
            leftD = musicStart
        }
        if (to > musicEnd) {
            rightD = musicEnd
        }
        // An overlap of zero length, such as a clip ending exactly at musicStart, adds no effect.
        if (rightD <= leftD) {
            return
        }
        val fromD = leftD
        val toD = rightD
        val effect = JDOKBGMEffect(
            start = fromD,
            end = toD,
            startVolume = if (newAudioRatio != 0) {
                if (position != 0) {
                    (prev + newAudioRatio) / 2
                } else {
                    prev
                }
            } else newAudioRatio,
            volume = newAudioRatio,
            endVolume = if (newAudioRatio != 0) {
                if (position != mDraft.data.videoClips.lastIndex) {
                    (next + newAudioRatio) / 2
                } else newAudioRatio
            } else newAudioRatio,
        )
        val fade = effect.toVolumeFade(ViewCompat.generateViewId())
        currClip.editInfo.volume = newAudioRatio
        currClip.editInfo.bgmEffect = effect
        // Key -1 always holds one fade, so calling this again replaces the earlier fade instead of
        // stacking.
        currClip.editInfo.audioEffects[-1] = listOf(fade)
        museEditor.applyAudioEffectToClip(false, 0, 0, fade)
    }

    fun createBlackClip(
        startTime: Int,
        blackVideoDuration: Int
    ): OriginalVideoClip {
        // The black clip's source span equals its timeline span and starts at 0.
        val clip = OriginalVideoClip.Builder(blackVideoFile).clipType(1).build()
        clip.timelineStart = startTime
        clip.timelineEnd = startTime + blackVideoDuration
        clip.innerStart = 0
        clip.innerEnd = blackVideoDuration
        return clip
    }

    override fun onRightClick() {
        museEditor.pause()
        // set out
        val clipDuration = mDraft.data.totalDuration()
        // Drafts with a total duration under 3000 are never published.
        if (clipDuration < 3000) {
            showToast(R.string.toast_clip_duration_min)
            return
        }
        museEditor.getVideoEditor().setOutputClipTimeSpan(0, clipDuration)
        binding.videoPlayer.stop()
        // 发布处理 + 统计
        replaceDraft(mDraft)
        with(viewModel) {
            statistics.sourceType = try {
                // Source types 0 to 5 pass through and any other value becomes 6. A null first
                // clip throws and is recorded as 0.
                when (getClipAt(0)!!.sourceType) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    4 -> 4
                    5 -> 5
                    else -> 6
                }
            } catch (t: Throwable) {
                0
            }
            statistics.changed = try {
                if (mDraft.data.videoClips.any { it.changeType != 0 }) 1 else 0
            } catch (t: Throwable) {
                0
            }
            statistics.score = 0.0
            // Each rule adds 0.5, so the score ranges from 0.0 to 1.0.
            statistics.score += if (mDraft.data.selectedMaterials.size > 1) 0.5 else 0.0
            // Only numeric ids are counted. For example, "12,ab,7" gives 2, which alone reaches
            // the threshold of 2 with no extra items.
            val extraIdCount = if (TextUtils.isEmpty(mDraft.data.extraIds)) 0 else
                (mDraft.data.extraIds?.split(",")?.filter { it.toIntOrNull() != null } ?: emptyList()).size
            statistics.score += if (mDraft.data.extraItems.size + extraIdCount >= 2) 0.5 else
                0.0
            statistics.effectUsed = if (mDraft.data.videoClips.any { it.editInfo.effectType != 0 }) 1 else 0
            statistics.attachmentUsed = if (mDraft.data.attachment != null) 1 else 0
        }
        Log.i("OneClickEditFragment", "updateStatistics: statistics=${Gson().toJson(viewModel.statistics)}")
        VideoPublishFragment.show(
            parentFragmentManager, mDraft, viewModel.statistics,
        )
    }

    override fun onItemDeleted(position: Int) {
        PingbackReporter.sendClick(
            "starsedit",
            "modemod",
            "0",
            "delete",
            page = StarsPingback,
        )
        removeClip(position)
        // The music range is reapplied and the views are refreshed only after the clip is gone, so
        // both reflect the shortened timeline.
        applyMusicRange(binding.editorLayout.musicRange)
        refreshClips()
        if (position == 0) {
            museEditor.seekToPosition(0)
            binding.editorLayout.seekToTime(0)
        } else if (position >= museEditor.getClipCount(0)) {
            museEditor.seekToPosition(museEditor.getTotalDurationOf(0))
            binding.editorLayout.seekToTime(museEditor.getTotalDurationOf(0))
        }
    }

    override fun onLeftClick() {
        // A null dialog counts as not showing.
        if (!(saveDraftDialog.dialog?.isShowing ?: false)) {
            saveDraftDialog.show(childFragmentManager, "JDConfirmDialog")
        }
    }

    override fun onItemInserted(position: Int) {
        // The index is recorded before the activity starts, so the result can be matched to this
        // slot.
        editingIndex = position
        startSubstituteActivity(getClipAt(position), 1003)
        PingbackReporter.sendClick(
            "starsedit",
            "track",
            "0",
            "clipplus",
            page = StarsPingback,
        )
    }
}
