/*
 * A three-argument Kotlin function that applies a chosen transition to the panel and then informs
 * the panel's edit callback. The panel updates itself first. If it then holds a transition value,
 * the callback hears that the transition was applied at the given position. It then hears that the
 * transition changed at the panel's target position.
 */
package app.edit.panel;

import com.iqiyi.fry.edit.draft.EditTransitionVO;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TransitionSelectHandler extends Lambda<Unit> implements Function3<MusesTransition, Long, Integer, Unit> {
    public final TransitionPanel panel;

    public TransitionSelectHandler(TransitionPanel panel) {
        super(3);
        this.panel = panel;
    }

    @Override
    public Unit invoke(MusesTransition transition, Long index, Integer pos) {
        int position = pos.intValue();
        Intrinsics.checkNotNullParameter(transition, "transition");

        panel.onTransitionSelected(transition, index);
        // panel.transition is read only after onTransitionSelected; when it is null, neither callback
        // fires.
        EditTransitionVO transition2 = this.panel.transition;
        if (transition2 != null) {
            TransitionPanel.TransitionEditCallback callback = this.panel.getTransitionEditCallback();
            if (callback != null) {
                // The callback is fetched again before each call, so each call uses whatever
                // callback the panel holds at that moment.
                callback.onTransitionApplied(transition2, position);
            }

            TransitionPanel.TransitionEditCallback callback2 = this.panel.getTransitionEditCallback();
            if (callback2 != null) {
                // The final false is passed as given, after the applied notice has already gone
                // out.
                callback2.onTransitionChanged(this.panel.getTargetPosition(), transition2, false);
            }
        }
        return Unit.INSTANCE;
    }
}
