/*
 * No-argument Kotlin callback that asks the host's view model to load activities with the flag set
 * to true, then returns Unit.
 */
package app.solicit.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowLoadingAction extends Lambda implements Function0 {
    public final SolicitFragment host;

    public ShowLoadingAction(SolicitFragment host) {
        super(0);
        this.host = host;
    }

    @Override
    public Object invoke() {
        SolicitFragment.viewModelOf(host).loadActivities(true);
        return Unit.INSTANCE;
    }
}
