/*
 * A shared, stateless one-argument callback that ignores its CharSequence and returns Unit. The
 * single INSTANCE is enough, since it holds no state.
 */
package app.mylibrary.select;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpCharSequenceAction extends Lambda<Unit> implements Function1<CharSequence, Unit> {
    public static final NoOpCharSequenceAction INSTANCE = new NoOpCharSequenceAction();

    public NoOpCharSequenceAction() {
        super(1);
    }

    @Override
    public final Unit invoke(CharSequence charSequence) {
        return Unit.INSTANCE;
    }
}
