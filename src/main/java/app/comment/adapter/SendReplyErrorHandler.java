package app.comment.adapter;

import com.iqiyi.jiandan.R;

import app.chat.net.ApiException2;

import common.util.TabListenerFactory;
import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SendReplyErrorHandler extends Lambda implements Function1 {
    public final CommentInputDialog dialog;

    public SendReplyErrorHandler(CommentInputDialog commentInputDialog) {
        super(1);
        this.dialog = commentInputDialog;
    }

    @Override
    public Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // An API error whose cause passes the network-error test shows poor_network. Any other API error shows the
        // server errorMessage, or an empty string if it is null. Non-API errors show
        // send_reply_failed. The dialog stays open.
        if (th instanceof ApiException2) {
            ApiException2 apiException = (ApiException2) th;
            Throwable cause = apiException.getCause();
            if (cause != null && TabListenerFactory.isNetworkError(cause)) {
                ViewUtils2.showToast$default(this.dialog, R.string.poor_network, 0, 2);
            } else {
                CommentInputDialog commentInputDialog = this.dialog;
                String errorMessage = apiException.message;
                ViewUtils2.showToast$default(commentInputDialog, errorMessage == null ? "" : errorMessage, 0, 2);
            }
        } else {
            ViewUtils2.showToast$default(this.dialog, R.string.send_reply_failed, 0, 2);
        }
        return Unit.INSTANCE;
    }
}
