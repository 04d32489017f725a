/*
 * Single shared callback for the try-see dialog's one-more action; it only sends an action
 * pingback and returns Unit.
 */
package app.clip.widget;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrySeeMoreAction extends Lambda implements Function0 {
    public static final TrySeeMoreAction instance = new TrySeeMoreAction();

    @Override
    public Object invoke() {
        PingbackReporter.actionReport(PingbackReporter.INSTANCE, "starspreoption", "trysee", "0",
                "onemore", (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 1008);
        return Unit.INSTANCE;
    }

    public TrySeeMoreAction() {
        super(0);
    }
}
