/*
 * A video player view that puts a player surface, a seek bar, a play button and a loading
 * indicator into one ConstraintLayout. loadVideo starts playback, and each player state change is
 * posted to a main-looper Handler and handled in handleStatus, which updates those views and the
 * listeners. The style property decides the control mode: a seek bar that seeks the player, or a
 * play button that fades in when paused and out when playing. Pending handler work is cleared in
 * reset, stopPlayback and on window detach, and attach resumes a paused player.
 */
package com.iqiyi.fry.mediapicker

import android.animation.ValueAnimator
import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.HandlerCompat
import app.common.player.play
import app.zenvaro.player.ZenvaroPlayer
import app.zenvaro.player.ZenvaroPlayerFactory
import app.ui.binding.BigPlayerBinding
import com.iqiyi.fry.widget.CommonVideoSeekBar
import com.iqiyi.muses.core.MuseEditor

class CommonVideoBigPlayer : ConstraintLayout, CommonVideoSeekBar.Callback2 {

    /**
     * Picks the control mode: SeekBarStyle shows only the seek bar, ButtonStyle shows only the
     * play button and makes the whole view clickable.
     */
    sealed class PlayerStyle {
        object SeekBarStyle : PlayerStyle()
        object ButtonStyle : PlayerStyle()
    }

    interface PlayerListener {
        fun onClick()
        fun onSeek()
        fun onPlayingChanged(playing: Boolean)
    }

    interface LoadingStatusListener {
        fun onLoadingStarted()
        fun onLoadingFinished()
    }

    /**
     * Inflated into this layout as a property initializer, so the views exist before any
     * constructor body touches them.
     */
    internal val binding = BigPlayerBinding.inflate(LayoutInflater.from(context), this)

    var style: PlayerStyle = PlayerStyle.SeekBarStyle
    set(value) {
        field = value
        // Switching to SeekBarStyle removes the click listener set by ButtonStyle, so a tap on the
        // view no longer toggles playback.
        if (value == PlayerStyle.SeekBarStyle) {
            binding.playerBtn.visibility = View.GONE
            binding.playerSeekBar.visibility = View.VISIBLE
            setOnClickListener(null)
        } else if (value == PlayerStyle.ButtonStyle) {
            binding.playerSeekBar.visibility = View.GONE
            binding.playerBtn.visibility = View.VISIBLE
            setOnClickListener {
                onPlayClicked()
            }
        }
    }
    /**
     * Async handler on the main looper; its messages are not held back by layout sync barriers. It
     * carries both the state callbacks and the progress ticker, so
     * removeCallbacksAndMessages(null) drops both.
     */
    internal val mHandler by lazy {
        HandlerCompat.createAsync(Looper.getMainLooper())
    }

    /**
     * Pushes the new maximum to the seek bar only when the value changes, so repeated PLAYING
     * states with the same duration do not reset it.
     */
    private var videoDuration: Int = 0
        set(value) {
            if (field != value) {
                field = value
                binding.playerSeekBar.setMaxProgress(field)
            }
        }

    internal val player: ZenvaroPlayer

