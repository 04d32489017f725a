/*
 * Shared one-argument callback set as the bottom bar's ready callback. It unboxes the Boolean it
 * receives, otherwise does nothing, and returns Unit.
 */
package app.dorvavik.stars;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReadyCallback extends Lambda implements Function1 {
    public static final ReadyCallback INSTANCE = new ReadyCallback();

    @Override
    public Object invoke(Object given0) {
        ((Boolean) given0).booleanValue();
        return Unit.INSTANCE;
    }

    public ReadyCallback() {
        super(1);
    }
}
