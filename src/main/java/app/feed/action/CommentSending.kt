package app.feed.action

import androidx.lifecycle.viewModelScope
import app.comment.model.Comment
import kotlinx.coroutines.launch

/**
 * Publishes [text] as a comment on the feed [qipuId] through the view model's repository; the
 * published comment goes to [onSuccess], the failure (an ApiException) to [onFailed].
 */
fun CommentViewModel.comment(
    text: String,
    qipuId: String,
    onSuccess: (Comment?) -> Unit,
    onFailed: (Throwable?) -> Unit
) {
    viewModelScope.launch {
        val result = repo.publishComment(text, qipuId, null)
        if (result.isSuccess) onSuccess(result.data) else onFailed(result.exception)
    }
}
