/*
 * Turns a callback-based music search into a suspend call and posts the results or the caught
 * exception to searchState.
 */
package app.edit.music

import com.iqiyi.muses.resource.MusesAudioManager
import app.fry.AppHolder
import kotlin.coroutines.suspendCoroutine

class SearchMusicCoroutine(
    private val viewModel: MusicMaterialViewModel,
    private val keyword: String,
    private val page: Int,
    private val pageSize: Int
) {

    suspend fun run() {
        try {
            // Suspends until MusicSearchCallback resumes the continuation. An exception resumed
            // through it is thrown here and caught below.
            val list = suspendCoroutine { continuation ->
                MusesAudioManager.search(AppHolder.application, keyword, page, pageSize, MusicSearchCallback(continuation))
            }
            viewModel.searchState.value = Result.success(list)
        } catch (exception: Exception) {
            viewModel.searchState.value = Result.failure(exception)
        }
    }
}
