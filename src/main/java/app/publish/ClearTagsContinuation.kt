package app.publish

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TagPanelViewModel.clearTags() {
    withContext(Dispatchers.Default) {
        // Runs the clear on the Default dispatcher, off the caller's thread.
        topicDao.clear()
    }
}
