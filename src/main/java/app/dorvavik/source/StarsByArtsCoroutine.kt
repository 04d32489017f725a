/*
 * Asks the service for contributors in the given productions and returns its response directly,
 * without wrap.
 */
package app.dorvavik.source

import com.iqiyi.fry.repository.quick.vo.VideoInfoParams

class StarsByArtsCoroutine(
    private val repository: DorvaVikRepository,
    private val videoParams: List<VideoInfoParams>
) {
    suspend fun load() = repository.service.listContributorInProductions(videoParams)
}
