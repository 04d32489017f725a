/*
 * Runs a camera screen that records video in segments or takes one photo, then hands the result to
 * the editing activity. The record-button callbacks lead through handleRecordButton, startRecord
 * and pauseRecording, which start and pause CaptureManager capture, the background music player
 * and the record button's progress together. Each pause adds a spot to PauseHelper, and that count
 * decides whether the delete, next-step and music controls are usable. buildDraft turns
 * CaptureManager's record files and the chosen music into a VideoEditingVO draft, and onNextStep
 * starts VideoEditingActivity with it, unless the view model's isPanelHidden() is true, in which
 * case a statement dialog is shown instead. Filters, beauty values and stickers are changed
 * through panels and the view model, and the EventBus registration held from onAttach to onDetach
 * applies the saved filter once filters finish initializing.
 */
package app.capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.fry.AppHolder
import app.feed.share.BaseNotchFragment
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ProgressDialog2
import app.capture.entity.StickerSpeedEntity
import app.capture.status.InitStatusHolder
import app.capture.adapter.FilterAdapter2
import app.capture.helper.JDAudioPlayer
import app.capture.adapter.VideoCaptureProgress
import app.capture.helper.VideoMerger
import app.camera.sticker.CaptureManager
import app.capture.manager.PauseHelper
import app.camera.viewmodel.VideoCaptureViewModel
import app.common.LifecycleUtils
import app.android.dipToPx
import app.android.getScreenWidth
import app.android.getScreenHeight
import app.display.DensityUtils
import app.common.info.MediaInfo
import app.fry.AppInjector
import app.editor.menu.StatementDialog
import app.dialog.CaptureStatementDisagreeDialog
import app.android.hasPermissions
import app.android.toast
import app.log.LogUtils
import app.android.loadImageUrl
import app.helper.saveToAlbumAsync
import app.permission.PermissionRequestDialog
import app.editor.MediaInfoUtils
import app.editor.ScreenUtils
import app.analytics.PingbackReporter
import app.settings.ViewModelFactory
import com.iqiyi.fry.capture.VideoCaptureActivity
import com.iqiyi.fry.capture.widget.BeautyPanel
import com.iqiyi.fry.capture.widget.CountDownView
import com.iqiyi.fry.capture.widget.SVRecordButton
import com.iqiyi.fry.capture.widget.StickerPanel
import com.iqiyi.fry.edit.VideoEditingActivity
import com.iqiyi.fry.edit.draft.EditMusicClipVO
import com.iqiyi.fry.edit.draft.EditVideoClipVO
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity
import com.iqiyi.fry.main.MainActivity
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.VideoCaptureFragmentLayoutBinding
import com.iqiyi.muses.core.callback.IMuseProgressCallback
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.resource.MusesAudioManager
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * 拍摄页
 */
