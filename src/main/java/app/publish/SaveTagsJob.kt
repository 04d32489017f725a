/*
 * Rebuilds the tag search history on Dispatchers.Default: it reads the stored tags, clears the
 * table, then inserts the current hashtags first and earlier tags after them.
 */
package app.publish

import app.model.params.TagSearchHistoryVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveTagsJob(private val viewModel: VideoPublishViewModel) {

    suspend fun run() = withContext(Dispatchers.Default) {
        val tagsData: MutableList<String> = mutableListOf()
        val tagsDb = viewModel.dao.getAll()
        viewModel.dao.clear()

        viewModel.hashTagList?.forEach {
            tagsData.add(it)
        }

        tagsDb.forEach {
            // An old tag is added only if it is new and fewer than 11 entries exist. For example,
            // 9 hashtags leave room for 2 old tags.
            if (!tagsData.contains(it.tagName) && tagsData.size < 11)
                tagsData.add(it.tagName.toString())
        }
        tagsData.forEach {
            viewModel.dao.insert(
                TagSearchHistoryVO(0L, it.trim()),
            )
        }
    }
}
