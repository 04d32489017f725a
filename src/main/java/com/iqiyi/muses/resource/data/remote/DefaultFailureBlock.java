/*
 * A stateless, do-nothing one-argument Kotlin function over MusesResponse, shared through INSTANCE
 * as the default failure callback of MusesResourceRequestDSL.
 */
package com.iqiyi.muses.resource.data.remote;

import com.iqiyi.muses.data.entity.MusesResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DefaultFailureBlock extends Lambda implements Function1 {
    public static final DefaultFailureBlock INSTANCE;

    @Override
    public Object invoke(Object p1) {
        this.invoke((MusesResponse) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(MusesResponse it) {
    }

    public DefaultFailureBlock() {
        // Arity 1 tells the Kotlin runtime that this lambda takes exactly one argument.
        super(1);
    }

    static {
        DefaultFailureBlock instance = new DefaultFailureBlock();
        INSTANCE = instance;
    }
}
