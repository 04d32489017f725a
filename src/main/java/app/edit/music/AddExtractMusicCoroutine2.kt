/*
 * Builds a dated, numbered entry for a picked audio item and stores it on the IO dispatcher. It
 * reloads the extract list only after the insert has returned.
 */
package app.edit.music

import app.draft.db.ExtractMusicItem
import app.editor.TextUtilsKt.formatDateCompact
import app.editor.TextUtilsKt.isSameDay
import app.helpers.Helpers
import com.iqiyi.fry.mediapicker.internal.entity.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddExtractMusicCoroutine2(
    private val viewModel: MusicExtractViewModel,
    private val item: Item
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            // Numbering restarts at 1 on a new day
            val index = if(isSameDay(now, viewModel.lastItemId)) {
                // Continues the day's sequence from the last stored index, so a last index of 4
                // gives 5.
                viewModel.lastItemIndex + 1
            } else {
                1
            }
            // The name is the fixed prefix, the compact date, a dash and the index padded to at
            // least two digits: index 7 gives -07, while 123 stays 123.
            val name = Helpers.newBuilderOf("提取音乐").append(formatDateCompact(now)).append('-').append(String.format("%02d", index)).toString()

            val musicItem = ExtractMusicItem(
                0L,
                name,
                item.localPath,
                item.id,
                item.duration,
                now,
                index
            )
            viewModel.dao.insert(musicItem)
        }
        viewModel.reloadExtractList()
    }
}
