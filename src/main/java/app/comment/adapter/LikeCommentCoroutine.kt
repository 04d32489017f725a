/*
 * Sends a like through likeRepo and, only on failure, posts a string resource id to countSource
 * for observeDeleteResult.
 */
package app.comment.adapter

import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import com.iqiyi.jiandan.R
import kotlinx.coroutines.launch

fun CommentViewModel.likeComment(commentId: Long) {
    viewModelScope.launch {
        val result = wrap { app.feed.provider.likeCommentContinuation(likeRepo, commentId) }
        if (!result.isSuccess()) {
            countSource.setValue(R.string.like_err)
        }
    }
}
