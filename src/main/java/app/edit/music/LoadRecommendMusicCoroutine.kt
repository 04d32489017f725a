/*
 * Fetches one page of a category's audio and posts either the list or the caught exception to
 * stateLive.
 */
package app.edit.music

import com.iqiyi.fry.edit.musicmaterial.MusicCategory
import kotlinx.coroutines.CoroutineScope

class LoadRecommendMusicCoroutine(
    private val viewModel: MusicMaterialViewModel,
    private val category: MusicCategory,
    private val page: Int?,
    private val pageSize: Int
) {

    suspend fun run(scope: CoroutineScope) {
        try {
            val list = viewModel.fetchAudioList(category.id, page ?: 0, pageSize)
            // The flag is true only for page 0. A null page fetches page 0 but yields false.
            viewModel.stateLive.value = Result.success((page == 0) to list)
        } catch (exception: Exception) {
            viewModel.stateLive.value = Result.failure(exception)
        }
    }
}
