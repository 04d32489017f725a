/*
 * Attaches pinch and drag handling to a target view. A touch listener on the target routes
 * two-finger events to a ScaleDetector and one-finger events to a DragDetector. Their listeners
 * report to a TransformListener, and events with any other pointer count are left unhandled.
 */
package app.signature.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import log.core.DebugLog2;

public class TouchGestureController {

    /**
     * Receives translations in pixels, signed in the finger's direction, and the accumulated scale
     * factor.
     */
    public interface TransformListener {
        void onTranslate(float dx, float dy);
        void onScale(float scale);
    }

    public View targetView;
    public View container;

    public ScaleDetector scaleDetector;
    public ScaleListener scaleListener;

    public DragDetector gestureDetector;
    public GestureListener gestureListener;

    public TransformListener callback;

    public TouchGestureController(Context context, final View targetView, final View container) {
        // view on which adding scaling or scrolling effect
        this.targetView = targetView;
        // root view which contains the targetView
        this.container = container;

        scaleListener = new ScaleListener(this.targetView);
        scaleListener.callback = callback;
        scaleDetector = new ScaleDetector(context, scaleListener);

        // The arguments are passed as (container, targetView), so the listener's view is the
        // container and its container field is the target view.
        gestureListener = new GestureListener(container, this.targetView);
        gestureListener.callback = callback;
        gestureDetector = new DragDetector(context, gestureListener);

        container.setClickable(false);

        this.targetView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DebugLog2.debug("mViewGroup", "scrollOrScale -> onTouchEvent:" + event.getAction() + ";pointerCount=" + event.getPointerCount());
                // A pinch that drops to one finger switches to the drag detector mid-gesture, and
                // three or more pointers return false.
                if (event.getPointerCount() == 2) {
                    return scaleDetector.onTouchEvent(event);
                } else if (event.getPointerCount() == 1) {
                    return gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });
    }
}
