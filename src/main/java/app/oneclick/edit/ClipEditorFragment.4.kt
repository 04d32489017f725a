package app.oneclick.edit

import android.content.Intent
import android.graphics.Rect
import app.net.pool.IdGenerator
import app.feed.share.TitleBarFragment
import app.kit.util.showTextToast
import com.iqiyi.fry.quick.SubstituteItemActivity
import com.iqiyi.fry.quick.widget.JDOKRatioMenuLayout
import com.iqiyi.fry.quick.widget.OKEditorLayout
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.widget.MuseVideoPlayer
import com.iqiyi.fry.widget.PlayControlSeekBar
import com.iqiyi.jiandan.R
import com.iqiyi.muses.model.EffectVideoClip
import com.iqiyi.muses.model.OriginalVideoClip
import java.util.LinkedList

class ClipEditorFragment :
    TitleBarFragment(),
    PlayControlSeekBar.PlayControlCallback,
    MuseVideoPlayer.PlayerCallback,
    OKEditorLayout.Callback2,
    JDOKRatioMenuLayout.TypeSelectedListener {

    /**
     * Must be set before startSubstituteActivity or deleteClipAt is called, since both read it.
     */
    lateinit var mDraft: VideoDraft<OneClickVO>
    var playerRect: Rect? = null

    fun startSubstituteActivity(oldItem: VideoClipVO?, requestCode: Int) {
        context?.let { ctx ->
            val intent = Intent(ctx, SubstituteItemActivity::class.java).apply {
                putExtra("com.iqiyi.fry.quick.SubstituteItemActivity.CREATION_DRAFT", mDraft)
                val params = when {
                    // Without an existing item, a new type 2 item with the draft's ratio is sent.
                    oldItem == null -> {
                        VideoClipVO(type = 2, ratioType = mDraft.data.ratioType)
                    }
                    // For a video item only its duration is carried over, into both duration and
                    // editInfo.duration. Other items are passed through unchanged.
                    oldItem.isVideo() -> {
                        VideoClipVO(
                            duration = oldItem.duration,
                            type = 2,
                            ratioType = mDraft.data.ratioType
                        ).apply {
                            editInfo.duration = oldItem.duration
                        }
                    }
                    else -> oldItem
                }
                putExtra("com.iqiyi.fry.quick.SubstituteItemActivity.KEY_PARAM_SUBSTITUTE_ITEM", params)
            }
            startActivityForResult(intent, requestCode)
        }
        // This runs whether or not the activity was started.
        activity?.overridePendingTransition(R.anim.enter_from_bottom, 0)
    }

    fun insertClipAt(index: Int, oldItem: VideoClipVO, newClip: OriginalVideoClip) {
        muse.insertClip(index, newClip)
        applyCutEffectFromClip(oldItem, newClip, false)

        val videoCut = oldItem.editInfo.videoCut
        // Reads the effect clip at index after the new clip has been inserted and the cut effect
        // applied.
        val fxClip = muse.getClip(0, index)
        removeAllImageEffect(oldItem, fxClip, index, 20)
        if (videoCut != null) {
            insertClipAt(index, oldItem, videoCut.valueAt(IdGenerator.generate()))
            oldItem.apply {
                editInfo.visualRect = editInfo.visualRectCut
            }
        }
    }

    fun deleteClipAt(
        index: Int,
        shiftTimeline: Boolean = true,
        joinLeft: Boolean = true,// 合并到左侧
        joinRight: Boolean = true // 合并到右侧
    ) {
        // This list is edited in step with track 0 of muse. Every removeClipAt, insertClip or
        // modifyClipAt below is paired with the same change at the same index here, so the two
        // stay index-aligned.
        val oldClips = mDraft.data.videos
        // The count comes from muse, not from the draft list. index must be within 0 until
        // clipCount.
        val clipCount = muse.getClipCount(0)
        // Read before any removal so the deleted clip's timing is still available afterwards.
        val oldFxClip = muse.getClip(0, index)
        val oldItem = oldClips[index]

        if (index == 0) { // 删除首个片段
            // A single clip is never deleted. Only the toast is shown, and refreshClips below
            // still runs.
            if (clipCount < 2) {
                showTextToast("至少保留一个片段") // 唯一片段，禁止删除
            } else if (clipCount == 2) { // 其后仅剩一个片段
                if (shiftTimeline) {
                    // For the first clip timelineEnd is taken as the span to shift by, so the
                    // remaining clip lines up with the start of the view.
                    binding.timeLineView.moveTimeLineBy(-oldFxClip.originalVideoClip.timelineEnd)
                    muse.removeClipAt(0, index)

                    oldClips.removeAt(index)
                    binding.timeLineView.setTimeLineRange(muse.getTotalDurationOf(0))
                } else {
                    rebuildClip(oldFxClip, index, oldClips)
                }
            } else {
                val rightFxClip = muse.getClip(0, index + 1)
                if (isBlackVideo(rightFxClip.originalVideoClip)) {
                    if (shiftTimeline) {
                        if (joinRight) { // 合并右侧
                            // Both the first clip and the black clip after it are removed, so the
                            // view shifts by the black clip's end. For example, first 0–3000 and
                            // black 3000–5000 shifts by -5000.
                            binding.timeLineView.moveTimeLineBy(-rightFxClip.originalVideoClip.timelineEnd) // 抵消
                            muse.removeClipAt(0, index)
                            oldClips.removeAt(index)
                            // After the first removal the right-hand black clip has slid into
                            // index, so removing index again drops it.
                            muse.removeClipAt(0, index)
                            oldClips.removeAt(index)
                            binding.timeLineView.setTimeLineRange(muse.getTotalDurationOf(0))
                        } else {
                            binding.timeLineView.moveTimeLineBy(-oldFxClip.originalVideoClip.timelineEnd) // 抵消
                            muse.removeClipAt(0, index)
                            oldClips.removeAt(index)
                            binding.timeLineView.setTimeLineRange(muse.getTotalDurationOf(0))
                        }
                    } else {
                        if (joinRight) { // 合并右侧
                            // Without shifting, the first clip and its right black clip become one
                            // black clip starting at 0. For example, 3000 + 2000 gives one 5000
                            // black clip.
                            val newBlackClip = createBlackClip(
                                0, oldFxClip.originalVideoClip.duration +
                                        rightFxClip.originalVideoClip.duration
                            )
                            val newItem = createBlankClip(newBlackClip.duration)
                            muse.removeClipAt(0, index)   // 删除首个视频片段
                            muse.removeClipAt(0, index)   // 删除原右侧黑屏
                            oldClips.removeAt(index)
                            oldClips.removeAt(index)
                            // It is inserted at position 0 because both original clips were
                            // removed from there.
                            muse.insertClip(0, newBlackClip) // 合并时长后黑屏, 插入第一个位置
                            oldClips.add(0, newItem)
                        } else {
                            rebuildClip(oldFxClip, index, oldClips)
                        }
                    }
                } else {
                    if (shiftTimeline) {
                        binding.timeLineView.moveTimeLineBy(-oldFxClip.originalVideoClip.timelineEnd) //抵消
                        muse.removeClipAt(0, index)
                        oldClips.removeAt(index)
                        binding.timeLineView.setTimeLineRange(muse.getTotalDurationOf(0))
                    } else {
                        rebuildClip(oldFxClip, index, oldClips)
                    }
                }
            }
        } else if (index == clipCount - 1) { // 删除末尾片段
            if (clipCount == 2) { // 其前仅剩一个片段
                if (shiftTimeline) {
                    muse.removeClipAt(0, index)
                    oldClips.removeAt(index)
                    binding.timeLineView.setTimeLineRange(muse.getTotalDurationOf(0))
                } else {
                    rebuildClip(oldFxClip, index, oldClips)
                }
            } else {
                val leftFxClip = muse.getClip(0, index - 1)
                if (isBlackVideo(leftFxClip.originalVideoClip)) {
                    if (shiftTimeline) {
                        if (joinLeft) { // 合并左侧
                            // Remove the higher index first so index - 1 still points at the black
                            // clip.
                            muse.removeClipAt(0, index)
                            oldClips.removeAt(index)
                            muse.removeClipAt(0, index - 1)
                            oldClips.removeAt(index - 1)
                            binding.timeLineView.setTimeLineRange(muse.getTotalDurationOf(0))
                        } else {
                            muse.removeClipAt(0, index)
                            oldClips.removeAt(index)
                            binding.timeLineView.setTimeLineRange(muse.getTotalDurationOf(0))
                        }
                    } else {
                        if (joinLeft) { // 合并左侧
                            // 合并时长后黑屏
                            leftFxClip.originalVideoClip.apply {
                                // The left black clip now ends where the deleted clip ended, so it
                                // covers both spans.
                                timelineEnd = oldFxClip.originalVideoClip.timelineEnd
                                // Reset the source range to the whole clip so the widened black
                                // clip plays its full new length.
                                origDuration = duration
                                innerStart = 0
                                innerEnd = duration
                            }
                            // The draft item is updated with the same duration so the list and the
                            // player agree.
                            muse.modifyClipAt(index - 1, leftFxClip.originalVideoClip)
                            oldClips[index - 1].apply {
                                duration = leftFxClip.originalVideoClip.duration
                                editInfo.duration = leftFxClip.originalVideoClip.duration
                            }
                            muse.removeClipAt(0, index)
                            oldClips.removeAt(index)
                        } else {
                            rebuildClip(oldFxClip, index, oldClips)
                        }
                    }
                } else {
                    if (shiftTimeline) {
                        muse.removeClipAt(0, index)
                        oldClips.removeAt(index)
                        binding.timeLineView.setTimeLineRange(muse.getTotalDurationOf(0))
                    } else {
                        rebuildClip(oldFxClip, index, oldClips)
                    }
                }
            }
        } else { // 处于其他位置
            // Middle deletions never read shiftTimeline. The deleted span is always kept, either
            // merged into a neighbouring black clip or replaced by rebuildClip.
            val leftFxClip = muse.getClip(0, index - 1)
            val rightFxClip = muse.getClip(0, index + 1)
            if (isBlackVideo(leftFxClip.originalVideoClip) && isBlackVideo(rightFxClip.originalVideoClip)) {
                when {
                    joinLeft && joinRight -> {
                        leftFxClip.originalVideoClip.apply {
                            timelineEnd = rightFxClip.originalVideoClip.timelineEnd
                            origDuration = duration
                            innerStart = 0
                            innerEnd = duration
                        }
                        muse.modifyClipAt(index - 1, leftFxClip.originalVideoClip)
                        oldClips[index - 1].apply {
                            duration = leftFxClip.originalVideoClip.duration
                            editInfo.duration = leftFxClip.originalVideoClip.duration
                        }
                        muse.removeClipAt(0, index)
                        oldClips.removeAt(index)
                        // Again the right black clip now sits at index, so a second removal at
                        // index drops it after it was merged into the left one.
                        muse.removeClipAt(0, index)
                        oldClips.removeAt(index)
                    }
                    joinLeft -> {
                        leftFxClip.originalVideoClip.apply {
                            timelineEnd = oldFxClip.originalVideoClip.timelineEnd
                            origDuration = duration
                            innerStart = 0
                            innerEnd = duration
                        }
                        muse.modifyClipAt(index - 1, leftFxClip.originalVideoClip)
                        oldClips[index - 1].apply {
                            duration = leftFxClip.originalVideoClip.duration
                            editInfo.duration = leftFxClip.originalVideoClip.duration
                        }
                        muse.removeClipAt(0, index)
                        oldClips.removeAt(index)
                    }
                    joinRight -> {
                        rightFxClip.originalVideoClip.apply {
                            // Here the right black clip grows by the deleted clip's duration at
                            // its end instead of moving its start. For example, deleting 2000 with
                            // the black clip at 5000–7000 gives 5000–9000.
                            timelineEnd += oldFxClip.originalVideoClip.duration
                            origDuration = duration
                            innerStart = 0
                            innerEnd = duration
                        }
                        muse.modifyClipAt(index + 1, rightFxClip.originalVideoClip)
                        oldClips[index + 1].apply {
                            duration = rightFxClip.originalVideoClip.duration
                            editInfo.duration = rightFxClip.originalVideoClip.duration
                        }
                        muse.removeClipAt(0, index)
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
                            muse.modifyClipAt(index - 1, leftFxClip.originalVideoClip)
                            oldClips[index - 1].apply {
                                duration = leftFxClip.originalVideoClip.duration
                                editInfo.duration = leftFxClip.originalVideoClip.duration
                            }
                            muse.removeClipAt(0, index)
                            oldClips.removeAt(index)
                        } else {
                            rebuildClip(oldFxClip, index, oldClips)
                        }
                    }
                    isBlackVideo(rightFxClip.originalVideoClip) -> {
                        if (joinRight) {
                            rightFxClip.originalVideoClip.apply {
                                // The right black clip takes over the deleted clip's start. Once
                                // the deleted clip is removed it sits at index, which is why
                                // modifyClipAt uses index rather than index + 1.
                                timelineStart = oldFxClip.originalVideoClip.timelineStart
                            }
                            muse.removeClipAt(0, index)
                            oldClips.removeAt(index)
                            rightFxClip.originalVideoClip.apply {
                                origDuration = duration
                                innerStart = 0
                                innerEnd = duration
                            }
                            muse.modifyClipAt(index, rightFxClip.originalVideoClip)
                            oldClips[index].apply {
                                duration = rightFxClip.originalVideoClip.duration
                                editInfo.duration = rightFxClip.originalVideoClip.duration
                            }
                        } else {
                            rebuildClip(oldFxClip, index, oldClips)
                        }
                    }
                    else -> {
                        rebuildClip(oldFxClip, index, oldClips)
                    }
                }
            }
        }

        // Runs after every branch, including the refused single-clip case.
        refreshClips()
        onSegmentSelected(binding.timeLineView.getMusicRange())
    }

    // Replaces the clip at index with a black clip of the same span
    fun rebuildClip(fxClip: EffectVideoClip, index: Int, oldClips: LinkedList<VideoClipVO>) {
        // The black clip keeps the removed clip's start and duration, so clips after it do not
        // move.
        val newBlackClip = createBlackClip(
            fxClip.originalVideoClip.timelineStart,
            fxClip.originalVideoClip.duration
        )
        val newItem = createBlankClip(fxClip.originalVideoClip.duration)
        // Remove before insert at the same index so muse and oldClips stay aligned.
        muse.removeClipAt(0, index)
        oldClips.removeAt(index)
        muse.insertClip(index, newBlackClip)
        oldClips.add(index, newItem)
    }
}
