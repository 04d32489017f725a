/*
 * Handles a cancel action for MixSearchActivity by sending the searchresult cancel pingback, but
 * only while the result fragment is current. Unlike the back handler, it makes no navigation call
 * itself and just returns Unit.
 */
package app.search.mixsearch;

import com.iqiyi.fry.main.search.MixSearchActivity;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CancelClickHandler extends Lambda implements Function0 {
    public final MixSearchActivity this$0;

    public CancelClickHandler(MixSearchActivity $receiver) {
        super(0);
        this.this$0 = $receiver;
    }

    @Override
    public Object invoke() {
        if (this.this$0.currentFragment instanceof SearchResultFragment) {
            PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "searchresult", "block", "0", "cancel", null, null, null, null, null, null, 1008);
        }
        return Unit.INSTANCE;
    }
}
