/*
 * Passes a four-argument comment event from CommentAdapter to the adapter's onDeleteComment
 * callback, with the comment, position, flag and index unchanged. When onDeleteComment is null,
 * the call only checks that comment is not null and returns.
 */
package app.comment.adapter;

import app.comment.model.Comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportDelegate extends Lambda<Unit> implements Function4<Comment, Integer, Boolean, Integer, Unit> {
    public final CommentAdapter this$0;

    @Override
    public Unit invoke(Comment comment, Integer num, Boolean bool, Integer num2) {
        int intValue = num.intValue();
        boolean booleanValue = bool.booleanValue();
        int intValue2 = num2.intValue();
        Intrinsics.checkNotNullParameter(comment, "comment");
        // The callback is read on every call, so one assigned after the adapter is built still
        // receives events.
        Function4<? super Comment, ? super Integer, ? super Boolean, ? super Integer, Unit> deleteCommentListener = this.this$0.onDeleteComment;
        if (deleteCommentListener != null) {
            deleteCommentListener.invoke(comment, Integer.valueOf(intValue), Boolean.valueOf(booleanValue), Integer.valueOf(intValue2));
        }
        return Unit.INSTANCE;
    }

    public ReportDelegate(CommentAdapter commentAdapter) {
        super(4);
        this.this$0 = commentAdapter;
    }
}
