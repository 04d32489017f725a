/*
 * Forwards an exceed-limit event to the tag panel's optional callback.
 */
package app.publish;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 触发超出上限的回调。
 */
public final class WorkExceedLimitAction extends Lambda implements Function0 {
    public final TagPanel presenter;

    public WorkExceedLimitAction(TagPanel presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        Function0<Unit> onWorkExceedLimit = presenter.getOnWorkExceedLimit();
        // With no callback set this does nothing but still returns Unit, unlike the clear-history
        // action, which returns null.
        if (onWorkExceedLimit != null) {
            onWorkExceedLimit.invoke();
        }
        return Unit.INSTANCE;
    }
}
