/*
 * Opens the reply input dialog from CommentsPanel. It first calls inputClickListener. It then
 * builds a CommentInputDialog whose hint names the user being replied to and whose text starts
 * from the panel's inputTv. The dialog gets a DraftChangeHandler for text changes and a
 * ReplyInputSendHandler carrying the comment, flag, reply index and position. It is stored in
 * inputDialog and shown in the child fragment manager under the tag InputDialog.
 */
package app.comment.adapter;

import androidx.fragment.app.FragmentManager;

import app.comment.model.Comment;
import app.comment.model.Reply;
import app.feed.share.SafeDialogFragment;

import com.iqiyi.jiandan.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReplyDialogHandler extends Lambda<Unit> implements Function4<Comment, Integer, Boolean, Integer, Unit> {
    public final CommentsPanel this$0;

    @Override
    public Unit invoke(Comment comment, Integer num, Boolean bool, Integer num2) {
        Reply reply2;
        int intValue = num.intValue();
        boolean booleanValue = bool.booleanValue();
        int intValue2 = num2.intValue();
        Intrinsics.checkNotNullParameter(comment, "comment");
        Function0<Unit> function0 = this.this$0.inputClickListener;
        if (function0 != null) {
            function0.invoke();
        }
        Comment.UserInfo userInfo;
        // With the flag true, the hint uses the user of the reply at the given index; otherwise it
        // uses the comment's own user.
        if (booleanValue) {
            List<Reply> list = comment.displayReplies;
            userInfo = (list == null || (reply2 = list.get(intValue2)) == null) ? null : reply2.userInfo;
        } else {
            userInfo = comment.userInfo;
        }
        String nickname;
        // A missing user or nickname gives an empty name, so the reply_hint string is formatted
        // with an empty string.
        if (userInfo == null || (nickname = userInfo.nickname) == null) {
            nickname = "";
        }
        CommentsPanel commentsPanel = this.this$0;
        if (commentsPanel != null) {
            // The current text of inputTv seeds the dialog, so the draft carries over.
            CharSequence text = commentsPanel.getBinding().inputTv.getText();
            String string = commentsPanel.getString(R.string.reply_hint, nickname);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.reply_hint, hintName)");
            CommentInputDialog newInstance = CommentInputDialog.newInstance(text, string);
            newInstance.textListener = new DraftChangeHandler(commentsPanel);
            newInstance.sendListener = new ReplyInputSendHandler(commentsPanel, newInstance, booleanValue, comment, intValue2, intValue);
            // show is called through the stored inputDialog field rather than the local, so it
            // shows whatever that field holds at that moment.
            commentsPanel.inputDialog = newInstance;
            CommentsPanel commentsPanel2 = this.this$0;
            SafeDialogFragment safeDialogFragment = commentsPanel2.inputDialog;
            if (safeDialogFragment != null) {
                FragmentManager childFragmentManager = commentsPanel2.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                safeDialogFragment.show(childFragmentManager, "InputDialog");
            }
            return Unit.INSTANCE;
        }
        throw null;
    }

    public ReplyDialogHandler(CommentsPanel commentsPanel) {
        super(4);
        this.this$0 = commentsPanel;
    }
}
