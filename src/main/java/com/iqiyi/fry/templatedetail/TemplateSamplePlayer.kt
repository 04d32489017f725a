/*
 * Shows a template's sample video inside a host FrameLayout, with a cover image, play button,
 * loading spinner and progress bar over a player surface. play() removes the view from any
 * previous host, adds it to the given anchor, sizes it from the sample's width and height, loads
 * the cover and prepares the player. Player state callbacks are posted to a main-looper handler,
 * where each state sets which overlays are visible and starts or cancels a repeating progress
 * task. stop(), error handling and the lifecycle observer all cancel that task, and stop() also
 * detaches the view and clears the stored template and anchor.
 */
package com.iqiyi.fry.templatedetail

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.feed.action.FlagHolder
import unnamed.HandlerFactory
import app.helper.isFastNetwork
import app.helper.loadImageUrl
import app.template.detail.CoverPlaceholderLoader
import app.zenvaro.player.ZenvaroPlayer
import app.zenvaro.player.ZenvaroPlayer.PlayerState
import app.zenvaro.player.ZenvaroPlayerFactory
import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.template.entity.MusesTemplate
import com.norvabex.player.mctoplayer.MctoPlayerError
import app.android.dpToPx
import app.android.getScreenHeight
import app.android.getScreenWidth
import app.android.showToast

/**
 * The constructor casts the context to AppCompatActivity to get its lifecycle, so any other
 * context throws a ClassCastException here.
 */
class TemplateSamplePlayer(activity: Context) : FrameLayout(activity), LifecycleObserver {

