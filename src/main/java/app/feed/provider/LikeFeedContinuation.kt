/*
 * Calls the feed service's likeFeed with the feed id wrapped in FeedLikeParam and returns the
 * response unchanged.
 */
package app.feed.provider

import app.chat.net.BaseResponse
import app.feed.like.FeedLikeParam

suspend fun likeFeedContinuation(
    repository: FeedAndCommentServices,
    feedId: String
): BaseResponse<Boolean> {
    return repository.feedService.likeFeed(FeedLikeParam(feedId))
}
