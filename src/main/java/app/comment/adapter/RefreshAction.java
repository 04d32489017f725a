/*
 * Calls onRetry on the held CommentsPanel each time it is invoked, so a retry can be passed
 * wherever a no-argument Kotlin function is expected.
 */
package app.comment.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda<Unit> implements Function0<Unit> {
    public final CommentsPanel this$0;

    @Override
    public Unit invoke() {
        this.this$0.onRetry();
        return Unit.INSTANCE;
    }

    public RefreshAction(CommentsPanel commentsPanel) {
        super(0);
        this.this$0 = commentsPanel;
    }
}
