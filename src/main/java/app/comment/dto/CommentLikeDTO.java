/*
 * Gson-serialized payload naming one comment by id under the "comment_id" key; equality and
 * hashing depend on that id string alone.
 */
package app.comment.dto;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CommentLikeDTO {

    @SerializedName("comment_id")
    public final String commentId;

    /**
     * A null commentId throws here, which is what lets hashCode call commentId.hashCode() without
     * a guard.
     */
    public CommentLikeDTO(String commentId) {
        Intrinsics.checkNotNullParameter(commentId, "commentId");
        this.commentId = commentId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CommentLikeDTO) && Intrinsics.areEqual(this.commentId, ((CommentLikeDTO) obj).commentId);
    }

    @Override
    public int hashCode() {
        return this.commentId.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CommentLikeDTO(commentId=");
        sb.append(this.commentId);
        sb.append(')');
        return sb.toString();
    }
}
