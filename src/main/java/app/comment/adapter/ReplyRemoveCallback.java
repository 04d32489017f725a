/*
 * Four-argument callback that passes a comment, two ints and a boolean unchanged to the adapter's
 * onReplyLikeChanged. The field is read on each call, so a listener set after this object is built
 * is still used, and nothing happens while it is null.
 */
package app.comment.adapter;

import app.comment.model.Comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReplyRemoveCallback extends Lambda<Unit> implements Function4<Comment, Integer, Boolean, Integer, Unit> {
    public final CommentAdapter owner;

    public ReplyRemoveCallback(CommentAdapter commentAdapter) {
        super(4);
        this.owner = commentAdapter;
    }

    @Override
    public Unit invoke(Comment obj, Integer obj2, Boolean obj3, Integer obj4) {
        Comment comment = obj;
        // Unboxing throws a NullPointerException if any boxed argument is null.
        int intValue = obj2.intValue();
        boolean booleanValue = obj3.booleanValue();
        int intValue2 = obj4.intValue();
        Intrinsics.checkNotNullParameter(comment, "comment");
        Function4<? super Comment, ? super Integer, ? super Boolean, ? super Integer, Unit> function4 = this.owner.onReplyLikeChanged;
        if (function4 != null) {
            function4.invoke(comment, Integer.valueOf(intValue), Boolean.valueOf(booleanValue), Integer.valueOf(intValue2));
        }
        return Unit.INSTANCE;
    }
}
