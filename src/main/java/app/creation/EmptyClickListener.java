/*
 * Click callback that only checks its View argument is non-null and returns Unit. It holds no
 * state, so the single static instance can be shared by every caller that needs a do-nothing
 * handler.
 */
package app.creation;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyClickListener extends Lambda implements Function1 {
    public static final EmptyClickListener instance = new EmptyClickListener();

    public EmptyClickListener() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        return Unit.INSTANCE;
    }
}
