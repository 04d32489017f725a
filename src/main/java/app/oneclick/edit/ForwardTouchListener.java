/*
 * Touch listener that hands every touch to SubstituteItemFragment.hideTipOnTouch and returns
 * false, so the event is not consumed and the view still handles its own clicks and scrolling.
 */
package app.oneclick.edit;

import android.view.MotionEvent;
import android.view.View;

public final class ForwardTouchListener implements View.OnTouchListener {
    private final SubstituteItemFragment owner;

    public ForwardTouchListener(SubstituteItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SubstituteItemFragment.hideTipOnTouch(this.owner, view, motionEvent);
        return false;
    }
}
