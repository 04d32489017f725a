/*
 * Callback that CommentInputDialog gives to its MaxBytesInputFilter; each call shows the
 * input_exceed_limit toast on that dialog.
 */
package app.comment.adapter;

import com.iqiyi.jiandan.R;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExceedLimitToast extends Lambda implements Function0 {
    public final CommentInputDialog dialog;

    public ExceedLimitToast(CommentInputDialog commentInputDialog) {
        super(0);
        this.dialog = commentInputDialog;
    }

    @Override
    public Object invoke() {
        ViewUtils2.showToast$default(this.dialog, R.string.input_exceed_limit, 0, 2);
        return Unit.INSTANCE;
    }
}
