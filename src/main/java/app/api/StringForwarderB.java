package app.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Passes each string unchanged to sink; returning Unit lets it serve as a one-argument callback.
 */
public final class StringForwarderB extends Lambda<Unit> implements Function1<String, Unit> {
    public final x.a.c.a.h.d sink;

    public StringForwarderB(x.a.c.a.h.d sink) {
        super(1);
        this.sink = sink;
    }

    @Override
    public Unit invoke(String str) {
        String temp = str;
        Intrinsics.checkNotNullParameter(temp, "it");
        this.sink.a(temp);
        return Unit.INSTANCE;
    }
}
