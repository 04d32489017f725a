/*
 * Dialog callback for the cancel choice that only sends a pingback; one shared instance is exposed
 * as INSTANCE.
 */
package app.oneclick.edit;

import android.app.Dialog;

import app.analytics.PingbackReporter;
import app.stars.pingback.StarsPingback;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExportFreeCancelAction extends Lambda implements Function1 {
    public static final ExportFreeCancelAction INSTANCE;

    @Override
    public Object invoke(final Object o) {
        Intrinsics.checkNotNullParameter((Dialog)o, "it");
        // Any Throwable from sending the pingback is caught and turned into a failure result that
        // is then dropped, so a reporting failure never escapes this callback. The dialog itself
        // is not touched here.
        try {
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsedit", "exportfree", "0", "cancel", null, null, null, StarsPingback.category, null, null, 880);
        }
        catch (Throwable t) {
            ResultKt.createFailure(t);
        }
        return Unit.INSTANCE;
    }

    public ExportFreeCancelAction() {
        super(1);
    }

    static {
        INSTANCE = new ExportFreeCancelAction();
    }
}
