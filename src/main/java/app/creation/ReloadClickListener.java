/*
 * Click callback that checks its View is non-null, forwards the click to the fragment's
 * applyAction and returns Unit. It sends no report of its own.
 */
package app.creation;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReloadClickListener extends Lambda implements Function1 {
    public final CreationFragment editHome;

    public ReloadClickListener(CreationFragment fragment) {
        super(1);
        editHome = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Unit unit;
        Intrinsics.checkNotNullParameter((View) obj, "it");
        editHome.applyAction();
        unit = Unit.INSTANCE;
        return unit;
    }
}
