package app.api;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Passes each string unchanged to sink; returning Unit lets it serve as a one-argument callback.
 */
public final class StringForwarderD extends Lambda implements Function1<String, Unit> {
    public final x.a.c.a.h.d sink;

    public StringForwarderD(x.a.c.a.h.d sink) {
        super(1);
        this.sink = sink;
    }

    @Override
    public Unit invoke(String str) {
        String temp = str;
        Intrinsics.c(temp, "it");
        this.sink.a(temp);
        return Unit.INSTANCE;
    }
}
