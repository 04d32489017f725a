package com.iqiyi.fry.ui.widget

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import com.iqiyi.fry.ui.BaseRVFeedFragment

import app.android.runOnMainThread
import app.passport.bridge.PassportManager
import app.ui.binding.TextureBinding
import app.ui.dialog.MockPauseCallback
import app.zenvaro.player.SharingState
import app.zenvaro.player.ZenvaroPlayer
import app.zenvaro.player.ZenvaroPlayerFactory
import app.zenvaro.player.ZenvaroUser
import unnamed.HandlerFactory

/**
 * The player of the feed lists (BaseRVFeedFragment): one video surface that moves to the row
 * being played, over the row's cover. The list owns its ZenvaroPlayer; the full-screen player
 * borrows it and hands it back, after which reset() takes the surface and the state callback
 * again.
 */
class FeedPlayer(private val fragment: BaseRVFeedFragment) : FrameLayout(fragment.requireContext()), LifecycleObserver {

    lateinit var zenvaroPlayer: ZenvaroPlayer

    @JvmField
    var currentFeed: FeedInfo? = null

    /** The topic row the playing feed was started from (the hot topics page sets it). */
    @JvmField
    var hashTag: HashTagItem? = null
    private var anchorLayout: FrameLayout? = null
    private var coverImage: ImageView? = null
    private var playButton: View? = null

    // Times the current feed has played to its end; cleared by release().
    var playCount = 0
        private set
    private var completeNotified = false
    var source = -1

    private var completeListener: ((Int) -> Unit)? = null
    private var playPauseChangeListener: ((Boolean, FeedInfo?) -> Unit)? = null

    private val mHandler: Handler by lazy { HandlerFactory.create(Looper.getMainLooper()) }

    private val binding: TextureBinding = TextureBinding.inflate(LayoutInflater.from(context), this)

    @JvmField
    val eventListener = EventListener()

    init {
        fragment.lifecycle.addObserver(this)
        val user = if (PassportManager.isInitialized()) {
            PassportManager.getPassportInfo().run { ZenvaroUser(uid, authcookie, email, isVipValid) }
        } else {
            null
        }
        zenvaroPlayer = ZenvaroPlayerFactory.INSTANCE.createPlayer(context.applicationContext, user)
        setupZenvaroPlayer()
    }

    val feedInfo: FeedInfo?
        get() = currentFeed

    fun setCompleteListener(listener: ((Int) -> Unit)?) {
        completeListener = listener
    }

    fun setPlayPauseChangeListener(listener: ((Boolean, FeedInfo?) -> Unit)?) {
        playPauseChangeListener = listener
    }

    fun isPlaying(): Boolean = zenvaroPlayer.state == ZenvaroPlayer.PlayerState.PLAYING

    fun pause() {
        zenvaroPlayer.pause()
    }

    fun setMute(mute: Boolean) {
        zenvaroPlayer.setMute(mute)
    }

    private fun setupZenvaroPlayer() {
        zenvaroPlayer.attachView(fragment.lifecycle, binding.textureView)
        zenvaroPlayer.setListener(SharingState.NO_SHARING)
        zenvaroPlayer.setStateCallback(eventListener)
    }

    /**
     * Takes the player back after the full-screen player has borrowed it: the surface, the state
     * callback and the ownership return to this list.
     */
    fun reset() {
        setupZenvaroPlayer()
    }

    /**
     * Plays feedInfo in the row whose anchor is given. The feed already bound keeps playing; when
     * it was left paused (e.g. paused in full screen), the paused state is shown again.
     */
    fun playAtPosition(
        anchorView: FrameLayout,
        feedInfo: FeedInfo,
        coverImage: ImageView,
        playButton: View,
        muted: Boolean,
        position: Int,
        addFeeds: Boolean
    ) {
        Log.i(TAG, "play at $position, keep current: $addFeeds")
        if (feedInfo == currentFeed) {
            val state = zenvaroPlayer.state
            if (state == ZenvaroPlayer.PlayerState.PLAYING || state == ZenvaroPlayer.PlayerState.PAUSED) {
                bindRow(anchorView, coverImage, playButton)
                zenvaroPlayer.setMute(muted)
                if (state == ZenvaroPlayer.PlayerState.PAUSED) {
                    mHandler.post { MockPauseCallback(zenvaroPlayer, this).invoke() }
                }
                return
            }
        }
        release()
        currentFeed = feedInfo
        bindRow(anchorView, coverImage, playButton)
        zenvaroPlayer.setMute(muted)
        if (feedInfo.isContentType1()) {
            zenvaroPlayer.open(feedInfo.feedContent.qipuId.toString(), true, false)
        } else if (feedInfo.isContentType0()) {
            // A content type 0 feed must carry a url; a null url throws here.
            zenvaroPlayer.prepare(feedInfo.feedContent.url!!, true, false)
        }
    }

