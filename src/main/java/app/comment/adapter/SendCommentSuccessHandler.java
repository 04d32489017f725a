/*
 * Applies a published top-level comment to the panel. invoke first calls publishCommentListener.
 * When the server returned a comment, it fills in the fields the client sets itself: no like, the
 * session user's icon, nickname and id, and the feed owner. It then puts the comment at the top of
 * the adapter. After that it always raises the count by one and reports it through
 * totalNumUpdateListener, updateCommentCount and the header text. Finally it scrolls to the top,
 * shows the success toast, clears the feed's draft and closes the dialog.
 */
package app.comment.adapter;

import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.comment.model.Comment;
import app.repository.user.UserSession;
import app.user.model.UserInfoVO;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendCommentSuccessHandler extends Lambda implements Function1 {
    public final CommentsPanel owner;
    public final CommentInputDialog dialog;

    public SendCommentSuccessHandler(CommentsPanel commentsPanel, CommentInputDialog commentInputDialog) {
        super(1);
        this.owner = commentsPanel;
        this.dialog = commentInputDialog;
    }

    @Override
    public Object invoke(Object obj) {
        Comment comment = (Comment) obj;
        Function0<Unit> function0 = this.owner.publishCommentListener;
        if (function0 != null) {
            function0.invoke();
        }
        // A null result leaves the list alone, but the count still rises by one and the dialog
        // still closes.
        if (comment != null) {
            comment.liked = false;
            comment.likeCount = 0;
            UserSession userSession = UserSession.INSTANCE;
            UserInfoVO userInfoVO = UserSession.feedInfoLiveData.getValue();
            String str = "";
            // Missing session info or fields fall back to empty strings; str starts as the icon
            // fallback and is then reused for the nickname.
            String icon = userInfoVO != null ? userInfoVO.userIcon : null;
            if (icon == null) {
                icon = str;
            }
            UserSession userSession2 = UserSession.INSTANCE;
            UserInfoVO userInfoVO2 = UserSession.feedInfoLiveData.getValue();
            String sessionNickname = userInfoVO2 != null ? userInfoVO2.nickName : null;
            if (sessionNickname != null) {
                str = sessionNickname;
            }
            comment.userInfo = new Comment.UserInfo(icon, str, userSession.getUserId(), null, 8);
            comment.feedOwner = this.owner.ownerId;
            CommentAdapter commentAdapter = this.owner.adapter;
            if (commentAdapter == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(comment, "t");
            // Inserting at index 0 and notifying range (0, 1) must go together so the adapter's
            // count matches its list; earlier rows shift down by one.
            commentAdapter.comments.add(0, comment);
            commentAdapter.notifyItemRangeInserted(0, 1);
            this.owner.setViewState(1);
        }
        // commentCount is read only after the delta is applied, so the listener,
        // updateCommentCount and the header all get the same value.
        this.owner.applyCommentCountDelta(1);
        Function1 function1 = this.owner.totalNumUpdateListener;
        if (function1 != null) {
            function1.invoke(this.owner.commentCount);
        }
        this.owner.updateCommentCount(this.owner.commentCount);
        // Scrolls to row 0, where the new comment was inserted.
        this.owner.getBinding().commentsRv.smoothScrollToPosition(0);
        TextView textView = this.owner.getBinding().commentsNumTv;
        CommentInputDialog commentInputDialog = this.dialog;
        textView.setText(commentInputDialog.getString(R.string.comments_num_template, String.valueOf(this.owner.commentCount)));
        ViewUtils2.showToast$default(this.dialog, R.string.send_comment_success, 0, 2);
        // The feed's draft is reset to an empty string, and inputDialog is dropped after
        // dismissing.
        CommentsPanel.inputCache.put(this.owner.feedId, "");
        this.dialog.dismiss();
        this.owner.inputDialog = null;
        return Unit.INSTANCE;
    }
}
