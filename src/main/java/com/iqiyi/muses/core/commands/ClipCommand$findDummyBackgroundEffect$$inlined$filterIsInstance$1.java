/*
 * One-argument predicate that accepts only MusesImageEffect.BackgroundDummyEffect instances.
 * ClipCommand.findDummyBackgroundEffect filters resolved effect resources with INSTANCE and only
 * then casts each survivor to that type, so the cast there cannot fail.
 */
package com.iqiyi.muses.core.commands;

import com.iqiyi.muses.model.MusesImageEffect;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClipCommand$findDummyBackgroundEffect$$inlined$filterIsInstance$1 extends Lambda<Boolean> implements Function1<Object, Boolean> {
    public static final ClipCommand$findDummyBackgroundEffect$$inlined$filterIsInstance$1 INSTANCE = new ClipCommand$findDummyBackgroundEffect$$inlined$filterIsInstance$1();

    public ClipCommand$findDummyBackgroundEffect$$inlined$filterIsInstance$1() {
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
