/*
 * Fetches the topics tied to the view model's activity ID and replaces the view model's topic list
 * with them.
 */
package app.publish

import app.chat.net.wrap

class ActivityTopicLoader(
    private val viewModel: VideoPublishViewModel
) {
    suspend fun load() {
        val topics = wrap { viewModel.publishApi.getTopicByActivity(viewModel.jdActivityParam!!.activityId.toLong()) }
        // On a failed call the existing topics are left untouched.
        if (topics.isSuccess()) {
            viewModel.topicItems.clear()
            topics.data?.let {
                viewModel.topicItems.addAll(it)
            }
        }
    }

}
