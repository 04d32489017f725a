/*
 * Publishes a comment by packing content, qipuId and replyId into a CommentDTO and running the
 * service call through wrap, which yields a Resource.
 */
package app.feed.comment

import app.chat.net.Resource
import app.chat.net.wrap
import app.comment.dto.CommentDTO
import app.comment.model.Comment

class CommentRepository(val service: CommentService) {
    suspend fun publishComment(content: String?, qipuId: String?, replyId: String?): Resource<Comment> {
        return wrap {
            service.publishComment(CommentDTO(content, qipuId, replyId))
        }
    }
}
