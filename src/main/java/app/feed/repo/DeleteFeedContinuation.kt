package app.feed.repo

import app.state.MutableSpeedState
import fingerprint.core.FingerPrintUtils

suspend fun deleteFeedContinuation(
    feedId: String,
    repository: FeedListRepository,
    resultCallback: MutableSpeedState<Boolean>
) {
    // feedId must be numeric: toLong() throws NumberFormatException before any request is sent.
    val result = repository.service.deleteFeeds(
        FingerPrintUtils.pairToMap(
            "feed_id" to feedId.toLong()
        )
    )
    resultCallback.update(result.isSuccess())
}
