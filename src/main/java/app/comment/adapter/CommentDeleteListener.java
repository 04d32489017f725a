/*
 * Handles the choice made in the delete action sheet for a comment or one of its replies. When
 * item value 0 is picked, it first fires the panel's optional delete callback. It then asks the
 * panel's view model to delete by id, passing a callback that patches the list and the count. A
 * top-level comment is removed from the adapter and the count drops by its replies plus one. A
 * reply is refreshed through a change payload and the count drops by one. Id, position and reply
 * index are captured when the menu opens and are only read when the action fires.
 */
package app.comment.adapter;

import android.os.Bundle;

import com.iqiyi.jiandan.R;

import app.comment.model.Comment;
import app.ui.dialog.ActionSheetDialog;

import common.view.ViewUtils2;

import fingerprint.core.FingerPrintUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class CommentDeleteListener implements ActionSheetDialog.ActionListener {
    public final Comment $comment;
    /**
     * Shared holder filled in by CommentMenuHandler; its element is read only when the action runs
     * and may be null.
     */
    public final ObjectRef<Long> $commentId;
    public final boolean $isReply;
    public final int $position;
    public final int $whichReply;
    public final CommentsPanel this$0;

    public CommentDeleteListener(CommentsPanel fragment, ObjectRef<Long> $commentId, boolean $isReply, int $position, Comment $comment, int $whichReply) {
        this.this$0 = fragment;
        this.$commentId = $commentId;
        this.$isReply = $isReply;
        this.$position = $position;
        this.$comment = $comment;
        this.$whichReply = $whichReply;
    }

    @Override
    public void onAction(ActionSheetDialog.ItemAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Only value 0 is handled; any other value, like onCancel, does nothing.
        if (action.value == 0) {
            Function0<Unit> deleteCommentListener = this.this$0.deleteCommentListener;
            if (deleteCommentListener != null) {
                deleteCommentListener.invoke();
            }
            CommentViewModel viewModel = this.this$0.getViewModel();
            Long commentId = this.$commentId.element;
            final CommentDeleteListener commentDeleteListener = this;
            // Runs once the comment has been deleted on the server
            Function1 onDeleted = new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((Comment) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(Comment it) {
                    if (!commentDeleteListener.$isReply) {
                        CommentAdapter adapter = commentDeleteListener.this$0.adapter;
                        int position = commentDeleteListener.$position;
                        if (adapter == null) {
                            throw null;
                        } else if (position >= 0 && position < adapter.comments.size()) {
                            adapter.comments.remove(position);
                            adapter.notifyItemRemoved(position);
                        }
                        // A comment with 3 replies lowers the count by 3 + 1 = 4, since its
                        // replies go with it.
                        commentDeleteListener.this$0.applyCommentCountDelta(-(commentDeleteListener.$comment.replyCount + 1));
                    } else {
                        Bundle payload = new Bundle();
                        // The reply index travels as a payload under "delete_reply", so the
                        // adapter receives it in a partial bind for that position rather than a
                        // full rebind.
                        payload.putInt("delete_reply", commentDeleteListener.$whichReply);
                        commentDeleteListener.this$0.adapter.notifyItemChanged(commentDeleteListener.$position, payload);
                        commentDeleteListener.this$0.applyCommentCountDelta(-1);
                    }
                    // Runs after applyCommentCountDelta, so the shown total is the
                    // already-adjusted value.
                    commentDeleteListener.this$0.updateCommentCount(commentDeleteListener.this$0.commentCount);
                    ViewUtils2.showToast$default(commentDeleteListener.this$0, R.string.delete_complete, 0, 2);
                }
            };
            if (viewModel == null) {
                throw null;
            }
            DeleteCommentCoroutineKt.deleteComment(viewModel, commentId, onDeleted);
        }
    }

    @Override
    public void onCancel() {
    }
}
