/*
 * Fetches face tags for the category (or with a null category) and posts the wrapped result to the
 * repository's emotionTagsData.
 */
package app.dorvavik.source

import app.chat.net.wrap

internal class ListEmotionTagsCoroutine(
    private val repository: DorvaVikRepository,
    private val categoryId: Long?
) {
    suspend fun load() {
        val data = wrap {
            repository.service.listFaceTags(categoryId)
        }
        repository.emotionTagsData.postValue(data)
    }
}
