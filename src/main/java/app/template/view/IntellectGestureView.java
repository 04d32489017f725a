/*
 * Turns touches into transforms of the view itself. One finger drags it, two fingers scale and
 * rotate it, and a touch can toggle an edit state or fire a short tap. onTouchEvent runs a small
 * state machine on touchMode. Translation, scale and rotation build up in fields and are pushed to
 * the view through setTranslation, setScale and setRotation. Subclasses override isEventOnSticker,
 * isEditing, hitTest, setEditStatus, onEditStart, onEditEnd and onClick to supply hit logic and to
 * react. Scale always stays within 0.5 to 10.
 */
package app.template.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A simple touch event dispatcher.
 */
public class IntellectGestureView extends FrameLayout {

    /**
     * 0 means idle or a pending tap, 1 a one-finger drag, 2 a two-finger scale and rotate, and 3
     * an edit toggle that resolves on release.
     */
    public int touchMode;
    public float lastRawX;
    public float lastRawY;
    public float downRawX;
    public float downRawY;
    public long downTime;
    /**
     * Set on ACTION_DOWN only when click handling is on, the touch misses the sticker and no edit
     * is active. A second finger clears it.
     */
    public boolean clickPending;
    /**
     * Baseline distance and angle between the two fingers, taken on ACTION_POINTER_DOWN. Later
     * moves are measured against them.
     */
    public float touchSpacing;
    public float touchDegree;
    public float gestureTranslationX;
    public float gestureTranslationY;
    /**
     * Starts at 1, which is unscaled.
     */
    public float scale = 1;
    public float rotationDegrees;

    /**
     * Whether need to handle click event
     */
    public boolean needClickEvent;

    public IntellectGestureView(Context context) {
        super(context);
    }

    public IntellectGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntellectGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the angle, in degrees from -180 to 180, of the line from pointer 1 to pointer 0. The
     * event must hold at least two pointers.
     */
    public final float computeDegree(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Straight-line distance between the first two pointers, e.g. offsets of 3 and 4 give 5.
     */
    public final float computeSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public boolean isEventOnSticker(MotionEvent event) {
        return false;
    }

    public boolean isEditing() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer-index bits, so a second finger's down or up matches its case
        // whichever index it has.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                clickPending = false;
                touchMode = 1;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTime = System.currentTimeMillis();

                // On the sticker while not editing, and off the sticker while editing, both wait
                // in mode 3 to toggle on release. Off the sticker while not editing becomes a tap
                // candidate in mode 0, which disables dragging. On the sticker while editing keeps
                // mode 1 and drags.
                if (getNeedClickEvent()) {
                    if (isEventOnSticker(event)) {
                        if (!isEditing()) {
                            touchMode = 3;
                            return true;
                        }
                    } else if (isEditing()) {
                        touchMode = 3;
                        return true;
                    } else {
                        clickPending = true;
                        touchMode = 0;
                    }
                }

                // Returning true claims the gesture, so the later move and up events reach this
                // view.
                if (hitTest(event.getX(), event.getY())) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                clickPending = false;
                // Resets the baseline so scale and rotation follow finger motion from this moment.
                // A pinch is never treated as a tap.
                touchMode = 2;
                touchSpacing = computeSpacing(event);
                touchDegree = computeDegree(event);
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Uses raw screen coordinates because getX and getY are relative to this view,
                    // which moves, scales and rotates under the finger.
                    gestureTranslationX = gestureTranslationX + event.getRawX() - lastRawX;
                    gestureTranslationY = gestureTranslationY + event.getRawY() - lastRawY;
                    translateTo(gestureTranslationX, gestureTranslationY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    return super.onTouchEvent(event);
                } else if (touchMode == 2) {
                    dispatchTransform(computeSpacing(event), computeDegree(event));
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                // fall through
            case MotionEvent.ACTION_POINTER_UP:
                // On release in mode 3, an edit ends if the finger left the sticker and starts if
                // it is on the sticker.
                if (touchMode == 3) {
                    if (isEditing()) {
                        if (!isEventOnSticker(event)) {
                            setEditStatus(false);
                            onEditEnd();
                        }
                    } else {
                        if (isEventOnSticker(event)) {
                            setEditStatus(true);
                            onEditStart();
                        }
                    }
                }

                if (clickPending && touchMode == 0) {
                    float currentRawX = event.getRawX();
                    float currentRawY = event.getRawY();
                    long currentTime = System.currentTimeMillis();
                    // A tap must move less than 1.5 px on each axis and last under 100 ms. Down at
                    // (100, 200) and up at (101, 200.5) after 80 ms calls onClick. The same touch
                    // held 120 ms does not.
                    if (Math.abs(currentRawX - downRawX) < 1.5f && Math.abs(currentRawY - downRawY) < 1.5f && currentTime - downTime < 100) {
                        onClick();
                    }
                    clickPending = false;
                }
                // ACTION_POINTER_UP lands here too. Lifting either finger of a pinch sets mode 0,
                // so further moves do nothing until the next ACTION_DOWN.
                touchMode = 0;
                // fall through
            default:
                return super.onTouchEvent(event);
        }
        // Reached only through the break in ACTION_DOWN, when hitTest rejects the touch.
        return super.onTouchEvent(event);

    }

