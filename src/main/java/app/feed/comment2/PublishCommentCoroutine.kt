/*
 * Publishes a comment on a feed through the view model's repository, sending feedId as qipuId and
 * parentId as replyId. The data goes to onSuccess on SUCCESS and the exception to onError on
 * ERROR; any other status calls neither callback.
 */
package app.feed.comment2

import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.comment.model.Comment

class PublishCommentCoroutine(
    private val viewModel: ListFeedPlayViewModel,
    private val feedId: String,
    private val content: String,
    private val parentId: String?,
    private val onSuccess: ((Comment?) -> Unit)?,
    private val onError: ((Throwable?) -> Unit)?
) {
    suspend operator fun invoke() {
        val resource: Resource<Comment> = viewModel.repo.publishComment(content = content, qipuId = feedId, replyId = parentId)
        when (resource.status) {
            LoadStatus.SUCCESS -> onSuccess?.invoke(resource.data)
            LoadStatus.ERROR -> onError?.invoke(resource.exception)
            else -> Unit
        }
    }
}
