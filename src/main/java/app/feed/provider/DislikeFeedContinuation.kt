/*
 * Calls the feed service's dislikeFeed with the string feed id wrapped in FeedLikeParam, returning
 * its response.
 */
package app.feed.provider

import app.chat.net.BaseResponse
import app.feed.like.FeedLikeParam

suspend fun dislikeFeedContinuation(
    repository: FeedAndCommentServices,
    feedId: String
): BaseResponse<Boolean> {
    return repository.feedService.dislikeFeed(FeedLikeParam(feedId))
}
