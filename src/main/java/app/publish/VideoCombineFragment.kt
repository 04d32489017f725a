/*
 * Runs the export step for a draft video, then turns the same screen into a preview and share page
 * for the result. On view creation it fixes the output size and bitrate and asks the view model
 * for a cover frame. When that bitmap arrives, it starts encoding through the main editor into a
 * new MP4 file; on large-memory devices a second editor is also created for the watermark path.
 * Two percentages, originalEncode and watermarkEncode, feed updateExportProgress, which averages
 * them; at 100 it swaps the progress view for a MediaPlayer preview, saves to the album if storage
 * is granted, and shows the share and finish buttons. stopOutputs, called from the back and finish
 * paths, halts whichever encodes are flagged running.
 */
package app.publish

import android.view.SurfaceHolder
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.iqiyi.fry.main.MainActivity
import com.iqiyi.fry.publish.cover.model.CoverPath
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.IntellectTemplateCombineLayoutBinding
import com.iqiyi.muses.core.IMuseEditor
import com.iqiyi.muses.model.EditorInitParam
import com.iqiyi.muses.model.MuseMediaInfo
import com.permissionx.guolindev.PermissionX
import app.analytics.PingbackReporter
import app.common.info.MediaInfo
import app.editor.bridge.BaseMuseEditor
import app.android.loadImage
import app.helper.saveToAlbumAsync
import app.helper.shareFile
import app.clip.config.MediaFileHelper
import app.feed.share.BasePageFragment
import app.fry.JDAppDelegate
import app.repository.draft.DraftRepository
import app.settings.Result
import app.settings.ViewModelFactory
import app.switches.FeatureSwitch
import app.android.throttleClick
import app.android.hasPermissions
import app.android.dipToPx
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoCombineFragment : BasePageFragment() {

    companion object {
        private const val TAG = "VideoCombineFragment"

        @JvmStatic
        fun viewModelOf(fragment: VideoCombineFragment): IntellectVideoCombineViewModel = fragment.viewModel
    }

    lateinit var viewModelFactory: ViewModelFactory
    lateinit var mStoreManager: MediaFileHelper
    @get:JvmName("getPublishBinding")
    lateinit var mPublishBinding: IntellectTemplateCombineLayoutBinding
    @get:JvmName("getMuseEditor")
    lateinit var mMuseEditor: BaseMuseEditor
    lateinit var outputFile: File
    lateinit var outputMediaInfo: MuseMediaInfo

    @JvmField
    var outputEditor: IMuseEditor? = null

    @JvmField
    var originalEncode = 0
    @JvmField
    var watermarkEncode = 0

    /**
     * The delegate reads viewModelFactory when viewModel is first accessed, so the factory has to
     * be injected before that.
     */
    val viewModel: IntellectVideoCombineViewModel by viewModels { viewModelFactory }

    var player: MediaPlayer? = null

    /**
     * Highest export percent shown so far; it keeps the bar from moving backwards when one of the
     * two inputs reports a lower value.
     */
    var lastProgress = 0

    /**
     * Converts milliseconds to minutes and seconds, for example 125000 gives 125 seconds, then 2
     * minutes and 5 seconds, shown as "02:05"; minutes are not wrapped into hours.
     */
    fun Int.formatTime(): String {
        var sec = this / 1000
        val min = sec / 60
        sec %= 60
        return String.format("%02d", min) + ":" + String.format("%02d", sec)
    }

    @Volatile
    @JvmField
    var museEditorRunning = false

    lateinit var appConfig: MediaInfo

    @Volatile
    var outputRunning = false

    /**
     * Each editor is stopped only if its own flag says an output is in progress, so calling this
     * when nothing runs does nothing.
     */
    fun stopOutputs() {
        if (museEditorRunning) {
            mMuseEditor.stopOutputVideo()
        }
        if (outputRunning) {
            outputEditor?.stopOutputVideo()
        }
    }

    fun updateExportProgress() {
        // The two percentages are averaged and truncated, for example originalEncode 60 and
        // watermarkEncode 100 give 80.
        val totalEncode = ((originalEncode + watermarkEncode) / 2f).toInt()
        Log.d(
            TAG,
            "totalEncode=$totalEncode, originalEncode=$originalEncode, watermarkEncode=$watermarkEncode, watermarkEncode=$watermarkEncode"
        )
        // Values equal to or below lastProgress return early, so the finishing block below runs
        // again only if the average rises further.
        if (totalEncode <= lastProgress) {
            return
        }
        lastProgress = totalEncode
        mPublishBinding.publishCoverProgress.setProgress(totalEncode)
        mPublishBinding.publishProgressMask.text = "导出${totalEncode}%"

        // The finishing block turns the cover area into a player: the surface callback builds the
        // MediaPlayer, and a tap on the cover toggles play and pause.
        if (totalEncode >= 100) {
            mPublishBinding.publishCoverProgress.setColorsVisible(false)
            mPublishBinding.publishProgressMask.visibility = View.GONE
            mPublishBinding.publishPreviewBtn.loadImage(R.drawable.square_icon_play)
            mPublishBinding.publishPreviewBtn.visibility = View.VISIBLE
            mPublishBinding.combineEnd.visibility = View.VISIBLE
            mPublishBinding.weixinFriend.visibility = View.VISIBLE
            mPublishBinding.weixinFriendCircle.visibility = View.VISIBLE
            mPublishBinding.shareArea.visibility = View.VISIBLE
            // Keeps the video surface below the window so the overlay buttons and progress bar
            // stay visible on top of it.
            mPublishBinding.playerSurface.setZOrderOnTop(false)
            mPublishBinding.playerSurface.holder.addCallback(PlayerSurfaceCallback(this))
            mPublishBinding.playerSurface.visibility = View.VISIBLE
            mPublishBinding.progressBar.visibility = View.VISIBLE
            mPublishBinding.publishCoverProgress.setOnClickListener {
                mPublishBinding.publishCover.visibility = View.GONE
                if (player?.isPlaying == true) {
                    mPublishBinding.publishPreviewBtn.visibility = View.VISIBLE
                    player?.pause()
                } else {
                    mPublishBinding.publishPreviewBtn.visibility = View.GONE
                    player?.start()
                    // Restarts the 900 ms progress loop; it stops by itself once the player pauses
                    // or the play button shows.
                    updatePlaybackProgress()
                }
            }
            // Saves to the album only if the storage permission requested in onCreate was granted;
            // otherwise a different message is shown.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                saveToAlbumAsync(File(viewModel.exportPath()), "video/mp4")
                mPublishBinding.describe.text = getString(R.string.export_success)
            } else {
                mPublishBinding.describe.text = getString(R.string.export_no_grant_success)
            }

            viewModel.onExportFinished()
        }
    }

    /**
     * Stored as one instance so onDestroyView can remove exactly this callback from mainHandler.
     */
    private val progressUpdater = Runnable {
        updatePlaybackProgress()
    }

    /**
     * Reschedules itself every 900 ms only while the player is playing and the play button is
     * hidden; the bar shows position as a percent, for example 4500 of 9000 ms gives 50.
     */
    fun updatePlaybackProgress() {
        if (player?.isPlaying == true && mPublishBinding.publishPreviewBtn.visibility == View.GONE) {
            player?.let {
                mPublishBinding.progressBar.progress = it.currentPosition * 100 / it.duration
                mPublishBinding.describeTime.text =
                    "${player?.currentPosition?.formatTime()} / ${player?.duration?.formatTime()}"
            }
            mainHandler.postDelayed(progressUpdater, 900)
        }
    }

    @JvmField
    var waterMarkEnabled = false

    /**
     * Does the same as the back button except for setting an activity result: it restarts the main
     * editor's preview at its current position, stops outputs and finishes, then returns false.
     */
    override fun isEnabled2(): Boolean {
        mMuseEditor.start(mMuseEditor.currentPosition, true, false)
        stopOutputs()
        activity?.finish()
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coverPathEventMessage(event: CoverPath) {
        if (!TextUtils.isEmpty(event.path)) {
            viewModel.updateCoverPath(event.path)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection comes before the first viewModel access on the next line, because the view
        // model delegate needs viewModelFactory.
        JDAppDelegate.get(context).appComponent().inject(this)

        viewModel.initDraft(arguments?.getParcelable("com.iqiyi.fry.edit.widget.IntellectVideoCombineFragment.DRAFT"))

        // Read here from the feature switch, but onViewCreated sets this back to false before it
        // is checked.
        waterMarkEnabled = FeatureSwitch.isEnabled(FeatureSwitch.Keys.WATERMARK, appConfig.versionCode())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered here and unregistered in onDestroy, so CoverPath events arrive for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this)

        setAnimationType(0)

        val context = context
        // Also requests when there is no context yet; the result callback is empty, and the grant
        // is only checked when the export finishes.
        if (context == null || !hasPermissions(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request { _, _, _ -> }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The player is stopped in onDestroyView and released only here.
        player?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.stop()
        mainHandler.removeCallbacks(progressUpdater)
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // A hidden play button means the user was watching, so playback and the progress loop
        // resume; otherwise the player stays paused.
        if (mPublishBinding.publishPreviewBtn.visibility != View.VISIBLE) {
            player?.start()
            updatePlaybackProgress()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        waterMarkEnabled = false

        // Changes the main editor's media info in place, and outputMediaInfo points to that same
        // object, so both editors export with these values.
        mMuseEditor.mediaInfo.apply {
            val size = videoSize
            val width = size.width
            val height = size.height

            // Landscape becomes 1920x1080, portrait 1080x1920, and square 1080x1080.
            if (width > height) {
                size.width = 1920
                size.height = 1080
            } else if (width < height) {
                size.width = 1080
                size.height = 1920

            } else {
                size.width = 1080
                size.height = 1080
            }

            // 15 * 1024 * 1024 = 15728640 bits per second.
            bitrate = 15 * 1024 * 1024
            this@VideoCombineFragment.outputMediaInfo = this
        }
        val size = outputMediaInfo.videoSize
        Log.d(TAG, "setUpMediaInfo, finalSize:width=${size.width},height=${size.height}")

        // A wider-than-tall draft gets a 325:183 box with 25 dp margins; portrait and square
        // drafts get a 205:364 box with 85 dp margins. With no size, the layout file's constraints
        // stay.
        viewModel.draft?.videoSize?.let {
            val layoutParams = mPublishBinding.publishCoverProgress.layoutParams as ConstraintLayout.LayoutParams
            if (it.x > it.y) {
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.marginStart = 25.dipToPx()
                layoutParams.marginEnd = 25.dipToPx()
                layoutParams.dimensionRatio = "325:183"
            } else {
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.marginStart = 85.dipToPx()
                layoutParams.marginEnd = 85.dipToPx()
                layoutParams.dimensionRatio = "205:364"
            }
            mPublishBinding.publishCoverProgress.layoutParams = layoutParams
        }

        Log.d(TAG, "getCoverFrame, finalSize:width=${size.width},height=${size.height}")

        mPublishBinding.publishCoverProgress.setProgress(0)
        mPublishBinding.publishProgressMask.visibility = View.VISIBLE
        mPublishBinding.publishProgressMask.text = "导出0%"
        // Starts the chain: the cover bitmap comes back through bitmapLiveData, whose observer
        // starts the encode.
        viewModel.getCoverFrame(mMuseEditor, size)

        mPublishBinding.templateBackBtn.setOnClickListener {
            PingbackReporter.sendClick("wechatvideoshare", "block", "0", "back")
            activity?.apply {
                val intent = Intent()
                // Returns the draft id, or 0 when there is no draft, to the calling activity.
                intent.putExtra("key_param_draft", viewModel.draft?.id ?: 0L)
                setResult(Activity.RESULT_OK, intent)
            }
            mMuseEditor.start(mMuseEditor.currentPosition, true, false)
            stopOutputs()
            activity?.finish()
        }
        // Each share button ignores repeat taps within 1500 ms.
        mPublishBinding.weixinFriend.throttleClick(1500L) { WeixinFriendClickListener(this).invoke(it) }
        mPublishBinding.weixinFriendCircle.throttleClick(1500L) { WechatShareClickHandler(this).invoke(it) }
        mPublishBinding.combineEnd.setOnClickListener {
            viewModel.completePublish()
            PingbackReporter.sendClick("wechatvideoshare", "block", "0", "complete")
            stopOutputs()
            MainActivity.startWithTabIndex(requireContext(), 0)
            activity?.finish()
        }
        mPublishBinding.jdPublish.setOnClickListener {
            PingbackReporter.sendClick("wechatvideoshare", "block", "0", "suike")

            if (player?.isPlaying == true) {
                // Pauses the preview through the cover's own click handler, so the play button and
                // player state stay consistent.
                mPublishBinding.publishCoverProgress.performClick()
            }
            // The export is done here, so the publish page takes its paths as they are.
            VideoPublishFragment.launch(parentFragmentManager, viewModel.draft, encoded = true, watermarkVideoPath = viewModel.exportPath(),
                coverPath = viewModel.publishEntity.coverPath, originVideoPath = outputFile.path)
        }

        if (viewModel.isLargeMemoryDevice()) {
            Log.d(TAG, "WaterMarkEnabled and isLargeMemoryDevice = $waterMarkEnabled")
            // The second editor is tied to the fragment lifecycle and set up with the same
            // outputMediaInfo as the main editor.
            val editor = BaseMuseEditor.createEditor(lifecycle, 1, false, false).apply {
                initEditEngine("NLE_UseIn_Muse", EditorInitParam(false, outputMediaInfo), null)
                enableBackgroundMusic(0,  true)
            }
            outputEditor = editor
            if (waterMarkEnabled) {
                viewModel.generateWaterMarkVideo(context, mMuseEditor, editor)
            }
        }

        // Every edit state change writes the current draft back and saves it.
        viewModel.editState.observe(viewLifecycleOwner) {
            viewModel.updateDraft(viewModel.draft)
            viewModel.saveDraft(viewModel.draft)
        }

        viewModel.bitmapLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                Log.d(TAG, "getCoverFrame over begin encode")
                mPublishBinding.publishCover.setImageBitmap(it)
                mPublishBinding.publishCover.scaleType = ImageView.ScaleType.CENTER_CROP
                // Makes sure the media folder exists before a new MP4 file is created in it.
                val mediaDir = mStoreManager.getFileById(0)
                if (!mediaDir.exists()) {
                    mediaDir.mkdir()
                }
                val encodePath = mStoreManager.createMediaFile(mediaDir, "", MediaFileHelper.MediaType.MP4)
                // The preview playback is stopped before outputVideoTo is called.
                mMuseEditor.stop()
                Log.d(TAG, "getCoverFrame over startEncode")
                mMuseEditor.outputVideoTo(encodePath.path, outputMediaInfo,
                    CombineEncodeCallback(this, encodePath))

                // Set after the encode starts; a successful watermark result later replaces it
                // with the file from Result.Success.
                outputFile = encodePath
            }
        }
        viewModel.progressLiveData.observe(viewLifecycleOwner) {
            watermarkEncode = it
            updateExportProgress()
        }
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            // Error and Success both count the watermark side as done; Loading leaves
            // watermarkEncode unchanged.
            when (it) {
                is Result.Error -> {
                    it.exception.printStackTrace()
                    watermarkEncode = 100
                }

                is Result.Success -> {
                    it.data?.let { key ->
                        outputFile = key as File
                    }
                    watermarkEncode = 100
                }
            }
            outputRunning = it is Result.Loading
            updateExportProgress()
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mPublishBinding =
            IntellectTemplateCombineLayoutBinding.inflate(inflater)

        // Consumes taps on the background so they do not reach views underneath this page.
        mPublishBinding.root.setOnClickListener {
            // block
        }

        return mPublishBinding.root
    }
}

/**
 * Plays the exported video on the combine screen's surface. The player is made, on the export's
 * output file, when the surface first exists; it shows on each new surface and is let go of the
 * surface when that goes. At the end of the video the play button shows again.
 */
class PlayerSurfaceCallback(private val fragment: VideoCombineFragment) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        var created: MediaPlayer? = null
        // Reuses an existing player for each new surface; a new one is stored in fragment.player
        // only after prepare() succeeds.
        val player = fragment.player ?: try {
            MediaPlayer().also { created = it }.apply {
                setDataSource(fragment.outputFile.path)
                setOnCompletionListener {
                    fragment.mPublishBinding.publishPreviewBtn.visibility = View.VISIBLE
                }
                // Prepares synchronously on the calling thread before the display is attached.
                prepare()
            }.also { fragment.player = it }
        } catch (e: Exception) {
            // Releases the partly built player; fragment.player stays null, so the next surface
            // creation tries again.
            created?.release()
            Log.w("VideoCombineFragment", "preview player: $e")
            return
        }
        player.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Detaches the display so the player keeps no reference to a surface that no longer
        // exists.
        fragment.player?.setDisplay(null)
    }
}

/**
 * WeChat friend button on the combine screen. As WechatShareClickHandler does for moments: a
 * pingback, then the view model's video file is shared through the host activity.
 */
class WeixinFriendClickListener(private val fragment: VideoCombineFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        PingbackReporter.sendBlockShowWithDefaults("wechatvideoshare", "block", "0", "wechatfriend")
        // The file is built from the view model's path on each tap, so it shares whatever path the
        // view model reports at that moment.
        shareFile(fragment.requireActivity(), File(VideoCombineFragment.viewModelOf(fragment).getVideoPath()))
    }
}
