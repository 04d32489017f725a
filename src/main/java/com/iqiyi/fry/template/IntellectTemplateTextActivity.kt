/*
 * Runs a screen where the user picks a text sticker for each clip of a template, previews the
 * clips in a horizontal cover gallery, and edits each sticker's text and date. onCreate reads the
 * material list from the intent, builds the sticker grid and the cover gallery, observes the view
 * model's LiveData and starts the first sticker load. Selecting a gallery item in onItemSelected
 * sets currentIndex, the clip's play window and the per-item views. Every edit then writes into
 * StickerUtils.coverList at currentIndex, which is the state shared by all handlers here. A
 * MediaPlayer, with a Timer that clamps playback, previews video items, and confirming copies
 * coverList into backupCoverList before returning RESULT_OK.
 */
package com.iqiyi.fry.template

import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.layout.databinding.ActivityIntellectTemplateTextBinding
import app.fry.JDAppDelegate
import app.edit.panel.EditTextDialog
import app.ui.decoration.GridSpacingDecoration
import app.mediapicker.select.TipDialogFragment
import app.clip.config.MediaFileHelper.MediaType
import app.chat.net.LoadStatus
import app.analytics.PingbackReporter
import app.intellect.template.ButtonEnableToggler
import app.intellect.template.FontDownloadHandler
import app.intellect.template.FontListCallback
import app.intellect.template.IntellectCoverAdapter
import app.intellect.template.IntellectTemplateViewModel
import app.intellect.template.PreviewSurfaceCallback
import app.intellect.template.StickerAdapter
import app.intellect.template.StickerSelectHandler
import app.intellect.template.TextEditCallback
import app.template.intellect.data.StickerUtils
import app.gallery.transform.ScaleAlphaTransformer
import app.feed.share.BaseActivity
import app.feed.share.StateLayout
import app.helper.isFooterLoading
import app.helper.saveBitmap
import app.settings.ViewModelFactory
import com.iqiyi.fry.template.coverflow.GalleryLayoutManager
import com.iqiyi.fry.template.model.IntellectSticker
import com.iqiyi.fry.template.view.IntellectGestureStickerContainer
import com.iqiyi.fry.widget.JDImageView
import com.iqiyi.jiandan.R
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.resource.MusesFontManager
import com.iqiyi.nle_editengine.editengine.NLEGlobal
import app.android.dipToPx
import app.android.getScreenWidth
import app.android.showToast
import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as OnRefreshLoadMoreListener
import fingerprint.core.FingerPrintUtils

/**
 * Acts as the listener for gallery selection, sticker-container gestures, sticker-grid actions and
 * grid paging, so all of them share the fields below.
 */
