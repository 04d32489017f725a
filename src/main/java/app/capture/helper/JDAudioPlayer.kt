package app.capture.helper

import android.media.MediaPlayer

/**
 * Plays the music picked for a recording: play starts a file from the beginning, pause and seekTo
 * follow the recording's pauses, stop ends the playback and stopAudio also frees the player.
 */
class JDAudioPlayer {
    interface PlayCallback {
        fun onStart()

        fun onStop()

        fun onComplete()
    }

    private var player: MediaPlayer? = null
    private var callback: PlayCallback? = null

    /** 0 to 100. */
    private var volume = 100f

    fun play(path: String, callback: PlayCallback?) {
        stopAudio()
        this.callback = callback
        val mp = MediaPlayer()
        player = try {
            mp.apply {
                setDataSource(path)
                setVolume(volume / 100f, volume / 100f)
                setOnCompletionListener { callback?.onComplete() }
                prepare()
                start()
            }
        } catch (e: Exception) {
            mp.release()
            throw e
        }
        callback?.onStart()
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    /** Moves to the position in ms and plays on from there. */
    fun seekTo(position: Int) {
        player?.apply {
            seekTo(position)
            if (!isPlaying) start()
        }
    }

    fun getCurrentPosition(): Int = player?.currentPosition ?: 0

    fun setVolume(volume: Float) {
        this.volume = volume
        player?.setVolume(volume / 100f, volume / 100f)
    }

    fun stop() {
        player?.apply {
            if (isPlaying) stop()
            callback?.onStop()
        }
    }

    fun stopAudio() {
        stop()
        player?.release()
        player = null
    }
}
