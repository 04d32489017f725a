/*
 * Calls the comment service's likeComment with the comment id converted to a string inside
 * CommentLikeDTO, returning its response.
 */
package app.feed.provider

import app.chat.net.BaseResponse
import app.comment.dto.CommentLikeDTO

suspend fun likeCommentContinuation(
    repository: FeedAndCommentServices,
    commentId: Long
): BaseResponse<Boolean> {
    return repository.commentService.likeComment(CommentLikeDTO(commentId.toString()))
}
