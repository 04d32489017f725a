/*
 * Runs a camera sticker game and hands the recording to the video editor. onViewCreated reads the
 * sticker item from the arguments, loads its audio, sets up the GL preview and switches to the
 * front camera. The game button starts capturing with the sticker applied and the music playing.
 * When the camera reports LUA_GAME_END, onGameEnd builds a draft from the recorded files and the
 * music, then opens VideoEditingActivity. The flags gameStarted and pendingEdit link these steps:
 * back presses, onResume and onPause read them to decide whether to reset the round, stop capture
 * or keep the recorded files.
 */
package app.capture

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.fry.AppHolder
import app.feed.share.BaseNotchFragment
import app.capture.helper.JDAudioPlayer
import app.camera.sticker.CameraPermissions
import app.camera.sticker.CaptureManager
import app.common.info.MediaInfo
import app.fry.JDAppDelegate
import app.android.loadImageUrl
import app.settings.ViewModelFactory
import app.editor.GsonHolder
import app.editor.LoginManager
import app.editor.MediaInfoUtils
import app.android.hasPermissions
import com.iqiyi.fry.capture.VideoCaptureActivity
import com.iqiyi.fry.edit.VideoEditingActivity
import com.iqiyi.fry.edit.draft.EditMusicClipVO
import com.iqiyi.fry.edit.draft.EditVideoClipVO
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.jiandan.R
import com.iqiyi.muses.camera.core.MusesCamera
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.resource.MusesAudioManager
import com.iqiyi.muses.resource.audio.entity.MusesAudio
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem
import app.ui.binding.CaptureBinding
import javax.inject.Inject
import app.android.runOnMainThread
import log.core.DebugLog2
import common.view.ViewUtils2

/**
 * As a MusesCamera.CaptureStateListener, it receives camera state through onStateChange once
 * onViewCreated registers it with setmCaptureStateListener.
 */
