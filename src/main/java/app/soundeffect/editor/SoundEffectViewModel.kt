/*
 * Holds a paged list of sound effects and plays previews through one lazily created MediaPlayer.
 * playItem finds the item's local file and either resumes the paused item or resets the player for
 * a new one, and completion clears the current item and reports it. pausePlay moves the current
 * item to lastItem so that playing the same item again resumes it. onCleared releases the player
 * and sets isReleased, after which pausePlay does nothing. loadSoundEffect requests pages of 20
 * through a callback.
 */
package app.soundeffect.editor

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clip.config.MediaFileHelper
import app.download3.Downloader
import app.fry.AppHolder
import app.settings.Result
import app.helpers.Helpers
import com.iqiyi.muses.resource.MusesSoundEffectManager
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import ui.slider.Pageable

class SoundEffectViewModel(private val storageManager: MediaFileHelper) : ViewModel(), ItemStateProvider {

    val soundEffectsLiveData = MutableLiveData<Pair<Boolean, Result<Pageable<SoundEffectVO>>>>()

    /**
     * Both are passed to every list request; only loadSoundEffect(true) changes page here, setting
     * it back to 0.
     */
    var cursor: Long = 0L
    var page: Int = 0

    // sound effect
    var playingIndex: Int = -1
    var currentItem: SoundEffectVO? = null
    /**
     * The item paused last; playing it again calls start() instead of reloading the file.
     */
    var lastItem: SoundEffectVO? = null
    /**
     * Lazy, so no player exists until first use; onCleared checks isInitialized so that it does
     * not create a player just to release it.
     */
    private val playerLazy: Lazy<MediaPlayer> = lazy {
        MediaPlayer().apply {
            setAudioAttributes(
                    AudioAttributes.Builder()
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build()
            )
            // Playback starts from the prepared listener once preparation completes.
            setOnPreparedListener { start() }
        }
    }

    var isReleased: Boolean = false

    val player: MediaPlayer
        get() = playerLazy.value

    fun playItem(appContext: Context, item: SoundEffectVO, index: Int,
                 onPlayComplete: ((item: SoundEffectVO, index: Int) -> Unit)?) {
        try {
            val url = item.soundEffect.resUrl ?: ""
            var localPath = item.soundEffect.localPath

            val player = player

            // With no local path, the download destination under file id 1 is used and stored in
            // filePath, which isSelected then checks on disk; no download happens here.
            if (localPath == null) {
                localPath = Downloader.INSTANCE
                        .getDestFile(storageManager.getFileById(1), url)
                        .absolutePath
                item.filePath = localPath
            }
            // Start play
            if (item == lastItem) {
                player.start()
            } else if (localPath != null) {
                lastItem = null
                player.stop()
                player.reset()
                player.setDataSource(appContext, Uri.fromFile(File(localPath)))
                player.prepare()
                // The completion callback reports the item with the index current at completion
                // time, then stops counting it as playing.
                player.setOnCompletionListener {
                    val playingItem = currentItem ?: return@setOnCompletionListener
                    // Playback finished, clear the current item
                    currentItem = null
                    onPlayComplete?.invoke(playingItem, playingIndex)
                }
            }

            // Updated on resume as well, but skipped when an exception is thrown earlier.
            playingIndex = index
            currentItem = item
        } catch (exp: Exception) {
            Log.w("SEViewModel", "playItem: failed to play $item, error = $exp")
        }
    }

    fun pausePlay() {
        // After onCleared the player is released and must not be touched.
        if (isReleased) return

        playingIndex = -1
        lastItem = currentItem
        currentItem = null

        val player = player
        // Pause playing
        if (player.isPlaying) {
            player.pause()
        }
        Log.d("SEViewModel", "pausePlay")
    }

    fun pauseIfPlaying() {
        if (playingIndex != -1 && currentItem != null) {
            pausePlay()
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (playerLazy.isInitialized()) {
            playerLazy.value.release()
        }
        isReleased = true
    }

    /**
     * Compared with equals, so an equal item from a reloaded page still counts as playing.
     */
    override fun isPlaying(item: SoundEffectVO): Boolean = currentItem == item

    override fun isSelected(item: SoundEffectVO): Boolean {
        val path = item.filePath ?: return false
        return Helpers.fileExists(path)
    }

    fun loadSoundEffect(fromStart: Boolean) {
        viewModelScope.launch {
            // The continuation is never resumed; results arrive through the callback
            suspendCoroutine<Unit> {
                // The page is reset inside the coroutine, just before the request is sent.
                if (fromStart) page = 0

                MusesSoundEffectManager.getSoundEffectList(
                        AppHolder.getApplication(),
                        cursor,
                        page,
                        20,
                        SoundEffectRefreshCallback(this@SoundEffectViewModel, fromStart)
                )
            }
        }
    }
}