class IntellectTemplateTextActivity : BaseActivity(),
    GalleryLayoutManager.OnItemSelectedListener,
    IntellectGestureStickerContainer.Callback2, StickerAdapter.StickerActionListener,
    OnRefreshLoadMoreListener {
    lateinit var binding: ActivityIntellectTemplateTextBinding
    /**
     * Public so the nested StickerTextListener can rebind the covers after a text edit.
     */
    var stickerAdapter: StickerAdapter? = null
    var coverAdapter: IntellectCoverAdapter? = null
    /**
     * Created once in onCreate; onTouchStateChanged switches its scrolling on and off.
     */
    private var galleryLayoutManager: GalleryLayoutManager? = null
    /**
     * Read from the intent (default true); it chooses how prepareVideo fits the surface and the
     * transformer's first factor.
     */
    private var isPortrait = false
    /**
     * Sticker whose date is being edited; set in onStickerChanged and written by the date confirm
     * button.
     */
    private var currentSticker: IntellectSticker? = null
    /**
     * Gallery position scrolled to after the first layout pass; reset to 0 once used.
     */
    private var initialIndex = 0
    /**
     * Null whenever no preview exists; releasePlayer and prepareVideo are the only places that
     * replace it.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Ticks to hold playback inside the clip window; cancelled together with the timer before any
     * player change.
     */
    private var progressTask: TimerTask? = null
    private var timer: Timer? = null

    /**
     * Must be injected before viewModel is first read, because the lazy viewModels delegate calls
     * this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * These three views belong to the selected gallery item and are looked up again in
     * onItemSelected.
     */
    private var stickerContainer: IntellectGestureStickerContainer? = null
    var thumbnailView: JDImageView? = null
    private var pausePlayerView: ImageView? = null

    /**
     * Index into StickerUtils.coverList for the selected cover; every edit handler writes to that
     * entry.
     */
    var currentIndex = 0
    /**
     * Clip window in milliseconds; both stay 0 when the selected item is not a video (itemType
     * other than 1).
     */
    private var startPosition = 0
    private var endPosition = 0
    val viewModel: IntellectTemplateViewModel by viewModels { viewModelFactory }

    /**
     * Path of the selected video item, or empty for other items, in which case prepareVideo
     * returns at once.
     */
    private var currentPath: String = ""

    private fun replaceSticker() {
        // The downloaded sticker becomes the selection first, then the cover takes it. -1 means no
        // sticker is selected, and the cover is then left untouched.
        stickerAdapter?.applyPendingSelection()
        val index = stickerAdapter?.selectedPosition ?: -1
        if (index >= 0) {
            // Copies the chosen loaded sticker into the current cover and calls clear on that
            // cover's placed sticker.
            StickerUtils.coverList[currentIndex].stickerInfo = viewModel.loadSticker[index]
            StickerUtils.coverList[currentIndex].intellectSticker?.clear()
            // Edits in this class end with the same three steps: show the thumbnail, drop the
            // player and rebind the covers so the item redraws from the changed cover data.
            thumbnailView?.visibility = View.VISIBLE
            releasePlayer()
            coverAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Cancels the timer and task first so no tick can reach a released player; with no player it
     * only cancels them, so repeated calls are harmless.
     */
    fun releasePlayer() {
        timer?.cancel()
        progressTask?.cancel()
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            mediaPlayer!!.release()
        }
        mediaPlayer = null
    }

    /**
     * Opens the text dialog seeded with the sticker's text, or with an empty text when the sticker
     * is null; StickerTextListener writes the result back.
     */
    override fun onStickerAction(sticker: IntellectSticker?, id: Int) {
        val text = sticker?.textContext ?: ""
        PingbackReporter.sendClick("wechatvideotext", "block", "0", "textedit")
        val dialog = EditTextDialog(
            this, StickerTextListener(sticker, this),
            text, id, "请输入文本内容", false
        )
        dialog.show()
    }

    private fun prepareVideo(path: String?) {
        // Null or empty paths leave any current player untouched.
        if (TextUtils.isEmpty(path)) return
        timer?.cancel()
        progressTask?.cancel()
        // A fresh Timer each time, because a java.util.Timer that has been cancelled cannot
        // schedule new tasks.
        timer = Timer()
        // Keeps playback inside the segment between startPosition and endPosition
        progressTask = object : TimerTask() {
            override fun run() = runOnUiThread {
                // Ticks every 20 ms and runs on the main thread. Reaching endPosition pauses, seeks back to
                // startPosition and restarts once that seek completes. For example,
                // customInnerStart 2000 and duration 3000 loop the 2000–5000 ms window.
                if (mediaPlayer?.isPlaying == true) {
                    val position = mediaPlayer?.currentPosition ?: 0
                    if (position >= endPosition) {
                        mediaPlayer?.pause()
                        mediaPlayer?.seekTo(startPosition)
                        mediaPlayer?.setOnSeekCompleteListener {
                            mediaPlayer?.start()
                            mediaPlayer?.setOnSeekCompleteListener(null)
                        }
                    }
                }
            }
        }
        // The previous player is stopped and released; the field is overwritten by the new player
        // below.
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            mediaPlayer!!.release()
        }

        //视频可能被旋转了，处理一下
        val info = NLEGlobal.GetMediaInfo(path)
        val width: Int
        val height: Int
        // The surface keeps the video's aspect ratio by filling one side of surfaceViewLayout.
        // Example: portrait, layout height 1000, video 1920x1080, height 1000 and width
        // 1000*1920/1080 = 1777. Multiplying before dividing keeps integer precision.
        if (this.isPortrait) {
            if (info.Video_Info.Width > info.Video_Info.Height) {
                height = binding.surfaceViewLayout.height
                width = height * info.Video_Info.Width / info.Video_Info.Height
            } else {
                width = binding.surfaceViewLayout.width
                height = binding.surfaceViewLayout.height
            }
        } else {
            // In landscape a portrait video fills the width instead: layout width 1000 and video
            // 1080x1920 give height 1000*1920/1080 = 1777; other orientation pairs just take the
            // layout's size.
            if (info.Video_Info.Width > info.Video_Info.Height) {
                width = binding.surfaceViewLayout.width
                height = binding.surfaceViewLayout.height
            } else {
                width = binding.surfaceViewLayout.width
                height = width * info.Video_Info.Height / info.Video_Info.Width
            }
        }
        // Constraining all four sides to the parent centres the surface, so a surface larger than
        // the layout spills evenly past both edges.
        val layoutParams = binding.surfaceView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        binding.surfaceView.layoutParams = layoutParams
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setDataSource(path)
        mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mediaPlayer?.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        mediaPlayer?.isLooping = false
        mediaPlayer?.setDisplay(binding.surfaceView.holder)
        // Preparation runs asynchronously; the listeners set right after it drive the rest of
        // startup.
        mediaPlayer?.prepareAsync()
        // Once prepared, the player seeks to the clip start; the seek-complete listener below then
        // starts playback.
        mediaPlayer?.setOnPreparedListener { mp -> mp.seekTo(startPosition) }
        // If the file ends before endPosition, the player seeks back to the clip start and a
        // one-shot listener restarts it.
        mediaPlayer?.setOnCompletionListener {
            mediaPlayer?.seekTo(startPosition)
            mediaPlayer?.setOnSeekCompleteListener {
                mediaPlayer?.start()
                mediaPlayer?.setOnSeekCompleteListener(null)
            }
        }
        // First-seek listener: starts playback, begins the 20 ms ticks after 10 ms, hides the
        // thumbnail, then removes itself so later seeks use the loop listeners instead.
        mediaPlayer?.setOnSeekCompleteListener { mp ->
            mp.start()
            timer?.schedule(progressTask, 10L, 20L)
            thumbnailView?.visibility = View.GONE
            mediaPlayer?.setOnSeekCompleteListener(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate and the first viewModel access, and the no-title
        // feature must be requested before any content is set.
        JDAppDelegate.getInstance(application).getLazyService().inject(this)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        binding = ActivityIntellectTemplateTextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each material's path goes into stringList, which feeds the cover adapter, the indicator
        // count and the item cache size.
        viewModel.videoList = intent.getSerializableExtra(
            "key_param_materials"
        ) as ArrayList<MuseTemplateBean.Video>
        for (video in viewModel.videoList) {
            viewModel.stringList.add(video.path)
        }

        isPortrait = intent.getBooleanExtra("is_portrait", true)
        initialIndex = intent.getIntExtra("key_video_index", 0)

        // Fills surfaceWidth and surfaceHeight, which size both the cover items and
        // surfaceViewLayout.
        viewModel.calculateSurfaceSize(isPortrait, getScreenWidth())

        viewModel.isLoadingImg.observe(this) { result ->
            binding.maskAll.visibility = View.GONE
            //result :沒有选中贴纸
            if (!result) {
                stickerAdapter?.selectedPosition = -1
                stickerAdapter?.applyPendingSelection()
                return@observe
            }
            // With nothing selected there is no existing choice to overwrite, so the pending
            // sticker is applied without asking.
            if (stickerAdapter?.selectedPosition == -1) {
                replaceSticker()
                return@observe
            }
            // The tip is shown only the first time; the flag is stored before the dialog is
            // answered, so a cancel also counts as seen.
            if (FingerPrintUtils.getBooleanPref(this, "change_sticker_tip", false)) {
                replaceSticker()
            } else {
                FingerPrintUtils.putBooleanPref(this, "change_sticker_tip", true, false)
                val dialog = TipDialogFragment()
                val title = getString(R.string.change_video_sticker)
                val cancelText = getString(R.string.edit_delete_cancel)
                val confirmText = getString(R.string.sure)
                val arguments = Bundle()
                arguments.putString("leftString", cancelText)
                arguments.putString("rightString", confirmText)
                arguments.putString("leftColor", "#33ffffff")
                arguments.putString("rightColor", "#FF7D55")
                arguments.putCharSequence("titleString", title)
                arguments.putBoolean("showSingle", false)
                dialog.arguments = arguments
                dialog.setListener(object : TipDialogFragment.TipDialogListener {
                    override fun onConfirm() {
                        replaceSticker()
                    }

                    override fun onCancel() {
                        // Cancelling drops the pending choice and leaves the cover as it was.
                        stickerAdapter?.selectedPosition = -1
                        stickerAdapter?.applyPendingSelection()
                    }
                })
                dialog.showSafely(supportFragmentManager, null)
            }
        }

        // Cell width for the 4-column grid: screen width minus 75 dp, split four ways. With 1080
        // px and 75 dp = 225 px, each cell is 855/4 = 213 px.
        stickerAdapter = StickerAdapter((getScreenWidth() - dipToPx(75)) / 4, isPortrait)
        stickerAdapter?.actionListener = this

        binding.ptrListLayout.setOnRefreshLoadMoreListener(this)
        val recyclerView: RecyclerView = binding.ptrListLayout.recyclerView
        stickerAdapter?.onStickerClick = StickerSelectHandler(recyclerView, this)
        stickerAdapter?.onSelectionChanged = ButtonEnableToggler(this)
        stickerAdapter?.onStickerEdit = FontDownloadHandler(this)
        recyclerView.adapter = stickerAdapter
        // The span of 4 matches the cell width divisor above and the spacing decoration's column
        // count.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        val recycleDividerWidth =
            recyclerView.resources.getDimensionPixelOffset(R.dimen.media_spacing)
        recyclerView.addItemDecoration(
            GridSpacingDecoration(
                4,
                recycleDividerWidth,
                true,
                true
            )
        )

        val covers = viewModel.stringList
        // Covers keep their files in this folder, which is created if missing and passed to the
        // adapter.
        val folder = viewModel.storageManager.getFileById(1)
        if (!folder.exists()) {
            folder.mkdir()
        }
        coverAdapter = IntellectCoverAdapter(covers,
            viewModel.surfaceWidth,
            viewModel.surfaceHeight,
            folder.absolutePath)
        coverAdapter!!.listener = TextEditCallback(this)
        // Created only once, so the gallery is not rebuilt if this code path runs again.
        if (null == galleryLayoutManager) {
            galleryLayoutManager = GalleryLayoutManager(RecyclerView.HORIZONTAL)
        }
        // The first factor is 0.15 in portrait and 0.1 otherwise; the second is 0.8 in both cases.
        galleryLayoutManager?.itemTransformer =
            ScaleAlphaTransformer(if (this.isPortrait) 0.15f else 0.1f, 0.8f)
        val recyclerList = binding.speedRecycleView
        galleryLayoutManager?.attach(recyclerList, 0)
        // A cache as large as the item count lets every cover's view stay cached instead of being
        // rebound while scrolling.
        recyclerList.setItemViewCacheSize(viewModel.stringList.size)
        coverAdapter?.setHasStableIds(true)
        recyclerList.adapter = coverAdapter
        galleryLayoutManager?.onItemSelectedListener = this
        // Posted so the scroll runs after the gallery's first layout; resetting initialIndex makes
        // it apply only once.
        recyclerList.post {
            binding.speedRecycleView.smoothScrollToPosition(initialIndex)
            initialIndex = 0
        }
        binding.surfaceView.setZOrderOnTop(false)
        binding.surfaceView.holder.addCallback(PreviewSurfaceCallback(this))

        // Fonts arriving is what refills the grid: the adapter's stickers are replaced by
        // viewModel.loadSticker and fully rebound.
        viewModel.fontInfo.observe(this) { fonts ->
            stickerAdapter?.fonts = fonts
            stickerAdapter?.stickers?.clear()
            stickerAdapter?.stickers?.addAll(viewModel.loadSticker)
            stickerAdapter?.notifyDataSetChanged()
        }

        // A non-empty sticker batch triggers a font-list request; the grid itself is refilled only
        // by the fontInfo observer above.
        viewModel.stickerInfo.observe(this) { stickers ->
            if (!stickers.isNullOrEmpty()) {
                MusesFontManager.getFontList(this,
                    0L,
                    0,
                    200,
                    "font",
                    FontListCallback(viewModel))
            }
        }

        // Load results switch the grid between error, content and empty states; any other status
        // leaves the state unchanged.
        viewModel.retInfoLiveData.observe(this) { loadStatus: LoadStatus? ->
            when (loadStatus) {
                LoadStatus.ERROR -> {
                    binding.ptrListLayout.setState(StateLayout.State.Error.instance)
                }

                LoadStatus.SUCCESS -> {
                    binding.ptrListLayout.setState(StateLayout.State.Content.instance)
                }

                LoadStatus.EMPTY -> {
                    binding.ptrListLayout.setState(StateLayout.State.Empty.instance)
                }

                else -> {}
            }
        }

        // Ends a running footer load first; NO_MORE then disables further load-more requests.
        viewModel.hasMoreSizeLiveData.observe(this) { loadStatus: LoadStatus? ->
            if (binding.ptrListLayout.ptrLayout.isFooterLoading) {
                binding.ptrListLayout.ptrLayout.finishLoadMore(true)
            }
            if (loadStatus == LoadStatus.NO_MORE) {
                binding.ptrListLayout.ptrLayout.setNoMoreData(true)
            }
        }

        binding.ivBack.setOnClickListener {
            PingbackReporter.sendClick("wechatvideotext", "block", "0", "cancel")
            // Closes without setting a result, so coverList edits are not copied to
            // backupCoverList.
            this@IntellectTemplateTextActivity.finish()
        }
        // Sizes surfaceViewLayout to the computed surface and centres it; prepareVideo later reads
        // this layout's width and height.
        val params = binding.surfaceViewLayout.layoutParams as ConstraintLayout.LayoutParams
        params.width = viewModel.surfaceWidth
        params.height = viewModel.surfaceHeight
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // The masks only swallow clicks
        binding.mask.setOnClickListener { }
        binding.maskAll.setOnClickListener { }
        // The picker's array holds month at 0 and day at 1, which are stored on the sticker chosen
        // in onStickerChanged.
        binding.dataOk.setOnClickListener {
            PingbackReporter.sendClick("wechatvideotext", "block", "0", "dateconfirm")
            binding.dateArea.visibility = View.GONE
            binding.mask.visibility = View.GONE
            val arr: IntArray = binding.datePickerView.getDateArray()
            currentSticker?.month = arr[0]
            currentSticker?.day = arr[1]
            thumbnailView?.visibility = View.VISIBLE
            releasePlayer()
            coverAdapter?.notifyDataSetChanged()
        }
        // Clears the current cover, then resets the preview so the item redraws without its
        // sticker.
        binding.delSignatureText.setOnClickListener {
            PingbackReporter.sendClick("wechatvideotext", "block", "0", "delete")
            StickerUtils.clearCover(currentIndex)
            thumbnailView?.visibility = View.VISIBLE
            releasePlayer()
            coverAdapter?.notifyDataSetChanged()
        }
        // s1 lists, comma separated, each cover's sticker position in the loaded list, and s2
        // lists their ids. Covers without a sticker are skipped. Example: stickers 11 and 42 at
        // positions 3 and 0 give s1 "3, 0" and s2 "11, 42".
        binding.templateConfirmBtn.setOnClickListener {
            val list = viewModel.loadSticker
            var s1 = ""
            for (info in StickerUtils.coverList) {
                if (info.stickerInfo != null) {
                    s1 = if (TextUtils.isEmpty(s1)) {
                        "" + StickerUtils.findStickerIndex(info.stickerInfo!!.stickerId, list)
                    } else {
                        s1 + ", " + StickerUtils.findStickerIndex(info.stickerInfo!!.stickerId, list)
                    }
                }
            }

            var s2 = ""
            for (info in StickerUtils.coverList) {
                if (info.stickerInfo != null) {
                    s2 = if (TextUtils.isEmpty(s2)) {
                        "" + info.stickerInfo!!.stickerId
                    } else {
                        s2 + ", " + info.stickerInfo!!.stickerId
                    }
                }
            }
            PingbackReporter.sendClick("wechatvideotext", "block", s1, "confirm", extra = s2)
            // The backup is rebuilt from copy() of every cover, so it does not share entries with
            // coverList.
            StickerUtils.backupCoverList.clear()
            for (info in StickerUtils.coverList) {
                StickerUtils.backupCoverList.add(info.copy())
            }
            setResult(RESULT_OK, Intent())
            finish()
        }

        // Every slot gets its own copy of the current cover. With three covers and currentIndex 1,
        // entries 0, 1 and 2 all end up equal to cover 1.
        binding.applyAll.setOnClickListener {
            showToast("已应用至全片")
            PingbackReporter.sendClick("wechatvideotext", "block", "0", "whole")
            val info = StickerUtils.coverList[currentIndex].copy()
            for (i in 0..<StickerUtils.coverList.size) {
                StickerUtils.coverList[i] = info.copy()
            }
            thumbnailView?.visibility = View.VISIBLE
            releasePlayer()
            coverAdapter?.notifyDataSetChanged()
        }

        // Closes the date picker without writing anything back.
        binding.dataClose.setOnClickListener {
            binding.dateArea.visibility = View.GONE
            binding.mask.visibility = View.GONE
        }

        //初始化指示器
        val count = viewModel.stringList.size
        binding.indicatorLayout.removeAllViews()
        // Indicators appear only for two or more items. The first is 10 dp wide and green, the
        // rest are 4 dp and grey, and each after the first has a 4 dp left margin. Three items
        // give widths 10, 4, 4 and margins 0, 4, 4.
        if (count >= 2) {
            val indicatorHeightPx = dipToPx(2)
            val indicatorMarginPx = dipToPx(4)
            var index = 0
            while (true) {
                val indicatorItem = View(this)
                val indicatorItemWidthPx: Int

                if (index == 0) {
                    indicatorItem.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.btn_bg_green))
                    indicatorItemWidthPx = dipToPx(10)
                } else {
                    indicatorItemWidthPx = dipToPx(4)
                    indicatorItem.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.white_24))
                }
                val params2 = LinearLayout.LayoutParams(indicatorItemWidthPx, indicatorHeightPx)
                params2.leftMargin = if (index == 0) 0 else indicatorMarginPx

                indicatorItem.isSelected = index == 0
                indicatorItem.layoutParams = params2
                binding.indicatorLayout.addView(indicatorItem)

                if (++index >= count) {
                    break
                }
            }
        }

        // Shows loading until the first result arrives. Retry reloads stickers, and
        // pull-to-refresh is turned off, so only load-more pages the grid.
        binding.ptrListLayout.setState(StateLayout.State.Loading.instance)
        binding.ptrListLayout.setRetryAction {
            viewModel.loadSticker()
        }
        binding.ptrListLayout.ptrLayout.setEnableRefresh(false)
        viewModel.loadSticker()
    }

    /**
     * Timer and task are cancelled before the player is released, so no tick reaches a released
     * player.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressTask?.cancel()
        timer?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Playback follows the activity's visibility; with no player these lifecycle calls do nothing.
     */
    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        PingbackReporter.sendShow("wechatvideotext", "22")
        mediaPlayer?.start()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer?.stop()
    }

    /**
     * While the gallery moves, the preview is torn down once, guarded by the VISIBLE check, and
     * the thumbnail is shown. Going idle only reveals the surface again and does not restart
     * playback.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            binding.surfaceView.visibility = View.VISIBLE
        } else {
            if (binding.surfaceView.visibility == View.VISIBLE) {
                releasePlayer()
                binding.surfaceView.visibility = View.INVISIBLE
                // Shows the pause icon only for video items, so the user can restart playback
                // after scrolling stops.
                if (viewModel.isVideoItem(currentIndex)) {
                    pausePlayerView?.visibility = View.VISIBLE
                }
                stickerContainer?.indicatorView?.setEditStatus(true)
                stickerContainer?.indicatorView?.refresh()
            }
            if (thumbnailView?.visibility != View.VISIBLE) thumbnailView?.visibility = View.VISIBLE
        }
    }

    override fun onTouchStateChanged(scrollable: Boolean) {
        // Forwards the container's flag to the gallery so horizontal scrolling can be switched on
        // or off.
        galleryLayoutManager?.scrollable = scrollable
    }

    override fun onStickerChanged(sticker: IntellectSticker?) {
        if (sticker == null) return
        PingbackReporter.sendClick("wechatvideotext", "block", "0", "dateedit")
        // Remembered so the date confirm button knows which sticker to update.
        currentSticker = sticker
        binding.dateArea.visibility = View.VISIBLE
        binding.mask.visibility = View.VISIBLE
        // Before the picker is initialized, initDate is posted so the picker's measured height is
        // available to pass along.
        if (binding.datePickerView.isinited) {
            binding.datePickerView.setDate(sticker.month, sticker.day)
        } else {
            binding.datePickerView.post {
                val datePickerView = binding.datePickerView
                datePickerView.initDate(sticker.month, sticker.day, datePickerView.height)
            }
        }
    }

    override fun onTap() {
        // Same effect as the delete button: the current cover is cleared and the preview reset.
        StickerUtils.clearCover(currentIndex)
        thumbnailView?.visibility = View.VISIBLE
        releasePlayer()
        coverAdapter?.notifyDataSetChanged()
    }

    override fun onTextChanged(id: Long?, bitmap: Bitmap?, w: Int, h: Int) {
        if (id == null || bitmap == null) return
        // A negative index has no cover entry, so the rendered text is dropped.
        val data = if (currentIndex < 0) null else StickerUtils.coverList[currentIndex]
        if (data == null) return
        val folder = viewModel.storageManager.getFileById(7)
        if (!folder.exists()) {
            folder.mkdir()
        }
        // File name is the prefix, the current millisecond time, a dot and MediaType.PNG, so each
        // save gets a new file.
        val path = StringBuilder()
            .append(folder.absolutePath)
            .append(File.separator)
            .append("JD_INTELLECT_TEXT_")
            .append(System.currentTimeMillis())
            .append('.')
            .append(MediaType.PNG)
            .toString()
        saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG)
        // The bitmap is recycled after saving, so the caller must not use it after this call.
        bitmap.recycle()
        // Only the path and size are stored on the cover's sticker; the image itself now lives in
        // the saved file.
        data.intellectSticker?.textPath = path
        data.intellectSticker?.textWidth = w.toFloat()
        data.intellectSticker?.textHeight = h.toFloat()
    }

    override fun isResourceReady(url: String, download: Boolean): Boolean {
        return viewModel.hasCachedFile(url, download)
    }

    /**
     * Ignored for non-video items. Play rebuilds the player from currentPath starting at
     * startPosition, while stop shows the pause icon and thumbnail and releases the player.
     */
    override fun onEditStatusChanged(play: Boolean) {
        if (!viewModel.isVideoItem(currentIndex)) {
            return
        }
        if (play) {
            pausePlayerView?.visibility = View.GONE
            releasePlayer()
            prepareVideo(currentPath)
        } else {
            pausePlayerView?.visibility = View.VISIBLE
            thumbnailView?.visibility = View.VISIBLE
            releasePlayer()
        }
    }

    /**
     * Uses the same show-once tip as the isLoadingImg observer: once seen, the action runs at
     * once; the first time it runs only if the dialog is confirmed.
     */
    override fun dispatchAction(mStickerCallBack: StickerAdapter.StickerActionCallback) {
        if (FingerPrintUtils.getBooleanPref(this, "change_sticker_tip", false)) {
            mStickerCallBack.perform()
        } else {
            FingerPrintUtils.putBooleanPref(this, "change_sticker_tip", true, false)
            val dialog = TipDialogFragment()
            val title = this.getString(R.string.change_video_sticker)
            val cancelText = this.getString(R.string.edit_delete_cancel)
            val confirmText = this.getString(R.string.sure)
            val arguments = Bundle()
            arguments.putString("leftString", cancelText)
            arguments.putString("rightString", confirmText)
            arguments.putString("leftColor", "#33ffffff")
            arguments.putString("rightColor", "#FF7D55")
            arguments.putCharSequence("titleString", title)
            arguments.putBoolean("showSingle", false)
            dialog.arguments = arguments
            dialog.setListener(StickerSelectCallback(mStickerCallBack))
            dialog.showSafely(this.supportFragmentManager, null)
        }
    }

    override fun onItemSelected(recyclerView: RecyclerView, itemView: View?, position: Int) {
        //设置指示器
        val count = binding.indicatorLayout.childCount
        if (count > 0) {
            var index = 0
            while (true) {
                val child = binding.indicatorLayout.getChildAt(index)
                if (index != position && child.isSelected) {
                    child.layoutParams.width = dipToPx(4)
                    child.isSelected = false
                    child.setBackgroundColor(ContextCompat.getColor(this, R.color.white_24))
                    child.requestLayout()
                }

                if (index == position && !child.isSelected) {
                    child.layoutParams.width = dipToPx(10)
                    child.isSelected = true
                    child.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_bg_green))
                    child.requestLayout()
                }

                if (++index >= count) {
                    break
                }
            }
        }

        var path = ""
        // Video items (itemType 1) supply path, start and end = customInnerStart + duration; other
        // or out-of-range positions give an empty path and 0.
        if (position < viewModel.videoList.size && position >= 0) {
            if (viewModel.videoList[position].itemType == 1) {
                path = viewModel.videoList[position].path
            }
        }
        currentPath = path
        var start = 0
        if (position < viewModel.videoList.size && position >= 0) {
            if (viewModel.videoList[position].itemType == 1) {
                start = viewModel.videoList[position].customInnerStart
            }
        }
        startPosition = start
        var end = 0
        if (position < viewModel.videoList.size && position >= 0) {
            if (viewModel.videoList[position].itemType == 1) {
                end = viewModel.videoList[position].customInnerStart +
                    viewModel.videoList[position].duration
            }
        }
        endPosition = end

        // Runs before currentIndex and pausePlayerView change, so the pause icon is shown on the
        // item being left.
        if (viewModel.isVideoItem(currentIndex)) {
            pausePlayerView?.visibility = View.VISIBLE
        }
        currentIndex = position

        // The old container gives up focus before the fields are switched to the new item's views;
        // itemView must be non-null here.
        stickerContainer?.setCurrent(false)
        stickerContainer = itemView!!.findViewById(R.id.playerStickerContainer)
        thumbnailView = itemView.findViewById(R.id.templateThumbnail)
        pausePlayerView = itemView.findViewById(R.id.template_player_pause)
        stickerContainer?.setCallback(this)
        stickerContainer?.setCurrent(true)
        // Syncs the grid's selection to the cover's sticker id, or to -1L when the cover has none.
        val info = StickerUtils.coverList[position].stickerInfo
        if (info != null) {
            stickerAdapter?.selectSticker(info.stickerId)
        } else {
            stickerAdapter?.selectSticker(-1L)
        }
    }

    /**
     * Loads another page only while the view model reports more; otherwise the refresh indicator
     * is closed at once.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (viewModel.hasMore) {
            viewModel.loadSticker()
        } else {
            refreshLayout.finishRefresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (viewModel.hasMore) {
            viewModel.loadSticker()
        } else {
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * A nested class rather than an inner one, so it reaches the activity only through the
     * reference passed in.
     */
    private class StickerTextListener(
        private val sticker: IntellectSticker?,
        private val activity: IntellectTemplateTextActivity,
    ) :
        EditTextDialog.EditTextDialogCallback {
        override fun onDismiss(oldText: String?, tag: String?) {
            PingbackReporter.sendClick("wechatvideotext", "block", "0", "textconfirm")
        }

        /**
         * Writes the new text when a sticker exists, then resets the preview so the cover redraws
         * with it.
         */
        override fun onTextChanged(value: String) {
            if (sticker != null) {
                sticker.textContext = value
            }
            activity.thumbnailView?.visibility = View.VISIBLE
            activity.releasePlayer()
            activity.coverAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Runs the pending sticker action only on confirm; cancel leaves everything unchanged.
     */
    private class StickerSelectCallback(
        private val callback: StickerAdapter.StickerActionCallback,
    ) :
        TipDialogFragment.TipDialogListener {
        override fun onConfirm() {
            callback.perform()
        }

        override fun onCancel() {
        }
    }
}
