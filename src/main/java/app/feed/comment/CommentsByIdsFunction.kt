/*
 * Fetches comments for a single id, which is sent to the service as a decimal string.
 */
package app.feed.comment

class CommentsByIdsFunction(private val repository: CommentRepository, private val commentId: Long) {
    suspend operator fun invoke() = repository.service.fetchCommentsByIds(commentId.toString())
}
