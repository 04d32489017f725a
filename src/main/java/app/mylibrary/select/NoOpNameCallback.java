package app.mylibrary.select;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Lambda;

/**
 * Shared text-change callback for the name dialog. It does nothing.
 */
public final class NoOpNameCallback extends Lambda implements Function1<CharSequence, Unit> {
    public static final NoOpNameCallback INSTANCE = new NoOpNameCallback();

    public NoOpNameCallback() {
        super(1);
    }

    @Override
    public final Unit invoke(CharSequence charSequence) {
        // Ignores the input, including null.
        return Unit.INSTANCE;
    }
}
