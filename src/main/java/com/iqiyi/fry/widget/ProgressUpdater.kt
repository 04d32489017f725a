/*
 * Polls the player once per animation frame, copying the video position into the seek bar and
 * reposting itself while the video plays.
 */
package com.iqiyi.fry.widget

import androidx.core.view.ViewCompat

class ProgressUpdater(private val player: CommonVideoPlayer) :Runnable{
    override fun run() {
        val videoView = player.mVideoView
        // Nothing happens while not playing, including posting itself again.
        if (videoView != null && videoView.isPlaying) {
            val seekBar = player.mSeekBar
            seekBar?.setCurrentProgress(player.mVideoView?.currentPosition ?: 0)
            ViewCompat.postOnAnimation(player, this)
        }
    }
}
