/*
 * Pushes the panel's current transition to its edit callback as a change at the panel's target
 * position, with the last flag set to true. Nothing is sent while the panel has no transition or
 * no callback, and both are read at call time.
 */
package app.edit.panel;

import com.iqiyi.fry.edit.draft.EditTransitionVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransitionEditApplyInvoker extends Lambda<Unit> implements Function0<Unit> {
    public final TransitionPanel panel;

    @Override
    public Unit invoke() {
        TransitionPanel transitionPanel = this.panel;
        EditTransitionVO editTransitionVO = transitionPanel.transition;
        if (editTransitionVO != null) {
            TransitionPanel.TransitionEditCallback transitionEditCallback = transitionPanel.getTransitionEditCallback();
            if (transitionEditCallback != null) {
                transitionEditCallback.onTransitionChanged(transitionPanel.getTargetPosition(), editTransitionVO, true);
            }
        }
        return Unit.INSTANCE;
    }

    public TransitionEditApplyInvoker(TransitionPanel transitionPanel) {
        super(0);
        this.panel = transitionPanel;
    }
}
