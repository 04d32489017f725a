/*
 * Send listener for a new top-level comment. invoke clears the given text view, then hands a
 * SendCommentAction carrying the panel, the text and the dialog to PassportManager.loginIfNeeded
 * to run behind a login check.
 */
package app.comment.adapter;

import android.content.Context;
import android.widget.TextView;

import app.passport.bridge.PassportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentSendHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final TextView input;
    public final CommentInputDialog dialog;
    public final CommentsPanel owner;

    public CommentSendHandler(TextView textView, CommentInputDialog commentInputDialog, CommentsPanel commentsPanel) {
        super(1);
        this.input = textView;
        this.dialog = commentInputDialog;
        this.owner = commentsPanel;
    }

    @Override
    public Unit invoke(String sendText) {
        Intrinsics.checkNotNullParameter(sendText, "sendText");
        // The text view is cleared before the login check, so it is empty whatever that check
        // does.
        this.input.setText("");
        PassportManager passportManager = PassportManager.INSTANCE;
        // requireContext throws if the dialog is no longer attached.
        Context requireContext = this.dialog.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        passportManager.loginIfNeeded(requireContext, new SendCommentAction(this.owner, sendText, this.dialog));
        return Unit.INSTANCE;
    }
}
