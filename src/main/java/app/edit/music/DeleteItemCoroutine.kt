/*
 * Deletes one extracted music entry on the IO dispatcher, then asks the view model to reload,
 * which runs in its own coroutine.
 */
package app.edit.music

import app.draft.db.ExtractMusicItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteItemCoroutine(private val viewModel: MusicExtractViewModel, private val musicItem: ExtractMusicItem) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            viewModel.dao.delete(musicItem)
        }
        viewModel.reloadExtractList()
    }
}
