/*
 * Stateless one-argument function, shared through instance, that ignores its argument and returns
 * Unit. ProgressCallbackHolder uses it in place of onStart.
 */
package app.editor.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function1 {

    public static final NoOpAction instance = new NoOpAction();

    public NoOpAction() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        return Unit.INSTANCE;
    }
}
