/*
 * Text-change listener that saves each change as the feed's draft in CommentsPanel.inputCache
 * under the panel's feedId and shows it in the given view. Unlike DraftChangeHandler, it leaves
 * the panel's inputDialog as it is.
 */
package app.comment.adapter;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DraftTextUpdater extends Lambda<Unit> implements Function1<CharSequence, Unit> {
    public final CommentsPanel owner;
    public final TextView view;

    public DraftTextUpdater(CommentsPanel commentsPanel, TextView textView) {
        super(1);
        this.owner = commentsPanel;
        this.view = textView;
    }

    @Override
    public Unit invoke(CharSequence obj) {
        CharSequence charSequence = obj;
        CommentsPanel.inputCache.put(this.owner.feedId, String.valueOf(charSequence));
        this.view.setText(charSequence);
        return Unit.INSTANCE;
    }
}
