/*
 * Predicate that answers true only when its argument is a MusesImageEffect.BackgroundDummyEffect;
 * a shared INSTANCE is exposed, and invoke boxes whatever matches returns.
 */
package com.iqiyi.muses.core.commands;

import com.iqiyi.muses.model.MusesImageEffect;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClipCommand$1 extends Lambda<Boolean> implements Function1<Object, Boolean> {
    public static final ClipCommand$1 INSTANCE = new ClipCommand$1();

    public ClipCommand$1() {
        super(1);
    }

    @Override
    public Boolean invoke(Object it) {
        return matches(it);
    }

    public final boolean matches(Object it) {
        return it instanceof MusesImageEffect.BackgroundDummyEffect;
    }
}
