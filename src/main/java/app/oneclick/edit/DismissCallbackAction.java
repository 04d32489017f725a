/*
 * Forwards a dismiss event to the dismiss callback held by the owner fragment's view model.
 */
package app.oneclick.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissCallbackAction extends Lambda implements Function0 {
    public final SubstituteItemFragment owner;

    @Override
    public Object invoke() {
        // The callback is looked up on every call, so one set after construction is used; a null
        // callback makes this a no-op.
        final Function0<Unit> mDismissCallback = SubstituteItemFragment.getViewModelOf(this.owner).mDismissCallback;
        if (mDismissCallback != null) {
            mDismissCallback.invoke();
        }
        return Unit.INSTANCE;
    }

    public DismissCallbackAction(final SubstituteItemFragment owner) {
        super(0);
        this.owner = owner;
    }
}
