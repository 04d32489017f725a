/*
 * Dialog callback that does nothing except check its argument for null. It holds no state, so the
 * one shared INSTANCE can serve every caller.
 */
package app.publish.cover;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyDialogListener extends Lambda implements Function1 {
    public static final EmptyDialogListener INSTANCE = new EmptyDialogListener();

    public EmptyDialogListener() {
        super(1);
    }

    @Override
    public Object invoke(Object dialog) {
        Intrinsics.checkNotNullParameter((Dialog) dialog, "it");
        return Unit.INSTANCE;
    }
}
