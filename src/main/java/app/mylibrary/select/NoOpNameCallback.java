/*
 * A stateless singleton that ignores any CharSequence. LibraryMoreMenuListener uses it as
 * onTextChange for the rename dialog, so text edits trigger nothing.
 */
package app.mylibrary.select;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpNameCallback extends Lambda<Unit> implements Function1<CharSequence, Unit> {
    public static final NoOpNameCallback INSTANCE = new NoOpNameCallback();

    public NoOpNameCallback() {
        super(1);
    }

    @Override
    public final Unit invoke(CharSequence charSequence) {
        return Unit.INSTANCE;
    }
}
