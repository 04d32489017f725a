/*
 * Gets the bar, dialog, fragment, feed and icon holder from HashTagFragment.createCommentDialog,
 * and passes all of them, with the sent text, to the submit step.
 */
package app.hottopic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.passport.bridge.PassportManager;
import app.comment.adapter.CommentInputDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Send action of the comment dialog: empties the input bar at once, then hands the text to
 * CommentSubmitAction through loginIfNeeded.
 */
public final class SendTextHandler extends Lambda implements Function1 {
    public final TextView view;
    public final CommentInputDialog dialog;
    public final HashTagFragment fragment;
    public final FeedInfo info;
    public final Ref.ObjectRef<Drawable> objectRef;

    public SendTextHandler(
        final TextView textView,
        final CommentInputDialog commentInputDialog,
        final HashTagFragment hashTagFragment,
        final FeedInfo feedInfo,
        final Ref.ObjectRef<Drawable> objectRef) {
        super(1);
        this.view = textView;
        this.dialog = commentInputDialog;
        this.fragment = hashTagFragment;
        this.info = feedInfo;
        this.objectRef = objectRef;
    }

    @Override
    public Object invoke(final Object o) {
        // The argument is cast to String, so a non-String payload throws ClassCastException before
        // anything else runs.
        String sendText = (String) o;
        // The bar is emptied before login is checked, so it is cleared even if the submission
        // never goes ahead.
        this.view.setText("");
        PassportManager passportManager = PassportManager.INSTANCE;
        // requireContext throws when the dialog is not attached, so sending must happen while the
        // dialog is showing.
        Context context = this.dialog.requireContext();
        passportManager.loginIfNeeded(context, new CommentSubmitAction(this.fragment, sendText, this.info, this.dialog, this.objectRef, this.view));
        return Unit.INSTANCE;
    }
}
