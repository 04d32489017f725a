/*
 * Wraps a Function1<? super Integer, Boolean> as a raw one-argument Kotlin function. It casts each
 * argument to Integer and returns whatever the wrapped callback returns; a non-Integer argument
 * throws ClassCastException.
 */
package app.share.manager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntBooleanAdapter extends Lambda implements Function1 {

    public final Function1<Integer, Boolean> callback;

    public IntBooleanAdapter(final Function1<? super Integer, Boolean> callback) {
        super(1);
        this.callback = (Function1<Integer, Boolean>) callback;
    }

    @Override
    public final Object invoke(final Object obj) {
        return this.callback.invoke((Integer) obj);
    }
}
