/*
 * Scrolls the tag panel's scroll view to its end when invoked as a no-argument callback.
 */
package app.publish;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 滚到底部。
 */
public final class ScrollToBottomAction extends Lambda implements Function0 {
    public final TagPanel presenter;

    public ScrollToBottomAction(TagPanel presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        // 130 == View.FOCUS_DOWN
        TagPanel.getBindingOf(presenter).scrollView.fullScroll(130);
        // Returns Unit, since the result of the scroll call is not passed on.
        return Unit.INSTANCE;
    }
}
