/*
 * Value object pairing a comment id with a map of paged reply lists keyed by long id. equals and
 * hashCode use both fields, so two instances match only when the ids and the map contents are
 * equal. The map is stored by reference, so changing it later changes both results.
 */
package app.comment.adapter;

import java.util.HashMap;

import app.comment.model.Reply;

import androidx.paging.PagedList;

import kotlin.jvm.internal.Intrinsics;

public final class CommentRepliesMap {
    public final long commentId;
    public final HashMap<Long, PagedList<Reply>> replies;

    public CommentRepliesMap(HashMap<Long, PagedList<Reply>> hashMap, long commentId) {
        Intrinsics.checkNotNullParameter(hashMap, "replies");
        this.replies = hashMap;
        this.commentId = commentId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommentRepliesMap)) {
            return false;
        }
        CommentRepliesMap commentRepliesMap = (CommentRepliesMap) obj;
        if (!Intrinsics.areEqual(this.replies, commentRepliesMap.replies)) {
            return false;
        }
        if (this.commentId == commentRepliesMap.commentId) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adds the id hash to 31 times the map hash; for id 5 and an empty map this gives 5 + 31 ×
        // 0 = 5.
        return Long.hashCode(this.commentId) + (this.replies.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder newBuilderOf = new StringBuilder("CommentRepliesMap(replies=");
        newBuilderOf.append(this.replies);
        // The id is labelled curCommentId in the text, unlike the field name.
        newBuilderOf.append(", curCommentId=");
        return newBuilderOf.append(this.commentId).append(')').toString();
    }
}
