package app.creation;

import android.view.View;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Click handler that runs the fragment's applyAction. ReloadClickListener does the same, so both
 * trigger one action.
 */
public final class RetryClickListener extends Lambda implements Function1 {
    public final CreationFragment editHome;

    public RetryClickListener(CreationFragment fragment) {
        super(1);
        editHome = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Unit unit;
        Intrinsics.c((View) obj, "it");
        editHome.applyAction.invoke();
        unit = Unit.INSTANCE;
        return unit;
    }
}
