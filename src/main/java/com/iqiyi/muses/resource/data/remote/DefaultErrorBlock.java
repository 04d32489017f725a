/*
 * A stateless, do-nothing one-argument Kotlin function over Throwable, shared through INSTANCE as
 * the default error callback of MusesResourceRequestDSL.
 */
package com.iqiyi.muses.resource.data.remote;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DefaultErrorBlock extends Lambda implements Function1 {
    public static final DefaultErrorBlock INSTANCE;
    @Override
    public Object invoke(Object p1) {
        // The cast makes a non-Throwable argument throw ClassCastException, while null passes
        // through.
        this.invoke((Throwable) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable it) {
    }

    public DefaultErrorBlock() {
        super(1);
    }

    static {
        DefaultErrorBlock instance = new DefaultErrorBlock();
        INSTANCE = instance;
    }
}
