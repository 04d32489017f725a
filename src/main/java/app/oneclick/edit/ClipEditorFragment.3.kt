package app.oneclick.edit

import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.analytics.PingbackReporter
import app.android.dipToPx
import app.clip.widget.GuideAttachListener
import app.clip.widget.GuideOverlayView
import app.clip.widget.PanelState
import app.clip.widget.RatioButton
import app.edit.effect.StickerItem
import app.feed.share.TitleBarFragment
import app.stars.pingback.StarsPingback
import app.text.VerticalImageSpan
import app.ui.dialog.OptionConfirmDialog
import app.ui.dialog.ProgressDialog2
import app.util.RatioUtils
import com.iqiyi.fry.main.widget.JDTitleBar
import com.iqiyi.fry.quick.widget.JDOKRatioMenuLayout
import com.iqiyi.fry.quick.widget.OKEditorLayout
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.widget.MuseVideoPlayer
import com.iqiyi.fry.widget.PlayControlSeekBar
import com.iqiyi.jiandan.R
import com.iqiyi.muses.model.MuseAudioEffect
import com.iqiyi.muses.template.manager.MusesTemplatePreprocessor
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class OneClickEditFragment :
    TitleBarFragment(),
    PlayControlSeekBar.SeekListener,
    MuseVideoPlayer.PlayerListener,
    OKEditorLayout.Callback2,
    JDOKRatioMenuLayout.TypeSelectedListener {

    private lateinit var mDraft: VideoDraft<OneClickVO>

    private var containerRect: Rect? = null

    /**
     * 编辑中的 clip 索引
     */
    private var editingIndex: Int = 0

    /**
     * Ratio of the clip as oriented by its rotation, so a rotated clip can give the inverse of
     * width/height.
     */
    fun computeSwapRatio(videoClip: VideoClipVO): Float {
        return RatioUtils.ratioOf(videoClip.width, videoClip.height, videoClip.rotation)
    }

    override fun onTrackModeSwapItem(
        fromPosition: Int,
        fromClip: VideoClipVO,
        toPosition: Int,
        toClip: VideoClipVO
    ) {
        PingbackReporter.report("starsedit", "holdmode", "0", "exchange", section = StarsPingback)
        val fromDuration = fromClip.duration
        val toDuration = toClip.duration
        if (toClip.isVideo())
        {
            val oldCount = getMuseEditor().getClipCount(0)
            insertClip2(toPosition, fromClip, fromDuration)
            // Inserting before the source shifts the source one slot right, so it is deleted at
            // fromPosition + 1. The check only applies when the insert really grew track 0.
            if (oldCount < getMuseEditor().getClipCount(0) && fromPosition > toPosition)
                deleteClipAt(fromPosition + 1)
            else
                deleteClipAt(fromPosition)
        } else {
            // Each clip takes over the other slot's duration: toClip is inserted with
            // fromDuration, and fromClip with toDuration.
            deleteClipAt(fromPosition, false, false, true)
            val oldCount = getMuseEditor().getClipCount(0)
            insertClip2(fromPosition, toClip, fromDuration)
            var target = toPosition
            // The insert at fromPosition pushes the later slot right by one when it lies after
            // fromPosition.
            if (oldCount < getMuseEditor().getClipCount(0) && fromPosition < toPosition)
                ++target
            deleteClipAt(target, false, false, true)
            insertClip2(target, fromClip, toDuration)
        }
        refreshClips()
        Log.i(TAG, "onTrackModeSwapItem: ${getMuseEditor().getClipCount(0)}, ${mDraft.data.videos}")
    }

    override fun onClipRangeChanged(old: Int, new: Int) {
        PingbackReporter.report("starsedit", "holdmode", "0", "insert", section = StarsPingback)
        Log.i(TAG, "onTrackModeInsert: $old $new")
        // Full-mix drafts, or users who turned off the warning, move the clip at once without the
        // dialog.
        if (mDraft.data.isFullMixMode() || !getViewModel().prefs.isSwapWarningEnabled()) {
            moveClip(old, new)
            return
        }
        // The positive button is labelled cancel and the negative one continues. Ticking the box
        // turns off this warning for later moves.
        OptionConfirmDialog.create(
            "", "该片段调整可能导致音乐卡点混乱，是否继续?", positive = "取消",
            negative = "继续",
            negativeListener = { updateClipTrim(old, new) },

            checkBoxTextVisibility = true,
            checkBoxLabel = getText(R.string.ok_swap_option_no_more),
            onCheckChanged = { v -> peekViewModel().prefs.setSwapWarningEnabled(!v) },
            isOK = true, useSpacing = false
        ).showSafely(childFragmentManager)
    }

    fun moveClip(old: Int, new: Int) {
        val items = mDraft.data.videos
        // new may equal size, which means appending after the last clip. old must point at an
        // existing clip.
        if (old < 0 || old > items.size - 1 || new < 0 || new > items.size) {
            Log.w(TAG, "onTrackModeInsert: invalid fromPosition $old or invalid toPosition = $new")
            return
        }
        val oldItem = items[old]
        val before = items.getOrNull(old - 1)
        val after = items.getOrNull(old + 1)
        val beforeIsVideo = before?.isVideo() == true
        val afterIsVideo = after?.isVideo() == true
        if (old < new) {
            // The copy is inserted first, so the old copy is deleted at old when moving right.
            // When moving left it is deleted at old + 1, because the insert shifted it.
            insertClip2(new, oldItem, flag = false)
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
                insertClip2(old + 1, oldItem)
                deleteClip(old)
                deleteClipAt(old)
            } else
                deleteClip(old)
        }
        else {
            insertClip2(new, oldItem, flag = false)
            if (old + 1 == mDraft.data.videos.size - 1)
                deleteClipAt(old + 1)
            else if (beforeIsVideo && afterIsVideo) {
                insertClip2(old + 2, oldItem)
                deleteClip(old + 1)
                deleteClipAt(old + 1)
            } else
                deleteClip(old + 1)
        }
        refreshClips()
        // The clip's index changed, so its original volume and audio effect are applied again at
        // the new index.
        val idx = indexOfClip2(oldItem)
        getMuseEditor().setBackgroundMusicVolume(0, idx, oldItem.editInfo.originVolume)
        removeAudioEffect(idx, oldItem)
        applyAudioChangeEffect(idx, oldItem.editInfo.bgmVolume)
    }

    override fun onSelectionCleared() {
        val mode = getBinding2().editorLayout.getMode()
        runCatching {
            PingbackReporter.report(
                "starsedit", if (mode == PanelState.Expanded.INSTANCE) "lowmode" else "highmode", "0", "hold",
                section = StarsPingback
            )
        }
        getMuseEditor().pause()
    }

    /**
     * 拖动结束，退出快速 seek
     */
    override fun onScrollStopped() {
        Log.i(TAG, "onSeekEnd: 2222")
        getMuseEditor().endFastSeek(false)
    }

    override fun onClipDeleted(originClip: VideoClipVO, index: Int) {
        editingIndex = index
        startSubstituteActivity(originClip, 1003)
    }

    /**
     * 暂停并定位到该片段在时间线上的起点
     */
    override fun onClipTrimmed(originClip: VideoClipVO, index: Int) {
        getMuseEditor().pause()
        val x = getMuseEditor().getClip(0, index).originalVideoClip.timelineStart
        getMuseEditor().seekToPosition(x)
        getBinding2().editorLayout.updatePlaybackTime(x)
    }

    override fun onStickerChanged(old: StickerItem?, new: StickerItem?) {
        runCatching {
            PingbackReporter.report("effectedit", "paster", "0", "modify", section = StarsPingback)
        }
    }

    /**
     * 在 anchorView 上显示引导提示
     */
    override fun onActionButtonReady(anchorView: View) {
        if (getViewModel().prefs.isOkGuideEnabled()) {
            context?.let { context ->
                val guide = GuideOverlayView(context)
                val dx = dipToPx(-40)
                val dy = dipToPx(2)
                // The guide is placed from the anchor's measured position, so an anchor that is
                // not laid out yet is handled once layout happens.
                if (anchorView.isLaidOut)
                    guide.showGuide(anchorView, 1, dx, dy)
                else
                    anchorView.addOnLayoutChangeListener(
                        GuideAttachListener(guide, anchorView, 1, dx, dy)
                    )
            }
        }
    }

    fun indexOfClip(item: VideoClipVO): Int {
        return mDraft.data.videos.indexOf(item)
    }

    override fun isEnabled2(): Boolean {
        if (fullScreen) switchFullScreen(false)
        else if (!getBinding2().editorLayout.isEnabled2()) {
            val dlg = getSaveDraftDialog().dialog
            // Skips show() while the save-draft dialog is already visible, so a second copy is not
            // stacked.
            if (dlg == null || !dlg.isShowing)
                getSaveDraftDialog().show(childFragmentManager, "JDConfirmDialog")
        }
        // Always returns true, whichever branch ran.
        return true
    }

    private var fullScreen = false

    override fun createHeaderView(inflater: LayoutInflater, container: ViewGroup?, s: Bundle?): View? {
        val view = super.createHeaderView(inflater, container, s)
        val context = requireContext()
        val btn = RatioButton(context)
        val titleBar = view as JDTitleBar
        val params = FrameLayout.LayoutParams(dipToPx(86), dipToPx(44))
        titleBar.mMiddleLayout.removeAllViews()
        titleBar.mMiddleLayout.addView(btn, params)
        setRatioType(0)
        btn.setFixedArrow(true)
        btn.setOnClickListener(::onPreviewAttachClick)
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
        // Bit 0 of k picks the clip to prolong. Higher bits are ignored.
        val clip = if ((k and 1) == 1) targetItem else item
        val duration = abs(item.duration - targetItem.duration)
        // How far the clip must reach past its source after taking the longer slot. Example:
        // effective start 1000, difference 2000, edited duration 3000, total 5000 gives 1000.
        val prolongItem = clip.editInfo.getEffectiveStart() + duration + clip.editInfo.duration - clip.totalDuration
        Log.i(TAG, "onSwapItem: prolongItem $prolongItem ${clip.editInfo.totalDuration}")
        val prolongDuration = max(item.duration, targetItem.duration)
        val originDuration = clip.totalDuration
        Log.d(TAG, "MusesTemplatePreprocessor.prolongVideoSegment: originDuration=$originDuration, " +
                "prolongDuration=$prolongDuration, path=${clip.localPath}")
        // A local image has no source to extend, so its durations are set straight to the longer
        // slot.
        if (clip.isLocal && clip.isImage()) {
            clip.setDuration(prolongDuration)
            clip.setTotalDuration(prolongDuration)

            replaceClips(index, item, toIndex, targetItem)
            return
        }
        // Above 3000 the swap goes ahead without prolonging. Any smaller value, including zero or
        // negative, goes through the progress dialog and prolongVideoSegment.
        if (prolongItem > 3000)
            onTrackModeSwapItem(index, item, toIndex, targetItem)
        else {
            val progressDialog = ProgressDialog2.create(
                label = null, canceledOnTouchOutside = false,
                isClockwise = false, progressSize = dipToPx(75)
            )
            progressDialog.showSafely(childFragmentManager)
            // The callback gets all swap arguments so the swap can go on after the source has been
            // extended by prolongItem.
            MusesTemplatePreprocessor.prolongVideoSegment(clip.localPath!!,
                clip.totalDuration + prolongItem, ProlongVideoCallback(progressDialog, clip, prolongItem,
                this, index, item, toIndex, targetItem))
        }
    }

    fun replaceClips(k: Int, item: VideoClipVO, toIndex: Int, targetItem: VideoClipVO) {
        getMuseEditor().stop()
        val optPos = getBinding2().editorLayout.getMode()
        val logCode = if (optPos == PanelState.Expanded.INSTANCE) "lowmode" else "highmode"
        runCatching {
            PingbackReporter.report("starsedit", logCode, "0", "replace", section = StarsPingback)
        }
        // Volumes are read before the swap reorders the clips, then assigned crosswise to the two
        // slots.
        val volume = item.editInfo.originVolume
        val volumeNew = targetItem.editInfo.originVolume
        onTrackModeSwapItem(k, item, toIndex, targetItem)
        getMuseEditor().setBackgroundMusicVolume(0, k, volumeNew)
        getMuseEditor().setBackgroundMusicVolume(0, toIndex, volume)
        var idx = 0
        mDraft.data.videos.forEach {
            removeAudioEffect(idx++, it)
            // idx was already advanced by idx++, so idx - 1 is the index of this clip.
            setPlayRegionWithDefaults(idx - 1)
        }
        // A slot without a clip is skipped.
        getClipAt(k)?.let {
            val originalVideoClip = getMuseEditor().getClip(0, k).originalVideoClip
            applyCutEffectFromClip(it, originalVideoClip, false)
            applyClipEffects(k, it, 0)
        }
        getClipAt(toIndex)?.let {
            val originalVideoClip = getMuseEditor().getClip(0, toIndex).originalVideoClip
            applyCutEffectFromClip(it, originalVideoClip, false)
            applyClipEffects(toIndex, it, 0)
        }

        getBinding2().editorLayout.getSelectedCurrentClip()?.let {
            getMuseEditor().start(it.musicShotcutPoint, true, false)
        }
        getBinding2().editorLayout.syncPanelsWithClip()
    }

    // Set visual rect for a new clip
    // item is the new clip
    fun checkItemIllegal(item: VideoClipVO, index: Int) {
        val clip = getClipAt(index)
        // The clip now at index sets the duration. If there is none, 3000 is used.
        val imageDurationInBeforeIndex = clip?.duration ?: 3000
        if (clip == null) {
            // When there is no reference clip, the existing rects are kept if valid. Otherwise the
            // rect is computed from containerRect, and the cut rect follows it.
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
        // Rect fallback order: the item's own rect, then the reference clip's rect, then one
        // computed from containerRect.
        if (!item.editInfo.visualRect.isValid()) {
            Log.w(TAG, "checkItemIllegal: visualRect $oldVisualRect is illegal")
            item.editInfo.visualRect = clip.editInfo.visualRect
        }
        if (!item.editInfo.visualRect.isValid())
            item.editInfo.visualRect = toVisualRect(item, containerRect)
        // With a reference clip, the cut rect is always reset to the visual rect, even if it was
        // valid.
        item.editInfo.visualRectCut = item.editInfo.visualRect

        if (item.isImage())
        {
            if (item.duration != imageDurationInBeforeIndex
                || item.totalDuration != imageDurationInBeforeIndex) {
                Log.w(TAG, "checkItemIllegal: newClip duration is illegal")
                Log.w(TAG, "checkItemIllegal: $item")
            }
            // Images always take the reference duration. The mismatch is only logged.
            item.setTotalDuration(imageDurationInBeforeIndex)
            item.setDuration(imageDurationInBeforeIndex)
        }
        else if (item.duration != imageDurationInBeforeIndex) {
            Log.w(TAG, "checkItemIllegal: newClip duration is illegal")
            Log.w(TAG, "checkItemIllegal: $item")
            // A video never exceeds its own length. Example: total 2000 against a reference of
            // 3000 gives 2000.
            item.setDuration(min(item.totalDuration, imageDurationInBeforeIndex))
        }
    }

    private lateinit var arrowView: RatioButton

    /**
     * Removes the audio effect the clip keeps under key -1
     */
    fun removeAudioEffect(index: Int, item: VideoClipVO, refresh: Boolean = false) {
        val values = item.editInfo.internalInfoMap[-1]
        if (!values.isNullOrEmpty()) {
            // Only the first entry under key -1 is passed to the editor. A value of another type
            // is passed as null.
            val info = values[0] as? MuseAudioEffect.AudioEffectInfo
            // A failure in the editor is swallowed, so the key is removed and newBgmEffects
            // cleared anyway.
            runCatching { getMuseEditor().removeAudioEffectFromClip(
                false, 0, 0, info) }
            item.editInfo.internalInfoMap.remove(-1)
            item.editInfo.newBgmEffects = null
        }
    }

    companion object {
        private const val TAG = "OneClickEditFragment"

        fun OneClickEditFragment.buildSwapWarning2(): Spannable {
            val dot = getString(R.string.ok_place_holder)
            val tips = getString(R.string.ok_swap_warning)
            val spannable = SpannableStringBuilder(tips)
            // ImageSpan draws from the drawable's bounds, so the dot is given a fixed 15dp square.
            val draw = ContextCompat.getDrawable(requireContext(), R.drawable.ok_clip_dot_red)!!.apply {
                bounds = Rect(0, 0, dipToPx(15), dipToPx(15))
            }
            val span = VerticalImageSpan(draw, 2)

            // The placeholder is matched case-insensitively. Only its first character is covered
            // by the dot.
            val i1 = tips.indexOf(dot, 0, true)
            spannable.setSpan(span, i1, i1 + 1, 0)
            return spannable
        }
    }
}
