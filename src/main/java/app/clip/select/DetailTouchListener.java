/*
 * Shared, stateless touch listener that consumes every touch event on the view it is attached to.
 */
package app.clip.select;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截触摸事件
 */
public final class DetailTouchListener implements View.OnTouchListener {
    public static final DetailTouchListener instance = new DetailTouchListener();

    private DetailTouchListener() {
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SyntheticPlotFragment.ignoreTouch(view, motionEvent);
        // Returning true consumes the event whatever ignoreTouch does with it.
        return true;
    }
}
