/*
 * Deletes one stored music row on the IO dispatcher. The view model's list is reloaded only after
 * the delete returns, so the new list no longer holds that row.
 */
package app.edit.music

import app.draft.db.ExternalExtractMusicDbItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteItemCoroutine2(
    private val viewModel: MusicExternalExtractViewModel,
    private val item: ExternalExtractMusicDbItem
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            DeleteItemRemoveCoroutine(viewModel, item).run()
        }
        viewModel.loadExtractMusicList()
    }

    class DeleteItemRemoveCoroutine(
        private val viewModel: MusicExternalExtractViewModel,
        private val item: ExternalExtractMusicDbItem
    ) {

        fun run() {
            viewModel.dao.delete(item)
        }
    }
}
