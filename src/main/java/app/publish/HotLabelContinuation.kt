/*
 * Fetches the recommended labels and publishes them to topicItemsLiveDataSource when the request
 * succeeds.
 */
package app.publish

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.chat.net.Resource
import app.chat.net.wrap
import com.iqiyi.fry.publish.TopicItem

suspend fun HotTagViewModel.getHotLabel() {
    // A failed result, or a successful one with null data, becomes null here, so the live data
    // keeps its previous list.
    val warp: Resource<ArrayList<TopicItem>>? = wrap {
        hotTagApi.getRecommendedLabels()
    }.takeIf { it.isSuccess() }

    warp?.data?.let {
        topicItemsLiveDataSource.value = it
    }
}

/** Loads the recommended labels into topicItemsLiveDataSource. */
fun HotTagViewModel.hotLabelCoroutine() {
    viewModelScope.launch { getHotLabel() }
}
