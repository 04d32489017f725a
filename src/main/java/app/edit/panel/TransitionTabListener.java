/*
 * Intercepts a tab change on the transition panel before it happens. Tab 0 acts as the "no
 * transition" choice: it selects a transition with id -1, reports the change when the panel holds
 * a transition, and consumes the event. Every other tab, or a null tab, returns false so the tab
 * layout handles the selection itself.
 */
package app.edit.panel;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.edit.draft.EditTransitionVO;
import com.iqiyi.fry.main.widget.HookedTabLayout;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;

public final class TransitionTabListener implements HookedTabLayout.OnPreSelectedListener {
    public final TransitionPanel transitionPanel;

    @Override
    public boolean onPreSelected(@Nullable TabLayout.Tab tab) {
        boolean intercept = tab != null && tab.getPosition() == 0;
        if (intercept) {
            // A transition with id -1 and only a display name stands for having no transition.
            this.transitionPanel.onTransitionSelected(new MusesTransition(-1L, "无转场", null, null, null, null, null, null), null);
            TransitionPanel panel = this.transitionPanel;
            EditTransitionVO transition = panel.transition;
            // The panel's transition is read after onTransitionSelected runs. The callbacks fire
            // only when it is non-null: first the apply event with -1, then the change at the
            // panel's target position with false.
            if (transition != null) {
                TransitionPanel.TransitionEditCallback callback = panel.getTransitionEditCallback();
                if (callback != null) {
                    callback.onTransitionApplied(transition, -1);
                }

                // The callback is fetched again, so the change event goes to whatever callback is
                // set after the apply event.
                callback = panel.getTransitionEditCallback();
                if (callback != null) {
                    callback.onTransitionChanged(panel.getTargetPosition(), transition, false);
                }

            }

            // Returning true consumes the event, so the tab layout does not select tab 0 itself.
            return true;
        } else {
            return false;
        }
    }

    public TransitionTabListener(TransitionPanel transitionPanel) {
        this.transitionPanel = transitionPanel;
    }
}
