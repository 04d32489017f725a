/*
 * A singleton touch listener that passes every event to SyntheticVideoFragment.consumeTouch and
 * always returns true, so each event is reported as handled.
 */
package app.oneclick.edit;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {
    public static final TouchBlocker INSTANCE = new TouchBlocker();

    private TouchBlocker() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SyntheticVideoFragment.consumeTouch(view, motionEvent);
        return true;
    }
}
