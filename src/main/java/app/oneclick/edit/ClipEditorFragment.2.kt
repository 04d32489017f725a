package app.oneclick.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import app.android.setFullscreen
import app.android.setScreenOrientation
import app.android.validateDraft
import app.base.util.getIntExtraSafely
import app.editor.checkAndGenerateBlackVideo
import app.editor.computeMediaSize
import app.editor.saveBitmap
import app.feed.share.TitleBarFragment
import app.fry.JDAppDelegate
import app.geometry.fitRect
import app.report.params.ReportParams
import app.video.getVideoSize
import com.iqiyi.fry.quick.widget.JDOKRatioMenuLayout
import com.iqiyi.fry.quick.widget.OKEditorLayout
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo
import com.iqiyi.fry.repository.dorvavik.vo.OneClickTemplate
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.widget.MuseVideoPlayer
import com.iqiyi.fry.widget.PlayControlSeekBar
import com.iqiyi.jiandan.R
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.LinkedList

class ClipEditorFragment : TitleBarFragment(),
    PlayControlSeekBar.PlayControlCallback, MuseVideoPlayer.PlayerCallback,
    OKEditorLayout.Callback2,
    JDOKRatioMenuLayout.TypeSelectedListener {

    lateinit var mDraft: VideoDraft<OneClickVO>

    private var fullScreen: Boolean = false
    private var editingClip: VideoClipVO? = null
    private var editingIndex = -1

    // 编辑页播放区域
    private val containerRect = Rect()
    private lateinit var playerRect: Rect
    private var blackFilePath = ""
    private var playStateBeforeSeek = 0
    private var pendingRequest = -1

    open class ActivityResultCoroutine(private val data : Intent?,
                                      private val clipEditorFragment : ClipEditorFragment) {
        init {
            val path = data?.getStringExtra("image_path")
            // The default of 1 selects the first clip. The description keeps the 1-based number,
            // so index 3 gives "clip3".
            val replaceIndex = data?.getIntExtra("replace_index", 1)!!.toInt()
            if (path != null) {
                val vo = VideoClipVO().apply {
                    index = 0
                    localPath = path
                    srcPath = path
                    description = "clip$replaceIndex"
                }
                // This is read before replaceClip runs, so it still holds the entry being
                // replaced. replace_index is 1-based, so 3 reads videoClips[2].
                val oldSourceVideo = clipEditorFragment.mDraft.data.videoClips[replaceIndex - 1]
                clipEditorFragment.replaceClip(replaceIndex, vo)
                clipEditorFragment.bindEffectClip(replaceIndex, oldSourceVideo, vo)
                clipEditorFragment.refreshClips()
            }
            // This runs even when no image path came back.
            clipEditorFragment.binding.editorContainer.setClipSelected(replaceIndex - 1)
        }
    }

    private fun switchFullScreen(full: Boolean) {
        fullScreen = full
        ConstraintSet().apply {
            clone(binding.secondaryEditorContainer)
            if (fullScreen) {
                binding.oneClickVideoPlayer.elevation = 1f
                binding.oneClickVideoControl.elevation = 2f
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
                activity?.setFullscreen(true)
            } else {
                binding.oneClickVideoPlayer.elevation = 0f
                binding.oneClickVideoControl.elevation = 0f
                binding.editorContainer.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself, so it reacts to one layout pass only and
                        // then asks for another.
                        view.removeOnLayoutChangeListener(this)
                        Log.d(
                            "OneClickEditFragment",
                            "switchFullScreen: ${view.width}  ${view.height}"
                        )
                        binding.editorContainer.requestLayout()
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
                activity?.setFullscreen(false)
            }
        }.applyTo(binding.secondaryEditorContainer)
        binding.oneClickVideoControl.setFullScreen(full)
        // This waits for the player to be laid out under the new constraints before sizing it.
        // playerRect does not change here.
        binding.oneClickVideoPlayer.doOnLayout {
            binding.oneClickVideoPlayer.setViewSize(playerRect.width(), playerRect.height())
        }
        // The title bar is hidden for as long as the player is full screen.
        titleBar.visibility = if (full) View.GONE else View.VISIBLE
        // Landscape videos rotate the screen while in full screen
        if (mDraft.bestRatio.x > mDraft.bestRatio.y) {
            activity?.setScreenOrientation(
                if (full) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // Only selection type 2 is handled, and other values are ignored.
                when (data?.getIntExtra("mix_clip_select", 0)) {
                    2 -> {
                        lifecycleScope.launch {
                            // All the work happens in the init block, so constructing the object
                            // is the whole effect.
                            ActivityResultCoroutine(data, this@ClipEditorFragment).let {  }
                        }
                    }
                    else -> {}
                }
            }
            1000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The substitute item may be missing, but the modified VO is required. Without
                    // it the method returns and editingIndex is not reset.
                    val substituteItem = data?.getParcelableExtra<VideoClipVO>(
                        "com.iqiyi.fry.quick.SubstituteItemActivity.KEY_PARAM_SUBSTITUTE_ITEM"
                    )
                    val modifiedVO = data?.getParcelableExtra<OneClickVO>(
                        "com.iqiyi.fry.quick.SubstituteItemActivity.MODIFIED_ONE_CLICK_VO"
                    ) ?: return
                    // Substitute changes are kept even when no replacement item came back.
                    mDraft.data.updateSubstitutes(modifiedVO.substituteItems)
                    if (substituteItem != null) {
                        checkItemIllegal(substituteItem, editingIndex)
                        val clips = mDraft.data.videoClips
                        val originItem = editingClip
                        if (originItem != null) {
                            val position = positionOfClip(originItem)
                            // The copy lets the list be edited before updateVideoClips takes it.
                            // Adding at position and removing position + 1 replaces in place: [a,
                            // b, c] with position 1 becomes [a, s, b, c], then [a, s, c].
                            val list = LinkedList(clips)
                            list.add(position, substituteItem)
                            list.removeAt(position + 1)
                            Log.d(
                                "OneClickEditFragment",
                                "substituteItem: originItem ${originItem.briefInfo()}"
                            )
                            Log.d(
                                "OneClickEditFragment",
                                "substituteItem: newItem ${substituteItem.briefInfo()}"
                            )
                            mDraft.data.updateVideoClips(list)
                            // Descriptions are renumbered to follow the new order.
                            mDraft.data.videoClips.forEachIndexed { index, vo ->
                                vo.description = "clip$index"
                            }
                            binding.editorContainer.setVideoClip(list)
                            val vm = viewModel
                            if (vm.playerState != 2) {
                                vm.mMuseEditor.stop()
                            }
                            val newPosition = positionOfClip(substituteItem)
                            // Removing at newPosition and then inserting there swaps the editor's
                            // clip in place. Swapping the two calls would remove the new clip
                            // instead.
                            museEditor.removeClipAt(0, newPosition)
                            museEditor.insertClip(newPosition, substituteItem.toEffectClip(false))
                            museEditor.start(substituteItem.musicShotcutPoint, true, false)
                            removeAudioEffect(position, originItem)
                            museEditor.setBackgroundMusicVolume(
                                0,
                                position,
                                substituteItem.editInfo.originVolume
                            )
                            // The clip is read back from the editor after the insert, so the
                            // binding is to the newly inserted clip.
                            bindEffectClip(
                                position,
                                substituteItem,
                                museEditor.getClip(0, position)
                            )
                        }
                    }
                    binding.editorContainer.setClipSelected(editingIndex)
                    viewModel.reportData.substituteFlag = 1
                } else {
                    // A cancelled result still applies the substitute list changes.
                    val modifiedVO = data?.getParcelableExtra<OneClickVO>(
                        "com.iqiyi.fry.quick.SubstituteItemActivity.MODIFIED_ONE_CLICK_VO"
                    ) ?: return
                    mDraft.data.updateSubstitutes(modifiedVO.substituteItems)
                }
                // Resetting to -1 marks that no clip is being edited any more.
                editingIndex = -1
                val downloadCount = if (data != null) {
                    getIntExtraSafely(
                        data,
                        "com.iqiyi.fry.quick.SubstituteItemActivity.KEY_PARAM_SUBSTITUTION_DOWNLOAD_ITEM_COUNT",
                        0
                    )
                } else {
                    0
                }
                Log.i("OneClickEditFragment", "onActivityResult: downloadCnt = $downloadCount")
                // Counts accumulate across results instead of being replaced.
                viewModel.reportData.downloadCount += downloadCount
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
                    insertClip2(editingIndex, replaceVideoClip)
                    val clipIndex = indexOfClip2(replaceVideoClip)
                    if (clipIndex != -1) {
                        bindEffectClip(
                            clipIndex,
                            replaceVideoClip,
                            museEditor.getClip(0, clipIndex)
                        )
                    }
                    refreshClips()
                    museEditor.setBackgroundMusicVolume(
                        0,
                        clipIndex,
                        replaceVideoClip.editInfo.originVolume
                    )
                    removeAudioEffect(clipIndex, replaceVideoClip)
                    applyAudioChangeEffect(
                        clipIndex,
                        replaceVideoClip.editInfo.bgmVolume
                    )
                    binding.editorContainer.setClipSelected(clipIndex)
                    setPlayRegionWithDefaults(binding.editorContainer.musicRange)
                }
                editingIndex = -1
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        JDAppDelegate.get(context).appComponent().inject(this)
        museEditor.release()
        // If the placeholder file is missing, a single black 1x1 pixel is written in its place.
        val blackVideoFile = checkAndGenerateBlackVideo(
            viewModel.storageManager,
            1,
            fileName = "ok_black_video.jpg"
        )
        if (!blackVideoFile.exists()) {
            val bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            bmp.setPixel(0, 0, Color.BLACK)
            saveBitmap(bmp, blackVideoFile.toString())
            // The bitmap is only needed for the write, so its memory is freed right after.
            bmp.recycle()
        }
        blackFilePath = blackVideoFile.toString()

        val draft = validateDraft(
            try {
                arguments?.getParcelable<VideoDraft<OneClickVO>>(
                    "com.iqiyi.fry.quick.OneClickEditActivity.DRAFT"
                )
            } catch (e: Exception) {
                null
            }
        )

        // With no draft, the MATERIAL argument is required, and its first clip must have a
        // localPath.
        if (draft == null) {
            val material = arguments?.getParcelable<OneClickVO>(
                "com.iqiyi.fry.quick.QuickCreationEditActivity.MATERIAL"
            )!!
            val size = getVideoSize(material.videoClips[0].localPath!!)
            val mediaSize = computeMediaSize(size.x, size.y).videoSize
            material.videoWidth = mediaSize.width
            material.videoHeight = mediaSize.height


            // Theme names come first, then star names, then production titles. The set drops
            // repeats and keeps that order, and at most five are joined. For example, themes
            // [A,B], stars [B,C] and productions [D,E,F] give "A,B,C,D,E".
            mDraft = VideoDraft(
                0L,
                null,
                false,
                material.coverUrl,
                LinkedHashSet<String>(material.themeNames).apply {
                    addAll(material.stars.map { it.starName })
                    addAll(material.productions.map { it.title })
                }.run {
                    if (size > 5) ArrayList(this).subList(0, 5).joinToString(",") else joinToString(
                        ","
                    )
                },
                source = 1,
                duration = material.totalDuration(),
                createTime = System.currentTimeMillis(),
                updateTime = System.currentTimeMillis(),
                bestRatio = Point(mediaSize.width, mediaSize.height),
                data = material
            )
        } else {
            // -1 in both fields means the size was never computed, so it is derived from
            // bestRatio.
            if (draft.data.videoWidth == -1 && draft.data.videoHeight == -1) {
                val mediaSize = computeMediaSize(draft.bestRatio.x, draft.bestRatio.y)
                draft.data.videoWidth = mediaSize.videoSize.width
                draft.data.videoHeight = mediaSize.videoSize.height
            }
            mDraft = draft
        }
        // This indexes clip 0, so the draft must hold at least one clip.
        containerRect.set(0, 0, mDraft.data.videoWidth, mDraft.data.videoHeight)
        playerRect =
            fitRect(computeClipRatio(mDraft.data.videoClips[0]), containerRect)

        // An empty template list is rebuilt with one template per clip, using each clip's edit
        // duration.
        if (mDraft.data.templates.isEmpty()) {
            mDraft.data.templates = mDraft.data.videoClips.map { OneClickTemplate(it.editInfo.duration) }
        }
        // Any mode other than 1 to 3 reports an empty type.
        ReportParams.obraVexType = when (mDraft.data.obraVexMode) {
            1 -> "comic"
            2 -> "stars"
            3 -> "drama"
            else -> ""
        }
        // Clips are renumbered from clip0. totalDuration is filled only when it is 0, while
        // duration is always overwritten. An empty visualRect is left as it is.
        mDraft.data.videoClips.forEachIndexed { index, vo ->
            vo.description = "clip$index"
            vo.editInfo.run {
                if (totalDuration == 0) {
                    totalDuration = vo.totalDuration
                }
                duration = vo.duration
                if (!visualRect.isEmpty) {
                    vo.editInfo.visualRect = vo.toVisualRect(containerRect)
                }
            }
        }
        // music info is rebuilt only when it is missing and a local music path exists. A
        // non-numeric musicId becomes 0. The duration is the sum of clip durations, with one
        // shortcut point per clip in clip order.
        if (mDraft.data.musicInfo == null
            && !mDraft.data.musicLocalPath.isNullOrEmpty()
        ) {
            mDraft.data.musicInfo = JDOKMusicInfo(
                musicId = mDraft.data.musicId?.toLongOrNull() ?: 0,
                musicName = mDraft.data.musicName ?: "",
                musicDuration = mDraft.data.videoClips.sumOf { it.duration },
                musicPath = mDraft.data.musicLocalPath ?: "",
                musicShotcutPoint = mDraft.data.videoClips.map { it.musicShotcutPoint }
            )
        }
        Log.d(
            "OneClickEditFragment",
            "onAttach: mDraft.duration = ${mDraft.duration}, clipSize = ${mDraft.data.videoClips.size}"
        )
        Log.d(
            "OneClickEditFragment",
            "onAttach: ALL_CLIPS = ${mDraft.data.videoClips}"
        )
        viewModel.initDraft(draft)
    }

}
