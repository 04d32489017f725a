package app.creation;

import android.view.View;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class EmptyClickListener extends Lambda implements Function1 {
    /**
     * Shared no-op click handler. It holds no state, so one instance serves every caller.
     */
    public static final EmptyClickListener instance = new EmptyClickListener();

    public EmptyClickListener() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.c((View) obj, "it");
        return Unit.INSTANCE;
    }
}
