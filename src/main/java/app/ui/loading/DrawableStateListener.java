/*
 * Advances the drawable's state fields from animator lifecycle callbacks and reports each callback
 * to the optional stateListener with a code: 1 start, 2 end, 3 cancel, 4 repeat. While finalState
 * is 0, a pendingState of 1 or 2 is promoted at start or repeat, setting targetAngle with it;
 * repeats also reposition stopAngle by finalState.
 */
package app.ui.loading;

import android.animation.Animator;

public class DrawableStateListener implements Animator.AnimatorListener {
    public final ArcLoadingDrawable drawable;

    public DrawableStateListener(ArcLoadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel changes no field and reports the current finalState with code 3 and flag false.
        ArcLoadingDrawable.StateListener listener = drawable.stateListener;

        if (listener != null) {
            int state = drawable.finalState;
            listener.onStateChange(state, 3, false);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Only finalState 2 shows the dot; invalidateSelf is needed because no further update
        // frames will redraw it after the end.
        if (drawable.finalState == 2) {
            drawable.isDotShown = true;
            drawable.invalidateSelf();
        }
        ArcLoadingDrawable.StateListener listener = drawable.stateListener;
        if (listener != null) {
            // While still loading, the end is reported as state 0; otherwise the flag is true for
            // any non-zero state, so finalState 2 gives (2, 2, true) and 0 gives (0, 2, false).
            if (drawable.isLoading) {
                listener.onStateChange(0, 2, false);
            } else {
                int state = drawable.finalState;
                listener.onStateChange(state, 2, !(state == 0));
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (drawable.finalState == 0) {
            // Within 10 degrees of 90 becomes -90, anything else becomes 90: 85 gives -90 and -90
            // gives 90, so stopAngle alternates each idle repeat.
            drawable.stopAngle = Math.abs(drawable.stopAngle - 90.0f) < 10.0f ? -90.0f : 90.0f;
            int state = drawable.pendingState;
            // Only 1 or 2 leaves state 0; targetAngle becomes 200 for 1 and -90 for 2.
            if (state == 1 || state == 2) {

                drawable.finalState = state;

                state = drawable.pendingState;
                drawable.targetAngle = state == 1 ? 200 : -90;
            }
        } else {
            int state = drawable.finalState;
            if (state == 1) {
                // Near -90 flips to 90; startAngle within 0.5 of targetAngle keeps stopAngle;
                // otherwise it becomes -90.
                if (Math.abs(drawable.stopAngle + 90.0f) < 10.0f) {
                    drawable.stopAngle = 90.0f;
                } else if (Math.abs(drawable.startAngle - drawable.targetAngle) <= 0.5f){
                    drawable.stopAngle = drawable.stopAngle;
                } else {
                    drawable.stopAngle = -90.0f;
                }
            } else if (state == 2) {
                // Mirror of state 1: near 90 becomes -90, a settled arc keeps its offset, and
                // anything else becomes 90.
                if (Math.abs(drawable.stopAngle - 90.0f) < 10.0f) {
                    drawable.stopAngle = -90.0f;
                } else if (Math.abs(drawable.startAngle - drawable.targetAngle) <= 0.5f){
                    drawable.stopAngle = drawable.stopAngle;
                } else {
                    drawable.stopAngle = 90.0f;
                }
            }
        }

        // Sent after the updates above, so a state promoted during this repeat is what the
        // listener receives.
        ArcLoadingDrawable.StateListener listener = drawable.stateListener;
        if (listener != null) {
            listener.onStateChange(drawable.finalState, 4, false);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Notified before promotion, so a start from state 0 reports 0 even when pendingState
        // replaces it just below.
        ArcLoadingDrawable.StateListener listener = drawable.stateListener;
        if (listener != null) {
            int state = drawable.finalState;
            listener.onStateChange(state, 1, false);
        }

        if (drawable.finalState == 0) {
            int state = drawable.pendingState;
            if (state == 1 || state == 2) {
                drawable.finalState = state;
                state = drawable.pendingState;
                drawable.targetAngle = state == 1 ? 200 : -90;
            }
        }

    }

}
