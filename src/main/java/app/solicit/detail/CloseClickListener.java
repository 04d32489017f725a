/*
 * Click handler that finishes the activity hosting the given SolicitDetailFragment, returning Unit
 * as a Kotlin function object must.
 */
package app.solicit.detail;

import android.app.Activity;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CloseClickListener extends Lambda implements Function1 {
    public final SolicitDetailFragment fragment;
    
    public CloseClickListener(SolicitDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so a click arriving after detach does nothing.
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
