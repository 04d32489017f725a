package app.comment.adapter;

import com.iqiyi.jiandan.R;

import app.chat.net.ApiException2;

import r.j.a.m_2;
import r.u.d.f.k_2;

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
        // An API error whose cause passes m_2.c shows poor_network. Any other API error shows the
        // server errorMessage, or an empty string if it is null. Non-API errors show
        // send_reply_failed. The dialog stays open.
        if (th instanceof ApiException2) {
            ApiException2 apiException = (ApiException2) th;
            Throwable cause = apiException.getCause();
            if (cause != null && m_2.c(cause)) {
                k_2.a(this.dialog, R.string.poor_network, 0, 2);
            } else {
                CommentInputDialog commentInputDialog = this.dialog;
                String errorMessage = apiException.errorMessage;
                k_2.a(commentInputDialog, errorMessage == null ? "" : errorMessage, 0, 2);
            }
        } else {
            k_2.a(this.dialog, R.string.send_reply_failed, 0, 2);
        }
        return Unit.INSTANCE;
    }
}
