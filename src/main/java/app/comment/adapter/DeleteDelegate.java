/*
 * Passes a comment event from CommentAdapter to the adapter's onItemClick callback, with the
 * comment, position and flag unchanged. When onItemClick is null, the call only checks that
 * comment is not null and returns Unit.
 */
package app.comment.adapter;

import app.comment.model.Comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteDelegate extends Lambda<Unit> implements Function3<Comment, Integer, Boolean, Unit> {
    public final CommentAdapter this$0;

    @Override
    public Unit invoke(Comment comment, Integer num, Boolean bool) {
        int intValue = num.intValue();
        boolean booleanValue = bool.booleanValue();
        Intrinsics.checkNotNullParameter(comment, "comment");
        // The callback is read on every call, so one assigned after this delegate is built is
        // still used.
        Function3<? super Comment, ? super Integer, ? super Boolean, Unit> function3 = this.this$0.onItemClick;
        if (function3 != null) {
            function3.invoke(comment, Integer.valueOf(intValue), Boolean.valueOf(booleanValue));
        }
        return Unit.INSTANCE;
    }

    public DeleteDelegate(CommentAdapter commentAdapter) {
        super(3);
        this.this$0 = commentAdapter;
    }
}
