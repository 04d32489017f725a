/*
 * A one-argument Kotlin function used as the throttled click action of the extract entry row.
 * Invoking it notifies the adapter's current listener, if one is set, and returns Unit.
 */
package app.edit.music;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExtractClickHandler extends Lambda implements Function1 {
    public final MusicAdapter adapter;

    public ExtractClickHandler(MusicAdapter adapter) {
        // The arity of 1 matches Function1; the argument passed to invoke is ignored.
        super(1);
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object it) {
        MusicAdapter.Callback2 listener = adapter.listener;
        if (listener != null) {
            listener.onExtract();
        }

        return Unit.INSTANCE;
    }
}
