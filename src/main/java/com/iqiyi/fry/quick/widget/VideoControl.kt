/*
 * A playback control bar made of a play/pause button, a seek bar and two time labels. The host
 * sets callback and drives the bar through setMax, setProgress and the playing flag. Play button
 * clicks go to callback.onPlayToggle, and seek bar changes go to a VideoSeekListener built with
 * this view. Setting playing reloads the button image through Glide.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.clip.widget.VideoSeekListener
import app.editor.TimeFormatter
import app.main.ui.binding.LayoutVideoControlBinding
import com.bumptech.glide.Glide
import com.iqiyi.jiandan.R

class VideoControl : RelativeLayout {

    // 反射调用绑定类的静态方法 a 创建绑定
    private val binding by lazy {
        LayoutVideoControlBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, this) as LayoutVideoControlBinding
    }

    interface VideoControlCallback {
        fun onPlayToggle()
        fun onProgressChanged(progress: Int, fromUser: Boolean)
        fun onStartTracking()
        fun onStopTracking()
    }

    /**
     * Every assignment reloads the icon, even when the value has not changed.
     */
    var playing = false
        set(value) {
            field = value
            updatePlayIcon()
        }

    var callback: VideoControlCallback? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs,
            defStyleAttr) {
        init(context)
    }

    /**
     * Each constructor path runs init exactly once; the shorter constructors reach it through the
     * three-argument one.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    fun init(context: Context) {
        // Inflation comes first because the binding looks up these child views when it is first
        // read.
        LayoutInflater.from(context).inflate(R.layout.layout_video_control, this)

        // playing is still false here, so the bar starts with the play icon.
        updatePlayIcon()
        binding.playButton.setOnClickListener { _ -> callback?.onPlayToggle() }
        binding.seekBar.setOnSeekBarChangeListener(VideoSeekListener(this))
    }

    fun updateTimeLabels() {
        // The played label shows the seek bar's progress and the other label shows its max, both
        // formatted as durations.
        binding.playedTimeText.setText(TimeFormatter.formatDurationMs(binding.seekBar.progress))
        binding.leftTimeText.setText(TimeFormatter.formatDurationMs(binding.seekBar.max))
    }

    fun setMax(max: Int) {
        binding.seekBar.max = max
        updateTimeLabels()
    }

    fun setProgress(progress: Int) {
        // This only moves the bar; unlike setMax, it does not refresh the time labels.
        binding.seekBar.progress = progress
    }

    fun updatePlayIcon() {
        Glide.with(this)
                .load(if (playing)
                    R.drawable.edit_icon_pause
                else
                    R.drawable.edit_icon_play)
                .into(binding.playButton)
    }
}
