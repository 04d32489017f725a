/*
 * Kotlin one-argument callback that finishes the host fragment's activity, ignoring its argument
 * and returning Unit.
 */
package app.solicit.detail;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction extends Lambda implements Function1 {
    public final SolicitFragment host;

    public FinishActivityAction(SolicitFragment host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object invoke(Object obj) {
        Activity activity = host.getActivity();
        // With no activity there is nothing to finish, so the call is skipped rather than
        // throwing.
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
