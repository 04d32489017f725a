/*
 * Tells the transition panel's edit callback its target position, read at call time. With no
 * callback set, the call does nothing.
 */
package app.edit.panel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransitionEditCallbackInvoker extends Lambda<Unit> implements Function0<Unit> {
    public final TransitionPanel panel;

    @Override
    public Unit invoke() {
        TransitionPanel.TransitionEditCallback transitionEditCallback = this.panel.getTransitionEditCallback();
        if (transitionEditCallback != null) {
            transitionEditCallback.onPositionChanged(this.panel.getTargetPosition());
        }
        return Unit.INSTANCE;
    }

    public TransitionEditCallbackInvoker(TransitionPanel transitionPanel) {
        super(0);
        this.panel = transitionPanel;
    }
}