    /**
     * Button entrance: alpha rises from 0 to 1 while scale falls from 2 to 1, e.g. at value 0.5
     * the button is half opaque and drawn at 1.5 times its size.
     */
    private val playEnterBtnAnimation by lazy {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 200
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.playerBtn.alpha = value
            binding.playerBtn.scaleX = 2f - value
            binding.playerBtn.scaleY = 2f - value
        }
        animator
    }

    /**
     * Button exit fades alpha only, with no scaling and the default interpolator.
     */
    private val playExitBtnAnimation by lazy {
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 200
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.playerBtn.alpha = value
        }
        animator
    }

    /**
     * Runs on the main thread via mHandler, so it can touch views directly; the posting is done in
     * each constructor.
     */
    private fun handleStatus(status: ZenvaroPlayer.PlayerState) {
        when (status) {
            ZenvaroPlayer.PlayerState.PLAYING -> {
                Log.i("CommonVideoBigPlayer", "OnPlaying")
                binding.playerSeekBar.setPlayingState(true)
                // Duration is read again on every PLAYING state and sets the seek bar maximum
                // through the videoDuration setter.
                videoDuration = player.duration.toInt()
                if (style == PlayerStyle.SeekBarStyle) {
                    mHandler.post(progressTicker)
                } else if (style == PlayerStyle.ButtonStyle) {
                    if (binding.playerBtn.visibility == View.VISIBLE) {
                        binding.playerBtn.visibility = View.GONE
                        playExitBtnAnimation.start()
                    }
                }
                // The loading-finished callback fires only if the indicator was showing, so the
                // listener hears one finish per visible loading phase.
                if (binding.progressView.visibility == View.VISIBLE) {
                    loadingStatusListener?.onLoadingFinished()
                }
                binding.progressView.visibility = View.GONE
                listener?.onPlayingChanged(true)
            }
            ZenvaroPlayer.PlayerState.BUFFERING -> {
                Log.i("CommonVideoBigPlayer", "OnBuffering")
                mHandler.removeCallbacks(progressTicker)
            }
            ZenvaroPlayer.PlayerState.PAUSED -> {
                Log.i("CommonVideoBigPlayer", "onPaused")
                binding.playerSeekBar.setPlayingState(false)
                mHandler.removeCallbacks(progressTicker)
                listener?.onPlayingChanged(false)
                if (style == PlayerStyle.ButtonStyle) {
                    if (binding.playerBtn.visibility != View.VISIBLE) {
                        binding.playerBtn.visibility = View.VISIBLE
                        playEnterBtnAnimation.start()
                    }
                }
            }
            ZenvaroPlayer.PlayerState.STOPPED -> {
                Log.i("CommonVideoBigPlayer", "onStopped")
                binding.playerSeekBar.setPlayingState(false)
                // Stop and completion move the seek bar to its end, using the last known duration.
                binding.playerSeekBar.currentProgress = videoDuration
                mHandler.removeCallbacks(progressTicker)
                listener?.onPlayingChanged(false)
                if (style == PlayerStyle.ButtonStyle) {
                    if (binding.playerBtn.visibility != View.VISIBLE) {
                        binding.playerBtn.visibility = View.VISIBLE
                        playEnterBtnAnimation.start()
                    }
                }
            }
            ZenvaroPlayer.PlayerState.COMPLETED -> {
                Log.i("CommonVideoBigPlayer", "onCompleted")
                binding.playerSeekBar.setPlayingState(false)
                binding.playerSeekBar.currentProgress = videoDuration
                mHandler.removeCallbacks(progressTicker)
                listener?.onPlayingChanged(false)
                if (style == PlayerStyle.ButtonStyle) {
                    if (binding.playerBtn.visibility != View.VISIBLE) {
                        binding.playerBtn.visibility = View.VISIBLE
                        playEnterBtnAnimation.start()
                    }
                }
            }
            ZenvaroPlayer.PlayerState.ERROR -> {
                Log.i("CommonVideoBigPlayer", "onError")
                mHandler.removeCallbacks(progressTicker)
            }
            ZenvaroPlayer.PlayerState.PREPARED -> {
                Log.i("CommonVideoBigPlayer", "onPrepared")
                // The video's own size sets the surface aspect ratio, e.g. a 1920 by 1080 video
                // gives the ratio "1920:1080"; unsupported or missing info leaves the layout as it
                // was.
                val info = MuseEditor.getMediaInfoOf(videoUrl)
                if (info != null && info.supported) {
                    val oldLayoutParams = binding.playerSurface.layoutParams as ConstraintLayout.LayoutParams
                    oldLayoutParams.dimensionRatio = "${info.videoSize.width}:${info.videoSize.height}"
                    binding.playerSurface.layoutParams = oldLayoutParams
                    player.setScaleMode(ZenvaroPlayer.ScaleMode.SCALE_FULFILLED)
                }
                // In button mode the button is hidden behind the loading indicator until the
                // PLAYING state hides the indicator again.
                if (style == PlayerStyle.ButtonStyle) {
                    loadingStatusListener?.onLoadingStarted()
                    binding.progressView.visibility = View.VISIBLE
                    binding.playerBtn.visibility = View.GONE
                }
            }
            else -> {
            }
        }
    }

    /**
     * Each constructor requires an AppCompatActivity context, since the cast for the player's
     * lifecycle throws otherwise; the three constructors do the same setup.
     */
    constructor(context: Context) : super(context) {
        binding.playerSeekBar.setCallback(this)
        player = ZenvaroPlayerFactory.INSTANCE.createPlayer(context.applicationContext, null)
        player.attachView((context as AppCompatActivity).lifecycle, binding.playerSurface)
        style = PlayerStyle.SeekBarStyle
        // State changes are handled on the main thread
        player.setStateCallback { status, _ ->
            mHandler.post {
                handleStatus(status)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding.playerSeekBar.setCallback(this)
        player = ZenvaroPlayerFactory.INSTANCE.createPlayer(context.applicationContext, null)
        player.attachView((context as AppCompatActivity).lifecycle, binding.playerSurface)
        style = PlayerStyle.SeekBarStyle
        player.setStateCallback { status, _ ->
            mHandler.post {
                handleStatus(status)
            }
        }
    }

    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding.playerSeekBar.setCallback(this)
        player = ZenvaroPlayerFactory.INSTANCE.createPlayer(context.applicationContext, null)
        player.attachView((context as AppCompatActivity).lifecycle, binding.playerSurface)
        style = PlayerStyle.SeekBarStyle
        player.setStateCallback { status, _ ->
            mHandler.post {
                handleStatus(status)
            }
        }
    }

    /**
     * Kotlin runs property initializers before a secondary constructor body, so this exists before
     * the state callback can post it.
     */
    private val progressTicker = ProgressTicker(this)

    var loadingStatusListener: LoadingStatusListener? = null
    var listener: PlayerListener? = null
    /**
     * The last loaded URL and load mode are kept so onPlayClicked can reload the same video.
     */
    private var videoUrl: String = ""
    private var directLoad: Boolean = true

    /**
     * A null URL only stops current playback and loads nothing. Otherwise the loading indicator is
     * shown and onLoadingStarted fires before playback begins; the direct flag picks between play2
     * and the imported play extension.
     */
    fun loadVideo(url: String?, autoplay: Boolean = false, direct: Boolean = true) {
        if (isPlaying()) {
            player.stop()
        }
        url?.let {
            binding.progressView.visibility = View.VISIBLE
            loadingStatusListener?.onLoadingStarted()
            videoUrl = it
            directLoad = direct
            if (direct) {
                player.play2(it, autoplay, false)
            } else {
                player.play(it, autoplay)
            }
        }
    }

    override fun onProgressChanged2(progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch2() {
        listener?.onClick()
    }

    /**
     * Seeking happens once the drag ends, using the seek bar's current progress as the position.
     */
    override fun onStopTrackingTouch2() {
        player.seekTo(binding.playerSeekBar.currentProgress.toLong())
        listener?.onSeek()
    }

    /**
     * Toggles by the player's current state; the state callback that follows moves the views
     * through handleStatus.
     */
    override fun onPlayClicked() {
        when (player.state) {
            ZenvaroPlayer.PlayerState.PLAYING -> {
                Log.i("CommonVideoBigPlayer", "OnPlaying")
                binding.playerSeekBar.setPlayingState(true)
                videoDuration = player.duration.toInt()
                mHandler.post(progressTicker)
                listener?.onPlayingChanged(true)
                player.pause()
            }
            ZenvaroPlayer.PlayerState.PAUSED -> {
                Log.i("CommonVideoBigPlayer", "onPaused")
                binding.playerSeekBar.setPlayingState(false)
                mHandler.removeCallbacks(progressTicker)
                listener?.onPlayingChanged(false)
                player.resume()
            }
            else -> {
                // Any state other than playing or paused reloads the last URL with its saved load
                // mode and without autoplay.
                loadVideo(videoUrl, false, directLoad)
            }
        }
    }

    fun isPlaying(): Boolean {
        return player.state == ZenvaroPlayer.PlayerState.PLAYING
    }

    /**
     * Clearing every handler message also drops state changes already posted but not yet handled,
     * so they cannot redraw the seek bar after it is set back to zero.
     */
    fun reset() {
        player.stop()
        mHandler.removeCallbacksAndMessages(null)
        player.seekTo(0)
        binding.playerSeekBar.currentProgress = 0
        binding.playerSeekBar.setPlayingState(false)
    }

    /**
     * Playback paused by a detach resumes when the view comes back.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (player.state == ZenvaroPlayer.PlayerState.PAUSED) {
            player.resume()
        }
        Log.i("CommonVideoBigPlayer", "attach to window")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending state changes and progress ticks are discarded before pausing, so no queued work
        // runs against a detached view.
        mHandler.removeCallbacksAndMessages(null)
        player.pause()
        Log.i("CommonVideoBigPlayer", "detach from window")
    }

    /**
     * Unlike reset, the seek bar position and playing state are left as they were.
     */
    fun stopPlayback() {
        player.stop()
        mHandler.removeCallbacksAndMessages(null)
    }

}
