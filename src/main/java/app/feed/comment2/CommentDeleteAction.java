package app.feed.comment2;

import org.jetbrains.annotations.NotNull;

import app.comment.model.Comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentDeleteAction extends Lambda<Unit> implements Function2<Comment, Integer, Unit> {
    public final FeedDetailFragment fragment;

    /**
     * Set as the panel's like-comment listener. It passes the comment to trackCommentLike, and the
     * position is ignored.
     */
    @NotNull
    public final Unit invoke(@NotNull Comment comment, Integer i) {
        Intrinsics.checkParameterIsNotNull(comment, "comment");
        FeedDetailFragment.trackCommentLike(this.fragment, comment);
        return Unit.INSTANCE;
    }

    public CommentDeleteAction(FeedDetailFragment feedDetailFragment) {
        super(2);
        this.fragment = feedDetailFragment;
    }
}
