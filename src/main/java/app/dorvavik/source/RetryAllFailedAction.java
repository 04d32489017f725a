/*
 * A no-argument action that reads the retry callback stored on the factory's current clip source.
 * It starts that callback in a coroutine on the IO dispatcher and then nulls the stored field, so
 * a second call finds nothing to retry.
 */
package app.dorvavik.source;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class RetryAllFailedAction extends Lambda implements Function0 {
    public final SubstituteClipPagedSource.Factory factory;

    public RetryAllFailedAction(SubstituteClipPagedSource.Factory factory) {
        super(0);
        this.factory = factory;
    }

    @Override
    public Object invoke() {
        // When no source has been published yet the value is null, and the action does nothing.
        SubstituteClipPagedSource substituteClipPagedSource = (SubstituteClipPagedSource) this.factory.sources.getValue();
        if (substituteClipPagedSource != null) {
            // Runs the pending retry once and then clears it.
            Function0<Unit> retryCallback = substituteClipPagedSource.retryCallback;
            if (retryCallback != null) {
                // launch returns without waiting, so clearing the field below does not wait for
                // the retry to run or finish.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RetryCallbackCoroutine(retryCallback, null));
            }
            // The field is set to null whether or not a callback was present.
            substituteClipPagedSource.retryCallback = null;
        }
        return Unit.INSTANCE;
    }
}
