/*
 * Wraps a one-argument Kotlin function that ignores its argument and returns Unit. Its shared
 * INSTANCE is passed where a callback is required but nothing should happen.
 */
package app.feed.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyCallback extends Lambda<Unit> implements Function1<Object, Unit> {

    public static final EmptyCallback INSTANCE = new EmptyCallback();

    public EmptyCallback() {
        super(1);
    }

    @Override
    public final Unit invoke(Object result) {
        return Unit.INSTANCE;
    }
}