    /**
     * Scale is multiplied by current spacing over baseline spacing, then clamped. With scale 1,
     * baseline 100 and spacing 150, the result is 1.5. The rotation gains the change in finger
     * angle.
     */
    public void dispatchTransform(float spacing, float degree) {
        scale = scale * spacing / touchSpacing;
        clampScale();
        setScaleX(scale);
        setScaleY(scale);
        Log.d("IntellectGestureView", "dispatchScale: spacing=" + spacing + ", mScale=" + scale);

        rotationDegrees = rotationDegrees + degree - touchDegree;
        normalizeRotation();
        setRotation(rotationDegrees);
        Log.d("IntellectGestureView", "dispatchRotation: tDegree=" + degree + ", mRotation=" + rotationDegrees);
    }

    /**
     * Moves the angle back by at most one turn, e.g. 370 becomes 10 and -400 becomes -40. Values
     * from -360 to 360 stay as they are.
     */
    public final void normalizeRotation() {
        if (this.rotationDegrees > 360f) {
            this.rotationDegrees = this.rotationDegrees - 360;
        }
        if (this.rotationDegrees < -360f) {
            this.rotationDegrees = this.rotationDegrees + 360;
        }
    }

    /**
     * Sets absolute offsets, so callers pass the running total rather than a step.
     */
    public void translateTo(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    /**
     * Accepts every point by default, so the view claims all gestures unless a subclass narrows
     * this.
     */
    public boolean hitTest(float x, float y) {
        return true;
    }

    public void onEditStart() {}

    public void onEditEnd() {}

    public void setEditStatus(boolean isEdit) {}

    public boolean getNeedClickEvent() {
        return needClickEvent;
    }

    public void setNeedClickEvent(boolean needClickEvent) {
        this.needClickEvent = needClickEvent;
    }

    public void onClick() {

    }

    /**
     * These accessors only read or store fields. The view is not redrawn until the next transform,
     * setScale or setRotate.
     */
    public final float getTDegree() {
        return this.touchDegree;
    }

    public final void setTDegree(float degree) {
        this.touchDegree = degree;
    }

    public final float getTSpacing() {
        return this.touchSpacing;
    }

    public final void setTSpacing(float spacing) {
        this.touchSpacing = spacing;
    }

    public final float getMScale() {
        return this.scale;
    }

    public final void setMScale(float mScale) {
        this.scale = mScale;
    }

    public final float getMTranslationX() {
        return this.gestureTranslationX;
    }

    public final void setMTranslationX(float mTranslationX) {
        this.gestureTranslationX = mTranslationX;
    }

    public final float getMTranslationY() {
        return this.gestureTranslationY;
    }

    public final void setMTranslationY(float mTranslationY) {
        this.gestureTranslationY = mTranslationY;
    }

    public final float getMRotation() {
        return this.rotationDegrees;
    }

    public final void setMRotation(float mRotation) {
        this.rotationDegrees = mRotation;
    }

    /**
     * Unlike setMScale, this clamps the value and applies it to the view.
     */
    public void setScale(float newScale) {
        this.scale = newScale;
        clampScale();
        setScaleX(this.scale);
        setScaleY(this.scale);
    }

    /**
     * Keeps scale between 0.5 and 10, e.g. 12 becomes 10 and 0.2 becomes 0.5.
     */
    public void clampScale() {
        if (this.scale > 10.0f) {
            this.scale = 10.0f;
        }
        if (this.scale < 0.5f) {
            this.scale = 0.5f;
        }
    }

    /**
     * Stores the angle, brings it back within one turn and applies it to the view.
     */
    public void setRotate(float degrees) {
        this.rotationDegrees = degrees;
        normalizeRotation();
        setRotation(this.rotationDegrees);
    }
}
