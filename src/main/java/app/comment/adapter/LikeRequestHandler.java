/*
 * Handles a like tap in CommentsPanel. It works out which id the like targets and hands a
 * LikeToggleAction to PassportManager.loginIfNeeded, using the panel's context. When the flag is
 * true, the target is the reply at the given index in displayReplies; otherwise it is the comment
 * itself.
 */
package app.comment.adapter;

import android.content.Context;

import app.comment.model.Comment;
import app.comment.model.Reply;
import app.passport.bridge.PassportManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LikeRequestHandler extends Lambda<Unit> implements Function4<Comment, Integer, Boolean, Integer, Unit> {
    public final CommentsPanel this$0;

    @Override
    public Unit invoke(Comment comment, Integer num, Boolean bool, Integer num2) {
        Reply reply;
        int intValue = num.intValue();
        boolean booleanValue = bool.booleanValue();
        int intValue2 = num2.intValue();
        Intrinsics.checkNotNullParameter(comment, "comment");
        // selectedId stays 0 when the flag is true but displayReplies is null. For example, a
        // false flag on comment 15 gives 15, and a true flag with reply 88 at that index gives 88.
        long selectedId = 0;
        if (booleanValue) {
            List<Reply> list = comment.displayReplies;
            if (!(list == null || (reply = list.get(intValue2)) == null)) {
                selectedId = reply.id;
            }
        } else {
            selectedId = comment.id;
        }
        PassportManager passportManager = PassportManager.INSTANCE;
        Context requireContext = this.this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        passportManager.loginIfNeeded(requireContext, new LikeToggleAction(booleanValue, comment, intValue2, this.this$0, intValue, selectedId));
        return Unit.INSTANCE;
    }

    public LikeRequestHandler(CommentsPanel commentsPanel) {
        super(4);
        this.this$0 = commentsPanel;
    }
}