class CaptureGameFragment : BaseNotchFragment(), View.OnClickListener,
    MusesCamera.CaptureStateListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * The view model is scoped to the activity, so its params belong to the host activity. It is
     * only usable after onAttach has injected viewModelFactory.
     */
    private val viewModel by activityViewModels<ActivityParamHolder> { viewModelFactory }

    //界面所有控件
    lateinit var mViewBinding: CaptureBinding

    @Inject
    @get:JvmName("getCaptureManager")
    lateinit var mCaptureManager: CaptureManager
    /**
     * Parsed from the sticker JSON argument in onViewCreated. If it stays null, the screen is left
     * before any view setup.
     */
    var cameraItem: MusesCameraItem? = null
    /**
     * Passed to startCapture on every round. This class never changes it from 1.0f.
     */
    var scale = 1.0f
    //当前处理状态是否是游戏模式
    var gameStarted = false
    //游戏模式下的音乐
    @JvmField
    var musicPath: String? = null
    //是否要跳转去编辑模式
    var pendingEdit = false

    /**
     * Plays musicPath during a round. It is paused at game end and on pause, rewound on reset, and
     * stopped on release.
     */
    @Inject
    var mAudioPlayer = JDAudioPlayer()

    @Inject
    lateinit var mAppConfig: MediaInfo

    @JvmField
    val handler = Handler()

    /**
     * True only when the activity's current fragment is this exact instance. onResume and onPause
     * use it to act only while this screen is shown.
     */
    fun isCurrentFragment(): Boolean {
        val currentFragment = (activity as VideoCaptureActivity).currentFragment
        return currentFragment != null && currentFragment == this
    }

    /**
     * Returns to the state before a round. Record files are kept while pendingEdit is true,
     * because the draft sent to the editor refers to them. Clearing pendingEdit afterwards means
     * the next reset removes them.
     */
    private fun resetGame() {
        //清除游戏缓存
        if (mAudioPlayer != null) {
            mAudioPlayer.seekTo(0)
            mAudioPlayer.pause()
        }
        mCaptureManager.stopCapture()
        mCaptureManager.addDefaultSticker()
        if (!pendingEdit) {
            mCaptureManager.clearRecordFiles()
        }
        pendingEdit = false

        // update ui
        mViewBinding.containerLayout.visibility = View.VISIBLE
        // Undoes the game button's UI change: the start container shows again and the back icon
        // hides.
        mViewBinding.iconTwo.visibility = View.GONE
        gameStarted = false
    }

    /**
     * 停止采集并释放相机和音频
     */
    private fun releaseResources() {
        // Called when leaving the screen by back press outside a round, and from onDestroy.
        // Capture stops before the preview stops and the camera closes.
        if (mCaptureManager != null) {
            mCaptureManager.stopCapture()
            mCaptureManager.musesCamera.stopPreview()
            mCaptureManager.musesCamera.close()
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.pause()
            mAudioPlayer.stopAudio()
        }
    }

    /**
     * A back press during a round only cancels the round and stays on this screen. Otherwise the
     * camera and audio are released and the activity shows its capture fragment. The method always
     * returns false.
     */
    override fun onBackPressed(): Boolean {
        DebugLog2.debug(TAG, "onBackPressed")
        if (gameStarted) {
            resetGame()
        } else {
            releaseResources()
            (activity as VideoCaptureActivity).showCaptureFragment()
        }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach, so the injected fields are set before onViewCreated and
        // before the view model is first read.
        JDAppDelegate.getInjector(context).getComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Gson returns null for a null string, so a missing argument leaves cameraItem null
            // and triggers the exit below.
            cameraItem = GsonHolder.mGson.fromJson(it.getString(KEY_FRAGMENT_CAPTURE_GAME_STICKER), MusesCameraItem::class.java)
        }
        // Missing or unparsable sticker data leaves this screen and skips the view setup below.
        if(cameraItem==null){
            ViewUtils2.showToast(this,"数据错误！")
            DebugLog2.debug(TAG,"initResources")
            onBackPressed()
            return
        }else {
            cameraItem?.audioInfo?.let {
                // The audio loads asynchronously. The callback is given this fragment.
                MusesAudioManager.loadAudio(AppHolder.getApplication(), it, MusicDownloadCallback(this))
            }
        }
        mViewBinding.iconTwo.setImageResource(R.drawable.edit_icon_back)
        mViewBinding.iconTwo.visibility = View.GONE
        mViewBinding.iconTwo.setOnClickListener(this)
        mViewBinding.glView.visibility = View.VISIBLE
        // Draws the GL surface above the window so the preview shows over the layout.
        mViewBinding.glView.setZOrderOnTop(true)
        mViewBinding.glView.setZOrderMediaOverlay(true)
        mViewBinding.containerLayout.visibility = View.VISIBLE
        mViewBinding.textOne.setOnClickListener(this)
        mViewBinding.titleText.text = cameraItem?.itemTip
        // The title is hidden when the tip is null or empty.
        mViewBinding.titleText.visibility = if (TextUtils.isEmpty(cameraItem?.itemTip)) View.GONE else View.VISIBLE
        mViewBinding.iconOne.setOnClickListener(this)
        loadImageUrl(mViewBinding.iconOne, cameraItem?.itemTipButtonImage)
        loadImageUrl(mViewBinding.imageView, cameraItem?.itemTipImage)
        mViewBinding.iconTwo.setOnClickListener(this)
        mViewBinding.textOne.setOnClickListener(this)
        context?.let {
            // The capture manager is initialised only when a context exists. The lines that follow
            // assume it has been.
            mCaptureManager.init(
                it, mViewBinding.glView, mAppConfig
            )
        }
        // Without this registration, LUA_GAME_END would never reach onStateChange, and a round
        // would never lead to the editor.
        mCaptureManager.musesCamera.setmCaptureStateListener(this)
        mViewBinding.glView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                DebugLog2.info(TAG, "surfaceCreated")
            }
            override fun surfaceChanged(
                surfaceHolder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
            }
            override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {}
        })
        // switchCamera is called only when the camera is not already the front one. This avoids
        // toggling away from it.
        if (!mCaptureManager.isFrontCamera) { //切换到前置摄像头
            mCaptureManager.switchCamera()
        }
        // The screen opens with an empty set of record files.
        mCaptureManager.clearRecordFiles()
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        (activity as VideoCaptureActivity).setControlsVisible(false)
        // The activity controls stay hidden while this screen is visible. Preview starts only if
        // the camera permissions are granted. A pending edit means the user came back from the
        // editor after a game, so the round is reset and the recorded files are kept.
        if (isCurrentFragment()) {
            context?.let {
                // 拥有相机权限时才开启预览
                if (hasPermissions(it, CameraPermissions.PERMISSIONS)) {
                    mCaptureManager.startPreview()
                }
                if (pendingEdit) {
                    resetGame()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        (activity as VideoCaptureActivity).setControlsVisible(true)
        // Capture is stopped only during a round, but it is always paused. gameStarted is left
        // unchanged, so a later back press still goes through resetGame.
        if (isCurrentFragment()) {
            //判断一下是否是采集中的状态，采集中的状态需要把采集状态停止
            if (gameStarted) {
                mCaptureManager.stopCapture()
            }
            mCaptureManager.pauseCapture()
            if (mAudioPlayer != null) {
                mAudioPlayer.pause()
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        DebugLog2.debug(TAG, "onDestroy")
        super.onDestroy()
        // Runs after super.onDestroy, and also stops the camera and audio in case the screen is
        // closed without a back press.
        releaseResources()
    }


    override fun onStateChange(
        state: MusesCamera.CaptureState,
        captureCurrentTime: Long
    ) {
        DebugLog2.debug(TAG, "onStateChange $state, $captureCurrentTime")
        // Only the game-end state is acted on. runOnMainThread moves the work to the main thread
        // before views are touched and an activity is started.
        if (state == MusesCamera.CaptureState.LUA_GAME_END) {
            runOnMainThread { onGameEnd() }
        }
    }

    /**
     * Stops capture and music, then turns the record files into a draft for the editor.
     */
    private fun onGameEnd() {
        mCaptureManager.stopCapture()
        if (mAudioPlayer != null) {
            mAudioPlayer.pause()
        }
        DebugLog2.debug("VideoCaptureFragment", "handleGameEnd")
        val date = System.currentTimeMillis()
        val utime = System.currentTimeMillis()
        val videoClips: ArrayList<EditVideoClipVO> = ArrayList()
        // Clips are laid end to end on the timeline. For durations 3000 and 2000, the first clip
        // covers 0 to 3000 and the second 3000 to 5000, and each clip's inner range is 0 to its
        // own duration.
        var timelineStart = 0
        for (origin in mCaptureManager.recordFiles) {
            val info: MuseMediaInfo = MediaInfoUtils.getMediaInfo(origin)
            val videoClip = EditVideoClipVO()
            videoClip.originFile = origin
            videoClip.timelineStart = timelineStart
            timelineStart += info.duration
            videoClip.timelineEnd = timelineStart
            videoClip.innerStart = 0
            videoClip.innerEnd = info.duration
            videoClips.add(videoClip)
        }
        val musicClips: ArrayList<EditMusicClipVO> = ArrayList()
        val musesAudioInfo: MusesAudio? = cameraItem?.audioInfo
        // A music clip is added only when the item has audio info, musicPath is set and audioId is
        // not 0. The clip runs from 0 to durationInMillis, or 0 when that is null.
        if (musesAudioInfo != null && musicPath != null && musesAudioInfo.audioId != 0L) {
            musicClips.add(
                EditMusicClipVO(
                    0,
                    musesAudioInfo.audioId,
                    0,
                    musicPath ?: "",
                    musesAudioInfo.name ?: "",
                    musesAudioInfo.durationInMillis?.toInt() ?: 0,
                    0,
                    musesAudioInfo.durationInMillis?.toInt() ?: 0,
                    0, -1, 1.0f, 100, false, false, 0, false, null, null, null, 0, 0, -1, -1, false, -1
                )
            )
        }
        val editingVO = VideoEditingVO()
        editingVO.setVideoClips(videoClips)
        editingVO.setMusicClips(musicClips)
        editingVO.sourceType = 1
        val draft =
            VideoDraft(0, null, false, "", null, null, 0, 0, date, utime, Point(), editingVO)
        // This is set before the login check, so the next onResume resets the round without
        // clearing the record files, even when login is shown instead of the editor.
        pendingEdit = true
        // The editor opens only for a logged-in user or a valid session. Otherwise a toast is
        // shown and login starts, and the draft is not passed on.
        if (LoginManager.isLoggedIn() || LoginManager.isSessionValid()) {
            val context = context
            if (context != null) {
                val intent = Intent(context, VideoEditingActivity::class.java)
                if (viewModel.params != null) {
                    intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key", viewModel.params)
                }
                intent.putExtra("key_param_draft", draft)
                intent.putExtra("key_source_from", 1)
                intent.putExtra(
                    "key_hash_tags",
                    arguments?.getString("key_hash_tags")
                )
                // If arguments is null, this extra is a null Long. If the key is missing, getLong
                // gives 0.
                intent.putExtra(
                    "key_activity_id",
                    arguments?.getLong("key_activity_id")
                )
                startActivity(intent)
            }
        } else {
            ViewUtils2.showToast(this@CaptureGameFragment, R.string.not_initialized_yet, 0)
            LoginManager.login(context)
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    override fun onClick(view: View?) {
        view?.let {
            when (view.id) {
                R.id.game_back, R.id.iv_back -> {
                    onBackPressed()
                }
                R.id.game_btn -> {
                    DebugLog2.debug(TAG, "start game!")
                    // Taps during a running round are ignored, so a round cannot start twice.
                    if (!gameStarted) {
                        // A new round starts with no record files from earlier rounds. Files handed
                        // to the editor stay on disk for its draft; only the list is emptied.
                        mCaptureManager.recordFiles.clear()
                        gameStarted = true
                        mViewBinding.containerLayout.visibility = View.GONE
                        mViewBinding.iconTwo.visibility = View.VISIBLE
                        cameraItem?.let {
                            mCaptureManager.addStickerItem(it)
                        }
                        if (mAudioPlayer != null && !TextUtils.isEmpty(musicPath)) {
                            mAudioPlayer.play(musicPath!!, null)
                        }
                        // Capture starts last, after the sticker has been added and the music has
                        // begun.
                        mCaptureManager.startCapture("", true,scale)
                    }
                }
                else -> {
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created here, before onViewCreated uses it. mViewBinding is lateinit, so
        // reading it before this point throws.
        mViewBinding = CaptureBinding.inflate(inflater)
        return mViewBinding.root
    }

    companion object {
        private val TAG: String = "CaptureGameFragment"
        /**
         * The argument key under which the sticker item arrives as a JSON string.
         */
        val KEY_FRAGMENT_CAPTURE_GAME_STICKER = "capture_game_sticker"
    }
}
