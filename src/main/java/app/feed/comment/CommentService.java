/*
 * Retrofit interface for the feed comment endpoints. Each method is a Kotlin suspend function,
 * marked by its trailing Continuation parameter, and returns a BaseResponse wrapper. Reads use GET
 * with query parameters, and writes use POST with a JSON body. CommentServiceError, which
 * CommentErrorMapper builds, wraps a message and a cause as an ApiException.
 */
package app.feed.comment;

import app.chat.net.ApiException2;
import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.comment.dto.CommentDTO;
import app.comment.dto.CommentLikeDTO;
import app.comment.model.Comment;
import app.comment.model.ExternalComment;
import app.comment.model.Reply;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

public interface CommentService {
    final class CommentServiceError extends app.chat.net.ApiException {
        public CommentServiceError(String msg, Throwable err) {
            super("", msg, err);
        }
    }

    /**
     * Retrofit leaves out any query parameter whose value is null, so a null index or
     * selectedReplyId is simply not sent.
     */
    @GET("/v1/ix/feed/replies")
    Object fetchReplies(@Query("comment_id") long commentId, @Query("feed_owner_uid") String ownerId, @Query("qipu_id") String qipuId, @Query("index") Long index, @Query("size") int size, @Query("selected_reply_id") Long selectedReplyId, Continuation<? super BaseResponse<PageResult<Reply>>> continuation);

    @GET("/v1/ix/feed/comment_list")
    Object fetchCommentList(@Query("comment_id") Long commentId, @Query("feed_owner_uid") String ownerId, @Query("qipu_id") String qipuId, @Query("index") Long index, @Query("size") int size, Continuation<? super BaseResponse<PageResult<Comment>>> continuation);

    /**
     * This path and the publishComment path lack a leading slash, so Retrofit resolves them
     * relative to the base URL's path. The slash-led paths resolve from the host root instead, and
     * the two forms match only when the base URL has no path.
     */
    @GET("v1/ix/feed/get_comments_by_ids")
    Object fetchCommentsByIds(@Query("comment_ids") String commentIds, Continuation<? super BaseResponse<List<ExternalComment>>> continuation);

    @POST("v1/ix/feed/comment_publish")
    Object publishComment(@Body CommentDTO data, Continuation<? super BaseResponse<Comment>> continuation);

    @POST("/v1/ix/feed/comment_delete")
    Object deleteComment(@Body CommentLikeDTO data, Continuation<? super BaseResponse<Boolean>> continuation);

    @POST("/v1/ix/feed/comment_like")
    Object likeComment(@Body CommentLikeDTO data, Continuation<? super BaseResponse<Boolean>> continuation);

    @POST("/v1/ix/feed/comment_dislike")
    Object dislikeComment(@Body CommentLikeDTO data, Continuation<? super BaseResponse<Boolean>> continuation);
}
