/*
 * Decides whether the signed-in user may delete a comment or one of its displayed replies, and if
 * so shows a one-item action sheet. The four-argument callback resolves the author uid and the id
 * of the targeted entry. For a reply it takes them from displayReplies at the given index;
 * otherwise it uses the comment's own fields. It compares the uid with the current user's uid from
 * UserSession and also admits the feed owner. The id goes into an ObjectRef handed to
 * CommentDeleteListener, which reads it when the action fires.
 */
package app.comment.adapter;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.comment.model.Comment;
import app.comment.model.Reply;
import app.repository.user.UserSession;
import app.ui.dialog.ActionSheetDialog;
import app.user.model.UserInfoVO;


import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class CommentMenuHandler extends Lambda<Unit> implements Function4<Comment, Integer, Boolean, Integer, Unit> {
    public final CommentsPanel this$0;

    public CommentMenuHandler(CommentsPanel fragment) {
        super(4);
        this.this$0 = fragment;
    }

    @Override
    public Unit invoke(Comment obj, Integer obj2, Boolean obj3, Integer obj4) {
        invoke(obj, obj2.intValue(), obj3.booleanValue(), obj4.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Comment comment, int $position, boolean $isReply, final int $whichReply) {
        Intrinsics.checkNotNullParameter(comment, "comment");
        Long commentUserId;
        if ($isReply) {
            List<Reply> replies = comment.displayReplies;
            if (replies != null) {
                // get throws if whichReply is outside the list; a null reply or missing user info
                // just leaves the uid null, which fails the author test.
                Reply reply = replies.get($whichReply);
                if (reply != null) {
                    Comment.UserInfo userInfo = reply.userInfo;
                    commentUserId = userInfo != null ? userInfo.uid : null;
                } else {
                    commentUserId = null;
                }
            } else {
                commentUserId = null;
            }
        } else {
            Comment.UserInfo userInfo = comment.userInfo;
            commentUserId = userInfo != null ? userInfo.uid : null;
        }
        ObjectRef<Long> commentId = new ObjectRef<>();
        Long id = null;
        if ($isReply) {
            List<Reply> replies = comment.displayReplies;
            if (replies != null) {
                Reply reply = replies.get($whichReply);
                if (reply != null) {
                    id = reply.id;
                }
            }
        } else {
            id = comment.id;
        }
        commentId.element = id;
        UserSession session = UserSession.INSTANCE;
        LiveData userInfoData = UserSession.feedInfoLiveData;
        // Stays 0 when there is no session LiveData or no value in it yet.
        long userId = 0L;
        if (userInfoData != null) {
            UserInfoVO userInfoVO = (UserInfoVO) userInfoData.getValue();
            if (userInfoVO != null) {
                userId = userInfoVO.uid;
            }
        }
        // Only the author of the comment or the owner of the feed may delete it
        if (commentUserId != null && userId == commentUserId.longValue() || String.valueOf(userId).equals(comment.feedOwner)) {
            // The single item has value 0, the only value CommentDeleteListener acts on; the sheet
            // is shown on the panel's parent fragment manager.
            ActionSheetDialog.newInstance(CollectionsKt.listOf(new ActionSheetDialog.ItemAction[]{new ActionSheetDialog.ItemAction(0, "删除")}), new CommentDeleteListener(this.this$0, commentId, $isReply, $position, comment, $whichReply), 2).show(this.this$0.getParentFragmentManager(), "ActonSheet");
        }
    }
}
