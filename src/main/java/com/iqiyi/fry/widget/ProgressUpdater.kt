package com.iqiyi.fry.widget

import o.h.m.r_2

class ProgressUpdater(private val player: CommonVideoPlayer) :Runnable{
    override fun run() {
        val videoView = player.mVideoView
        // Nothing happens while not playing, including passing itself to r_2.a again.
        if (videoView != null && videoView.isPlaying) {
            val seekBar = player.mSeekBar
            seekBar?.setCurrentProgress(player.mVideoView?.currentPosition ?: 0)
            r_2.a(player,this)
        }
    }
}
