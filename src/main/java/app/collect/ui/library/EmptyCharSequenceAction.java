/*
 * Stateless one-argument callback that accepts a character sequence, ignores it and returns Unit.
 * The picker installs its shared singleton as the name prompt's text-change hook.
 */
package app.collect.ui.library;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyCharSequenceAction extends Lambda implements Function1 {
    public static final EmptyCharSequenceAction INSTANCE = new EmptyCharSequenceAction();

    @Override
    public Object invoke(Object value) {
        CharSequence charSequence = (CharSequence)value;
        return Unit.INSTANCE;
    }

    public EmptyCharSequenceAction() {
        super(1);
    }
}
