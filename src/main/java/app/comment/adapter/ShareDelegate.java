/*
 * Passes a comment and its position from CommentAdapter to the adapter's onAuthorClick callback. A
 * null callback leaves the call doing nothing beyond the comment null check.
 */
package app.comment.adapter;

import app.comment.model.Comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareDelegate extends Lambda<Unit> implements Function2<Comment, Integer, Unit> {
    public final CommentAdapter this$0;

    @Override
    public Unit invoke(Comment comment, Integer num) {
        int intValue = num.intValue();
        Intrinsics.checkNotNullParameter(comment, "comment");
        // The field is read at call time, so a later assignment is honoured on the next event.
        Function2<? super Comment, ? super Integer, Unit> onAuthorClick = this.this$0.onAuthorClick;
        if (onAuthorClick != null) {
            onAuthorClick.invoke(comment, Integer.valueOf(intValue));
        }
        return Unit.INSTANCE;
    }

    public ShareDelegate(CommentAdapter commentAdapter) {
        super(2);
        this.this$0 = commentAdapter;
    }
}
