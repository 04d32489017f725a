/*
 * Fetches comments for one id through CommentsByIdsFunction and publishes them only when the call
 * succeeds with a non-empty list.
 */
package app.comment.adapter

import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import app.feed.comment.CommentsByIdsFunction
import kotlinx.coroutines.launch

fun CommentViewModel.getCommentsByIds(commentId: Long) {
    viewModelScope.launch {
        val result = wrap { app.feed.comment.CommentsByIdsFunction(repo, commentId)() }
        if (result.isSuccess() && result.data?.isNotEmpty() == true) {
            commentsByIdSource.setValue(result.data)
        }
    }
}
