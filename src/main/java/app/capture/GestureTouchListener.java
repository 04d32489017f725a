/*
 * Feeds preview touches to the fragment's GestureDetector and settles a filter drag when the
 * finger lifts. While isFilterAnimationIdle is false, every event is swallowed, so no new gesture
 * starts mid-animation.
 */
package app.capture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import log.core.DebugLog2;
import kotlin.jvm.internal.Intrinsics;

public final class GestureTouchListener implements View.OnTouchListener {
    public final VideoCaptureFragment fragment;

    public GestureTouchListener(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DebugLog2.debug("VideoCaptureFragment", "onTouch:");
        if (!this.fragment.isFilterAnimationIdle) {
            return true;
        }
        GestureDetector gestureDetector = this.fragment.gestureDetector;
        Intrinsics.checkNotNull(gestureDetector);
        boolean handled = gestureDetector.onTouchEvent(event);
        // Action 1 is ACTION_UP. If CaptureGestureListener.onFling set flingTriggered during the
        // detector call just above, the flag is cleared and settling is skipped.
        if (event != null && event.getAction() == 1) {
            if (this.fragment.flingTriggered) {
                this.fragment.flingTriggered = false;
                return false;
            }
            DebugLog2.debug("VideoCaptureFragment", "onTouch action up");

            VideoCaptureFragment videoCaptureFragment = this.fragment;
            if (videoCaptureFragment == null) {
                throw null;
            }
            DebugLog2.debug("VideoCaptureFragment", "onFilterChange from actionUp");
            // lastFlingDirection is onScroll's raw drag percentage. 0 ends without animation and
            // unlocks capture. Below -50 calls startFilterAnimation(2), -50 to 49 calls (0), and
            // 50 or more calls (1). Example: -30 gives 0, and 70 gives 1.
            int direction = videoCaptureFragment.lastFlingDirection;
            if (direction == 0) {
                videoCaptureFragment.isFilterAnimationIdle = true;
                videoCaptureFragment.isCaptureLocked = false;
            } else if (direction < -50) {
                videoCaptureFragment.startFilterAnimation(2);
            } else if (direction < 50) {
                videoCaptureFragment.startFilterAnimation(0);
            } else {
                videoCaptureFragment.startFilterAnimation(1);
            }
            handled = false;
        }
        return handled;
    }
}
