/*
 * Single-argument callback that accepts a CharSequence, discards it and returns Unit, usable
 * wherever a text listener is required but not needed.
 */
package app.mylibrary.select;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreTextConsumer extends Lambda<Unit> implements Function1<CharSequence, Unit> {
    public static final IgnoreTextConsumer instance = new IgnoreTextConsumer();

    public IgnoreTextConsumer() {
        super(1);
    }

    @Override
    public Unit invoke(CharSequence it) {
        return Unit.INSTANCE;
    }
}
