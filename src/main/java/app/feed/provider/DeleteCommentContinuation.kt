/*
 * Calls the comment service's deleteComment with the numeric comment id, converted to a string,
 * inside a CommentLikeDTO.
 */
package app.feed.provider

import app.chat.net.BaseResponse
import app.comment.dto.CommentLikeDTO

suspend fun deleteCommentContinuation(
    repository: FeedAndCommentServices,
    commentId: Long
): BaseResponse<Boolean> {
    return repository.commentService.deleteComment(CommentLikeDTO(commentId.toString()))
}
