package app.feed.action

import app.chat.net.LoadStatus

// Work of the coroutine that publishComment launches: publishes, then reports the result.
internal suspend fun CommentViewModel.publishCommentAndNotify(
    feedId: String,
    parentId: String,
    content: String,
    onSuccess: ((Any?) -> Unit)?,
    onError: ((Throwable?) -> Unit)?
) {
    val result = repo.publishComment(content = content, qipuId = feedId, replyId = parentId)
    // Only SUCCESS or ERROR reaches a callback; any other status, or a null callback, reports
    // nothing.
    if (result.status == LoadStatus.SUCCESS) {
        onSuccess?.invoke(result.data)
    } else if (result.status == LoadStatus.ERROR) {
        onError?.invoke(result.exception)
    }
}
