/*
 * A ConstraintLayout that stretches a VideoView over itself and, unless a styled boolean attribute
 * hides it, lays a seek bar over the bottom. It serves both as the seek bar's callback and as the
 * MediaPlayer listener. Play clicks toggle pause and start, and user drags on the bar seek the
 * video. Once the media is prepared, the bar's maximum and the view's aspect ratio are set, and on
 * completion mStop is set. The host calls savePositionAndPause and later resumePlayback around its
 * own pause, and ProgressUpdater keeps the bar in step while the video plays.
 */
package com.iqiyi.fry.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnInfoListener
import android.media.MediaPlayer.OnPreparedListener
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.dipToPx
import app.config3.StyleableRes
import androidx.core.view.ViewCompat

class CommonVideoPlayer @SuppressLint("Recycle") constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr),
        CommonVideoSeekBar.Callback2, OnPreparedListener,
        OnInfoListener, OnCompletionListener, OnErrorListener {

    /**
     * Seek bar height in pixels, used when the styled attribute at index 0 is absent.
     */
    var mSeekBarHeight = dipToPx(80).toFloat()
    /**
     * When true no seek bar is created, so every mSeekBar call below does nothing.
     */
    var mHideSeekBar = false

    // position saved on pause and restored on resume
    private var mSavedPosition = 0
    private var mDuration = 0
    /**
     * Starts true, so resumePlayback restarts playback unless the user paused it.
     */
    private var mPlaying = true
    /**
     * Set on completion, so the next play starts from 0 and resumePlayback seeks to the end.
     */
    private var mStop = false
    /**
     * Set by savePositionAndPause and cleared only when resumePlayback restarts playback.
     */
    var mPaused = false
    var mVideoView: VideoView? = null
    var mSeekBar: CommonVideoSeekBar? = null
    var collectBtn: ImageView? = null
    /**
     * One shared runnable, reposted each time playback starts or the first frame renders.
     */
    private val mProgressUpdater = ProgressUpdater(this)
    private var mOnCollectClickListener: OnCollectClickListener? = null

    fun fcollectButtonClick(view: View?) {
        mOnCollectClickListener?.onCollectClick()
    }

    constructor(context: Context) : this(context, null)

    constructor(
            context: Context,
            attrs: AttributeSet?
    ):this(context,attrs, 0)

    init {
        // Index 0 is read as a dimension and index 1 as a boolean, with the defaults used if the
        // array is null.
        val a: TypedArray? = context.obtainStyledAttributes(attrs, StyleableRes.CommonVideoPlayer)
        mSeekBarHeight = a?.getDimension(
            0,
            mSeekBarHeight
        ) ?: dipToPx(80).toFloat()
        mHideSeekBar = a?.getBoolean(1, false) ?: false
        a?.recycle()

        mVideoView = VideoView(context).apply {
            // A 0x0 size with all four parent constraints fills the parent until onPrepared adds a
            // ratio.
            val lp = LayoutParams(0, 0).apply {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            }
            addView(this, lp)
        }
        mVideoView?.setOnPreparedListener(this)
        mVideoView?.setOnInfoListener(this)
        mVideoView?.setOnCompletionListener(this)
        mVideoView?.setOnErrorListener(this)
        if (!mHideSeekBar) {
            mSeekBar = CommonVideoSeekBar(context).apply {
                // Added after the VideoView, so it is drawn over the bottom of the video.
                val lp = LayoutParams(LayoutParams.MATCH_PARENT, mSeekBarHeight.toInt()).apply {
                    leftToLeft = LayoutParams.PARENT_ID
                    rightToRight = LayoutParams.PARENT_ID
                    bottomToBottom = LayoutParams.PARENT_ID
                }
                callback = this@CommonVideoPlayer
                this@CommonVideoPlayer.addView(this, lp)
            }
        }
    }

    override fun onPlayClicked() {
        if (mVideoView?.isPlaying == true) {
            mVideoView?.pause()
            mPlaying = false
        } else {
            // After completion, playback restarts from the beginning.
            if (mStop) {
                mVideoView?.seekTo(0)
            }
            mStop = false
            mVideoView?.start()
            mPlaying = true
            // The updater stops reposting itself once playback stops, so it must be posted again
            // here.
            ViewCompat.postOnAnimation(this, mProgressUpdater)
        }
        mSeekBar?.setPlayingState(mPlaying)
    }

    fun savePositionAndPause() {
        mSavedPosition = mVideoView?.currentPosition ?: 0
        mVideoView?.pause()
        mPaused = true
    }

    fun stopVideo() {
        mVideoView?.stopPlayback()
    }

    override fun onCompletion(mp: MediaPlayer?) {
        Log.d(TAG, "onCompleted")
        mStop = true
        // Moves the bar to the full duration even if the last poll was earlier.
        mSeekBar?.setCurrentProgress(mp?.duration ?: 0)
        mSeekBar?.setPlayingState(false)
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // The progress loop starts from the first rendered frame, and returning true marks the
        // info as handled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            mSeekBar?.setPlayingState(true)
            ViewCompat.postOnAnimation(this, mProgressUpdater)
        }
        return true
    }

    override fun onPrepared(mp: MediaPlayer) {
        mSeekBar?.setMaxProgress(mp.duration)
        mDuration = mp.duration
        mVideoView?.let { view ->
            (view.layoutParams as LayoutParams).apply {
                // For a 1920x1080 video this gives "1920:1080", so the view keeps that shape
                // inside the parent.
                dimensionRatio = "${mp.videoWidth}:${mp.videoHeight}"
                view.layoutParams = this
            }
        }

    }

    fun resumePlayback() {
        if (mStop) {
            // A finished video shows its last frame and stays paused.
            mVideoView?.seekTo(mDuration)
            mSeekBar?.setPlayingState(false)
        } else {
            if (mPlaying) {
                mVideoView?.seekTo(mSavedPosition)
                mVideoView?.start()
                mPaused = false
            } else {
                // A user-paused video only seeks back and stays paused, so mPaused stays true.
                mVideoView?.seekTo(mSavedPosition)
            }
        }
    }

    fun setCollectClickListener(mCollectClickListener: OnCollectClickListener) {
        mOnCollectClickListener = mCollectClickListener
    }

    fun setPlaying(playing: Boolean) {
        mPlaying = playing
    }

    fun setStop(stop: Boolean) {
        mStop = stop
    }

    fun setVideoPath(uri: Uri?) {
        mVideoView?.setVideoURI(uri)
    }

    override fun onProgressChanged2(progress: Int, fromUser: Boolean) {
        // Only user drags seek, and clearing mStop lets the next play continue from there, not
        // from 0.
        if (fromUser) {
            mStop = false
            mVideoView?.seekTo(progress)
        }

    }

    override fun onStartTrackingTouch2() {}
    override fun onStopTrackingTouch2() {}
    override fun onError(
        mp:
        MediaPlayer?, what: Int, extra: Int
    )
            : Boolean {
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion for
        // it.
        return true
    }

    interface OnCollectClickListener {
        fun onCollectClick()
    }

    companion object {
        private const val TAG = "CommonVideoPlayer"
    }
}
