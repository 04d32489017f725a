/*
 * Flips the like state of a comment, or of one of its displayed replies. It then asks the panel's
 * adapter to rebind that row with a partial payload, notifies likeCommentListener, and sends a
 * like or dislike through the view model. The local count and flag change before the request is
 * made, so the row shows the new state at once.
 */
package app.comment.adapter;

import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.model.Comment;
import app.comment.model.Reply;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LikeToggleAction extends Lambda<Unit> implements Function0<Unit> {
    public final boolean $isSubComment;
    public final Comment $item;
    public final int $likePosition;
    public final int $position;
    public final long $selectedId;
    public final CommentsPanel this$0;

    @Override
    public Unit invoke() {
        boolean liked;
        // In the reply case, the reply at likePosition changes. The count moves opposite to its
        // old flag, so a liked reply with 10 becomes unliked with 9.
        if (this.$isSubComment) {
            List<Reply> list = this.$item.displayReplies;
            Reply reply2 = list == null ? null : list.get(this.$likePosition);
            Intrinsics.checkNotNull(reply2);
            reply2.likeCount = reply2.liked ? reply2.likeCount - 1 : reply2.likeCount + 1;
            liked = !reply2.liked;
            reply2.liked = liked;
        } else {
            // Top-level case: an unliked comment with likeCount 4 becomes liked with 5.
            this.$item.likeCount = this.$item.liked ? this.$item.likeCount - 1 : this.$item.likeCount + 1;
            liked = !this.$item.liked;
            this.$item.liked = liked;
        }
        RecyclerView.Adapter adapter = this.this$0.adapter;
        int position = this.$position;
        Comment comment = this.$item;
        int likePosition = this.$likePosition;
        Intrinsics.checkNotNullParameter(comment, "newItem");
        // The payload always holds the parent comment's liked and likeCount, even when a reply was
        // toggled, plus likePosition under likereply.
        Bundle bundle = new Bundle();
        bundle.putBoolean("liked", comment.liked);
        bundle.putInt("likeCount", comment.likeCount);
        bundle.putInt("likereply", likePosition);
        // Passing a payload to notifyItemChanged lets the bound row update in place rather than
        // take a full rebind.
        adapter.notifyItemChanged(position, bundle);
        // liked holds the new state: true sends likeComment for selectedId, and false sends
        // dislikeComment. Both branches call likeCommentListener first.
        if (liked) {
            Function2<? super Comment, ? super Integer, Unit> function2 = this.this$0.likeCommentListener;
            if (function2 != null) {
                function2.invoke(this.$item, Integer.valueOf(this.$position));
            }
            CommentViewModel viewModel = this.this$0.getViewModel();
            long selectedId = this.$selectedId;
            if (viewModel == null) {
                throw null;
            }
            LikeCommentCoroutineKt.likeComment(viewModel, selectedId);
        } else {
            Function2<? super Comment, ? super Integer, Unit> function22 = this.this$0.likeCommentListener;
            if (function22 != null) {
                function22.invoke(this.$item, Integer.valueOf(this.$position));
            }
            CommentViewModel viewModel2 = this.this$0.getViewModel();
            long selectedId = this.$selectedId;
            if (viewModel2 == null) {
                throw null;
            }
            DislikeCommentCoroutineKt.dislikeComment(viewModel2, selectedId);
        }
        return Unit.INSTANCE;
    }

    public LikeToggleAction(boolean isSubComment, Comment comment, int likePosition, CommentsPanel commentsPanel, int position, long selectedId) {
        super(0);
        this.$isSubComment = isSubComment;
        this.$item = comment;
        this.$likePosition = likePosition;
        this.this$0 = commentsPanel;
        this.$position = position;
        this.$selectedId = selectedId;
    }
}
