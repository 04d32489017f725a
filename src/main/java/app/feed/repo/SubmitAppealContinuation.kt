/*
 * Sends a complaint about a feed by packing its id and reason into SubmitAppealReq for
 * complainFeed.
 */
package app.feed.repo

import app.chat.net.BaseResponse
import app.feed.appeal.SubmitAppealReq

suspend fun submitAppealContinuation(
    repository: FeedListRepository,
    feedId: Long,
    reason: String
): BaseResponse<Boolean> {
    return repository.service.complainFeed(SubmitAppealReq(feedId, reason))
}