class VideoCaptureFragment : BaseNotchFragment(), SVRecordButton.RecordClickListener,
    View.OnClickListener, FilterAdapter2.FilterListener, BeautyPanel.BeautyValueObserver,
    StickerPanel.Listener, CountDownView.CountDownListener, VideoCaptureProgress.ProgressListener {

    /**
     * Read from the PARAM_IS_TAKE_PHOTO_MODE argument; when true the record button takes a photo
     * and the music, speed and speed-tab controls stay hidden.
     */
    var isTakePictureMode = false

    /**
     * Default of 60000, replaced by the PARAM_MAX_TIME argument; it is the record button's maximum
     * duration and the total passed to VideoCaptureProgress.
     */
    var maxTime = 60 * 1000 //毫秒

    /**
     * Formats recordedSeconds with one decimal for the recording-time label, for example 12.0f
     * becomes "12.0".
     */
    val timeFormat = DecimalFormat("0.0")
    /**
     * Created without a looper argument, so it posts to the thread that constructs the fragment;
     * FilterAnimationTask uses it to leave its Timer thread, and startRecord uses it for the
     * delayed progress start.
     */
    @JvmField
    val uiHandler = Handler()
    /**
     * Holds the photo Item in picture mode; buildDraft and takePicture clear it, onNextStep passes
     * it as key_param_materials only when non-empty, and it is checked by saveToAlbum and the
     * statement dialog's agree path.
     */
    val selectedItems = ArrayList<Item>()

    /**
     * Set true by startRecord and takePicture and back to false by pauseRecording, resetRecording
     * and onNextStep; onBackPressed, onPause and the long-press handlers all branch on it.
     */
    @JvmField
    var isRecording = false // 视频录制状态

    /**
     * Inflated in onCreateView; being lateinit, any access before the view exists throws.
     */
    lateinit var mViewBinding: VideoCaptureFragmentLayoutBinding

    /**
     * Loaded in onCreateView, and both animations share one AnimationStateListener.
     */
    lateinit var mBottomPanelShowAnim: Animation
    lateinit var mBottomPanelHideAnim: Animation

    @JvmField
    @Volatile
    var isFilterAnimationIdle = true

    /**
     * While true, toggleBottomPanel ignores every request, so a show and a hide cannot start over
     * each other.
     */
    @JvmField
    var isPanelAnimating = false

    /**
     * Cleared at the end of the first onResume in which this fragment is active; until then
     * onFilterSelected shows the filter hint even when the index has not changed.
     */
    var isFirstResume = true // 首次打开拍摄页时根据上次使用的滤镜加载

    /**
     * Starts at 0 and changes only when CaptureManager accepts the filter, so a rejected index
     * never replaces the last applied one.
     */
    @JvmField
    var currentFilterIndex = 0 // 当前滤镜下标

    @JvmField
    var isCaptureLocked = false // 为 true 时不响应拍摄按钮

    /**
     * Set by handleNextStep and onCompleted only while isPanelHidden() is false; cleared by
     * handleNextStep's failure branches and at the end of onNextStep.
     */
    var isNextStepPending = false // 防止重复跳转下一步

    /**
     * Recomputed by setControlsVisible: false once any pause spot exists, and then the music
     * button only shows a toast.
     */
    var canChangeMusic = true

    /**
     * Written by onProgress from the total milliseconds, and after deletions from the record
     * button's nearest point; buildDraft multiplies it back by 1000 to size the music clips.
     */
    var recordedSeconds = 0f // 录制的秒

    /**
     * Taken from arguments; onCreateView loads the item once, and toggleStickerPanel hands it to
     * the sticker panel on first opening and then sets it to null so later openings do not
     * reselect it.
     */
    @JvmField
    var propId: String? = null // 道具ID

    /**
     * Built by buildDraft and sent with the editing intent; takePicture sets it to null so a photo
     * is handed over only as a selected item.
     */
    var draft: VideoDraft<VideoEditingVO>? = null

    /**
     * Set when a long press starts during a countdown; onRecordLongClickUp consumes it so the
     * release does not toggle recording.
     */
    var skipNextTouchUp = false

    /**
     * The camera item whose itemType is 2, kept by onItemSelected until applyGameItem passes it to
     * the game fragment.
     */
    var gameItem: MusesCameraItem? = null

    /**
     * Built in onCreateView from the system's minimum fling velocity and a 30 dp distance.
     */
    @JvmField
    var gestureDetector: GestureDetector? = null

    /**
     * Loaded into the sticker icon when onItemSelected receives null.
     */
    @JvmField
    var coverUrl: String? = null // 取消贴纸时恢复显示的图标地址

    /**
     * Each startFilterAnimation cancels the old timer and makes a new one, so only the latest
     * requested change lands; onDestroyView cancels the last one.
     */
    var filterTimerTask: TimerTask? = null
    var filterTimer: Timer? = null
    /**
     * onFilterFling chooses the target by its sign: zero, negative or positive.
     */
    @JvmField
    var lastFlingDirection = 0

    var touchDownY = 0f
    /** Set by a fling, so the touch-up that ends it starts no filter animation. */
    @JvmField
    var flingTriggered = false

    /** The preview's width, the divisor of a drag's filter-blend percentage. */
    @JvmField
    var previewWidth = 0

    /**
     * Injected in onAttach; both view-model delegates read it lazily, so neither may be touched
     * before onAttach.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Passed to CaptureManager.init together with the GL view.
     */
    @Inject
    lateinit var mAppConfig: MediaInfo

    /**
     * The JvmName makes the getter visible to Java callers as getCaptureManager.
     */
    @Inject
    @get:JvmName("getCaptureManager")
    lateinit var mCaptureManager: CaptureManager

    /**
     * Its pause-spot list gains one entry per paused segment; the count drives the delete button,
     * music locking, the activity's controls and the deletion loops, and prevPauseOffset resumes
     * the music.
     */
    @Inject
    lateinit var mPauseHelper: PauseHelper

    /**
     * Plays the chosen music during recording; each pause stores its current position as a pause
     * spot.
     */
    @Inject
    var mAudioPlayer = JDAudioPlayer()

    /**
     * Created in onCreateView with maxTime, the current zoom and this fragment as listener;
     * started 300 ms after recording begins and stopped on pause, hide and onPause.
     */
    @JvmField
    var captureProgress: VideoCaptureProgress? = null

    /**
     * Scoped to this fragment, so a new fragment instance gets a fresh view model.
     */
    @get:JvmName("getViewModel")
    val mViewModel: VideoCaptureViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the activity, so its params are shared with the host; onNextStep forwards them to
     * the editor and into the draft.
     */
    val mediaPickerViewModel: ActivityParamHolder by viewModels({ requireActivity() }) { viewModelFactory }


    /**
     * Injection comes right after super.onAttach; the EventBus registration here is matched by the
     * unregister in onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppInjector.get(context).component().fragmentComponent().inject(this)
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; together with the loaded-filters branch in onCreateView, the
     * saved filter is applied whichever finishes first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilterInit(event: InitStatusHolder) {
        if (event.status == InitStatusHolder.InitStatus.InitSuccess) {
            onFilterSelected(mViewModel.getSavedFilterIndex())
        }
    }

    /**
     * Callbacks are set as each dialog attaches, so a dialog restored by the child fragment
     * manager gets them again too.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is CaptureStatementDisagreeDialog) {
            childFragment.onReadStatement = {
                showStatementDialog()
            }
            // Saving needs WRITE_EXTERNAL_STORAGE; without it a permission dialog is shown whose
            // grant callback runs the same save.
            childFragment.onSaveToAlbum = {
                if (requireContext().hasPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"))) {
                    saveToAlbum()
                } else {
                    val dialog = PermissionRequestDialog.newInstance(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        null
                    ) { saveToAlbum() }
                    dialog.show(childFragmentManager)
                }
            }
        }
        if (childFragment is StatementDialog) {
            // After agreeing, the config is refreshed and fullMode's visibility re-evaluated; with
            // nothing captured the main page opens at tab 0 and this activity finishes, otherwise
            // the pending next step continues.
            childFragment.onAgree = {
                mViewModel.appConfigSource.refresh()
                mViewBinding.fullMode.visibility = if (mViewModel.isPanelHidden()) View.VISIBLE else View.GONE
                if (selectedItems.isEmpty() && mCaptureManager.getRecordFiles().isEmpty()) {
                    MainActivity.startWithTabIndex(requireContext(), 0)
                    activity?.finish()
                } else {
                    handleNextStep()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = VideoCaptureFragmentLayoutBinding.inflate(inflater, container, false)

        // Arguments override the defaults; a missing PARAM_MAX_TIME keeps the current maxTime.
        arguments?.let {
            isTakePictureMode = it.getBoolean(PARAM_IS_TAKE_PHOTO_MODE, false)
            maxTime = it.getInt(PARAM_MAX_TIME, maxTime)
            propId = it.getString(PARAM_CAPTURE_PROP_ID)
        }

        mViewBinding.apply {
            cameraGlview.visibility = View.VISIBLE
            // Both z-order calls are made on the GL surface before it is laid out.
            cameraGlview.setZOrderOnTop(true)
            cameraGlview.setZOrderMediaOverlay(true)

            // The second argument 0 is passed to the record button together with maxTime;
            // resetRecording repeats the same call.
            svRecordButton.setMaxDuration(maxTime, 0)
            svRecordButton.visibility = View.VISIBLE
            svRecordButton.setClickListenner(this@VideoCaptureFragment)
            svRecordButton.setNeedMinTimePoint(true)

            ivBack.setOnClickListener(this@VideoCaptureFragment)

            // ivBack and fullMode are shown in opposite cases of isPanelHidden().
            ivBack.visibility = if (!mViewModel.isPanelHidden()) View.VISIBLE else View.GONE
            fullMode.visibility = if (mViewModel.isPanelHidden()) View.VISIBLE else View.GONE
            fullMode.setOnClickListener(this@VideoCaptureFragment)

            svMusicLayer.setOnClickListener(this@VideoCaptureFragment)

            switchCameraLayer.setOnClickListener(this@VideoCaptureFragment)

            filtersLayer.setOnClickListener(this@VideoCaptureFragment)

            // Touches on the bottom panel go to SwipeTouchListener rather than a click handler.
            panelLayout.setOnTouchListener(SwipeTouchListener(this@VideoCaptureFragment))

            panelPlaceholder.setOnClickListener(this@VideoCaptureFragment)

            beautyLayer.setOnClickListener(this@VideoCaptureFragment)

            stickerLayer.setOnClickListener(this@VideoCaptureFragment)

            flashLayer.setOnClickListener(this@VideoCaptureFragment)

            countdownLayer.setOnClickListener(this@VideoCaptureFragment)

            seedMultiLayer.setOnClickListener(this@VideoCaptureFragment)

            multiSpeedTab.setOnTabSelectListener(SpeedTabListener(this@VideoCaptureFragment))

            deleteBtn.setOnClickListener(this@VideoCaptureFragment)

            // 音乐名称跑马灯
            choseMusic.isSelected = true

            tvNextStep.setOnClickListener(this@VideoCaptureFragment)
        }

        // Runs after every view is bound, because it sets the visibility of the music and speed
        // layers and repaints the record button.
        applyCaptureMode(isTakePictureMode)

        // 根据屏幕比例计算顶部栏的上边距
        val delta = getScreenHeight() - (getScreenWidth() * 16.0f / 9).toInt()
        val designDelta = dipToPx(98)
        val topPadding = delta - designDelta
        LogUtils.d(
            "VideoCaptureFragment",
            "screen pixel:${getScreenWidth()}x${getScreenHeight()}"
        )
        LogUtils.d("VideoCaptureFragment", "delta:$delta, designDelta:$designDelta, topPadding:$topPadding")
        val topLayoutParams = RelativeLayout.LayoutParams(-1, -2)
        // The top bar's margin depends on how much taller the screen is than 16:9; for a 1080x2340
        // screen at 3x density, delta is 2340 - 1920 = 420, designDelta is 294, topPadding is 126
        // and the margin is 87 + 126 + 15 = 228 px; a 1080x1920 screen gives delta 0 and a 20 dp
        // margin; a delta between 1 and designDelta uses half the delta plus 10 dp.
        topLayoutParams.topMargin = if (topPadding > 0) {
            dipToPx(29) + topPadding + dipToPx(5)
        } else if (delta <= 0) {
            dipToPx(20)
        } else {
            delta / 2 + dipToPx(10)
        }
        mViewBinding.topLayout.layoutParams = topLayoutParams

        // The camera is initialised only when a context exists; clearing the record files right
        // after makes every view start with no recorded segments.
        context?.let {
            mCaptureManager.init(it, mViewBinding.cameraGlview, mAppConfig)
        }
        mViewBinding.cameraGlview.holder.addCallback(VideoSurfaceCallback(this))
        mCaptureManager.clearRecordFiles()

        // Created after the button's max duration is set, with the same maxTime, so button and
        // progress measure against the same total.
        captureProgress = VideoCaptureProgress(this, maxTime.toLong(), mViewModel.currentZoom)

        // Beauty data, sticker categories, the optional prop item and the latest item are all
        // requested before the observers below are attached.
        mViewModel.beautyManager.initBeautyData()
        mViewModel.stickerManager.loadCategories()
        if (!TextUtils.isEmpty(propId)) {
            mViewModel.loadPropItem(propId)
        }
        mViewModel.loadLatestItem()

        // Each observer is bound to the view lifecycle, so they stop when the view is destroyed.
        mViewModel.latestSticker.observe(viewLifecycleOwner, StickerCoverObserver(this))
        mViewModel.cameraItemById.observe(viewLifecycleOwner, StickerSelectObserver(this))
        mViewModel.cameraId.observe(viewLifecycleOwner, FlipCountObserver(this))
        // The camera id comes from key-value storage under "camera_id", with 1 when nothing is
        // stored.
        mViewModel.cameraId.setValue(mViewModel.kvStorage.getInt("camera_id", 1))
        mViewModel.isCountDownEnabled.observe(viewLifecycleOwner, BooleanStateObserver(this))
        // Each new view starts with countDownEnabled and seedMulti false and zoom 1.0.
        mViewModel.countDownEnabled.setValue(false)
        mViewModel.isCaptureSpeedOn.observe(viewLifecycleOwner, SpeedToggleObserver(this))
        mViewModel.seedMulti.setValue(false)
        mViewModel.currentZoom = 1.0f
        mViewModel.musicName.observe(viewLifecycleOwner, MarqueeTextObserver(this))

        // The fling thresholds are the system's minimum fling velocity and 30 dp of travel.
        val minFlingVelocity = ViewConfiguration.get(requireActivity()).scaledMinimumFlingVelocity
        val flingDistance = DensityUtils.dip2pxWithoutContext(30.0f)
        gestureDetector = GestureDetector(CaptureGestureListener(this, minFlingVelocity, flingDistance))
        mViewBinding.cameraGlview.setOnTouchListener(GestureTouchListener(this))

        mBottomPanelShowAnim = AnimationUtils.loadAnimation(context, R.anim.panel_bottom_in)
        mBottomPanelHideAnim = AnimationUtils.loadAnimation(context, R.anim.panel_bottom_out)
        // One listener serves both animations.
        val panelAnimationListener = AnimationStateListener(this)
        mBottomPanelShowAnim.setAnimationListener(panelAnimationListener)
        mBottomPanelHideAnim.setAnimationListener(panelAnimationListener)

        // If filters are already loaded the saved one is applied now; otherwise loading starts and
        // onFilterInit applies it when the InitSuccess event arrives.
        if (mViewModel.filterManager.filtersLoaded) {
            onFilterSelected(mViewModel.getSavedFilterIndex())
        } else {
            mViewModel.filterManager.loadFilters()
        }

        // The host must be VideoCaptureActivity; the cast throws otherwise.
        val captureActivity = activity as VideoCaptureActivity
        // The tabs go up to the page's maximum recording time (maxTime, in ms).
        val maxDuration = maxTime
        captureActivity.mViewBinding.modePicker.setupTabs(
            maxDuration,
            if (captureActivity.isTakePictureMode) "拍照" else "15秒"
        )

        return mViewBinding.root
    }

    /**
     * Preview is stopped and the camera closed before the view goes, and a pending filter timer is
     * cancelled so no change is posted afterwards.
     */
    override fun onDestroyView() {
        LogUtils.d("VideoCaptureFragment", "onDestroyView")
        mCaptureManager.musesCamera.stopPreview()
        mCaptureManager.musesCamera.close()
        filterTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Preview restarts on showing only if both RECORD_AUDIO and CAMERA are granted; GL view
     * visibility is changed in a callback posted through LifecycleUtils.post, after the hidden
     * state switches.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        LogUtils.d("VideoCaptureFragment", "onHiddenChanged + $hidden")
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (activity?.hasPermissions(arrayOf("android.permission.RECORD_AUDIO")) == true &&
                activity?.hasPermissions(arrayOf("android.permission.CAMERA")) == true
            ) {
                mCaptureManager.startPreview()
            }
            LifecycleUtils.post(this) {
                val glView = mViewBinding.cameraGlview
                if (glView.visibility != View.VISIBLE) {
                    mViewBinding.cameraGlview.visibility = View.VISIBLE
                }
            }
        } else {
            mCaptureManager.stopPreview()
            captureProgress?.stop()
            LifecycleUtils.post(this) {
                val glView = mViewBinding.cameraGlview
                if (glView.visibility == View.VISIBLE) {
                    mViewBinding.cameraGlview.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 滑动滤镜
     */
    fun onFilterFling(direction: Int) {
        // Maps a fling to a value for startFilterAnimation using lastFlingDirection: with 0 the
        // direction passes through; when negative only 2 is kept and anything else becomes 0; when
        // positive only 1 is kept, so lastFlingDirection 1 with direction 2 gives 0.
        LogUtils.d("VideoCaptureFragment", "onFilterChange from fling $lastFlingDirection $direction")
        when (lastFlingDirection) {
            0 -> {
                startFilterAnimation(direction)
            }
            in Int.MIN_VALUE..-1 -> {
                if (direction == 2) {
                    startFilterAnimation(2)
                } else {
                    startFilterAnimation(0)
                }
            }
            else -> {
                if (direction == 1) {
                    startFilterAnimation(1)
                } else {
                    startFilterAnimation(0)
                }
            }
        }
    }

    /**
     * 开启滤镜动画
     */
    fun startFilterAnimation(filterIndex: Int) {
        // The timer is given a 10 ms delay and a 4 ms period, but the task cancels itself on its
        // first run, so each call produces one filter selection.
        LogUtils.d("VideoCaptureFragment", "filterAnimationComplete")
        isFilterAnimationIdle = false
        filterTimer?.cancel()
        filterTimer = Timer()
        val task = FilterAnimationTask(filterIndex, this)
        filterTimerTask = task
        filterTimer?.schedule(task, 10L, 4L)
    }

    /**
     * Holds the fragment through a WeakReference, so a pending timer does not keep a destroyed
     * fragment alive; it runs on the Timer thread and posts to uiHandler before touching state or
     * views.
     */
    class FilterAnimationTask internal constructor(
        private val targetColorFilterIndex: Int,
        fragment: VideoCaptureFragment
    ) : TimerTask() {
        private val fragmentWeak = WeakReference(fragment)
        override fun run() {
            // Cancelling first stops the periodic schedule, making the task run only once.
            cancel()
            val f = fragmentWeak.get() ?: return
            f.uiHandler.post {
                f.isFilterAnimationIdle = true
                f.onFilterSelected(targetColorFilterIndex)
            }
        }
    }

    /**
     * Index -1 removes the filter and stores 0 as the filter id in both key-value stores. Any
     * other index is passed as index - 1 through wrapFilterIndex plus the raw index; only if
     * CaptureManager accepts it is currentFilterIndex updated and, when the index changed or this
     * is the first resume, the name hint shown.
     */
    override fun onFilterSelected(index: Int) {
        if (index == -1) {
            mCaptureManager.musesCamera.setFilter("")
            mCaptureManager.kvStorage.putLong("video_capture_filter_id", 0L)
            mViewModel.kvStorage.putLong("video_capture_filter_id", 0L)
            return
        }
        // 调整滤镜
        if (mCaptureManager.setDisplayFilter(mViewModel.wrapFilterIndex(index - 1), index, 0)) {
            val filterChanged = index != currentFilterIndex // 是否切换滤镜
            currentFilterIndex = index
            // 是否进入应用时加载滤镜
            if (filterChanged || isFirstResume) {
                // A null name or category, or an index outside the list, ends in the catch, and
                // then no hint is shown.
                try {
                    val filterName = mViewModel.filterManager.filters[index].name!!
                    val categoryName = mViewModel.filterManager.filters[index].categoryName!!
                    showFilterHint(filterName, categoryName)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Clicks in the filter panel take the same path as flings and saved selections.
     */
    fun onFilterClick(index: Int) {
        onFilterSelected(index)
    }

    /**
     * Photo mode hides music and speed; isPanelHidden() hides music in either mode. The record
     * button is repainted with a solid white inner colour and outer alpha 0x43 for photos, or a
     * translucent inner colour and full outer alpha for video.
     */
    fun applyCaptureMode(isTakePictureMode: Boolean) {
        mViewBinding.apply {
            if (isTakePictureMode) {
                svMusicLayer.visibility = View.GONE
                seedMultiLayer.visibility = View.GONE
            } else {
                svMusicLayer.visibility = View.VISIBLE
                seedMultiLayer.visibility = View.VISIBLE
            }
            if (mViewModel.isPanelHidden()) svMusicLayer.visibility = View.GONE

            val recordButton: SVRecordButton = svRecordButton
            if (isTakePictureMode) {
                recordButton.innerPaint.color = Color.WHITE
                recordButton.outerPaint.alpha = 0x43
            } else {
                recordButton.innerPaint.color = Color.parseColor("#7FFFFFFF")
                recordButton.outerPaint.alpha = 0xFF
            }
            recordButton.invalidate()
        }
    }

    /**
     * Always returns false, and the first matching case wins: an open bottom panel closes, then an
     * open sticker panel; while recording nothing happens; with progress a confirm dialog appears;
     * otherwise the activity finishes.
     */
    override fun onBackPressed(): Boolean {
        LogUtils.d("VideoCaptureFragment", "onBackPressed")

        if (mViewBinding.panelLayout.visibility == View.VISIBLE) {
            this.toggleBottomPanel(false)
            return false
        }

        if (mViewBinding.stickerPanel.visibility == View.VISIBLE) {
            this.toggleStickerPanel(false)
            return false
        }

        if (isRecording) {
            LogUtils.i("VideoCaptureFragment", "in recording, won't do anything...")
            return false
        }
        if (mViewBinding.svRecordButton.getProgress() > 0) {
            LogUtils.d("VideoCaptureFragment", "popDialog")

            // The cancel button is the exit path: it deletes every clip and finishes. The ok
            // button starts the shoot over.
            // Through the factory's default-argument bridge: mask 2182 leaves subtitle,
            // description, mode and the close icon at their defaults.
            val dialog = ConfirmDialog.Factory.`create$default`(
                ConfirmDialog.factory, "当前有未完成的内容，是\n否退出？", null, null,
                "退出", { _: Any? ->
                    deleteAllClips()
                    activity?.finish()
                },
                "重新拍摄", { _: Any? -> resetRecording() },
                1, false, false, R.color.color_main, false, 2182
            )
            dialog.show(childFragmentManager, "JDConfirmDialog")
        } else {
            activity?.finish()
        }
        return false
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.beauty_layer -> {
                // Returns without opening anything until beauty models have loaded.
                if (mViewModel.beautyManager.beautyModels == null) {
                    return
                }

                // The beauty and filter panels share panelLayout, so each hides the other before
                // the bottom panel slides in.
                mViewBinding.beautyPanelLayer.visibility = View.VISIBLE
                mViewBinding.beautyPanelLayer.setData(mViewModel.beautyManager.beautyModels!!)
                mViewBinding.beautyPanelLayer.setBeautyValueObserver(this)

                mViewBinding.filterPanelLayout.visibility = View.GONE

                toggleBottomPanel(true)
            }

            // 倒计时开关
            R.id.countdown_layer -> {
                mViewModel.toggleCountDown()
            }

            // 删除上一段
            R.id.deleteBtn -> {
                // Mask 2238: only the confirm action, the kept-open flags and the colour are given.
                val dialog = ConfirmDialog.Factory.`create$default`(
                    ConfirmDialog.factory, "确定删除上一段视频？", null, null, null, null,
                    null, { _: Any? -> deleteLastClip() },
                    1, false, false, R.color.color_main, false, 2238
                )
                dialog.show(childFragmentManager, "JDConfirmDialog")
            }

            // Until filters load, the panel is not opened and a toast is shown instead.
            R.id.filters_layer -> {
                if (!mViewModel.filterManager.filtersLoaded) {
                    toast("滤镜正在加载中")
                    return
                }
                mViewBinding.filterPanelLayout.visibility = View.VISIBLE
                mViewBinding.filterPanelLayout.setData(
                    mViewModel.filterManager.filters,
                    mViewModel.getSavedFilterIndex(),
                    this
                )

                mViewBinding.beautyPanelLayer.visibility = View.GONE

                toggleBottomPanel(true)
            }

            R.id.flash_layer -> {
                this.toggleFlash()
            }

            R.id.fullMode -> {
                showStatementDialog()
            }

            // Reports the close click, then uses the same logic as the system back key.
            R.id.iv_back -> {
                PingbackReporter.sendClick(
                    "shootpage",
                    "block",
                    "0",
                    "close"
                )
                onBackPressed()
            }

            R.id.panel_placeholder -> {
                toggleBottomPanel(false)
            }

            R.id.seed_multi_layer -> {
                mViewModel.toggleSeedMulti()
            }

            R.id.sticker_layer -> {
                toggleStickerPanel(true)
            }

            // canChangeMusic is false once any segment exists, so music is fixed for the whole
            // recording.
            R.id.sv_music_layer -> {
                if (!canChangeMusic) {
                    toast("拍摄中，不可更换音乐")
                    return
                }
                val context = context ?: return
                val intent = Intent(context, MusicMaterialActivity::class.java)
                startActivityForResult(intent, MUSIC_MATERIAL)
            }

            R.id.switch_camera_layer -> {
                mViewModel.switchCamera()
            }

            R.id.tv_next_step -> {
                handleNextStep()
            }
        }
    }

    /**
     * Only RESULT_OK results are handled; a music result without the parcel throws, and an OK from
     * the editor clears the recording for a new shoot.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MUSIC_MATERIAL) {
                val music = data?.extras?.getParcelable<MusicMaterialVO>(
                    "com.iqiyi.fry.edit.musicMaterial.MusicMaterialActivity.RETURN"
                ) ?: throw IllegalStateException("items can not be null")
                mViewModel.setMusic(music)
            } else if (requestCode == PROJECT_EDITING) {
                resetRecording()
            }
        }
    }

    /**
     * Opened from fullMode and from the disagree dialog's read-statement callback; the agree
     * callback is set in onAttachFragment.
     */
    fun showStatementDialog() {
        val dialog = StatementDialog.factory.newInstance(true)
        dialog.show(childFragmentManager, "StatementDialog")
    }

    /**
     * A progress-listener callback; it builds the draft without handleNextStep's minimum-time
     * check, and isNextStepPending keeps it from building twice while panels are shown.
     */
    override fun onCompleted() {
        if (!isNextStepPending) {
            if (!mViewModel.isPanelHidden())
                isNextStepPending = true
            buildDraft()
        }
    }

    /**
     * Has three outcomes: no progress does nothing, progress over the minimum builds the draft,
     * and less shows a toast; the pending flag is cleared again in both cases that do not build.
     */
    fun handleNextStep() {
        PingbackReporter.sendClick("shootpage", "block", "0", "next")
        if (!isNextStepPending) {
            if (!mViewModel.isPanelHidden()) {
                isNextStepPending = true
            }
            if (mViewBinding.svRecordButton.getProgress() == 0) {
                LogUtils.d("VideoCaptureFragment", "mSVRecordButton.getProgress() == 0")
                isNextStepPending = false
            } else if (mViewBinding.svRecordButton.isMoreThanMinTime()) {
                LogUtils.d("VideoCaptureFragment", "isMoreThanMinTime")
                buildDraft()
            } else {
                LogUtils.d("VideoCaptureFragment", "makeMiniRecordTimeTips")
                toast("至少拍到3秒哦")
                isNextStepPending = false
            }
        }
    }

    /**
     * Recording is paused first, and the flash turned off, before the record files are listed.
     */
    fun buildDraft() {
        if (isRecording) {
            // 录制中先暂停
            pauseRecording()
        }
        if (mCaptureManager.isFlashEnabled()) {
            toggleFlash()
        }

        selectedItems.clear()
        val now = System.currentTimeMillis()
        val now2 = System.currentTimeMillis()
        var offset = 0
        val videoClips = ArrayList<EditVideoClipVO>()
        // Clips are laid end to end on the timeline: durations 3000 and 2000 ms give 0–3000 and
        // 3000–5000, leaving offset at 5000.
        for (recordFile in mCaptureManager.getRecordFiles()) {
            val info = MediaInfoUtils.getMediaInfo(recordFile)
            val mediaClipVO = EditVideoClipVO()
            mediaClipVO.originFile = recordFile
            mediaClipVO.timelineStart = offset
            val length = info.duration
            offset += length
            mediaClipVO.timelineEnd = offset
            mediaClipVO.innerStart = 0
            mediaClipVO.innerEnd = length
            videoClips.add(mediaClipVO)
        }
        val musicClips = ArrayList<EditMusicClipVO>()
        // Music is repeated from time 0 until it covers the video. With music length 4000,
        // recordedSeconds 10.0 and offset 10000, the clips are 0–4000, 4000–8000 and 8000–10000
        // (clamped, length 2000), and the loop stops when the start reaches 12000. Without music
        // the list stays empty.
        mViewModel.musicMaterial?.let {
            val musicLength = it.length.toInt()
            val videoDuration = (recordedSeconds * 1000).toInt()
            var musicStartTime = 0
            var loop = 0

            // 音乐按自身时长循环铺满视频，最后一段截到视频结尾
            while (videoDuration > musicStartTime) {
                val clipStart = loop * musicLength + 0
                var clipEnd = clipStart + it.length.toInt()
                val clipLength: Int
                if (clipEnd > offset) {
                    clipEnd = offset
                    clipLength = offset - clipStart
                } else {
                    clipLength = musicLength
                }
                // 从视频开头处插入音乐
                val musicClip = EditMusicClipVO(
                    0,
                    it.musicId,
                    0,
                    it.filePath ?: "",
                    it.name,
                    clipLength,
                    clipStart,
                    clipEnd,
                    0,
                    clipLength,
                    1.0f, 100, false, false, 0, false, null, null, null, 0, 0, -1, -1, false, -1
                )
                musicClips.add(musicClip)
                musicStartTime += musicLength
                loop++
            }
        }

        // sourceType 1 is set on the editing object, which is handed on inside the draft.
        val editingVO = VideoEditingVO()
        editingVO.setVideoClips(videoClips)
        editingVO.setMusicClips(musicClips)
        editingVO.sourceType = 1

        // Both timestamps are taken at the start of buildDraft, and an empty Point is passed.
        draft = VideoDraft<VideoEditingVO>(0L, null, false, "", null, null, 0, 0, now, now2, Point(), editingVO)

        onNextStep()
    }

    /**
     * 跳转到编辑页
     */
    fun onNextStep() {
        // When isPanelHidden() is true the disagree dialog replaces navigation and both flags are
        // left as they are. Otherwise the draft receives the hash tags and activity id from
        // arguments plus the activity params, and the editor opens with PROJECT_EDITING so
        // onActivityResult can reset on return.
        LogUtils.d("VideoCaptureFragment", "handleCombineVideo")
        if (mViewModel.isPanelHidden()) {
            CaptureStatementDisagreeDialog().show(
                childFragmentManager,
                "CaptureStatementDisagreeDialog"
            )
            return
        }
        context?.let {
            val intent = Intent(it, VideoEditingActivity::class.java)
            if (selectedItems.size > 0) {
                intent.putExtra("key_param_materials", selectedItems)
            }
            if (mediaPickerViewModel.params != null) {
                intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key", mediaPickerViewModel.params)
            }
            if (draft != null) {
                draft?.description = arguments?.getString("key_hash_tags")
                draft?.activityId = arguments?.getLong("key_activity_id")
                draft?.activityParam = mediaPickerViewModel.params
                intent.putExtra("key_param_draft", draft)
            }
            intent.putExtra("key_source_from", 1)
            intent.putExtra("key_hash_tags", arguments?.getString("key_hash_tags"))
            intent.putExtra("key_activity_id", arguments?.getLong("key_activity_id"))
            startActivityForResult(intent, PROJECT_EDITING)
        }
        // Cleared once the editor has been started.
        isNextStepPending = false
        isRecording = false
    }

    /**
     * Drops the last segment from the record button, the progress, PauseHelper and the camera's
     * file list together, so all four stay in step. With three pause spots index 2 is removed;
     * with one or none index 0 is. When no recorded time remains, everything is reset, and capture
     * resumes at the end.
     */
    fun deleteLastClip() {
        mViewBinding.svRecordButton.visibility = View.VISIBLE
        mViewBinding.svRecordButton.deleteLastSegment()
        val nearestPoint = mViewBinding.svRecordButton.getNeareastPoint().toLong()
        captureProgress?.setPercent(mViewBinding.svRecordButton.getProgress().toLong())

        val index = if (mPauseHelper.getPauseCount() - 1 > 0) mPauseHelper.getPauseCount() - 1 else 0
        mPauseHelper.removePauseSpot(index)
        mCaptureManager.musesCamera.removeCurentRecordFile()
        recordedSeconds = mViewBinding.svRecordButton.getNeareastPoint() / 1000

        mViewBinding.recordingTime.text =
            "${timeFormat.format(recordedSeconds)}s ${mCaptureManager.getRecordFiles().size}段"

        mViewBinding.tvNextStep.alpha = if (mViewBinding.svRecordButton.isMoreThanMinTime()) 1f else 0.3f

        if (nearestPoint <= 0) {
            resetRecording()
        }

        mCaptureManager.resumeCapture()
    }

    /**
     * The count is read once before the loop, because every deleteLastClip call removes one pause
     * spot.
     */
    fun deleteAllClips() {
        val count = mPauseHelper.getPauseCount()
        for (i in 0 until count) {
            deleteLastClip()
        }
    }

    /**
     * Clears files, pause spots, music playback, progress and the record button, then brings back
     * the idle layout: controls shown, delete and next hidden, and any countdown stopped.
     */
    fun resetRecording() {
        mCaptureManager.pauseCapture()
        mCaptureManager.clearRecordFiles()
        mPauseHelper.mPauseSpotList.clear()
        mAudioPlayer.stop()
        isRecording = false

        captureProgress?.reset()

        mViewBinding.svRecordButton.setMaxDuration(maxTime, 0)
        mViewBinding.svRecordButton.visibility = View.VISIBLE
        mViewBinding.recordingTime.visibility = View.GONE

        setControlsVisible(true)
        (activity as VideoCaptureActivity).setControlsVisible(true)

        mViewBinding.deleteBtn.visibility = View.GONE
        mViewBinding.tvNextStep.visibility = View.GONE
        mViewBinding.ivBack.visibility = View.VISIBLE
        mViewBinding.countDownView.stopCountDown()
    }

    /**
     * Closes the sticker panel, removes every recorded segment, clears the files and then switches
     * to the game fragment with the item and current zoom. The do-while runs once per record file:
     * with three files i counts 1, 2, 3 and stops when it passes lastIndex 2.
     */
    fun applyGameItem() {
        mViewBinding.apply {
            stickerPanel.visibility = View.GONE
            stickerPanel.stickerController?.clearSelection()

            svRecordButton.visibility = View.VISIBLE

            // 删除全部已录制片段
            var i = 0
            val lastIndex = mCaptureManager.getRecordFiles().size - 1
            var nearestPoint: Long = 0
            if (lastIndex >= 0) {
                do {
                    i++
                    svRecordButton.deleteLastSegment()
                    nearestPoint = svRecordButton.getNeareastPoint().toLong()
                    captureProgress?.setPercent(svRecordButton.getProgress().toLong())

                    val index = if (mPauseHelper.getPauseCount() - 1 > 0) mPauseHelper.getPauseCount() - 1 else 0
                    mPauseHelper.removePauseSpot(index)
                } while (i <= lastIndex)
            }
            recordedSeconds = svRecordButton.getNeareastPoint() / 1000
            recordingTime.text = "${timeFormat.format(recordedSeconds)}s"
            tvNextStep.alpha = if (svRecordButton.isMoreThanMinTime()) 1f else 0.3f

            if (nearestPoint <= 0) {
                resetRecording()
            }
            mCaptureManager.clearRecordFiles()
            mCaptureManager.resumeCapture()

            gameItem?.let {
                val entity = StickerSpeedEntity(it, mViewModel.currentZoom)
                (activity as VideoCaptureActivity).switchFragment("capture_game_fragment", entity)
            }
        }
    }

    /**
     * Front camera does nothing here; the icon is updated to the new state.
     */
    fun toggleFlash() {
        if (mCaptureManager.isFrontCamera()) {
            return
        }

        val enabled = mCaptureManager.isFlashEnabled()
        mCaptureManager.enableFlash(!enabled)
        setFlashIcon(!enabled)
    }

    /**
     * onResume also calls this to match the icon to the manager's flash state.
     */
    fun setFlashIcon(enabled: Boolean) {
        mViewBinding.ivFlash.setBackgroundResource(if (enabled) R.drawable.shooting_flash_on else R.drawable.shooting_flash_off)
    }

    /**
     * Requests are dropped while a panel animation is running; the visibility is set right after
     * the animation starts, and the capture controls and toolbar are hidden while the panel is
     * open.
     */
    fun toggleBottomPanel(isShow: Boolean) {
        if (isPanelAnimating) {
            return
        }
        mViewBinding.apply {
            if (isShow) {
                panelLayout.startAnimation(mBottomPanelShowAnim)
                panelLayout.visibility = View.VISIBLE
            } else {
                panelLayout.startAnimation(mBottomPanelHideAnim)
                panelLayout.visibility = View.GONE
            }

            setControlsVisible(!isShow)
            setToolbarVisible(!isShow)
        }
    }

    /**
     * The sticker panel gets mode 2 in photo mode and 1 in video mode, and receives the prop id
     * once.
     */
    fun toggleStickerPanel(isShow: Boolean) {
        mViewBinding.apply {
            if (isShow) {
                stickerPanel.setPropId(propId)
                propId = null
                val mode = if (isTakePictureMode) 2 else 1
                stickerPanel.setStickerData(mViewModel.stickerManager, mode)
                stickerPanel.show()
                stickerPanel.setStickerPanelListener(this@VideoCaptureFragment)
            } else {
                stickerPanel.hide()
            }
            setControlsVisible(!isShow)
            setToolbarVisible(!isShow)
        }
    }

    /**
     * Hides or shows the side controls; photo mode keeps speed and music hidden, the front camera
     * keeps flash hidden, and isPanelHidden() keeps music hidden. A null speed-toggle value ends
     * in the catch and leaves the tab as it was. The activity's controls show only when visible
     * and no segment has been paused yet.
     */
    fun setControlsVisible(isVisible: Boolean) {
        mViewBinding.apply {
            val targetVisibility = if (isVisible) View.VISIBLE else View.GONE
            switchCameraLayer.visibility = targetVisibility
            seedMultiLayer.visibility = if (isTakePictureMode) View.GONE else targetVisibility
            countdownLayer.visibility = targetVisibility
            beautyLayer.visibility = targetVisibility
            filtersLayer.visibility = targetVisibility
            stickerLayer.visibility = targetVisibility
            flashLayer.visibility = if (mCaptureManager.isFrontCamera()) View.GONE else targetVisibility
            ivBack.visibility = targetVisibility
            verticalMask.visibility = targetVisibility
            svMusicLayer.visibility = if (isTakePictureMode) View.GONE else targetVisibility
            if (mViewModel.isPanelHidden()) svMusicLayer.visibility = View.GONE

            if (!isTakePictureMode) {
                try {
                    multiSpeedTab.visibility =
                        if (mViewModel.isCaptureSpeedOn.value!!) targetVisibility else View.GONE
                } catch (e: Exception) {
                }
            } else {
                multiSpeedTab.visibility = View.GONE
            }

            // 已有录制片段时不允许更换音乐
            if (mPauseHelper.getPauseCount() > 0) {
                canChangeMusic = false
                svMusicIcon.alpha = 0.3f
                svMusicText.alpha = 0.3f
                choseMusic.alpha = 0.3f
            } else {
                canChangeMusic = true
                svMusicIcon.alpha = 1f
                svMusicText.alpha = 1f
                choseMusic.alpha = 1f
            }
        }

        (activity as VideoCaptureActivity).setControlsVisible(isVisible && mPauseHelper.getPauseCount() == 0)
    }

    /**
     * Delete, next and time are only changed once a segment exists, so before the first segment
     * they keep their hidden state.
     */
    fun setToolbarVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        mViewBinding.svRecordButton.visibility = visibility
        mViewBinding.ivBack.visibility = visibility
        if (mPauseHelper.getPauseCount() > 0) {
            mViewBinding.deleteBtn.visibility = visibility
            mViewBinding.tvNextStep.visibility = visibility
            mViewBinding.recordingTime.visibility = visibility
        }
    }

    /**
     * Toggles recording: while recording it pauses; otherwise next step shows only past the
     * minimum time, a countdown runs unless skipped or disabled, and the controls hide. Long
     * presses pass true so they never wait for a countdown.
     */
    fun handleRecordButton(skipCountDown: Boolean) {
        mViewBinding.ivBack.visibility = View.INVISIBLE
        if (isRecording) {
            pauseRecording()
        } else {
            mViewBinding.tvNextStep.visibility =
                if (mViewBinding.svRecordButton.isMoreThanMinTime()) View.VISIBLE else View.GONE
            if (mViewModel.isCountDownEnabled.value!! && !skipCountDown) {
                mViewBinding.countDownView.startCountDown(this)
            } else {
                startRecord()
            }
            setControlsVisible(false)
            mViewBinding.deleteBtn.visibility = View.INVISIBLE
        }
    }

    /**
     * Ignored while a countdown is running, so repeated taps cannot start a second countdown or
     * photo.
     */
    fun handlePictureButton() {
        if (!mViewBinding.countDownView.counting) {
            if (mViewModel.isCountDownEnabled.value!!) {
                mViewBinding.countDownView.startCountDown(this)
            } else {
                takePicture()
            }
        }
    }

    /**
     * Captures to a new file, replaces any selection with a single image Item for it, and goes
     * straight to onNextStep, which clears isRecording again.
     */
    fun takePicture() {
        isRecording = true

        val file = mViewModel.createPictureFile()
        mCaptureManager.takePicture(file)
        LogUtils.i("VideoCaptureFragment", "take pic success, path: ${mViewModel.createPictureFile()}")

        draft = null
        selectedItems.clear()

        val picItem =
            Item(
                System.nanoTime(), "image/jpeg", file.name, Uri.fromFile(file), file.length(),
                0L, 0, 0, file.absolutePath, true
            )
        selectedItems.add(picItem)

        onNextStep()
    }

    /**
     * 显示滤镜提示
     */
    fun showFilterHint(name: String, categoryName: String) {
        // clearAnimation lets a new hint restart over one still fading; fillAfter is false, so the
        // listener sets the view GONE when the set ends.
        val hintLayout = mViewBinding.tvFilterHintVer
        hintLayout.visibility = View.VISIBLE
        hintLayout.clearAnimation()
        mViewBinding.tvFilterNameHintVer.text = name
        mViewBinding.tvFilterDescHintVer.text = categoryName

        // 淡入后停留，再淡出
        val animationSet = AnimationSet(true)
        animationSet.duration = 1100L
        animationSet.fillAfter = false
        animationSet.repeatMode = 2
        animationSet.repeatCount = 0
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.duration = 100L
        animationSet.addAnimation(fadeIn)
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        fadeOut.duration = 200L
        fadeOut.startOffset = 900L
        animationSet.addAnimation(fadeOut)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                hintLayout.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        hintLayout.startAnimation(animationSet)
    }

    /**
     * 更新录制进度
     * @param l3 已录制总时长，毫秒
     */
    override fun onProgress(l2: Long, l3: Long) {
        // Turns the total into seconds and a percentage of the button's totalDuration: 15000 ms of
        // 60000 gives 25; at 100 or above the percentage is clamped and the button moves to PAUSE.
        LogUtils.d("VideoCaptureFragment", "updateProgress $l2")
        val total = l3.toFloat()
        recordedSeconds = total / 1000.0f
        mViewBinding.recordingTime.text = "${timeFormat.format(recordedSeconds)}s"

        mViewBinding.svRecordButton.let {
            it.precent = total / it.totalDuration * 100.0f
            it.setState(SVRecordButton.RecordState.RECORDING)
            if (it.precent >= 100.0f) {
                it.precent = 100.0f
                it.setState(SVRecordButton.RecordState.PAUSE)
            }
            it.invalidate()
        }
    }

    /**
     * 暂停录制
     */
    fun pauseRecording() {
        // When recording, it stores the music position as a pause spot and closes the segment on
        // the button's point stack; the UI reset after it always runs, so a call during a
        // countdown cancels the countdown too.
        LogUtils.i("VideoCaptureFragment", "handlePause")
        if (isRecording) {
            mPauseHelper.mPauseSpotList.add(mAudioPlayer.getCurrentPosition())
            mAudioPlayer.stop()

            mViewBinding.svRecordButton.apply {
                setState(SVRecordButton.RecordState.PAUSE)
                // The endpoint pushed is the current share of totalDuration, 25 percent of 60000
                // giving 15000; at 100 percent totalDuration is pushed only if the top point is
                // below it, so a full recording gets no duplicate end point.
                if (pointStack.size > 0) {
                    if (precent < 100.0f) {
                        pointStack.push(precent / 100.0f * totalDuration)
                    } else if (pointStack.peek().toFloat() < totalDuration) {
                        pointStack.push(totalDuration)
                    }
                } else {
                    pointStack.push(precent / 100.0f * totalDuration)
                }
                tickCount = 0
                stopProgressAnimator()
            }

            mCaptureManager.pauseCapture()
            captureProgress?.stop()
        }

        // 录制按钮回到初始状态
        isRecording = false
        mViewBinding.countDownView.stopCountDown()
        setControlsVisible(true)
        mViewBinding.tvNextStep.visibility = View.VISIBLE
        mViewBinding.tvNextStep.alpha = if (mViewBinding.svRecordButton.isMoreThanMinTime()) 1f else 0.3f

        mViewBinding.ivBack.visibility = View.VISIBLE

        // 有录制片段时出现删除按钮
        mViewBinding.deleteBtn.visibility = if (mPauseHelper.getPauseCount() <= 0) View.INVISIBLE else View.VISIBLE
        mViewBinding.recordingTime.text = "${timeFormat.format(recordedSeconds)}s ${mCaptureManager.getRecordFiles().size}段"
    }

    /**
     * The long-press warning toast appears only the first time countdown is enabled, because the
     * stored flag is set false on that same call.
     */
    fun onCountDownEnabledChanged(enabled: Boolean) {
        if (enabled) {
            val isFirstOpen = mViewModel.kvStorage.getBoolean("is_first_open_countDown", true)
            if (isFirstOpen) {
                mViewModel.kvStorage.putBoolean("is_first_open_countDown", false)
            }
            if (isFirstOpen) {
                toast("长按拍摄不支持倒计时哦")
            }
            mViewBinding.ivCountdown.setBackgroundResource(R.drawable.shooting_countdown_on)
            mViewBinding.tvCountdown.text = "倒计时开"
        } else {
            mViewBinding.ivCountdown.setBackgroundResource(R.drawable.shooting_countdown_off)
            mViewBinding.tvCountdown.text = "倒计时关"
        }
    }

    /**
     * Each image is saved, and inside that loop all clips are deleted. Any record files still left
     * are merged into capture_<nanoTime>.mp4 in the storage directory with id 1, with a progress
     * dialog and EncodeProgressCallback given the dialog, this fragment and the output path.
     */
    fun saveToAlbum() {
        if (selectedItems.isNotEmpty() || mCaptureManager.getRecordFiles().isNotEmpty()) {
            val images = selectedItems.filter { it.isImage() }
            if (images.isNotEmpty()) {
                for (item in images) {
                    item.localPath?.let {
                        saveToAlbumAsync(File(it), "image/jpeg", true)
                    }
                    val count = mPauseHelper.getPauseCount()
                    for (i in 0 until count) {
                        deleteLastClip()
                    }
                }
            }
            if (mCaptureManager.getRecordFiles().isNotEmpty()) {
                val dialog = ProgressDialog2.Factory.newInstance(ProgressDialog2.FACTORY, 1, null, true, false, false, 0, false, null, null, 2 or 4 or 8 or 0x20 or 0x40 or 0x80 or 0x100)
                val fileManager = mViewModel.storageManager
                val outputPath = fileManager.getFileInDirectory(fileManager.getFileById(1), "capture_${System.nanoTime()}.mp4").absolutePath
                val merger = VideoMerger()
                val videoPaths = mCaptureManager.getRecordFiles()
                val callback: IMuseProgressCallback = EncodeProgressCallback(dialog, this, outputPath)
                merger.mergeVideos(videoPaths, outputPath, callback)
            }
        }
    }

    /**
     * null restores the default sticker and the saved cover. itemType 2 selects a game item and,
     * when segments exist, asks before applyGameItem removes them. Any other item becomes the
     * sticker, and its audio is downloaded and set as music only while nothing has been recorded,
     * so clips already shot keep their music.
     */
    override fun onItemSelected(item: MusesCameraItem?) {
        if (item != null) {
            val itemType = item.itemType
            if (itemType != null && itemType.toInt() == 2) {
                gameItem = item
                mCaptureManager.addDefaultSticker()
                if (mCaptureManager.getRecordFiles().isNotEmpty()) {
                    // Mask 3998: only the confirm text and action are given.
                    val dialog = ConfirmDialog.Factory.`create$default`(
                        ConfirmDialog.factory, "使用游戏道具将清除已录制视频，确认使用该道具？", null, null, null, null,
                        "确认使用", { _: Any? ->
                            applyGameItem()
                        },
                        1, true, true, null, false, 3998
                    )

                    dialog.show(childFragmentManager, "JDConfirmDialog")

                } else {
                    applyGameItem()
                }
                return
            }
            mCaptureManager.addStickerItem(item)
            item.coverUrl?.let {
                mViewBinding.ivSticker.loadImageUrl(it)
            }

            if (mCaptureManager.getRecordFiles().isEmpty()) {
                val audio = item.audioInfo
                if (audio != null) {
                    MusesAudioManager.loadAudio(
                        AppHolder.getApplication(),
                        audio,
                        object : MusesDownloadCallback {
                            override fun onComplete(file: File) {
                                mViewModel.selectMusic(file.absolutePath, audio)
                            }

                            override fun onAbort(file: File) {}
                            override fun onDownloading(f1: Float) {}
                            override fun onError(file: File, exception: Throwable) {}
                        }
                    )
                }
            }
        } else {
            mCaptureManager.addDefaultSticker()
            coverUrl?.let {
                mViewBinding.ivSticker.loadImageUrl(it)
            }
        }
    }

    /**
     * Moves the seek bar to the stored value of the chosen beauty type, doing nothing when the
     * view model has no filter at that index.
     */
    override fun onBeautyTypeSelected(index: Int) {
        if (mViewModel.getBeautyFilter(index) != null) {
            val currentValue = mViewModel.getBeautyFilter(index)!!.currentValue
            mViewBinding.beautyPanelLayer.viewBinding.seekBar.progress = currentValue
        }
    }

    /**
     * Resets through the view model, then shows the default value, or -1 when no filter exists at
     * that index.
     */
    override fun onBeautyReset(index: Int) {
        mViewModel.resetBeauty(mCaptureManager, index)
        val defaultValue = mViewModel.getBeautyFilter(index)?.defaultValue ?: -1
        mViewBinding.beautyPanelLayer.viewBinding.seekBar.progress = defaultValue
    }

    /**
     * Every seek-bar change is applied to the camera through the view model at once.
     */
    override fun onBeautyValueChanged(index: Int, value: Int) {
        mViewModel.applyBeauty(mCaptureManager, index, value)
    }

    fun onEffectChanged() {
        mCaptureManager.resumeCapture()
    }

    /**
     * Sticker-panel dismissal restores both control groups hidden by toggleStickerPanel.
     */
    override fun onDismiss() {
        setControlsVisible(true)
        setToolbarVisible(true)
    }

    /**
     * Shows next step at full opacity once the minimum time point is passed.
     */
    override fun onThreeSecondsReached() {
        mViewBinding.tvNextStep.visibility = View.VISIBLE
        mViewBinding.tvNextStep.alpha = 1.0f
    }

    /**
     * Does nothing while capture is locked; a full record button gets a toast and a running
     * countdown is not restarted.
     */
    override fun onRecordClick() {
        if (isCaptureLocked) {
            return
        }
        if (isTakePictureMode) {
            handlePictureButton()
        } else {
            if (mViewBinding.svRecordButton.getProgress() >= 100) {
                toast("已经拍摄完成，请删除一段重新拍摄")
                return
            }
            if (!mViewBinding.countDownView.counting) {
                handleRecordButton(false)
            }
        }
    }

    /**
     * Long press only starts recording, never pauses it, and always skips the countdown; during a
     * countdown it marks the coming release to be ignored.
     */
    override fun onRecordLongClick() {
        if (isCaptureLocked) {
            return
        }
        if (isRecording) {
            return
        }
        if (isTakePictureMode) {
            handlePictureButton()
        } else {
            if (mViewBinding.countDownView.counting) {
                // 倒计时中长按，抬起时不再触发暂停
                skipNextTouchUp = true
                return
            }
            if (mViewBinding.svRecordButton.getProgress() >= 100) {
                toast("已经拍摄完成，请删除一段重新拍摄")
                return
            }
            handleRecordButton(true)
        }
    }

    /**
     * Releasing a long press toggles through handleRecordButton, which pauses the recording
     * started by the press; a full button or a release flagged by skipNextTouchUp is ignored.
     */
    override fun onRecordLongClickUp() {
        if (isCaptureLocked) {
            return
        }
        if (isTakePictureMode) {
            return
        }
        if (mViewBinding.svRecordButton.getProgress() >= 100) {
            return
        }
        if (skipNextTouchUp) {
            skipNextTouchUp = false
            return
        }
        handleRecordButton(true)
    }

    /**
     * Pauses when recording or counting down, and stops preview only if this is the activity's
     * current fragment, so a hidden fragment does not stop another's preview.
     */
    override fun onPause() {
        LogUtils.i("VideoCaptureFragment", "onPause")

        if (!isRecording) {
            if (mViewBinding.countDownView.counting) {
                pauseRecording()
            }
        } else {
            pauseRecording()
        }

        if (isActiveFragment()) {
            mCaptureManager.stopPreview()
        }

        captureProgress?.stop()
        super.onPause()
    }

    /**
     * The countdown ends in a photo or a recording depending on the mode.
     */
    override fun onCountDownFinished() {
        if (isTakePictureMode) {
            takePicture()
        } else {
            startRecord()
        }
    }

    /**
     * Only the active fragment restarts preview (with both permissions), applies
     * currentFilterIndex on the first resume if filters are ready, reports the page view and syncs
     * the flash icon.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.d("VideoCaptureFragment", "onResume")
        if (isActiveFragment()) {
            if (context != null &&
                activity?.hasPermissions(arrayOf("android.permission.RECORD_AUDIO")) == true &&
                activity?.hasPermissions(arrayOf("android.permission.CAMERA")) == true
            ) {
                mCaptureManager.startPreview()
            }

            if (isFirstResume && mViewModel.filterManager.filtersLoaded) {
                onFilterSelected(currentFilterIndex)
            }
            isFirstResume = false
            PingbackReporter.sendShow("shootpage", "22")

            setFlashIcon(mCaptureManager.isFlashEnabled())
        }
    }

    /**
     * Compares this instance to the host's currentFragment; the host must be VideoCaptureActivity.
     */
    fun isActiveFragment(): Boolean {
        val fragment = (activity as VideoCaptureActivity).currentFragment
        return fragment != null && fragment == this
    }

    /**
     * The first segment plays music from the start at volume 50, while later segments seek to the
     * last pause offset; capture is told whether music is absent, and the button's progress
     * animator starts right away.
     */
    fun startRecord() {
        if (isTakePictureMode) return
        LogUtils.i("VideoCaptureFragment", "startRecord")
        mViewBinding.recordingTime.visibility = View.VISIBLE

        if (mViewModel.musicMaterial != null) {
            if (mPauseHelper.getPauseCount() == 0) {
                mAudioPlayer.setVolume(50.0f)
                val filePath = mViewModel.musicMaterial!!.filePath
                if (filePath != null) {
                    mAudioPlayer.play(filePath, object : JDAudioPlayer.PlayCallback {

                        override fun onComplete() {
                            mAudioPlayer.seekTo(0)
                        }

                        override fun onStart() {
                        }

                        override fun onStop() {
                        }
                    })
                }
            } else {
                // 从上次暂停的位置继续播放音乐
                mAudioPlayer.seekTo(mPauseHelper.prevPauseOffset())
            }
        }

        mCaptureManager.startCapture("", mViewModel.musicMaterial == null, mViewModel.currentZoom)
        mViewBinding.svRecordButton.apply {
            setState(SVRecordButton.RecordState.RECORDING)
            tickCount = 0
            startProgressAnimator()
        }

        // 延迟开始计时录制进度
        uiHandler.postDelayed({ if (isRecording) captureProgress?.start() }, 300L)
        // isRecording is set here, before the 300 ms delayed start above runs, so progress starts
        // unless a pause lands within that delay.
        isRecording = true
    }

    /**
     * The two request codes tell music-picker results from editor results in onActivityResult, and
     * the three keys are the arguments read in onCreateView.
     */
    companion object {

        const val MUSIC_MATERIAL = 0x1111

        const val PROJECT_EDITING = 0x1112

        const val PARAM_IS_TAKE_PHOTO_MODE = "is_take_picture_mode"

        const val PARAM_MAX_TIME = "max_time"

        const val PARAM_CAPTURE_PROP_ID = "prop_id"
    }

}
