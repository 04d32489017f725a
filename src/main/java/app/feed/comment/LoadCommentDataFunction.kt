/*
 * Loads one page of comments with a fixed page size of ten; parentId and cursor may be null.
 */
package app.feed.comment

class LoadCommentDataFunction(private val repository: CommentRepository, private val parentId: Long?, private val contentType: String, private val sortBy: String, private val cursor: Long?) {
    suspend operator fun invoke() = repository.service.fetchCommentList(parentId, contentType, sortBy, cursor, 10)
}
