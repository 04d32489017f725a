/*
 * Sends a dislike through likeRepo and, only on failure, posts a string resource id to countSource
 * for observeDeleteResult.
 */
package app.comment.adapter

import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import com.iqiyi.jiandan.R
import kotlinx.coroutines.launch

fun CommentViewModel.dislikeComment(commentId: Long) {
    viewModelScope.launch {
        val result = wrap { app.feed.provider.dislikeCommentContinuation(likeRepo, commentId) }
        if (!result.isSuccess()) {
            countSource.setValue(R.string.dislike_err)
        }
    }
}
