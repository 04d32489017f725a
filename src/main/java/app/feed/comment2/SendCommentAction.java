/*
 * Sends a comment typed in the feed detail input dialog. invoke starts the publish request in the
 * view model's scope and, without waiting for it, shows a success toast, clears the saved draft
 * for the feed, dismisses the dialog, resets the comment text view's left icon and clears the
 * fragment's dialog reference. If the request fails, SendCommentErrorHandler reports it later
 * through the same dialog.
 */
package app.feed.comment2;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.jiandan.R;

import app.comment.adapter.CommentInputDialog;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SendCommentAction extends Lambda<Unit> implements Function0<Unit> {

    public final FeedDetailFragment fragment;
    public final String content;
    public final FeedInfo feedInfo;
    public final CommentInputDialog toastTarget;
    public final ObjectRef<Drawable> drawableRef;
    public final TextView textView;

    public SendCommentAction(FeedDetailFragment feedDetailFragment, String content, FeedInfo feedInfo, CommentInputDialog commentInputDialog, ObjectRef<Drawable> objectRef, TextView textView) {
        super(0);
        this.fragment = feedDetailFragment;
        this.content = content;
        this.feedInfo = feedInfo;
        this.toastTarget = commentInputDialog;
        this.drawableRef = objectRef;
        this.textView = textView;
    }

    @Override
    public Unit invoke() {
        ListFeedPlayViewModel viewModel = this.fragment.getViewModel();
        String content = this.content;
        // The feed's qipuId as text is both the id sent with the comment and the draft cache key
        // used below.
        String qipuId = String.valueOf(this.feedInfo.feedContent.qipuId);
        SendCommentErrorHandler errorHandler = new SendCommentErrorHandler(this.toastTarget);
        IgnoreResultAction ignoreResult = IgnoreResultAction.INSTANCE;
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(qipuId, "qipuId");
        // launch returns at once; the fourth argument is passed as null, and IgnoreResultAction
        // receives the success result.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PublishCommentCoroutine(viewModel, content, qipuId, null, ignoreResult, errorHandler).invoke(continuation));
        ViewUtils2.showToast$default(this.toastTarget, R.string.send_comment_success, 0, 2);
        // Clear the cached draft for this feed once the comment is sent.
        this.fragment.commentCache.put(String.valueOf(this.feedInfo.feedContent.qipuId), "");
        this.toastTarget.dismiss();
        // setCompoundDrawables draws a drawable within its current bounds, so they are first set
        // to its minimum size; without this the icon could show with empty bounds.
        this.drawableRef.element.setBounds(0, 0, this.drawableRef.element.getMinimumWidth(), this.drawableRef.element.getMinimumHeight());
        this.textView.setCompoundDrawables(this.drawableRef.element, null, null, null);
        // Clearing the reference leaves the fragment with no open dialog, and the next tap builds
        // a new one.
        this.fragment.inputDialog = null;
        return Unit.INSTANCE;
    }
}
