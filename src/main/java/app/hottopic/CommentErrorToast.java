/*
 * Turns a failed comment send into a toast on the comment input dialog. The text is chosen by the
 * kind of Throwable received, and the call always returns Unit.
 */
package app.hottopic;

import app.chat.net.ApiException2;
import app.comment.adapter.CommentInputDialog;

import common.util.TabListenerFactory;
import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CommentErrorToast extends Lambda implements Function1 {
    public CommentErrorToast(CommentInputDialog commentInputDialog) {
        super(1);
        this.view = commentInputDialog;
    }

    @Override
  
    public Object invoke(Object o) {
        Throwable th = (Throwable)o;
        // Any throwable that is not an ApiException2 shows the generic send-failure text.
        if(!(th instanceof ApiException2)) {
            ViewUtils2.showToast(this.view, com.iqiyi.zenvaro.R.string.send_comment_failed, 0, 2);
        } else if(((ApiException2)th).getCause() != null
            && TabListenerFactory.isNetworkError(((ApiException2)th).getCause())) {
            // If an ApiException2 has a cause that isNetworkError accepts, the poor-network text
            // is shown instead of the server message.
            ViewUtils2.showToast(this.view, com.iqiyi.zenvaro.R.string.poor_network, 0, 2);
        } else {
            CommentInputDialog commentInputDialog = this.view;
            String message = ((ApiException2)th).message;
            // A server error without a message still shows a toast, with empty text.
            if(message == null) {
                message = "";
            }
            ViewUtils2.showToast(commentInputDialog, message, 0, 2);
        }
        return Unit.INSTANCE;
    }

    public final CommentInputDialog view;
}
