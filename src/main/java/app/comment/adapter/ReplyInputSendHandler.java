/*
 * Send listener for a reply. invoke clears the panel's inputTv, then passes a SendReplyAction to
 * PassportManager.loginIfNeeded with the text and the target captured at construction. When
 * isReply is true, position indexes parentComment.displayReplies; otherwise the reply goes to
 * parentComment itself. count is carried through to the success handler.
 */
package app.comment.adapter;

import android.content.Context;
import android.widget.TextView;

import app.comment.model.Comment;
import app.passport.bridge.PassportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReplyInputSendHandler extends Lambda implements Function1 {
    public final CommentsPanel owner;
    public final CommentInputDialog dialog;
    public final boolean isReply;
    public final Comment parentComment;
    public final int position;
    public final int count;

    public ReplyInputSendHandler(CommentsPanel commentsPanel, CommentInputDialog commentInputDialog, boolean isReply, Comment comment, int position, int count) {
        super(1);
        this.owner = commentsPanel;
        this.dialog = commentInputDialog;
        this.isReply = isReply;
        this.parentComment = comment;
        this.position = position;
        this.count = count;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "sendText");
        TextView textView = this.owner.getBinding().inputTv;
        // A null inputTv is skipped, so the send still goes ahead.
        if (!(textView instanceof TextView)) {
            textView = null;
        }
        if (textView != null) {
            textView.setText("");
        }
        PassportManager passportManager = PassportManager.INSTANCE;
        Context requireContext = this.dialog.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // The values are forwarded unchanged, so the action and its success handler address the
        // same reply entry.
        passportManager.loginIfNeeded(requireContext, new SendReplyAction(this.owner, str, this.isReply, this.parentComment, this.position, this.dialog, this.count));
        return Unit.INSTANCE;
    }
}
