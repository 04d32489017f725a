/*
 * Asks musicApi to parse an audio URL through wrap and reports the outcome through the view
 * model's LiveData fields, posting values since the IO dispatcher is off the main thread.
 */
package app.edit.music

import app.chat.net.wrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OuterParseCoroutine(private val viewModel: MusicViewModel, private val url: String) {

    suspend fun run() {
        val result = wrap {
            viewModel.musicApi.parseAudio(url)
        }

        if (result.isSuccess()) {
            withContext(Dispatchers.IO) {
                // Publish the parsed audio only when it is not stored yet
                if (viewModel.dao.findById(result.data?.audioId ?: 0L) == null) {
                    viewModel.mutableResult.postValue(result.data)
                } else {
                    viewModel.mutableLoading.postValue(true)
                }
            }
        } else {
            // A failed parse clears the loading flag.
            viewModel.mutableLoading.postValue(false)
        }
    }
}
