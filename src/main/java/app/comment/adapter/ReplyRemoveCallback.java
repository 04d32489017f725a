package app.comment.adapter;

import app.comment.model.Comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards all four arguments unchanged to the adapter's onReplyLikeChanged. If no listener is
 * set, it does nothing.
 */
public final class ReplyRemoveCallback extends Lambda implements Function4 {
    public final CommentAdapter owner;

    public ReplyRemoveCallback(CommentAdapter commentAdapter) {
        super(4);
        this.owner = commentAdapter;
    }

    @Override
    public Object a(Object obj, Object obj2, Object obj3, Object obj4) {
        Comment comment = (Comment) obj;
        int intValue = ((Number) obj2).intValue();
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        int intValue2 = ((Number) obj4).intValue();
        Intrinsics.checkNotNullParameter(comment, "comment");
        // The listener is read on each call, so one assigned after this callback was built is
        // still used.
        Function4 function4 = this.owner.onReplyLikeChanged;
        if (function4 != null) {
            function4.a(comment, Integer.valueOf(intValue), Boolean.valueOf(booleanValue), Integer.valueOf(intValue2));
        }
        return Unit.INSTANCE;
    }
}
