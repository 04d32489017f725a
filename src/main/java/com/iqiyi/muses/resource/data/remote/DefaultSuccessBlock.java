/*
 * A stateless, do-nothing one-argument Kotlin function over MusesResponse, shared through INSTANCE
 * as the default success callback of MusesResourceRequestDSL.
 */
package com.iqiyi.muses.resource.data.remote;

import com.iqiyi.muses.data.entity.MusesResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DefaultSuccessBlock extends Lambda implements Function1 {
    public static final DefaultSuccessBlock INSTANCE;

    public DefaultSuccessBlock() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        // This is the generic entry point: it casts to MusesResponse, ignores the value and
        // returns Unit as Kotlin expects.
        this.invoke((MusesResponse) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(MusesResponse it) {
    }

    static {
        DefaultSuccessBlock instance = new DefaultSuccessBlock();
        INSTANCE = instance;
    }
}
