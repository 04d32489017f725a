/*
 * Turns gestures that a GestureDetector recognises into actions on one SlideView2. That view
 * creates this listener and feeds it every touch event before its own handling. A long press
 * switches the view to dragging both edges as one window, and a single tap is passed on as onTap.
 */
package ui.slider;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * The view whose state the gestures change.
     */
    private final SlideView2 slideView;

    public GestureListener(SlideView2 slideView) {
        super();
        this.slideView = slideView;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        Log.d("SlideView", "onDown: " + event);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        Log.d("SlideView", "onLongPress: " + event);

        // Runs only when sliding is enabled. The parent is stopped from intercepting so that a
        // scrolling container does not take the drag. sliderId 2 is set before onSlideStart, so
        // both the callback and the following ACTION_MOVE events see the whole-window mode.
        if (slideView.slideEnable) {
            ViewParent parent = slideView.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }

            slideView.setSliderId(2);

            SlideView2.OnSlideChangedCallback onSlideChangedCallback = slideView.getOnSlideChangedCallback();
            if (onSlideChangedCallback != null) {
                onSlideChangedCallback.onSlideStart(slideView.getSliderId());
            }
            slideView.onSliderLongPress(event);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        Log.d("SlideView", new StringBuilder("onSingleTapUp: ").append(event).append(", x=").append(event == null ? null : event.getX()).append(",y=").append(event == null ? null : event.getY()).toString());

        // The tap reaches the callback even while sliding is disabled, because slideEnable is not
        // checked here.
        SlideView2.OnSlideChangedCallback onSlideChangedCallback = slideView.getOnSlideChangedCallback();
        if (onSlideChangedCallback != null) {
            onSlideChangedCallback.onTap();
        }


        return true;
    }
}
