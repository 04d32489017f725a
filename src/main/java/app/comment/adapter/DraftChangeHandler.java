/*
 * Text-change listener for the panel's input dialog. Each change is saved as the feed's draft in
 * inputCache under feedId and mirrored into the panel's inputTv.
 */
package app.comment.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DraftChangeHandler extends Lambda implements Function1 {
    public final CommentsPanel owner;

    public DraftChangeHandler(CommentsPanel commentsPanel) {
        super(1);
        this.owner = commentsPanel;
    }

    @Override
    public Object invoke(Object obj) {
        CharSequence charSequence = (CharSequence) obj;
        // String.valueOf stores a null argument as the text "null".
        String valueOf = String.valueOf(charSequence);
        CommentsPanel.inputCache.put(this.owner.feedId, valueOf);
        TextView textView = this.owner.getBinding().inputTv;
        if (!(textView instanceof TextView)) {
            textView = null;
        }
        if (textView != null) {
            textView.setText(charSequence);
        }
        // An empty draft also drops the panel's inputDialog reference.
        if (TextUtils.isEmpty(valueOf)) {
            this.owner.inputDialog = null;
        }
        return Unit.INSTANCE;
    }
}
