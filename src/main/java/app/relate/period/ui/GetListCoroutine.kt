/*
 * Fetches the episodes for qipuId, which must not be null, and posts their items to _films only on
 * success.
 */
package app.relate.period.ui

import app.chat.net.wrap

import com.iqiyi.fry.relate.period.RelatedFilmPeriodItem

@Suppress("EXPERIMENTAL_API_USAGE")
suspend fun RelatedFilmPeriodViewModel.getList() {
    val response = wrap { relatedFilmApi.fetchEpisodes(null, qipuId!!, 500) }
    if (response.isSuccess()) {
        val result = ArrayList<RelatedFilmPeriodItem>()
        // A null list still posts an empty list.
        response.data?.list?.forEach {
            result.add(it)
        }
        _films.postValue(result)
    }
}
