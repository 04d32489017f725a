package app.comment.adapter;

import android.view.View;

import app.comment.model.Comment;
import app.comment.model.Reply;

import kotlin.jvm.internal.Ref;

/**
 * Holds the values captured at bind time and passes them, with the clicked view, to
 * CommentViewHolder.onReplyLikeClick. selectedRef is shared by reference, so any change to its
 * element is seen by every holder of that ref.
 */
public final class CommentClickListener implements View.OnClickListener {
    private final CommentViewHolder adapter;
    private final Comment commentData;
    private final int depth;
    private final Reply comment;
    private final Ref.ObjectRef selectedRef;
    private final int position;

    public CommentClickListener(Ref.ObjectRef selectedRef, Reply comment, CommentViewHolder adapter, Comment commentData, int position, int depth) {
        this.selectedRef = selectedRef;
        this.comment = comment;
        this.adapter = adapter;
        this.commentData = commentData;
        this.position = position;
        this.depth = depth;
    }

    @Override
    public final void onClick(View view) {
        CommentViewHolder.Companion.onReplyLikeClick(this.selectedRef, this.comment, this.adapter, this.commentData, this.position, this.depth, view);
    }
}
