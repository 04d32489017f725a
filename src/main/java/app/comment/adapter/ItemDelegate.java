/*
 * Passes a comment and its position to CommentsPanel's replyClickListener, which is read at call
 * time. When that listener is null, nothing happens after the comment check.
 */
package app.comment.adapter;

import app.comment.model.Comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemDelegate extends Lambda<Unit> implements Function2<Comment, Integer, Unit> {
    public final CommentsPanel this$0;

    @Override
    public Unit invoke(Comment comment, Integer num) {
        int intValue = num.intValue();
        // A null comment fails here with Kotlin's null-parameter exception before any listener
        // runs.
        Intrinsics.checkNotNullParameter(comment, "comment");
        Function2<? super Comment, ? super Integer, Unit> function2 = this.this$0.replyClickListener;
        if (function2 != null) {
            function2.invoke(comment, Integer.valueOf(intValue));
        }
        return Unit.INSTANCE;
    }

    public ItemDelegate(CommentsPanel commentsPanel) {
        super(2);
        this.this$0 = commentsPanel;
    }
}
