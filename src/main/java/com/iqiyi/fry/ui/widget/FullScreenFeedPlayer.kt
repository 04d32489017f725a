/*
 * A full-screen feed video view. It attaches itself to a page's anchor layout, drives either a
 * ZenvaroPlayer it was given or one it creates, and mirrors the player's state in the cover,
 * poster, loading, seek bar and error views. play() binds the page's control views, then either
 * keeps the running stream for the same feed or releases it and opens the new one by content type,
 * and finally sizes the texture. State callbacks pass through playerListener, which applies UI
 * changes on the main thread and starts or stops the once-per-second ProgressUpdater. release()
 * detaches the view and clears the per-feed references, and the fragment's ON_DESTROY drops all
 * pending handler work. When the view creates its own player, login changes from PassportManager
 * update the player's user, and taps on the enclosing LikeLayout toggle pause and resume.
 */
package com.iqiyi.fry.ui.widget

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.iqiyi.fry.main.widget.LikeLayout
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.widget.DraggingSeekBar
import com.iqiyi.jiandan.R
import com.iqiyi.passportsdk.bean.PassportInfo
import com.norvabex.player.mctoplayer.MctoPlayerError

import app.passport.bridge.PassportManager
import passport.callback.thread.PassportCallback
import app.ui.binding.TextureBinding
import app.feed.share.BaseVPFeedFragment
import app.ui.dialog.PlayerControl
import app.ui.dialog.PlayerSeekListener
import app.base.video.format.formatDuration
import app.zenvaro.player.ZenvaroPlayer
import app.zenvaro.player.ZenvaroPlayerFactory
import app.zenvaro.player.ZenvaroUser
import app.zenvaro.player.SharingState
import app.editor.ScreenUtils
import app.android.dipToPx
import app.android.runOnMainThread
import app.android.showToast
import unnamed.HandlerFactory

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class FullScreenFeedPlayer(
    private val fragment: BaseVPFeedFragment,
    zenvaroPlayer: ZenvaroPlayer?
) : FrameLayout(fragment.requireContext()), PlayerControl, LifecycleObserver,
    LikeLayout.OnLikeListener, (PassportManager.LoginState, PassportInfo?) -> Unit {

    /**
     * Assigned only in setupZenvaroPlayer, which runs from init, so every other member can use it
     * directly.
     */
    lateinit var zenvaroPlayer: ZenvaroPlayer
    /**
     * The feed bound now; null after release(). Together with pendingFeed it decides whether
     * play() may keep the running stream and which video size adjustVideoSize uses.
     */
    private var currentFeed: FeedInfo? = null
    private var pendingFeed: FeedInfo? = null
    private var anchorLayout: FrameLayout? = null
    private var coverImage: ImageView? = null
    private var posterView: View? = null

    private var likeLayout: LikeLayout? = null
    private var loadingView: ProgressBar? = null
    private var seekBar: DraggingSeekBar? = null
    // Read by PlayerSeekListener.
    @JvmField var durationText: TextView? = null
    @JvmField var progressText: TextView? = null
    @JvmField var timePanel: LinearLayout? = null
    private var playControl: FrameLayout? = null
    /**
     * Set on ERROR and cleared at the start of play(). While it is true, playerListener drops
     * every state callback, so the error text stays until the next play().
     */
    private var hasError = false
    /**
     * elapsedRealtime taken when play() starts; the FIRST_FRAME branch and the same-paused
     * shortcut log the time elapsed since then.
     */
    var timeStamped: Long = 0

    private val mHandler: Handler by lazy { HandlerFactory.create(Looper.getMainLooper()) }

    /**
     * True when the constructor received no player and created its own. Only then does this view
     * register for login changes and mark the player as not shared.
     */
    private var ownsPlayer = true

    var seekChangeListener: ((Boolean) -> Unit)? = null
    private var playPauseChangeListener: ((Boolean, FeedInfo?) -> Unit)? = null
    var completeListener: ((Int) -> Unit)? = null

    /**
     * Number of near-end ticks counted by ProgressUpdater since the last release(); it is passed
     * to completeListener and backs isPrepared().
     */
    private var completeCount: Int = 0
    /**
     * Guards against counting the same near-end tick twice.
     */
    private var completeNotified: Boolean = false

    /**
     * Fades the poster in from alpha 0 to 1 while shrinking it from scale 2 to 1 over 200 ms; at
     * value 0.5 the scale is 1.5.
     */
    private val playEnterBtnAnimation by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                posterView?.alpha = value
                posterView?.scaleX = 2 - value
                posterView?.scaleY = 2 - value
            }
        }
    }

    /**
     * Fades only the poster's alpha from 1 to 0. PLAYING starts it only when the poster had been
     * visible.
     */
    private val playExitBtnAnimation by lazy {
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 200
            addUpdateListener {
                val value = it.animatedValue as Float
                posterView?.alpha = value
            }
        }
    }

    /**
     * The player reference is read on the calling thread; all view changes run inside
     * runOnMainThread. After an ERROR, every callback is ignored until play() clears hasError.
     */
    private val playerListener = { it: ZenvaroPlayer.PlayerState, any: Any? ->
        if (!hasError) {
            val player = this.zenvaroPlayer
            runOnMainThread {
                when (it) {
                    ZenvaroPlayer.PlayerState.PREPARING -> {
                        Log.i(TAG, "onPreparing, $any")

                        keepScreenOn = true

                        coverImage?.visibility = View.VISIBLE
                        posterView?.visibility = View.GONE
                        loadingView?.visibility = View.VISIBLE
                        seekBar?.visibility = View.GONE
                        binding.textView.visibility = View.GONE
                    }
                    ZenvaroPlayer.PlayerState.PREPARED -> {
                        Log.i(TAG, "onPrepared, $any")

                        keepScreenOn = true

                        coverImage?.visibility = View.VISIBLE
                        posterView?.visibility = View.GONE
                        loadingView?.visibility = View.GONE
                        binding.textView.visibility = View.GONE

                        // Duration is in milliseconds, and the seek bar works in whole seconds:
                        // for example, 95,500 ms gives max 95, shown formatted in durationText.
                        val duration = (player.duration / 1000).toInt()
                        seekBar?.visibility = View.VISIBLE
                        seekBar?.max = duration
                        seekBar?.progress = 0
                        durationText?.text = duration.formatDuration()
                    }
                    ZenvaroPlayer.PlayerState.FIRST_FRAME -> {
                        Log.i(TAG, "on first frame available，$any")

                        keepScreenOn = true

                        coverImage?.visibility = View.GONE
                        Log.i(TAG, "$player on first frame available cost=${SystemClock.elapsedRealtime() - timeStamped}")
                    }
                    ZenvaroPlayer.PlayerState.PLAYING -> {
                        Log.i(TAG, "onPlaying, $any")

                        keepScreenOn = true

                        // Visibility is captured before hiding the poster so the fade runs only
                        // when the poster was actually showing.
                        val wasVisible = posterView?.visibility == View.VISIBLE
                        posterView?.visibility = View.GONE
                        if (wasVisible) {
                            playExitBtnAnimation.start()
                        }
                        loadingView?.visibility = View.GONE
                        seekBar?.visibility = View.VISIBLE
                        seekBar?.setHighlightState(false)
                        binding.textView.visibility = View.GONE
                        // ProgressUpdater.run removes its own pending copies first, so repeated
                        // PLAYING events keep a single update loop.
                        mHandler.post(progressUpdater)
                        playPauseChangeListener?.invoke(true, currentFeed)
                    }
                    ZenvaroPlayer.PlayerState.BUFFERING -> {
                        Log.i(TAG, "OnBuffering, $any")

                        posterView?.visibility = View.GONE
                        loadingView?.visibility = View.VISIBLE
                        seekBar?.visibility = View.GONE
                        binding.textView.visibility = View.GONE
                        mHandler.removeCallbacks(progressUpdater)
                    }
                    ZenvaroPlayer.PlayerState.PAUSED -> {
                        Log.i(TAG, "onPaused, $any")

                        keepScreenOn = false

                        coverImage?.visibility = View.GONE
                        // The poster appears only while a feed is bound; the enter animation
                        // starts whenever posterView is non-null.
                        posterView?.visibility = if (currentFeed != null) View.VISIBLE else View.GONE
                        posterView?.run {
                            playEnterBtnAnimation.start()
                        }
                        loadingView?.visibility = View.GONE
                        seekBar?.visibility = View.VISIBLE
                        seekBar?.setHighlightState(true)
                        binding.textView.visibility = View.GONE
                        mHandler.removeCallbacks(progressUpdater)
                        playPauseChangeListener?.invoke(false, currentFeed)
                    }
                    ZenvaroPlayer.PlayerState.STOPPED -> {
                        Log.i(TAG, "onStopped, $any")

                        keepScreenOn = false

                        posterView?.visibility = View.GONE
                        seekBar?.visibility = View.GONE
                        seekBar?.setHighlightState(false)
                        binding.textView.visibility = View.GONE
                        mHandler.removeCallbacks(progressUpdater)
                    }
                    ZenvaroPlayer.PlayerState.ERROR -> {
                        Log.i(TAG, "onError, $any")

                        keepScreenOn = false

                        hasError = true
                        coverImage?.visibility = View.GONE
                        posterView?.visibility = View.GONE
                        loadingView?.visibility = View.GONE
                        seekBar?.visibility = View.GONE
                        // The error text combines MctoPlayerError's business, type and details;
                        // any other payload gets a fixed fallback text.
                        binding.textView.text = if (any is MctoPlayerError) {
                            "[${any.business}]-[${any.type}]-[${any.details}]"
                        } else "未知错误"
                        binding.textView.visibility = View.VISIBLE

                        // A network toast is shown only for the business 1, type 1 pair. The cast
                        // requires this view to have been built from an Activity context.
                        if (any is MctoPlayerError && any.business == 1 && any.type == 1) {
                            (context as Activity).showToast(R.string.network_err)
                        }
                        mHandler.removeCallbacks(progressUpdater)
                        // The player is stopped after an error; later callbacks are already
                        // dropped because hasError is true.
                        player.stop()
                    }
                    else -> {
                        Log.i(TAG, "${it.name} , $any")
                    }
                }
            }
        }
    }

    private lateinit var binding: TextureBinding

    init {
        // Must be set before setupZenvaroPlayer, which reads binding.textureView.
        binding = TextureBinding.inflate(LayoutInflater.from(fragment.requireContext()), this)
        // Registers this view so onDestroyed runs on the fragment's ON_DESTROY.
        fragment.lifecycle.addObserver(this)
        ownsPlayer = zenvaroPlayer == null
        // Without a supplied player, one is created for the application context. Its user comes
        // from the passport info when PassportManager is initialized, and is null otherwise.
        setupZenvaroPlayer(zenvaroPlayer ?: context.run {
            val user = if (PassportManager.isInitialized()) {
                PassportManager.getPassportInfo().run {
                    ZenvaroUser(uid, authcookie, email, isVipValid)
                }
            } else {
                null
            }
            ZenvaroPlayerFactory.INSTANCE.createPlayer(applicationContext, user)
        })
        if (ownsPlayer) {
            PassportManager.addStateListener(PassportCallback(this))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyed(owner: LifecycleOwner) {
        // Cancels every pending post, including the progress loop.
        mHandler.removeCallbacksAndMessages(null)
        if (ownsPlayer) {
            PassportManager.removeStateListener(PassportCallback(this))
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        adjustVideoSize(w, h)
    }

    override fun pause() {
        // Any exception from the player is swallowed, so a pause request never reaches the caller
        // as a failure.
        try {
            zenvaroPlayer.pause()
        } catch (e: Exception) {
        }
    }

    override fun resume() {
        // As in pause(), a failure to resume is captured and discarded.
        kotlin.runCatching {
            zenvaroPlayer.resume()
        }
    }

    override fun play(
        anchorView: FrameLayout,
        playControl: FrameLayout,
        coverImage: ImageView?,
        posterView: View?,
        data: FeedInfo,
        resumeCurrent: Boolean,
        languageArray: Array<String>?,
        videoFramerate: Int,
        mockEvents: Boolean
    ) {
        Log.i(TAG, "instance $zenvaroPlayer doPlay")
        // Start time for the first-frame cost logs.
        timeStamped = SystemClock.elapsedRealtime()
        this.playControl = playControl
        loadingView = playControl.findViewById(R.id.playerLoading)
        seekBar = playControl.findViewById(R.id.playerSeekBar)
        durationText = playControl.findViewById(R.id.playerDurationText)
        progressText = playControl.findViewById(R.id.playerProgressText)
        timePanel = playControl.findViewById(R.id.playerTimePanel)
        seekBar?.setOnSeekBarChangeListener(PlayerSeekListener(this))
        seekBar?.isEnabled = true

        // On screens that are not long, the bottom padding comes from fragment.retryCount in dp;
        // on long screens, the same amount is instead taken off the fallback height in the size
        // calculation below.
        if (!ScreenUtils.isLongScreen) {
            this.playControl?.let {
                it.setPadding(0, 0, 0, fragment.retryCount.dipToPx())
            }
        }
        // Re-enables playerListener after a previous error.
        hasError = false

        if (!mockEvents) {
            // The same feed, already playing or paused, keeps its stream: PLAYING returns
            // unchanged and PAUSED resumes. Any other state falls through to a full restart.
            if (data == currentFeed || data == pendingFeed) {
                currentFeed = data
                when (zenvaroPlayer.state) {
                    ZenvaroPlayer.PlayerState.PLAYING -> {
                        Log.i(TAG, "same playing ")
                        return
                    }
                    ZenvaroPlayer.PlayerState.PAUSED -> {
                        Log.i(TAG, "same paused ")
                        zenvaroPlayer.resume()
                        Log.i(TAG, "$zenvaroPlayer on first frame available cost=${SystemClock.elapsedRealtime() - timeStamped}")
                        return
                    }
                    else -> {}
                }
            }
        }

        // release() stops the player and detaches this view from its old anchor; a mock replay
        // skips this and keeps the player untouched.
        if (!mockEvents) {
            release()
        }

        currentFeed = data
        pendingFeed = null
        anchorLayout = anchorView
        this.coverImage = coverImage
        this.posterView = posterView
        // leaves the page it played on before (a mock replay keeps it there) for this one
        (parent as? ViewGroup)?.removeView(this)
        anchorLayout?.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // walk up the parents until the enclosing LikeLayout is reached
        var parent: ViewGroup? = anchorView.parent as? ViewGroup
        while (parent !is LikeLayout) {
            parent = parent?.parent as? ViewGroup
        }
        // The loop above stops only on a LikeLayout, so the cast matches the loop's exit
        // condition.
        likeLayout = parent as LikeLayout
        // Taps on that layout are routed to onTap, which toggles pause and resume; release()
        // unregisters it.
        likeLayout?.setOnTapListener(this)
        timePanel?.visibility = View.GONE
        seekBar?.setHighlightState(false)
        // A measured anchor gives the exact size. Before layout, the screen size minus the bottom
        // padding (on long screens) and the navigation bar height is used instead.
        if (anchorView.width > 0 && anchorView.height > 0) {
            adjustVideoSize(anchorView.width, anchorView.height)
        } else {
            var realWidth = ScreenUtils.realWidth
            var realHeight = ScreenUtils.realHeight
            if (ScreenUtils.isLongScreen) {
                realHeight -= fragment.retryCount.dipToPx()
            }
            // The navigation bar height is 0 on screens without a soft navigation bar.
            realHeight -= ScreenUtils.navigationBarHeightLazy.value
            adjustVideoSize(realWidth, realHeight)
        }
        if (!mockEvents) {
            // Content type 1 opens the stream by qipuId. Content type 0 prepares the URL, which
            // must be non-null. Other types start no playback.
            if (data.isContentType1()) {
                zenvaroPlayer.open(currentFeed?.feedContent?.qipuId.toString(), true, false)
            } else if (data.isContentType0()) {
                zenvaroPlayer.prepare(data.feedContent.url!!, true, false)
            }
        } else {
            // The mock sequence runs PREPARED, PLAYING and FIRST_FRAME through playerListener
            // without touching the player's source. The hasError check and main-thread dispatch
            // still apply, and PREPARED still reads the player's duration.
            playerListener(ZenvaroPlayer.PlayerState.PREPARED, "mock event")
            playerListener(ZenvaroPlayer.PlayerState.PLAYING, "mock event")
            playerListener(ZenvaroPlayer.PlayerState.FIRST_FRAME, "mock event")
        }
        // Subtitles are applied only when a language array is given.
        languageArray?.let { zenvaroPlayer.setSubtitles(it) }
    }

    override fun onTap() {
        Log.i(TAG, "on Click")
        // resume or pause
        when (zenvaroPlayer.state) {
            ZenvaroPlayer.PlayerState.PAUSED -> zenvaroPlayer.resume()
            ZenvaroPlayer.PlayerState.PLAYING -> zenvaroPlayer.pause()
            else -> {}
        }
    }

    override fun onLikeAnimated() {

    }

    override fun release() {
        // The view state is reset only when a feed was bound; the stop, the listener call and the
        // reference clearing below always run.
        if (currentFeed != null || pendingFeed != null) {
            posterView?.visibility = View.GONE
            coverImage?.visibility = View.VISIBLE
            anchorLayout?.removeView(this)
            seekBar?.setHighlightState(false)
            binding.textView.visibility = View.GONE
        }

        zenvaroPlayer.stop()
        // Listeners get a paused notice even if currentFeed is already null.
        playPauseChangeListener?.invoke(false, currentFeed)
        currentFeed = null
        anchorLayout = null
        likeLayout?.removeOnTapListener(this)
        likeLayout = null
        coverImage = null
        posterView = null
        // Resetting the count makes isPrepared() false until the next near-end tick.
        completeCount = 0

        // Ends the progress loop and any other pending posts.
        mHandler.removeCallbacksAndMessages(null)
    }

    private inner class ProgressUpdater: Runnable {

        override fun run() {
            // Drops queued copies of this runnable so only one loop runs.
            mHandler.removeCallbacks(this)

            val player = zenvaroPlayer
            // Position in milliseconds becomes whole seconds, matching the seek bar's max.
            val progress = (player.position / 1000).toInt()
            seekBar?.progress = progress
            progressText?.text = progress.formatDuration()
            mHandler.postDelayed(this, 1000)

            // Completion is counted when fewer than 1000 ms remain: duration 30,000 and position
            // 29,200 give a diff of 800, so completeCount becomes 1 and completeListener receives
            // 1. The else branch also runs when a tick has already been counted, which clears the
            // flag.
            val positionDiff = player.duration - player.position
            if (positionDiff < 1000 && !completeNotified) {
                Log.i(TAG, "${System.currentTimeMillis()} , diff : $positionDiff")
                completeNotified = true
                completeCount++
                completeListener?.invoke(completeCount)
            } else {
                completeNotified = false
            }
        }

    }

    private val progressUpdater = ProgressUpdater()

    // zoom the video when the aspect ratios are close, otherwise fit its height and center it vertically
    private fun adjustVideoSize(width: Int, height: Int) {
        // Nothing is sized before a feed is set.
        val data = currentFeed ?: pendingFeed
        if (data == null) {
            return
        }
        val videoWidth = data.feedContent.width
        val videoHeight = data.feedContent.height
        var lp = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        val widthRatio = videoWidth.toFloat() / width.toFloat()
        val videoRatio = videoWidth.toFloat() / videoHeight.toFloat()
        val sizeRatio = width.toFloat() / height.toFloat()
        // Example: a 720x1280 video in a 1080x2000 view gives videoRatio 0.5625 and sizeRatio
        // 0.54, so diffRatio is 0.96. With widthRatio 0.667 and heightRatio 0.64, zoomVal comes to
        // 104. A 1080x1920 video in a 1080x2160 view gives diffRatio 0.889, so the texture is 1920
        // px high and centered.
        val diffRatio = sizeRatio / videoRatio
        var zoomVal = 100
        if (diffRatio >= 0.9) {
            val heightRatio = videoHeight.toFloat() / height.toFloat()
            val srcRatio = max(widthRatio, heightRatio) / min(widthRatio, heightRatio)
            zoomVal = (srcRatio * 100).roundToInt()
            Log.i(TAG, "calcZoomVal: $zoomVal")
        } else {
            lp = FrameLayout.LayoutParams(MATCH_PARENT, (videoHeight.toFloat() / widthRatio).toInt(), Gravity.CENTER_VERTICAL)
        }
        // zoomVal is passed through setSpeed; it stays 100 in the fit-height branch.
        zenvaroPlayer.setSpeed(zoomVal)
        binding.textureView.layoutParams = lp
    }

    override fun seekTo(position: Long) {
        // The seek position arrives in seconds, the seek bar's unit, and the player takes
        // milliseconds.
        zenvaroPlayer.seekTo(position * 1000)
    }

    override fun isPrepared(): Boolean {
        // True once a near-end tick has been counted since the last release().
        return completeCount > 0
    }

    override fun getFeedInfo(): FeedInfo? = currentFeed

    /**
     * Returns whatever source the player currently holds.
     */
    override fun getVideoUrl(): String? = zenvaroPlayer.source

    private var source: Int = -1

    override fun setSource(source: Int) {
        this.source = source
    }

    override fun setPlayPauseChangeListener(listener: ((Boolean, FeedInfo?) -> Unit)?) {
        playPauseChangeListener = listener
    }

    @Suppress("NestedLambdaShadowedImplicitParameter")
    override fun invoke(state: PassportManager.LoginState, it: PassportInfo?) {
        when (state) {
            PassportManager.LoginState.LOGIN -> zenvaroPlayer.setUser(PassportManager.getPassportInfo().run {
                ZenvaroUser(uid, authcookie, email, isVipValid)
            })
            else -> {}
        }
    }

    private fun setupZenvaroPlayer(zenvaroPlayer: ZenvaroPlayer) {
        // The texture from binding is tied to the fragment's lifecycle, which is why binding must
        // be inflated first.
        zenvaroPlayer.attachView(fragment.lifecycle, binding.textureView)

        // A supplied player is marked as shared; one created here is not.
        if (!ownsPlayer) {
            zenvaroPlayer.setListener(SharingState.SHARING)
        } else {
            zenvaroPlayer.setListener(SharingState.NO_SHARING)
        }

        // The state callback is set before the player is stored in zenvaroPlayer.
        zenvaroPlayer.setStateCallback(playerListener)
        this.zenvaroPlayer = zenvaroPlayer
    }

    override fun isPlaying(): Boolean = zenvaroPlayer.state == ZenvaroPlayer.PlayerState.PLAYING

    companion object {
        private const val TAG = "jiandanplayer_fullfeed"
    }
}
