package app.share.manager;

import android.app.Dialog;

import z.Unit;
import z.v.b.Function0;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class DialogDismissListener extends Lambda implements Function1 {
    public final Function0<Unit> $onDismiss;

    public DialogDismissListener(Function0<Unit> function0) {
        super(1);
        this.$onDismiss = function0;
    }

    @Override // z.v.b.Function1
    public Object invoke(Object obj) {
        Intrinsics.c((Dialog) obj, "it");
        Function0<Unit> function0 = this.$onDismiss;
        // onDismiss may be null, in which case dismissing runs nothing extra. The result is always
        // Unit.
        if (function0 != null) {
            function0.invoke();
        }
        return Unit.INSTANCE;
    }
}
