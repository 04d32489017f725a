/*
 * Closes the bottom panel on a downward swipe. startY keeps the Y of ACTION_DOWN, and an ACTION_UP
 * more than 20 px lower calls toggleBottomPanel(false). Example: down at 100 and up at 125 closes
 * it, while up at 115 does not. Returning false keeps the view's own touch handling.
 */
package app.capture;

import android.view.MotionEvent;
import android.view.View;

public

final class SwipeTouchListener implements View.OnTouchListener {
    public float startY;
    public final VideoCaptureFragment fragment;

    public SwipeTouchListener(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event != null) {
            if (event.getAction() == 0) {
                this.startY = event.getY();
            } else if (event.getAction() == 1 && event.getY() - this.startY > 20.0f) {
                this.fragment.toggleBottomPanel(false);
            }
        }
        return false;
    }
}
