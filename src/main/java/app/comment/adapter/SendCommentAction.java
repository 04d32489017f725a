/*
 * Runs behind the login check. It asks the panel's view model to publish the text on feedId,
 * passing null where SendReplyAction passes a parent id. Failures go to SendCommentErrorHandler
 * and the result to SendCommentSuccessHandler.
 */
package app.comment.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendCommentAction extends Lambda implements Function0 {
    public final CommentsPanel owner;
    public final String text;
    public final CommentInputDialog dialog;

    public SendCommentAction(CommentsPanel commentsPanel, String text, CommentInputDialog commentInputDialog) {
        super(0);
        this.owner = commentsPanel;
        this.text = text;
        this.dialog = commentInputDialog;
    }

    @Override
    public Object invoke() {
        this.owner.getViewModel().publishComment(this.text, this.owner.feedId, null, new SendCommentErrorHandler(this.dialog), new SendCommentSuccessHandler(this.owner, this.dialog));
        return Unit.INSTANCE;
    }
}
