/*
 * Retry callback for TryToSeeDialog: it sends a click pingback tagged with the current clip path
 * from the dialog's view model, then asks the dialog to fetch its data again.
 */
package app.clip.widget;

import app.analytics.PingbackReporter;
import app.obravex.viewmodel.ObraVexFragmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetryAction extends Lambda implements Function0 {
    public final TryToSeeDialog owner;

    @Override
    public Object invoke() {
        PingbackReporter instance = PingbackReporter.INSTANCE;
        ObraVexFragmentViewModel viewModel = this.owner.viewModel;

        // LiveData.getValue returns null if nothing has been posted yet, and that value is passed
        // through as-is.
        PingbackReporter.sendClickWithDefaults(instance, "starspreoption", "tryseeerror", "0", "retry", (String)null, (String)null, (String)null, (String)null, viewModel.getClipPathLive().getValue(), (String)null, 752);
        this.owner.fetchData();
        return Unit.INSTANCE;
    }

    public RetryAction(TryToSeeDialog owner) {
        super(0);
        this.owner = owner;
    }
}
