/*
 * Calls deleteFeeds with the id under the "feed_id" key and posts the response's isSuccess value
 * to the supplied LiveData.
 */
package app.feed.repo

import androidx.lifecycle.MutableLiveData

suspend fun deleteFeedContinuation(
    feedId: String,
    repository: FeedListRepository,
    resultCallback: MutableLiveData<Boolean>
) {
    // toLong throws NumberFormatException for a non-numeric id, so no request is made and nothing
    // is posted.
    val result = repository.service.deleteFeeds(
        mapOf(
            "feed_id" to feedId.toLong()
        )
    )
    resultCallback.postValue(result.isSuccess())
}
