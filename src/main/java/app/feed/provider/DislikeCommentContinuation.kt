/*
 * Calls the comment service's dislikeComment with the comment id sent as a string inside
 * CommentLikeDTO, returning its response.
 */
package app.feed.provider

import app.chat.net.BaseResponse
import app.comment.dto.CommentLikeDTO

suspend fun dislikeCommentContinuation(
    repository: FeedAndCommentServices,
    commentId: Long
): BaseResponse<Boolean> {
    return repository.commentService.dislikeComment(CommentLikeDTO(commentId.toString()))
}
