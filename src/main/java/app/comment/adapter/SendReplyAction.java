/*
 * Runs behind the login check and publishes the text on the panel's feedId with a parent id chosen
 * by isReply. When isReply is true, the parent id is that of the entry at position in
 * parentComment.displayReplies; otherwise it is parentComment's own id. Failures go to
 * SendReplyErrorHandler and the result to SendReplySuccessHandler.
 */
package app.comment.adapter;

import java.util.List;

import app.comment.model.Comment;
import app.comment.model.Reply;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendReplyAction extends Lambda implements Function0 {
    public final CommentsPanel owner;
    public final String text;
    public final boolean isReply;
    public final Comment parentComment;
    public final int position;
    public final CommentInputDialog dialog;
    public final int count;

    public SendReplyAction(CommentsPanel commentsPanel, String text, boolean isReply, Comment comment, int position, CommentInputDialog commentInputDialog, int count) {
        super(0);
        this.owner = commentsPanel;
        this.text = text;
        this.isReply = isReply;
        this.parentComment = comment;
        this.position = position;
        this.dialog = commentInputDialog;
        this.count = count;
    }

    @Override
    public Object invoke() {
        CommentViewModel viewModelOf = this.owner.getViewModel();
        String content = this.text;
        String qipuId = this.owner.feedId;
        String storyId;
        if (this.isReply) {
            // Replying to a reply: target that reply's id
            Comment comment = this.parentComment;
            Long replyId = null;
            if (comment != null) {
                List<Reply> list = comment.displayReplies;
                if (list != null) {
                    // get throws IndexOutOfBoundsException if position is outside the list.
                    Reply reply = list.get(this.position);
                    if (reply != null) {
                        replyId = reply.id;
                    }
                }
            }
            // Example: a displayReplies list holding replies with ids 7 and 9, with position 1,
            // gives "9". If parentComment, its list or the entry is null, replyId stays null and
            // String.valueOf gives "null".
            storyId = String.valueOf(replyId);
        } else {
            // This path reads parentComment directly, so it must be non-null when isReply is
            // false.
            storyId = String.valueOf(this.parentComment.id);
        }
        // isReply and position are passed on unchanged, so the success handler reads the same list
        // entry.
        viewModelOf.publishComment(content, qipuId, storyId, new SendReplyErrorHandler(this.dialog), new SendReplySuccessHandler(this.owner, this.parentComment, this.isReply, this.position, this.count, this.dialog));
        return Unit.INSTANCE;
    }
}
