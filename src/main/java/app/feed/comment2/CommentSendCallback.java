/*
 * Handles the send action of the comment input dialog. Given the typed text, it clears the bottom
 * input view and passes a SendCommentAction to PassportManager.loginIfNeeded, using the dialog's
 * context. That action carries the fragment, the text, the feed, the dialog, the drawable holder
 * and the view. FeedDetailFragment.openInputDialog captures these values in the constructor and
 * installs this object as the dialog's sendListener.
 */
package app.feed.comment2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.comment.adapter.CommentInputDialog;
import app.passport.bridge.PassportManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CommentSendCallback extends Lambda implements Function1 {
    public final TextView textView;
    public final CommentInputDialog inputDialog;
    public final FeedDetailFragment fragment;
    public final FeedInfo feedInfo;
    public final Ref.ObjectRef<Drawable> drawableRef;


    @Override
    public Object invoke(Object var1) {
        // The argument arrives untyped and is cast to String. A null argument fails the Kotlin
        // not-null check below with an exception, so nothing is cleared and no action is built.
        String sendText = (String) var1;
        Intrinsics.checkNotNullParameter(sendText, "sendText");


        // Clearing happens before the login step, so the view is emptied whatever loginIfNeeded
        // then does with the action.
        textView.setText("");
        Context context = inputDialog.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        PassportManager.INSTANCE.loginIfNeeded(context, new SendCommentAction(this.fragment, sendText, feedInfo, inputDialog, drawableRef, textView));

        return Unit.INSTANCE;
    }

    /**
     * super(1) declares an arity of one, matching Function1.invoke.
     */
    public CommentSendCallback(TextView inputTv, CommentInputDialog dialog, FeedDetailFragment fragment, FeedInfo feedInfo, Ref.ObjectRef<Drawable> drawableHeart) {
        super(1);
        textView = inputTv;
        inputDialog = dialog;
        this.fragment = fragment;
        this.feedInfo = feedInfo;
        drawableRef = drawableHeart;
    }

}
