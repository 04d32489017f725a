package app.solicit.detail;

import android.app.Activity;
import android.view.View;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Closes the whole host activity, not just this fragment.
 */
public final class CloseClickListener extends Lambda implements Function1 {
    public final SolicitDetailFragment fragment;
    
    public CloseClickListener(SolicitDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke(Object it) {
        Intrinsics.c((View) it, "it");
        Activity activity = fragment.getActivity();
        // If the fragment is detached there is no activity, and the tap does nothing.
        if (activity != null) {
            activity.finish();
        }
        return Unit.a;
    }
}
