/*
 * Turns a published reply into a Reply entry under its parent comment. invoke calls
 * publishCommentListener. If the server returned a comment, it sets the comment's client-side
 * fields from the session user and the panel's ownerId and builds a Reply from them. It appends
 * that Reply to a copy of parentComment.displayReplies, swaps the copy in, raises replyCount and
 * the panel's count, and redraws the parent row. Whatever the result, it then shows the success
 * toast, clears the feed's draft and inputDialog, and dismisses the dialog. Unlike
 * SendCommentSuccessHandler, it skips totalNumUpdateListener, updateCommentCount and the header
 * text, and a null result changes no count.
 */
package app.comment.adapter;

import java.util.ArrayList;
import java.util.List;

import com.iqiyi.jiandan.R;

import app.comment.model.Comment;
import app.comment.model.Reply;
import app.repository.user.UserSession;
import app.user.model.UserInfoVO;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Applies a sent reply to parentComment in place. When isReply is true, the reply answers the
 * entry at position in parentComment.displayReplies. The adapter row that holds parentComment is
 * redrawn.
 */
public final class SendReplySuccessHandler extends Lambda implements Function1 {
    public final CommentsPanel owner;
    public final Comment parentComment;
    public final boolean isReply;
    public final int position;
    public final int replyCount;
    public final CommentInputDialog dialog;

    public SendReplySuccessHandler(CommentsPanel commentsPanel, Comment comment, boolean isReply, int position, int replyCount, CommentInputDialog commentInputDialog) {
        super(1);
        this.owner = commentsPanel;
        this.parentComment = comment;
        this.isReply = isReply;
        this.position = position;
        this.replyCount = replyCount;
        this.dialog = commentInputDialog;
    }

    @Override
    public Object invoke(Object obj) {
        Comment comment = (Comment) obj;
        Function0<Unit> function0 = this.owner.publishCommentListener;
        if (function0 != null) {
            function0.invoke();
        }
        // The fields set here feed the Reply built below, so they must be assigned first.
        if (comment != null) {
            comment.liked = false;
            comment.likeCount = 0;
            UserSession userSession = UserSession.INSTANCE;
            UserInfoVO userInfoVO = UserSession.feedInfoLiveData.getValue();
            // Missing session info or fields become empty strings.
            String icon = userInfoVO != null ? userInfoVO.userIcon : null;
            String nickname = "";
            if (icon == null) {
                icon = nickname;
            }
            UserSession userSession2 = UserSession.INSTANCE;
            UserInfoVO userInfoVO2 = UserSession.feedInfoLiveData.getValue();
            String sessionNickname = userInfoVO2 != null ? userInfoVO2.nickName : null;
            if (sessionNickname != null) {
                nickname = sessionNickname;
            }
            comment.userInfo = new Comment.UserInfo(icon, nickname, userSession.getUserId(), null, 8);
            comment.feedOwner = this.owner.ownerId;
            List<Reply> list = this.parentComment.displayReplies;
            // displayReplies must be non-null here or checkNotNull throws. The copy leaves the
            // original list untouched until it is replaced.
            Intrinsics.checkNotNull(list);
            List mutableList = kotlin.collections.CollectionsKt.toMutableList(list);
            CommentViewModel viewModel = this.owner.getViewModel();
            if (viewModel == null) {
                throw null;
            }
            // Build the reply entry shown under the parent comment from the sent comment
            Intrinsics.checkNotNullParameter(comment, "comment");
            long addTime = comment.addTime;
            String content = comment.content;
            String feedOwner = comment.feedOwner;
            // feedOwner was just set from ownerId. For example, "123" becomes 123 and null becomes
            // 0, while non-numeric text throws NumberFormatException.
            long feedOwnerId = feedOwner == null ? 0L : Long.parseLong(feedOwner);
            long commentId = comment.id;
            Comment.UserInfo userInfo2 = comment.userInfo;
            // userInfo was assigned above, so both checks pass, and the same object is passed for
            // two constructor arguments.
            Intrinsics.checkNotNull(userInfo2);
            Comment.UserInfo userInfo22 = comment.userInfo;
            Intrinsics.checkNotNull(userInfo22);
            long likeCount = comment.likeCount;
            boolean liked = comment.liked;
            // The Reply takes addTime, content, the parsed owner id, the comment's id, userInfo,
            // likeCount and liked from the sent comment; the remaining arguments are fixed values.
            Reply reply2 = new Reply(addTime, content, 0L, feedOwnerId, commentId, 0L, userInfo2, 0L, userInfo22, likeCount, liked, false, 2048);
            // A reply to a reply records the target's user and id and the root comment id. The
            // target is read from the list parentComment still holds, so position refers to the
            // entry chosen when the reply began. Example: position 0 with a target of id 42 under
            // parent 5 gives replyCommentId 42 and rootCommentId 5. A null target user or id makes
            // checkNotNull throw.
            if (this.isReply) {
                Comment comment2 = this.parentComment;
                List<Reply> list3;
                Reply reply3;
                Comment.UserInfo userInfo23;
                if (comment2 != null && (list3 = comment2.displayReplies) != null && (reply3 = list3.get(this.position)) != null) {
                    userInfo23 = reply3.userInfo;
                } else {
                    userInfo23 = null;
                }
                Intrinsics.checkNotNull(userInfo23);
                Intrinsics.checkNotNullParameter(userInfo23, "<set-?>");
                reply2.replyUserInfo = userInfo23;
                Comment comment3 = this.parentComment;
                List<Reply> list2;
                Reply reply4;
                Long replyId;
                if (comment3 != null && (list2 = comment3.displayReplies) != null && (reply4 = list2.get(this.position)) != null) {
                    replyId = reply4.id;
                } else {
                    replyId = null;
                }
                Intrinsics.checkNotNull(replyId);
                reply2.replyCommentId = replyId;
                reply2.rootCommentId = this.parentComment.id;
            }
            ((ArrayList) mutableList).add(reply2);
            // Example: a parent with 2 shown replies and replyCount 4 ends with 3 shown replies
            // and replyCount 5.
            this.parentComment.displayReplies = kotlin.collections.CollectionsKt.toList(mutableList);
            this.parentComment.replyCount++;
            // The row that holds the replied comment now; the position bound when the reply began is
            // stale once newer comments were inserted above it.
            this.owner.adapter.notifyItemChanged(this.owner.adapter.comments.indexOf(this.parentComment));
            // The panel's count goes up by one only inside this non-null branch.
            this.owner.applyCommentCountDelta(1);
            this.owner.setViewState(1);
        }
        ViewUtils2.showToast$default(this.dialog, R.string.send_reply_success, 0, 2);
        // The feed's draft is reset to an empty string before the dialog closes.
        CommentsPanel.inputCache.put(this.owner.feedId, "");
        this.owner.inputDialog = null;
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
