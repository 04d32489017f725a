/*
 * Handles a tap on a user in CommentsPanel. It calls commentClickListener with the comment and
 * position, then opens UserActivity for the chosen user's uid. With the flag true, the uid comes
 * from the reply at the given index in displayReplies; otherwise it comes from the comment's own
 * userInfo.
 */
package app.comment.adapter;

import android.content.Context;

import app.comment.model.Comment;
import app.comment.model.Reply;

import com.iqiyi.fry.user.UserActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserClickHandler extends Lambda<Unit> implements Function4<Comment, Integer, Boolean, Integer, Unit> {
    public final CommentsPanel this$0;

    @Override
    public Unit invoke(Comment comment, Integer num, Boolean bool, Integer num2) {
        Reply reply;
        Comment.UserInfo userInfo;
        int intValue = num.intValue();
        boolean booleanValue = bool.booleanValue();
        int intValue2 = num2.intValue();
        Intrinsics.checkNotNullParameter(comment, "comment");
        Function2<? super Comment, ? super Integer, Unit> function2 = this.this$0.commentClickListener;
        if (function2 != null) {
            function2.invoke(comment, Integer.valueOf(intValue));
        }
        // uid falls back to 0 when any link in the chain is null. UserActivity.start is still
        // called, for example with 0 for a reply that has no userInfo.
        long uid = 0;
        if (booleanValue) {
            Context requireContext = this.this$0.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            List<Reply> list = comment.displayReplies;
            if (!(list == null || (reply = list.get(intValue2)) == null || (userInfo = reply.userInfo) == null)) {
                uid = userInfo.uid;
            }
            UserActivity.start(requireContext, uid);
        } else {
            Context requireContext2 = this.this$0.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            Comment.UserInfo userInfo2 = comment.userInfo;
            // Top-level case: a null comment.userInfo gives uid 0; otherwise that user's uid is
            // used.
            UserActivity.start(requireContext2, userInfo2 != null ? userInfo2.uid : uid);
        }
        return Unit.INSTANCE;
    }

    public UserClickHandler(CommentsPanel commentsPanel) {
        super(4);
        this.this$0 = commentsPanel;
    }
}