    private fun bindRow(anchorView: FrameLayout, coverImage: ImageView, playButton: View) {
        if (anchorLayout !== anchorView) {
            (parent as? ViewGroup)?.removeView(this)
            anchorView.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            anchorLayout = anchorView
        }
        this.coverImage = coverImage
        this.playButton = playButton
    }

    fun release() {
        zenvaroPlayer.stop()
        // Reported before currentFeed is cleared, so the listener still receives the outgoing feed.
        playPauseChangeListener?.invoke(false, currentFeed)
        coverImage?.visibility = View.VISIBLE
        anchorLayout?.removeView(this)
        anchorLayout = null
        coverImage = null
        playButton = null
        currentFeed = null
        playCount = 0
        completeNotified = false
        binding.textView.visibility = View.GONE
        mHandler.removeCallbacksAndMessages(null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyed(owner: LifecycleOwner) {
        mHandler.removeCallbacksAndMessages(null)
    }

    // Polls the position once a second while playing; less than a second left counts as one
    // completion of the (looping) video.
    private val progressUpdater = object : Runnable {
        override fun run() {
            mHandler.removeCallbacks(this)
            val remaining = zenvaroPlayer.duration - zenvaroPlayer.position
            if (remaining < 1000 && !completeNotified) {
                completeNotified = true
                playCount++
                completeListener?.invoke(playCount)
            } else if (remaining >= 1000) {
                completeNotified = false
            }
            mHandler.postDelayed(this, 1000)
        }
    }

    inner class EventListener : (ZenvaroPlayer.PlayerState, Any?) -> Unit {
        override fun invoke(state: ZenvaroPlayer.PlayerState, any: Any?) {
            onStateChanged(state, any)
        }

        fun onStateChanged(state: ZenvaroPlayer.PlayerState, any: Any?) {
            Log.i(TAG, "${state.name}, $any")
            runOnMainThread {
                when (state) {
                    ZenvaroPlayer.PlayerState.PREPARING -> {
                        coverImage?.visibility = View.VISIBLE
                        playButton?.visibility = View.GONE
                        binding.textView.visibility = View.GONE
                    }
                    ZenvaroPlayer.PlayerState.FIRST_FRAME -> coverImage?.visibility = View.GONE
                    ZenvaroPlayer.PlayerState.PLAYING -> {
                        keepScreenOn = true
                        playButton?.visibility = View.GONE
                        binding.textView.visibility = View.GONE
                        mHandler.post(progressUpdater)
                        playPauseChangeListener?.invoke(true, currentFeed)
                    }
                    ZenvaroPlayer.PlayerState.PAUSED -> {
                        keepScreenOn = false
                        playButton?.visibility = if (currentFeed != null) View.VISIBLE else View.GONE
                        mHandler.removeCallbacks(progressUpdater)
                        playPauseChangeListener?.invoke(false, currentFeed)
                    }
                    ZenvaroPlayer.PlayerState.STOPPED -> {
                        keepScreenOn = false
                        mHandler.removeCallbacks(progressUpdater)
                    }
                    ZenvaroPlayer.PlayerState.ERROR -> {
                        keepScreenOn = false
                        coverImage?.visibility = View.VISIBLE
                        playButton?.visibility = View.VISIBLE
                        binding.textView.text = any?.toString() ?: "未知错误"
                        binding.textView.visibility = View.VISIBLE
                        mHandler.removeCallbacks(progressUpdater)
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {
        private const val TAG = "jiandanplayer_feed"
    }
}