    private val player: ZenvaroPlayer
    private var template: MusesTemplate? = null
    private var container: FrameLayout? = null
    private val errorText: TextView
    private val progressBar: ProgressBar
    private val loadingBar: ProgressBar
    private var coverImage: ImageView? = null
    private var playButton: ImageView? = null
    private val surface: TextureView
    private var hasError = false
    private var maxProgress = 0
    private var loopCount = 0
    private var nearEnd = false
    var source = -1
    /**
     * Every UI change from player callbacks and the progress ticker goes through this handler, so
     * it runs on the main looper whatever thread delivers the callback.
     */
    private val mHandler: Handler by lazy { HandlerFactory.create(Looper.getMainLooper()) }
    private var progressInterval = 1000
    /**
     * Repeats every progressInterval while playing, so the bar advances one step per interval of
     * position. While the flag is unset on a fast network, each tick pauses playback; a tap on the
     * surface sets the flag.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            if (isFastNetwork() && !FlagHolder.enabled) {
                            player.pause()
            }
            // Removing before re-posting keeps a single pending copy even if PLAYING posts the
            // runnable again while one is queued.
            mHandler.removeCallbacks(this)
            val currentPosition = player.getPosition()
            progressBar.progress = (currentPosition / progressInterval).toInt()
            mHandler.postDelayed(this, progressInterval.toLong())
            val currentDiff: Long = player.getDuration() - player.getPosition()
            // nearEnd latches so loopCount rises once per pass through the last interval. It
            // resets only when the remaining time is a full interval or more again, as when
            // playback starts over from the beginning.
            if (currentDiff < progressInterval && !nearEnd) {
                Log.e(TAG, "${System.currentTimeMillis()} , diff : $currentDiff")
                nearEnd = true
                loopCount++
            } else if (currentDiff >= progressInterval) {
                nearEnd = false
            }
        }
    }

    init {
        LayoutInflater.from(activity).inflate(R.layout.template_sample_player, this, true)
        surface = findViewById(R.id.playerSurface)
        errorText = findViewById(R.id.playerErr)
        progressBar = findViewById(R.id.playerProgress)
        loadingBar = findViewById(R.id.playerLoading)
        coverImage = findViewById(R.id.coverImg)
        playButton = findViewById(R.id.playBtn)
        val recommendWarning = findViewById<TextView>(R.id.playWarning)
        player = ZenvaroPlayerFactory.INSTANCE.createPlayer(activity.getApplicationContext(), null)
        val lifeOwner = activity as AppCompatActivity
        val lifecycle = lifeOwner.getLifecycle()
        player.attachView(lifecycle, surface)
        lifeOwner.getLifecycle().addObserver(this)
        player.setStateCallback { state, msg ->
            if (hasError) return@setStateCallback
            mHandler.post(Runnable {
                when (state) {
                    PlayerState.PREPARING -> {
                        Log.i(TAG, "onPreparing, $msg")
                        setKeepScreenOn(true)
                        coverImage?.visibility = View.VISIBLE
                        playButton?.visibility = View.GONE
                        loadingBar.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        errorText.visibility = View.GONE
                    }
                    PlayerState.PREPARED -> {
                        Log.i(TAG, "onPrepared, $msg")
                        setKeepScreenOn(true)
                        coverImage?.visibility = View.VISIBLE
                        playButton?.visibility = View.GONE
                        loadingBar.visibility = View.GONE
                        errorText.visibility = View.GONE
                        progressBar.setVisibility(View.VISIBLE)
                        // The template's duration is used if present, otherwise the player's. A
                        // duration of 15000 with the 1000 interval gives a bar of 15 steps.
                        maxProgress = (((template?.duration ?: player.getDuration()) / progressInterval).toInt())
                        progressBar.setMax(maxProgress)
                        progressBar.setProgress(0)
                    }
                    PlayerState.FIRST_FRAME -> {
                        Log.i(TAG, "on first frame available，$msg")
                        setKeepScreenOn(true)
                        coverImage?.visibility = View.GONE
                    }
                    PlayerState.PLAYING -> {
                        Log.i(TAG, "onPlaying, $msg")
                        setKeepScreenOn(true)
                        playButton?.visibility = View.GONE
                        loadingBar.visibility = View.GONE
                        progressBar.visibility = View.VISIBLE
                        errorText.visibility = View.GONE
                        // Starts the ticker. BUFFERING, PAUSED, STOPPED, COMPLETED and ERROR each
                        // remove it again.
                        mHandler.post(progressUpdater)
                    }
                    PlayerState.BUFFERING -> {
                        Log.i(TAG, "OnBuffering, $msg")
                        playButton?.visibility = View.GONE
                        loadingBar.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        errorText.visibility = View.GONE
                        mHandler.removeCallbacks(progressUpdater)
                    }
                    PlayerState.PAUSED -> {
                        Log.i(TAG, "onPaused, $msg")
                        setKeepScreenOn(false)
                        coverImage?.visibility = View.GONE
                        playButton?.visibility = View.VISIBLE
                        loadingBar.visibility = View.GONE
                        progressBar.visibility = View.VISIBLE
                        errorText.visibility = View.GONE
                        mHandler.removeCallbacks(progressUpdater)
                    }
                    PlayerState.STOPPED -> {
                        Log.i(TAG, "onStopped, $msg")
                        setKeepScreenOn(false)
                        playButton?.visibility = View.GONE
                        progressBar.visibility = View.GONE
                        errorText.visibility = View.GONE
                        mHandler.removeCallbacks(progressUpdater)
                    }
                    PlayerState.COMPLETED -> {
                        Log.i(TAG, "onCompleted, $msg")
                        setKeepScreenOn(false)
                        errorText.visibility = View.GONE
                        progressBar.visibility = View.VISIBLE
                        progressBar.progress = maxProgress
                        // The full bar stays visible for 300 ms after completion before it is
                        // hidden; stop() clears this pending hide along with every other queued
                        // message.
                        mHandler.postDelayed({ progressBar.visibility = View.GONE }, 300)
                        coverImage?.visibility = View.VISIBLE
                        playButton?.visibility = View.VISIBLE
                        mHandler.removeCallbacks(progressUpdater)
                    }
                    PlayerState.ERROR -> {
                        Log.i(TAG, "onError, $msg")
                        setKeepScreenOn(false)
                        hasError = true
                        coverImage?.visibility = View.VISIBLE
                        playButton?.visibility = View.VISIBLE
                        loadingBar?.visibility= View.GONE
                        progressBar.visibility = View.GONE
                        // The toast is shown only when the message is a player error object; any
                        // other message leaves the error silent apart from the overlays.
                        if (msg is MctoPlayerError) {
                            (context as Activity).showToast(R.string.template_sample_load_failed)
                        }
                        mHandler.removeCallbacks(progressUpdater)
                        // The player is stopped, but template and container stay set, so a tap on
                        // the surface can start the same sample again.
                        player.stop()
                    }
                    else -> Log.i(TAG, "${state.name} , $msg")
                }
            })
        }
        // A tap toggles between paused and playing. In any other state, such as after completion
        // or an error, it replays the stored template, but only while stop() has not cleared it.
        surface.setOnClickListener {
            if (player.state == PlayerState.PAUSED) {
                player.resume()
            } else if (player.state == PlayerState.PLAYING) {
                player.pause()
            } else if (container != null && template != null) {
                play(container!!, template!!, false)
            }
            if (isFastNetwork()) FlagHolder.enabled = true
        }
    }

    /**
     * keepPosition is not read anywhere in the body shown. Passing false for autoPlay, or null,
     * sets up the layout and cover without preparing the player.
     */
    fun play(anchorView: FrameLayout, template: MusesTemplate,
               keepPosition: Boolean,
               autoPlay: Boolean? = true, subtitles: Array<String>? = null) {
        hasError = false
        // For the same template, a playing video is left alone and a paused one resumes. Any other
        // state falls through to a full restart.
        if (template == this.template) {
            when (player.state) {
                PlayerState.PLAYING -> {
                    Log.i(TAG, "same playing ")
                    return
                }
                PlayerState.PAUSED -> {
                    Log.i(TAG, "same paused ")
                    player.resume()
                    return
                }
                else -> {}
            }
        }
        maxProgress = (((template.duration ?: player.getDuration()) / progressInterval).toInt())
        Trace.beginSection("stop play")
        // Detaches from the old host and clears queued handler work before this view is added to
        // the new anchor.
        stop()
        Trace.endSection()
        this.template = template
        this.container = anchorView
        // Because the anchor is a FrameLayout, the params created here are
        // FrameLayout.LayoutParams, which the cast below depends on.
        anchorView.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val videoHeight = template?.sampleHeight ?: 0L
        val videoWidth = template?.sampleWidth ?: 0L
        val coverLP = coverImage?.layoutParams
        val playerSize = surface.layoutParams
        // The height limit is a fixed fraction of the screen height, and the width limit is the
        // screen width less a 30 dp margin.
        val maxHeight = getScreenHeight() * (dpToPx(416f) / dpToPx(667f))
        val maxWidth = getScreenWidth() - dpToPx(30f)
        // If either sample dimension is missing or zero, the view keeps the MATCH_PARENT size
        // given by addView.
        if (videoHeight > 0 && videoWidth > 0) {
            val containerLp = this@TemplateSamplePlayer.layoutParams as LayoutParams
            // Portrait or square: height is fixed and width scales, scaling both down if the width
            // would exceed maxWidth. A screen 1334 high gives a
            // maxHeight of about 832, and a 720x1280 sample then gets width 720*832/1280 = 468.
            if (videoHeight >= videoWidth) {
                containerLp.height = maxHeight.toInt()
                containerLp.width = (videoWidth * maxHeight / videoHeight).toInt()
                if (containerLp.width > maxWidth) {
                    containerLp.width = maxWidth.toInt()
                    containerLp.height = (videoHeight * maxWidth / videoWidth).toInt()
                }
                containerLp.bottomMargin = (getScreenHeight() * 149f / 667f).toInt()
                containerLp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            } else {
                // Landscape: height follows from the full maxWidth, capped at maxHeight. If
                // maxWidth were 690, a 1280x720 sample would get a height of 720*690/1280 = 388.
                containerLp.height = (videoHeight * maxWidth / videoWidth).toInt()
                if (containerLp.height > maxHeight) containerLp.height = maxHeight.toInt()
                val screenHeight = getScreenHeight()
                containerLp.bottomMargin = (dpToPx(70f) * screenHeight / dpToPx(647f)).toInt()
                containerLp.width = LayoutParams.MATCH_PARENT
                containerLp.gravity = Gravity.CENTER_VERTICAL
            }
            // The cover takes the container's size so it covers the surface exactly until the
            // first frame hides it.
            if (coverLP != null){
                coverLP.height = containerLp.height
            }
            if (coverLP != null){
                coverLP.width = containerLp.width
            }
            playerSize.width = containerLp.width
            playerSize.height = containerLp.height
            surface.layoutParams = playerSize
            layoutParams = containerLp
        }
        coverImage?.loadImageUrl(template.coverUrl, CoverPlaceholderLoader.INSTANCE)
        Trace.beginSection("start movie")
        if (autoPlay == true) {
            // The sample is prepared by its tv id turned into a string.
            player.prepare(this.template?.sampleTvId.toString(), false, false)
        }
        // The same fast-network pause rule as the ticker, applied right after prepare in case the
        // player is already playing.
        if (player.state == PlayerState.PLAYING && isFastNetwork() && !FlagHolder.enabled) {
            player.pause()
        }
        Trace.endSection()
        Trace.beginSection("preload movie")
        // Subtitles are applied only when the caller passes them.
        subtitles?.let { player.setSubtitles(it) }
        Trace.endSection()
        Trace.beginSection("zoom")
        Trace.endSection()
        this.template?.sampleTvId.toString()
    }

    /**
     * The UI reset and detach happen only when a template is set. The player stop and the handler
     * clearing happen on every call, and clearing the handler cancels the ticker and any delayed
     * progress hide.
     */
    fun stop() {
        template?.let {
            playButton?.visibility = View.GONE
            coverImage?.visibility = View.VISIBLE
            container?.removeView(this)
            errorText.visibility = View.GONE
        }
        player.stop()
        template = null
        container = null
        loopCount = 0
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Reads the system status bar height in pixels, or returns 0 when the system resource id is
     * not found.
     */
    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = Resources.getSystem().getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Registered with the activity lifecycle in init, so queued runnables cannot touch these views
     * after the activity is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroyed() {
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Only logs the new size; this view's size is set by play(), not here.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Log.i(TAG, "on size change: w: $w, h:$h")
    }

    companion object {
        private const val TAG = "TemplateSamplePlayer"
    }
}
