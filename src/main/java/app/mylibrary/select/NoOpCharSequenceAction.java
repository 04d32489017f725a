package app.mylibrary.select;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Lambda;

/**
 * Shared text-change callback that does nothing. One instance serves every caller.
 */
public final class NoOpCharSequenceAction extends Lambda implements Function1<CharSequence, Unit> {
    public static final NoOpCharSequenceAction INSTANCE = new NoOpCharSequenceAction();

    public NoOpCharSequenceAction() {
        super(1);
    }

    @Override
    public final Unit invoke(CharSequence charSequence) {
        // Ignores the input, including null.
        return Unit.INSTANCE;
    }
}
