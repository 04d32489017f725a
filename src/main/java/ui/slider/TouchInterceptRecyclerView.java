/*
 * A RecyclerView that claims touch gestures from its parent on press. It hands them back when it
 * cannot scroll further along the gesture's main direction. These decisions are made in
 * dispatchTouchEvent before normal handling, so enclosing scrolling containers take over only once
 * this list reaches its edge.
 */
package ui.slider;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TouchInterceptRecyclerView extends RecyclerView {
    /**
     * Set only on a press, so every move is measured from the press point and not from the
     * previous move.
     */
    public float lastTouchX;
    public float lastTouchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        switch (ev.getAction()) {
            // Actions 0, 1, 2 and 3 are MotionEvent's DOWN, UP, MOVE and CANCEL.
            case 0:
                this.lastTouchX = ev.getX();
                this.lastTouchY = ev.getY();
                ViewParent parent = this.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case 1:
            case 3:
                ViewParent parent2 = this.getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case 2:
                {
                    // Let the parent intercept only when this view cannot scroll along the dominant axis
                    int dx = (int) (this.lastTouchX - ev.getX());
                    int dy = (int) (this.lastTouchY - ev.getY());
                    ViewParent parent3;
                    // Example: a press at (100, 50) that moves to (60, 45) gives dx 40 and dy 5.
                    // Horizontal wins, and the parent is blocked only while
                    // canScrollHorizontally(40) is true. Equal magnitudes, including no movement
                    // at all, take the vertical branch.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        parent3 = this.getParent();
                        if (parent3 != null) {
                            parent3.requestDisallowInterceptTouchEvent(this.canScrollHorizontally(dx));
                        }
                    } else {
                        parent3 = this.getParent();
                        if (parent3 != null) {
                            parent3.requestDisallowInterceptTouchEvent(this.canScrollVertically(dy));
                        }
                    }
                }
        }

        return super.dispatchTouchEvent(ev);
    }

    public TouchInterceptRecyclerView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
