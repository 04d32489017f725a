package app.core.share.animation;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.rebound.SpringChain;

/**
 * Reveal state of the share panel's platform grid. The panel hides the items when it opens and
 * posts revealRunnable, which fades them back in one after another; the panel builds a fresh
 * animationChain with the tensions and frictions below for each showing, and the dismiss listener
 * removes the pending reveal and the chain's listeners.
 */
public class GridDecorationState {
    public static final int MAIN_TENSION = 40;
    public static final int MAIN_FRICTION = 6;
    public static final int ATTACHMENT_TENSION = 70;
    public static final int ATTACHMENT_FRICTION = 10;
    /** Delay between two items' fade-ins, in ms. */
    public static final long REVEAL_STEP_MS = 40L;

    public final ViewGroup itemContainer;
    public SpringChain animationChain;
    public final Runnable revealRunnable = new Runnable() {
        @Override
        public void run() {
            int childCount = itemContainer.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = itemContainer.getChildAt(index);
                child.animate().alpha(1.0f).setStartDelay(index * REVEAL_STEP_MS).start();
            }
        }
    };

    public GridDecorationState(ViewGroup itemContainer) {
        this.itemContainer = itemContainer;
    }
}
