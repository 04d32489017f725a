package com.iqiyi.fry.mediapicker

/**
 * While the player plays in the seek bar style, moves the seek bar to the playing position and
 * runs again after [INTERVAL_MS]; the player removes it from its handler when playback stops.
 */
internal class ProgressTicker(private val view: CommonVideoBigPlayer) : Runnable {
    override fun run() {
        view.binding.playerSeekBar.setCurrentProgress(view.player.position.toInt())
        view.mHandler.postDelayed(this, INTERVAL_MS)
    }

    companion object {
        const val INTERVAL_MS = 100L
    }
}
