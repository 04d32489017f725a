package app.oneclick.edit

import android.graphics.Rect
import android.util.Log
import android.view.View
import app.common.ui.ext.showTextToast
import app.media.filter.toFilterInfo
import app.feed.share.TitleBarFragment
import app.clip.widget.PanelState
import app.edit.effect.StickerItem
import app.oneclick.util.isImageClip
import com.iqiyi.fry.edit.draft.EditTransitionVO
import com.iqiyi.fry.quick.widget.JDOKRatioMenuLayout
import com.iqiyi.fry.quick.widget.OKCompositeMusicView
import com.iqiyi.fry.quick.widget.OKEditorLayout
import com.iqiyi.fry.repository.dorvavik.vo.FilterVO
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.widget.MuseVideoPlayer
import com.iqiyi.fry.widget.PlayControlSeekBar
import com.iqiyi.muses.model.EffectVideoClip
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.resource.filter.entity.MusesFilter

private const val TAG = "OneClickEditFragment"

/*
 * One-click editor fragment: handles clip stretching, transitions,
 * music range changes, filters and sticker updates.
 */
class ClipEditorFragment : TitleBarFragment(),
    PlayControlSeekBar.PlayControlCallback,
    MuseVideoPlayer.PlayerCallback,
    OKEditorLayout.Callback2,
    JDOKRatioMenuLayout.TypeSelectedListener {

    /**
     * Must be assigned before any editor callback runs.
     */
    lateinit var mDraft: VideoDraft<OneClickVO>

    var blackFilePath = ""

    var playerRect: Rect? = null

    override fun onHeightModeChanged(mode: PanelState) {
        mBinding.oneClickVideoPlayer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                // The listener removes itself, so the resize runs once on the first layout after
                // each mode change. playerRect must be set by then.
                view.removeOnLayoutChangeListener(this)
                mBinding.oneClickVideoPlayer
                    .resizeVideo(playerRect!!.width(), playerRect!!.height())
            }

        })
    }

    override fun onSegmentSelected(intensity: Int) {
        viewModel.run {
            val filterInfo = mMuseEditor.getFilterInfoOf(0)
            // The engine filter at index 0 and the draft copy are updated together. If either is
            // absent, that side is left unchanged.
            filterInfo?.run {
                this.intensity = intensity.toFloat()
                mMuseEditor.modifyFilter(filterInfo, true)
            }
            mDraft.data.filterInfo?.run {
                this.intensity = intensity.toFloat()
            }
        }
    }

    override fun onFilterSelected(
        filterItem: MusesFilter,
        intensity: Int,
        fromUser: Boolean
    ) {
        viewModel.run {
            val filterInfo = mMuseEditor.getFilterInfoOf(0)
            // The previous filter is removed first, so at most one filter sits at videoOrder 0 and
            // identify 0.
            filterInfo?.run {
                mMuseEditor.removeFilter(this)
            }
            val museFilterInfo = filterItem.toFilterInfo()
            museFilterInfo.videoOrder = 0
            museFilterInfo.identify = 0
            museFilterInfo.intensity = intensity.toFloat()
            mMuseEditor.applyFilter(museFilterInfo)
            mDraft.data.filterInfo = FilterVO(
                filterItem.localPath,
                2,
                filterItem.name,
                intensity.toFloat(),
                filterItem.resId
            )
        }
    }

    override fun onProgressDragged(progress: Int, isFromSeek: Boolean, isDragging: Boolean) {
        if (mMuseEditor.isExporting()) {
            mMuseEditor.seekToPosition(progress)
            mBinding.oneClickSeekBar.setCurrentProgress(progress)
        }
        mBinding.oneClickVideoPlayer.playerStickerContainer.updateProgress(progress)
    }

    override fun onStickerReplaced(
        oldSticker: StickerItem?, newSticker: StickerItem?, setSticker: Boolean,
        needUpdateIndex: Boolean
    ) {
        // 在这里处理贴纸的变化逻辑
        if (oldSticker != null) {
            viewModel.run {
                // The position is synced before the overlay is applied.
                syncPosition(mMuseEditor.getCurrentPosition())

                val overlayInfo = oldSticker.toOverlayInfo(canvasWidth, canvasHeight)
                // The overlay rotation is the negation of the sticker's, so 30 becomes -30.
                overlayInfo.rotation = 0 - oldSticker.rotation
                mMuseEditor.applyOverlay(overlayInfo)
            }

        }

        if (newSticker != null) {
            viewModel.removeSticker(newSticker)
        }
    }

    override fun onTransitionChanged(
        current: Int,
        transition: EditTransitionVO,
        isAll: Boolean
    ) {
        if (isAll) {
            val clipCount = mMuseEditor.getClipCount(0)
            if (clipCount > 0) {
                var idx = 0
                // This is a do-while over indices 0..clipCount-1. The clipCount > 0 guard keeps it
                // from calling index 0 on an empty track.
                while (true) {
                    applyTransition2(idx++, transition, isAll, true)
                    if (idx >= clipCount) {
                        break
                    }
                }
            }
            showTextToast("已应用到全片")
        } else {
            applyTransition2(current, transition, false, true)
        }
    }

    override fun onTrackModeModifyMusic(musicRange: OKCompositeMusicView.MusicRange) {
        Log.i(TAG, "onTrackModeModifyMusic: $musicRange")
        // The draft is updated first because the engine values below are derived from it. On an
        // early return the draft keeps the new range anyway.
        mDraft.data.musicInfo?.run {
            this.musicInnerEndOffset = musicRange.innerEndOffset
            this.musicTimeLineOffset = musicRange.timelineOffset
            this.musicInnerStart = musicRange.innerStart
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
            // The draft music is converted against the total duration. Its four bounds are then
            // copied onto the engine's existing music object.
            musicInfo?.toMuseMusicInfo(this.totalDuration())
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


        // Fades are applied after modifyMusic so that they follow the new range.
        applyMusicFadeIn()
        applyMusicFadeOut()
    }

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
        // The draft clip is captured before any black clips are inserted or removed. Its new index
        // is looked up again after refreshClips.
        val clipVO = getClipAt(clipIndex)

        val draftVideos = mDraft.data.videos

        val currentClip: OriginalVideoClip
        val addVal: Int
        when (isTimelineOnly) {
            false -> {// 裁剪变化
                currentClip = mMuseEditor.getClip(position, clipIndex).originalVideoClip

                if (isImageClip(currentClip)) {
                    val toRide = newTimelineStart - timelineStart
                    val endDelta = timelineEnd - newTimelineEnd
                    if (clipIndex == 0) {
                        // Only the first clip records how far its left edge moved. The whole
                        // timeline is offset by this amount further down.
                        addVal = toRide
                    } else {
                        addVal = 0
                    }
                    if (clipIndex == 0) {
                        currentClip.timelineStart = 0
                        // This reads the old inner range before it is reset just below. The first
                        // clip keeps its length and is pinned to timeline 0.
                        currentClip.timelineEnd =
                            currentClip.innerEnd - currentClip.innerStart
                    } else {

                        currentClip.timelineStart += toRide
                        currentClip.timelineEnd += endDelta
                    }
                    // An image has no source offset, so its inner range is rebuilt from the
                    // timeline. For example, timeline 1000..4000 gives inner 0..3000 and
                    // origDuration 3000.
                    currentClip.innerStart = 0
                    currentClip.innerEnd =
                        currentClip.timelineEnd - currentClip.timelineStart
                    currentClip.origDuration = currentClip.innerEnd

                } else {
                    // Both deltas are taken before innerStart and innerEnd are overwritten below.
                    // Reading them after the overwrite would always give 0.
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
                    coveredAt?.editInfo?.origStartTime = innerStart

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

                if (clipIndex == 0) {
                    currentClip.timelineStart = currentClip.timelineStart
                    currentClip.timelineEnd = currentClip.timelineEnd
                    // For the first clip the timeline range is left as it is. Only the end
                    // difference is carried to the timeline offset.
                    addVal = timelineEnd - newTimelineEnd

                } else if (clipIndex == mMuseEditor.getClipCount(position) - 1) {
                    // 最后一条视频、增加或减少的长度等于 变化后的长度 与 变化前的长度的差值
                    currentClip.timelineStart += newTimelineStart - timelineStart
                    currentClip.timelineEnd =
                        currentClip.timelineStart +
                                currentClip.innerEnd - currentClip.innerStart
                    addVal = 0
                } else {

                    // The clip moves by the start delta and keeps its inner length. For example, a
                    // start of 2000 moved to 2500 with inner 0..3000 gives timeline 2500..5500.
                    currentClip.timelineStart += newTimelineStart - timelineStart
                    currentClip.timelineEnd =
                        currentClip.timelineStart +
                                currentClip.innerEnd - currentClip.innerStart
                    addVal = 0
                }
            }
        }
        mMuseEditor.modifyClipAt(clipIndex, currentClip)

        // The draft durations mirror the engine clip so that the saved draft matches playback.
        draftVideos[clipIndex].editInfo.duration = currentClip.duration
        draftVideos[clipIndex].duration = currentClip.duration

        val draftVideos1 = mDraft.data.videos


        val endDelta2 = timelineEnd - newTimelineEnd
        val starthDelta = newTimelineStart - timelineStart

        var lessNum = 0

        // 开始修改黑色视频的开始时间
        if (starthDelta != 0) {
            Log.i(TAG, "modifyBlackVideo: 修改左边")
            // 如果左边相邻是黑视频，
            // 修改左邻Clip，左邻的 左边修剪， 右边修剪
            // 如果左边相邻不是黑视频
            // 则新创建左邻的黑色视频
            val preIndex = clipIndex - 1
            // The first clip has no left neighbour, so the left side is skipped for it.
            if (preIndex in 0 until mMuseEditor.getClipCount(position)) {
                var leftClip =
                    mMuseEditor.getClip(position, preIndex).originalVideoClip
                if (isBlackVideo(leftClip)) {
                    Log.i(
                        TAG, "modifyBlackVideo: 左边之前就是黑视频 " +
                                "${leftClip.timelineStart} ${leftClip.timelineEnd}"
                    )

                    // A zero gap removes the black clip from both the engine and the draft at the
                    // same index, so the two lists stay aligned.
                    if (newTimelineStart == 0) {
                        Log.i(TAG, "modifyBlackVideo: 新左边黑视频长度是0, 删除黑视频片段")
                        mMuseEditor.removeClipAt(position, preIndex)
                        draftVideos1.removeAt(preIndex)
                        lessNum--
                    } else {
                        Log.i(TAG, "modifyBlackVideo: 新左边黑视频长度是 $newTimelineStart, 修改黑视频的时长")

                        leftClip.timelineEnd = currentClip.timelineStart
                        // The left black clip is newTimelineStart long and ends where the edited
                        // clip starts. For example, a start of 5000 and a length of 800 give a
                        // black clip from 4200 to 5000, with inner range 0..800.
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
                        leftClip = createBlackClip(
                            leftClip.timelineEnd,
                            newTimelineStart
                        )
                        // Inserting at clipIndex puts the black clip in front of the edited clip,
                        // which moves up by one. The draft list gets the same insert so both lists
                        // keep the same order.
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
                    if (newTimelineEnd == 0) {
                        Log.i(TAG, "modifyBlackVideo: 新右边黑视频长度是0, 删除黑视频片段")
                        mMuseEditor.removeClipAt(position, nextIndex)
                        draftVideos1.removeAt(nextIndex)

                    } else {
                        Log.i(TAG, "modifyBlackVideo: 新右边黑视频长度是 $newTimelineEnd, 修改黑视频的时长")
                        rightClip.timelineStart = currentClip.timelineEnd
                        // The right black clip is newTimelineEnd long and starts where the edited
                        // clip now ends.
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

        // The total duration changes with every black clip added, resized or removed, so the range
        // is reset after those edits.
        mBinding.oneClickEditorLayout.setTimeLineRange(mMuseEditor.getTotalDurationOf(position))

        // todo 如果是第一个视频，修剪前，左边支出的长度，要加在第一个位置
        if (clipIndex == 0) {
            // This evaluates to -addVal. For example, an addVal of 500 shifts the timeline by
            // -500.
            mBinding.oneClickEditorLayout.offsetTimeline(addVal - addVal * 2)
        }

        // The music range is reapplied because the total duration it is converted against may have
        // changed.
        onTrackModeModifyMusic(mBinding.oneClickEditorLayout.getMusicRange())

        refreshClips()

        // 启动各种特效，应用上去
        if (clipVO != null) {
            // The index may differ from clipIndex after black-clip inserts or removals above.
            val newPosition = indexOfClip2(clipVO)

            val curClip = mMuseEditor.getClip(0, newPosition)
            bindEffectClip(
                newPosition,
                clipVO,
                curClip
            )

            mMuseEditor.setBackgroundMusicVolume(0, clipIndex, clipVO.editInfo.volume)
            removeAudioEffect(clipIndex, clipVO)

            applyAudioChangeEffect(newPosition, clipVO.editInfo.audioChangeType)
        }

        // Seeking to the current position re-renders the frame after the clip list changed.
        mMuseEditor.seekToPosition(mMuseEditor.getCurrentPosition())
        mBinding.oneClickEditorLayout
            .setPlayProgress(mMuseEditor.getCurrentPosition())
    }

    // Black filler clips all point at the same black video file.
    fun isBlackVideo(clip: OriginalVideoClip): Boolean {
        return clip.file == blackFilePath
    }

    fun bindEffectClip(
        clipIndex: Int,
        clipVO: VideoClipVO,
        effectVideoClip: EffectVideoClip
    ) {
        applyCutEffectFromClip(clipVO, effectVideoClip.originalVideoClip, false)
        applyClipEffects(clipIndex, clipVO, 0)
    }

}
