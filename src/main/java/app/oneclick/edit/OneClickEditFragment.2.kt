package app.oneclick.edit

import android.util.Log
import app.clip.widget.RatioButton
import app.edit.effect.StickerItem
import app.edit.effect.TextSubtitle
import app.feed.share.TitleBarFragment
import app.stars.pingback.StarsPingback
import app.ui.dialog.ConfirmDialog
import com.iqiyi.fry.edit.editplayer.Transform
import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView
import com.iqiyi.fry.edit.mask.JDMaskParams
import com.iqiyi.fry.quick.widget.JDOKRatioMenuLayout
import com.iqiyi.fry.quick.widget.OKEditorLayout
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.widget.MuseVideoPlayer
import com.iqiyi.fry.widget.PlayControlSeekBar
import com.iqiyi.jiandan.R
import com.iqiyi.muses.model.EffectVideoClip
import com.iqiyi.muses.model.MuseImageEffect
import androidx.core.view.ViewCompat

class OneClickEditFragment : TitleBarFragment(), PlayControlSeekBar.PlayControlCallback,
    MuseVideoPlayer.PlayerCallback,
    OKEditorLayout.Callback, JDOKRatioMenuLayout.TypeSelectedListener {
    private var hasPreviousRegion = false
    private var playRegionStart: Int = 0
    private var playRegionEnd: Int = 0

    private var arrowView: RatioButton? = null
    lateinit var mDraft: VideoDraft<OneClickVO>

    override fun onPrevious() {}
    override fun onNext() {}

    override fun onPreviewDragged(duration: Float, current: Float, progress: Int) {
    }

    fun applyOrModifyEffect(position: Int, vo: VideoClipVO, info: MuseImageEffect.ImageEffectInfo) {
        Log.d("OneClickEditFragment", "applyOrModifyEffect: ${info.generateJsonString()}")
        if (info is MuseImageEffect.ImageEffectVideoCut) {
            // This slot holds a single cut effect. The old one is taken off the clip before the
            // new one is stored and applied, so the clip never carries two.
            val list = vo.editInfo.internalInfoMap[15]
            if (!list.isNullOrEmpty()) {
                val oldInfo = list[0]
                if (oldInfo is MuseImageEffect.ImageEffectVideoCut) {
                    museEditor.removeImageEffectFromClip(0, position, oldInfo)
                    vo.editInfo.internalInfoMap[15] = listOf(info)
                    museEditor.applyImageEffectToClip(0, position, info)
                }
            } else {
                vo.editInfo.internalInfoMap[15] = listOf(info)
                museEditor.applyImageEffectToClip(0, position, info)
            }
        }
        else if (info is MuseImageEffect.ImageEffectSmudge) {
            val list = vo.editInfo.internalInfoMap[20]
            if (!list.isNullOrEmpty()) {
                val oldInfo = list[0]
                if (oldInfo is MuseImageEffect.ImageEffectSmudge) {
                    // The new order and items are copied onto the old effect before it is removed.
                    oldInfo.order = info.order
                    oldInfo.items = info.items
                    museEditor.removeImageEffectFromClip(0, position, oldInfo)
                    vo.editInfo.internalInfoMap[20] = listOf(info)
                    museEditor.applyImageEffectToClip(0, position, info)
                }
            } else {
                vo.editInfo.internalInfoMap[20] = listOf(info)
                museEditor.applyImageEffectToClip(0, position, info)
            }
        }
        else if (info is MuseImageEffect.ImageEffectVideoTransform) {
            val list = vo.editInfo.internalInfoMap[17]
            if (!list.isNullOrEmpty()) {
                val oldInfo = list[0]
                if (oldInfo is MuseImageEffect.ImageEffectVideoTransform) {
                    museEditor.removeImageEffectFromClip(0, position, oldInfo)
                    vo.editInfo.internalInfoMap[17] = listOf(info)
                    museEditor.applyImageEffectToClip(0, position, info)
                }
            } else {
                vo.editInfo.internalInfoMap[17] = listOf(info)
                museEditor.applyImageEffectToClip(0, position, info)
            }
        }
    }

    fun removeAllImageEffect(vo: VideoClipVO, clip: EffectVideoClip, position: Int, vararg types: Int) {
        Log.d("OneClickEditFragment", "removeAllImageEffect: position=$position")
        // Iterate over a copy because effects are removed from the clip inside the loop.
        for (effect in ArrayList<MuseImageEffect.ImageEffectInfo>(clip.effects)) {
            // An empty types list removes nothing. A match also drops the whole map entry for that
            // effect type.
            if (effect.effectType in types) {
                vo.editInfo.internalInfoMap.remove(effect.effectType)
                museEditor.removeImageEffectFromClip(0, position, effect)
            }
        }
    }

    fun previewNewEffect(start: Int, end: Int, fade: Boolean = false, pre: (() -> Unit)? = null, post: (() -> Unit)? = null) {
        Log.i("OneClickEditFragment", "previewNewEffect: $start $end")
        // 在播放新区域前，先恢复上一段区域，再保存当前区间
        if (hasPreviousRegion) {
            museEditor.setPlayRegion(playRegionStart, playRegionEnd)
        }
        // The current region is saved after the old one is restored and before pre runs, so the
        // next call can restore exactly this state.
        playRegionStart = museEditor.playbackRevision
        playRegionEnd = museEditor.pendingSeek

        pre?.invoke()

        // This is set only here, so the first call restores nothing.
        hasPreviousRegion = true
        museEditor.setPlayRegion(start, end)
        museEditor.addEffectListener(PageSwitchItem(this, fade, start, post, end))
        museEditor.setTrackMuted(start, false)
    }

    override fun onMenuSelected(id: Int) {
    }

    override fun onTextItemSelected(textItem: TextSubtitle) {

    }

    override fun onTransformSelected(transform: Transform) {
    }

    override fun onItemSelected(selectedSticker: StickerItem?) {
    }

    override fun onItemChanged(oldItem: StickerItem?, newItem: StickerItem?) {
    }

    override fun onTransformChanged(oldTransform: Transform, newTransform: Transform) {
    }

    override fun onMaskCreated(maskType: JDBaseVideoMaskView.MaskShape, maskParams: JDMaskParams) {
    }

    override fun onMaskChanged(
        shapeType: JDBaseVideoMaskView.MaskShape,
        oldParams: JDMaskParams,
        newParams: JDMaskParams
    ) {
    }

    override fun onTransformSelectionChanged(sticker: Boolean) {
    }

    override fun toOverlayInfo(originSoundtrackVolume: Int, bgmSoundTrackVolume: Int) {
        Log.i(
            "OneClickEditFragment",
            "onMusicVolumeEndChanged: originSoundtrackVolume = $originSoundtrackVolume bgmSoundTrackVolume = $bgmSoundTrackVolume"
        )
        val vo = binding2.editorLayout.getSelectedCurrentClip() ?: return
        val pos = mDraft.data.videos.indexOf(vo)
        val clip = museEditor.getClip(0, pos).originalVideoClip
        Log.i(
            "OneClickEditFragment",
            "onMusicVolumeEndChanged: $pos  ${clip.timelineStart} ${clip.getDuration()}"
        )
        // indexOf gives -1 when the selected clip is no longer in the draft, so this check also
        // stops that case before any volume is written.
        if (pos !in 0 until museEditor.getClipCount(0)) {
            return
        }

        val pos2 = mDraft.data.videos.indexOf(vo)
        vo.editInfo.originVolume = originSoundtrackVolume
        vo.editInfo.bgmVolume = bgmSoundTrackVolume
        museEditor.setBackgroundMusicVolume(0, pos2, originSoundtrackVolume)
        // Every clip's audio effect is rebuilt, and then the selected clip is set again.
        for ((i, clip) in mDraft.data.videos.withIndex()) {
            // 先尝试回复之前的音效处理
            removeAudioEffect(i, clip)
            applyAudioChangeEffect(i)
        }

        binding2.editorLayout.selectClipView(vo)

        vo.editInfo.originVolume = originSoundtrackVolume
        vo.editInfo.bgmVolume = bgmSoundTrackVolume
        museEditor.setBackgroundMusicVolume(0, pos2, originSoundtrackVolume)

        // 先尝试回复之前的音效处理
        removeAudioEffect(pos2, vo)
        applyAudioChangeEffect(pos2)

        applyMusicFadeIn()
        applyMusicFadeOut()


        val originVideoClip = museEditor.getClip(0, pos2).originalVideoClip
        // The preview stops 10 short of the clip's timeline end.
        previewNewEffect(originVideoClip.timelineStart, originVideoClip.timelineEnd - 10)
    }

    override fun onTimelineDragAllowed(start: Int, offset: Int, final: Boolean): Boolean {
        // Intermediate drag updates change nothing. Only the final one writes volumes, with start
        // as the original volume and offset as the music volume.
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

            // Every clip gets the same original volume once the per-clip audio effects are
            // rebuilt.
            museEditor.setAllBackgroundMusicVolume(0, start)

            binding2.editorLayout.setVideoClip(mDraft.data.videos)

            applyMusicFadeIn()
            applyMusicFadeOut()
        }
        // Dragging is always allowed.
        return true
    }

    fun showSubtitleDetectFailed(type: Int, clipId: Long) {
        // Only the lowest bit of type decides; for example, 3 shows the dialog and 2 does not.
        if (type and 1 == 1) {
            StarsPingback.reportEditShow()
            val tip = ConfirmDialog.createWithResIds(
                R.string.ok_editor_subtitle_detected_failed,
                messageRes = R.string.ok_editor_subtitle_detected_fault,
                positiveRes = R.string.ok_editor_subtitle_detected_report,
                positiveAction = FeedbackDialogAction(type, clipId, this@OneClickEditFragment),
                negativeRes = R.string.ok_editor_subtitle_detected_sure,
                negativeAction = ReportCancelAction(clipId),
                cancelable = false,
                outsideTouchable = false,
                messageColor = R.color.color_main
            )
            tip.showSafelyByClassName(childFragmentManager)
        }
    }

    fun applyClipEffects(position: Int, vo: VideoClipVO, detectId: Int): Boolean {
        val clip = museEditor.getClip(0, position)
        // 处理每一段视频的裁剪
        when (vo.subtitleType) {
            // Plain cut only. Effects of type 20 are removed so a previous de-subtitle pass does
            // not remain.
            0 -> {
                viewModel.statistics.type = 0
                vo.editInfo.videoCut?.run { applyOrModifyEffect(position, vo, valueAt(ViewCompat.generateViewId())); vo.editInfo.setVisualRect(vo.editInfo.getVisualRectCut()) }
                removeAllImageEffect(vo, clip, position, 20)
            }
            1 -> {
                if (vo.editInfo.videoCutWithoutSubtitle != null) {
                    viewModel.statistics.type = 1

                    // 去字裁剪
                    vo.editInfo.videoCutWithoutSubtitle?.run { applyOrModifyEffect(position, vo, valueAt(ViewCompat.generateViewId())); vo.editInfo.setVisualRect(vo.editInfo.getVisualRectCutWithoutSubtitle()) }
                    removeAllImageEffect(vo, clip, position, 20)
                } else {
                    // Without a subtitle-free cut, the clip falls back to type 0 and the failure
                    // dialog is shown. No cut is applied in this call.
                    vo.subtitleType = 0
                    showSubtitleDetectFailed(detectId, vo.clipId)
                }
            }
            2 -> {
                // Type 2 needs the subtitle-free cut to exist but applies the plain cut plus
                // smudge.
                if (vo.editInfo.videoCutWithoutSubtitle != null) {
                    viewModel.statistics.type = 1

                    vo.editInfo.videoCut?.run { applyOrModifyEffect(position, vo, valueAt(ViewCompat.generateViewId())); vo.editInfo.setVisualRect(vo.editInfo.getVisualRectCut()) }
                    // 智能去字
                    vo.editInfo.videoSmudge?.run { applyOrModifyEffect(position, vo, valueAt(ViewCompat.generateViewId())) }
                } else {
                    vo.subtitleType = 0
                    showSubtitleDetectFailed(detectId, vo.clipId)
                }
            }
        }

        // Always reports success, including after a fallback.
        return true
    }

}
