/*
 * Wraps `AudioManager` focus handling for media playback. `requestFocus` asks for full, long-lived
 * focus through the API that fits the device's SDK level. Every later focus change from the system
 * goes through one listener into `handleFocusChange`, which logs it and forwards it to the
 * optional callback. The application context is kept rather than the caller's context.
 */
package app.editor

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import log.core.DebugLog2

class AudioFocusManager(
        context: Context,
        private var callback: Callback?
) {
    private val tag = AudioFocusManager::class.java.simpleName
    /**
     * One listener instance is shared by both request paths, so the system reports changes for
     * either path through the same object.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener {
        this.handleFocusChange(it)
    }
    /**
     * Built lazily on API 26+ and then reused, so repeated requests pass the same request object.
     */
    private var focusRequest: AudioFocusRequest? = null
    /**
     * `requestFocus` dereferences this with `!!`, so it must not be null when focus is requested.
     */
    private var appContext: Context? = context.applicationContext

    private fun handleFocusChange(focusChange: Int) {
        DebugLog2.debugArgs(tag, "onAudioFocusChange; focusChange = ", when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> "AUDIOFOCUS_GAIN"
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> "AUDIOFOCUS_GAIN_TRANSIENT"
            AudioManager.AUDIOFOCUS_LOSS -> "AUDIOFOCUS_LOSS"
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> "AUDIOFOCUS_LOSS_TRANSIENT"
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"
            else -> "" + focusChange
        })
        // Any kind of loss, including transient and duckable loss, counts as lost. Only a full
        // `AUDIOFOCUS_GAIN` counts as gained. `AUDIOFOCUS_GAIN_TRANSIENT` and other codes are
        // logged but not forwarded.
        callback?.apply {
            when(focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS -> onFocusLost()

                AudioManager.AUDIOFOCUS_GAIN -> onFocusGained()
            }
        }
    }

    fun requestFocus(): Boolean {
        val result: Int
        val am = appContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // `AudioFocusRequest` exists only from Android O. Older devices use the stream-based
        // overload with `STREAM_MUSIC`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()

            if (focusRequest == null) {
                focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setOnAudioFocusChangeListener(focusListener)
                        .build()
            }

            result = am.requestAudioFocus(focusRequest!!)
        } else {
            result = am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        // Any result other than `AUDIOFOCUS_REQUEST_GRANTED`, such as failed or delayed, is
        // reported as `false`.
        val success = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        DebugLog2.debugSdkArgs(tag, "request audio focus result: success = ", success)
        return success
    }

    interface Callback {
        fun onFocusGained()
        fun onFocusLost()
    }
}
