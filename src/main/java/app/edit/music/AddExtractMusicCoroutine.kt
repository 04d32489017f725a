/*
 * Saves a downloaded music item as a database row, then reloads the view model's list. The outer
 * run sends the nested saver to the IO dispatcher and calls loadExtractMusicList only after the
 * insert has returned, back on the caller's context.
 */
package app.edit.music

import app.draft.db.ExternalExtractMusicDbItem
import app.editor.MediaInfoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddExtractMusicCoroutine(
    private val viewModel: MusicExternalExtractViewModel,
    private val item: ExternalMusicItem,
    private val path: String
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            AddExtractMusicSaveCoroutine(viewModel, item, path).run()
        }
        viewModel.loadExtractMusicList()
    }

    class AddExtractMusicSaveCoroutine(
        private val viewModel: MusicExternalExtractViewModel,
        private val item: ExternalMusicItem,
        private val path: String
    ) {

        fun run() {
            val createTime = System.currentTimeMillis()
            // A zero duration is read from the media file at path. Any nonzero value is kept as
            // given.
            val duration = if (item.duration == 0L) {
                MediaInfoUtils.getMediaInfo(path).duration.toLong()
            } else {
                item.duration
            }
            val dbItem = ExternalExtractMusicDbItem(
                0L,
                item.name,
                path,
                item.audioId,
                duration,
                createTime,
                item.coverUrl
            )
            viewModel.dao.insert(dbItem)
        }
    }
}
