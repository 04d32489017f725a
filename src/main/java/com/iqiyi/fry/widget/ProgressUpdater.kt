package com.iqiyi.fry.widget

import androidx.core.view.ViewCompat

class ProgressUpdater(private val player: CommonVideoPlayer) :Runnable{
    override fun run() {
        val videoView = player.mVideoView
        // Nothing happens while not playing, including passing itself to r_2.a again.
        if (videoView != null && videoView.isPlaying) {
            val seekBar = player.mSeekBar
            seekBar?.setCurrentProgress(player.mVideoView?.currentPosition ?: 0)
            ViewCompat.a(player,this)
        }
    }
}
