package app.feed.repo

import app.chat.net.BaseResponse

suspend fun loadAppealsContinuation(
    repository: FeedListRepository,
    offset: Long
): BaseResponse<ListComplainResp> {
    // Returns the response unchecked; callers must inspect it for failure themselves.
    return repository.service.listComplain(offset)
}
