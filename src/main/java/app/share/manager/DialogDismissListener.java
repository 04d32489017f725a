/*
 * Dialog callback that first checks the dialog argument is non-null and then runs the optional
 * onDismiss action; with a null action it does nothing and still returns Unit.
 */
package app.share.manager;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogDismissListener extends Lambda implements Function1 {
    public final Function0<Unit> $onDismiss;

    public DialogDismissListener(Function0<Unit> function0) {
        super(1);
        this.$onDismiss = function0;
    }

    @Override // z.v.b.Function1
    public Object invoke(Object obj) {
        // Throws if invoked with null, before onDismiss can run.
        Intrinsics.checkNotNullParameter((Dialog) obj, "it");
        Function0<Unit> function0 = this.$onDismiss;
        if (function0 != null) {
            function0.invoke();
        }
        return Unit.INSTANCE;
    }
}
