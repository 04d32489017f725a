package app.publish

import app.chat.net.Resource
import app.chat.net.wrap

suspend fun TagPanelViewModel.getHotLabel() {
    val warp: Resource<ArrayList<V2TopicLabelData>>? = wrap {
        hotTagApi.getRecommendedLabels()
    }.takeIf { it.isSuccess() }

    // A failure or null data leaves the current labels unchanged.
    warp?.data?.let {
        topicItemsLiveDataSource.value = it
    }
}
