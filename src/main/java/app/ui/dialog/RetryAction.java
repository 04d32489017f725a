/*
 * Forwards its call to the page view's retryAction, read on each call, so a later setRetryAction
 * takes effect. It does nothing while no action is set and returns Unit.
 */
package app.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetryAction extends Lambda implements Function0 {
    public final PageStateView this$0;

    public RetryAction(PageStateView pageStateView) {
        super(0);
        this.this$0 = pageStateView;
    }

    @Override
    public Object invoke() {
        Function0<Unit> retryAction = this.this$0.retryAction;
        if (retryAction != null) {
            retryAction.invoke();
        }
        return Unit.INSTANCE;
    }
}
