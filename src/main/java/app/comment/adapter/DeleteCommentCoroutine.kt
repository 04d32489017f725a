/*
 * Deletes a comment through likeRepo, sending 0 when the id is null. Only on success does it call
 * onSuccess, with null; failures are dropped.
 */
package app.comment.adapter

import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import app.comment.model.Comment
import kotlinx.coroutines.launch

fun CommentViewModel.deleteComment(commentId: Long?, onSuccess: ((Comment?) -> Unit)?) {
    viewModelScope.launch {
        val result = wrap { app.feed.provider.deleteCommentContinuation(likeRepo, commentId ?: 0L) }
        if (result.isSuccess()) {
            onSuccess?.invoke(null)
        }
    }
}
