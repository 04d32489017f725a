package app.feed.repo

import androidx.lifecycle.MutableLiveData
import fingerprint.core.FingerPrintUtils

suspend fun deleteFeedContinuation(
    feedId: String,
    repository: FeedListRepository,
    resultCallback: MutableLiveData<Boolean>
) {
    // feedId must be numeric: toLong() throws NumberFormatException before any request is sent.
    val result = repository.service.deleteFeeds(
        FingerPrintUtils.pairToMap(
            "feed_id" to feedId.toLong()
        )
    )
    resultCallback.postValue(result.isSuccess())
}
