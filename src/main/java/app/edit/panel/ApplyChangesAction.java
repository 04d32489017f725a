/*
 * Holds one TransitionPanel and calls its reloadCategories each time invoke runs, returning
 * Unit.INSTANCE; super(0) passes Lambda an arity of zero because invoke takes no arguments.
 */
package app.edit.panel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Adapts TransitionPanel.reloadCategories to a no-argument Kotlin function returning Unit.
 */
public final class ApplyChangesAction extends Lambda<Unit> implements Function0<Unit> {
    public final TransitionPanel $receiver;

    public ApplyChangesAction(TransitionPanel transitionPanel) {
        super(0);
        this.$receiver = transitionPanel;
    }

    @Override
    public Unit invoke() {
        this.$receiver.reloadCategories();
        return Unit.INSTANCE;
    }
}
