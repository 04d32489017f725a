/*
 * Forwards a clear-history request to the callback the tag panel exposes, when one is set.
 */
package app.publish;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 清除历史标签。
 */
public final class ClearHistoryTagsAction extends Lambda implements Function0 {
    public final TagPanel presenter;

    public ClearHistoryTagsAction(TagPanel presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        Function0<Unit> onClearHistoryTags = presenter.getOnClearHistoryTags();
        // Returns null rather than Unit when no callback is registered.
        if (onClearHistoryTags == null) {
            return null;
        }
        onClearHistoryTags.invoke();
        return Unit.INSTANCE;
    }
}
