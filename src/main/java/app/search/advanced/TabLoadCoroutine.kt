/*
 * Fills the view model's episodeList with the wrapped result of the star-based lookup for the
 * given tabs.
 */
package app.search.advanced

import app.chat.net.BaseResponse
import app.chat.net.wrap
import app.dorvavik.source.ListArtsByStarsJob
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.repository.dorvavik.vo.Star

@Suppress("UNCHECKED_CAST")
suspend fun AdvancedSearchViewModel.loadTabs(tabList: List<Star>) {
    // The cast is unchecked, so element types are not verified when the value is assigned.
    episodeList.value = wrap { repository.ListArtsByStarsJob(tabList) as BaseResponse<List<EpisodeVO>> }
}
