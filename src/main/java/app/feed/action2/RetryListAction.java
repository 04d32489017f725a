/*
 * View callback for a UserLikeFragment that does the same as RefreshListAction: it calls
 * notifyLikeResult on the fragment's view model.
 */
package app.feed.action2;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RetryListAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final UserLikeFragment $this_with;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(View view) {
        retry(view);
        return Unit.INSTANCE;
    }

    public final void retry(View it) {
        // Any view may trigger this, since the argument is never read.
        this.$this_with.getViewModel().notifyLikeResult();
    }

    public RetryListAction(UserLikeFragment userFeedsFragment) {
        super(1);
        this.$this_with = userFeedsFragment;
    }
}
