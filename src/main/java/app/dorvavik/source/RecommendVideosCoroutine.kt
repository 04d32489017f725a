/*
 * Returns the recommended productions response from the service directly, without wrap.
 */
package app.dorvavik.source

class RecommendVideosCoroutine(
    private val repository: DorvaVikRepository
) {
    suspend fun load() = repository.service.listRecommendProductions()
}
