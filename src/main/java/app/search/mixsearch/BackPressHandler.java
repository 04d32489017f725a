/*
 * Handles a back action for MixSearchActivity: if the result fragment is showing, it first sends a
 * cancel pingback for the searchresult block, then it always calls the activity's onBackPressed.
 */
package app.search.mixsearch;

import com.iqiyi.fry.main.search.MixSearchActivity;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackPressHandler extends Lambda implements Function0 {
    public final MixSearchActivity this$0;

    public BackPressHandler(MixSearchActivity $receiver) {
        super(0);
        this.this$0 = $receiver;
    }

    @Override
    public Object invoke() {
        // This check runs before onBackPressed, so it sees the fragment that was current when back
        // was pressed.
        if (this.this$0.currentFragment instanceof SearchResultFragment) {
            PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "searchresult", "block", "0", "cancel", null, null, null, null, null, null, 1008);
        }
        this.this$0.onBackPressed();
        return Unit.INSTANCE;
    }
}
