package app.search.advanced

import app.chat.net.wrap
import com.iqiyi.fry.repository.dorvavik.vo.Star

suspend fun AdvancedSearchViewModel.loadTabs(tabList: List<Star>) {
    // All given stars go in one call; its wrapped result goes to episodesData.
    episodesData.b(wrap { repository.listArtsByStarsJob(tabList) })
}
