/*
 * Returns the service's listComplain response for the given offset, passed through without
 * inspection or error handling.
 */
package app.feed.repo

import app.chat.net.BaseResponse
import app.feed.appeal.FeedAppeal

suspend fun loadAppealsContinuation(
    repository: FeedListRepository,
    offset: Long
): BaseResponse<FeedAppeal> {
    return repository.service.listComplain(offset)
}
