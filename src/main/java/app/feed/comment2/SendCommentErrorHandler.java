/*
 * Turns a failed comment send into a toast on the input dialog, choosing the text by the kind of
 * error.
 */
package app.feed.comment2;

import app.chat.net.ApiException2;
import app.comment.adapter.CommentInputDialog;

import com.iqiyi.jiandan.R;

import common.util.TabListenerFactory;
import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SendCommentErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {

    public final CommentInputDialog toastTarget;

    public SendCommentErrorHandler(CommentInputDialog commentInputDialog) {
        super(1);
        this.toastTarget = commentInputDialog;
    }

    @Override
    public Unit invoke(Throwable throwable) {
        Throwable e = throwable;
        if (e instanceof ApiException2) {
            ApiException2 apiException2 = (ApiException2) e;
            Throwable cause = apiException2.getCause();
            boolean networkError = false;
            // An ApiException2 whose cause is a network error gets the poor-network text; one with
            // no cause, or with another cause, falls through to its own message.
            if (cause != null && TabListenerFactory.isNetworkError(cause)) {
                networkError = true;
            }
            if (networkError) {
                ViewUtils2.showToast$default(this.toastTarget, R.string.poor_network, 0, 2);
            } else {
                String message = apiException2.message;
                // A null server message becomes an empty string, so the toast call always receives
                // text.
                if (message == null) {
                    message = "";
                }
                ViewUtils2.showToast$default(this.toastTarget, message, 0, 2);
            }
        } else {
            // Any throwable that is not an ApiException2, for example an IOException thrown
            // directly, shows the generic send-failed text.
            ViewUtils2.showToast$default(this.toastTarget, R.string.send_comment_failed, 0, 2);
        }
        return Unit.INSTANCE;
    }
}
