/*
 * A FrameLayout that moves, scales and rotates itself from touch input by setting its own view
 * translation, scale and rotation. One finger drags it using raw screen coordinates; a second
 * finger switches to pinch-and-rotate, measured from the distance and angle between pointers 0 and
 * 1. A gesture must pass a threshold before it starts, and the listener then gets a start call, a
 * move call on each later move event, and an end call on up or cancel, each carrying the current
 * values. Code can set the same state through setTranslation, setScale, setRotate and
 * resetPosition.
 */
package app.editor.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;


import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

/**
 * 平移、缩放、旋转手势布局
 */
public class GestureLayout extends FrameLayout {
    /**
     * Accumulated rotation in degrees, normalized by normalizeRotation and rounded to a whole
     * degree at gesture end.
     */
    public float rotation;
    /**
     * Accumulated scale, starting at 1 and clamped to 0.16..5.
     */
    public float scale;
    public float translationX;
    public float translationY;

    /**
     * Two-finger baseline: spacing and touchDegree are captured when the second finger goes down
     * and are not refreshed during the move. The view scales and rotates itself, so the local
     * coordinates they are measured in already carry the transform applied so far.
     */
    public float spacing;
    /**
     * True once the current gesture has passed its start threshold; gates the start and end
     * callbacks.
     */
    public boolean moved;
    /**
     * Previous one-finger sample in raw screen coordinates, which unlike getX/getY do not shift as
     * the view translates itself.
     */
    public float lastRawY;
    public float lastRawX;
    /**
     * 0 idle, 1 one-finger drag, 2 two-finger transform.
     */
    public int touchMode;
    public float touchDegree;

    public GestureListener gestureListener;

    public final GestureListener getGestureListener() {
        return gestureListener;
    }

    public final void setGestureListener(GestureListener listener) {
        gestureListener = listener;
    }

    public final float getMRotation() {
        return rotation;
    }

    public final void setMRotation(float value) {
        rotation = value;
    }

    public final float getMScale() {
        return scale;
    }

    public final void setMScale(float value) {
        scale = value;
    }

    public final float getMTranslationX() {
        return translationX;
    }

    public final void setMTranslationX(float value) {
        translationX = value;
    }

    public final float getMTranslationY() {
        return translationY;
    }

    public final void setMTranslationY(float value) {
        translationY = value;
    }

    public final float getTDegree() {
        return touchDegree;
    }

    public final void setTDegree(float value) {
        touchDegree = value;
    }

    public final float getTSpacing() {
        return spacing;
    }

    public final void setTSpacing(float value) {
        spacing = value;
    }

    public GestureLayout(Context context) {
        super(context);
        this.scale = 1.0F;
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public GestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scale = 1.0F;
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public GestureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.scale = 1.0F;
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Log.d("JDGestureView1", String.valueOf(event));
        int action = event.getAction();
        // Masking with 255 drops the pointer-index bits, the same as getActionMasked.
        switch (action & 255) {
            case MotionEvent.ACTION_DOWN:
                this.touchMode = 1;
                this.lastRawX = event.getRawX();
                this.lastRawY = event.getRawY();
                // When the down point counts as inside, the event is consumed so this view keeps
                // receiving the gesture; otherwise it falls through to FrameLayout.
                if (!this.isTouchInside(event.getX(), event.getY())) {
                    break;
                }

                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // moved is not reset here, so a drag already under way goes straight into
                // transforming without a new threshold.
                this.touchMode = 2;
                this.spacing = this.calculateSpacing(event);
                this.touchDegree = this.calculateAngle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchMode == 1) {
                    if (!this.moved) {
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        float lastX = this.lastRawX;
                        float lastY = this.lastRawY;

                        float dis = (float) Math.sqrt((double) ((lastX - rawX) * (lastX - rawX) + (lastY - rawY) * (lastY - rawY)));
                        // A drag starts only after 20 px of travel from the down point; e.g. 12 px
                        // right and 15 px down is 19.2 px and is swallowed.
                        if (dis < (float) 20) {
                            return true;
                        }

                        this.notifyGestureStart();
                        this.moved = true;
                    }

                    // Adds this sample's raw delta to the stored translation; e.g. translation
                    // 100, last raw x 300, new raw x 310 gives 110.
                    this.translationX = event.getRawX() + this.translationX - this.lastRawX;
                    this.translationY = event.getRawY() + this.translationY - this.lastRawY;
                    this.translateTo(this.translationX, this.translationY);
                    // Updated after applying, so the next move adds only its own delta.
                    this.lastRawX = event.getRawX();
                    this.lastRawY = event.getRawY();
                } else if (this.touchMode == 2) {
                    float spacing = this.calculateSpacing(event);
                    float angle = this.calculateAngle(event);
                    if (!this.moved) {
                        // Starts once spacing moves 20 px or the angle moves 5 degrees from the
                        // baseline; smaller changes are consumed without effect.
                        if (Math.abs(spacing - this.spacing) < (float) 20 && Math.abs(angle - this.touchDegree) < (float) 5) {
                            return true;
                        }

                        this.notifyGestureStart();
                        this.moved = true;
                    }

                    this.dispatchTransform(spacing, angle);
                }

                // Runs for every move event that did not return early, whatever the mode.
                this.notifyGestureMove();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.touchMode = 0;
                // End is reported only for a gesture that actually started, and moved is cleared
                // for the next one.
                if (this.moved) {
                    this.moved = false;
                    this.notifyGestureEnd();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers drops to mode 0, so the remaining finger neither
                // drags nor transforms until a new down.
                this.touchMode = 0;
        }

        return super.onTouchEvent(event);
    }

    public boolean isTouchInside(float x, float y) {
        return true;
    }

    public void dispatchTransform(float spacing, float angle) {
        // Scale multiplies by current over baseline spacing; e.g. scale 1, baseline 200 px, now
        // 300 px gives 1.5.
        this.scale = this.scale * spacing / this.spacing;
        this.clampScale();
        this.setScaleX(this.scale);
        this.setScaleY(this.scale);
        Log.d("JDGestureView", "dispatchScale: spacing=" + spacing + ", mScale=" + this.scale);
        // Adds the angle change since the baseline; e.g. rotation 10, baseline 30, now 45 gives
        // 25.
        this.rotation = this.rotation + angle - this.touchDegree;
        this.normalizeRotation(false);
        this.setRotation(this.rotation);
        Log.d("JDGestureView", "dispatchRotation: tDegree=" + angle + ", mRotation=" + this.rotation);
    }

    public void translateTo(float dx, float dy) {
        this.setTranslationX(dx);
        this.setTranslationY(dy);
    }

    public final float calculateSpacing(MotionEvent event) {
        // Uses pointers 0 and 1 in view-local coordinates, so the event must carry at least two
        // pointers.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((double) (dy * dy + dx * dx));
    }

    public void notifyGestureStart() {
        GestureListener listener = this.gestureListener;
        if (listener != null) {
            listener.onGestureStart(this.translationX, this.translationY, this.scale, this.rotation);
        }
    }

    public void notifyGestureMove() {
        GestureListener listener = this.gestureListener;
        if (listener != null) {
            listener.onGestureMove(this.translationX, this.translationY, this.scale, this.rotation);
        }
    }

    public void notifyGestureEnd() {
        // Snaps to the nearest whole degree and applies it to the view, e.g. 44.6 becomes 45.
        this.rotation = MathKt.roundToInt(this.rotation) * 1.0F;
        this.setRotate(this.rotation);
        GestureListener listener = this.gestureListener;
        if (listener != null) {
            listener.onGestureEnd(this.translationX, this.translationY, this.scale, this.rotation);
        }
    }

    public final float calculateAngle(MotionEvent event) {
        double dx = event.getX(0) - event.getX(1);
        // atan2 of the pointer 0 minus pointer 1 vector gives an angle in -180..180 degrees.
        double radians = Math.atan2((double) (event.getY(0) - event.getY(1)), dx);
        return (float) Math.toDegrees(radians);
    }

    public void setJDGestureListener(GestureListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.gestureListener = listener;
    }

    public void setScale(float scale) {
        this.scale = scale;
        this.clampScale();
        this.setScaleX(this.scale);
        this.setScaleY(this.scale);
    }

    public void setRotate(float rotate) {
        this.rotation = rotate;
        this.normalizeRotation(false);
        this.setRotation(this.rotation);
    }

    public void setTranslation(float dx, float dy) {
        this.translationX = dx;
        this.setTranslationX(this.translationX);
        this.translationY = dy;
        this.setTranslationY(dy);
    }

    /**
     * Bits 1, 2, 4 and 8 of mask replace dx, dy, scale and rotate with 0, 0, 1 and 0; a non-null
     * marker throws.
     */
    public static void resetPositionDefault(GestureLayout layout, float dx, float dy, float scale, float rotate, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: resetPosition");
        } else {
            if ((mask & 1) != 0) {
                dx = 0.0F;
            }

            if ((mask & 2) != 0) {
                dy = 0.0F;
            }

            if ((mask & 4) != 0) {
                scale = 1.0F;
            }

            if ((mask & 8) != 0) {
                rotate = 0.0F;
            }

            layout.resetPosition(dx, dy, scale, rotate);
        }
    }

    /**
     * Each value goes through its setter, so scale is clamped and rotation normalized; no listener
     * callback is made.
     */
    public final void resetPosition(float dx, float dy, float scale, float rotate) {
        this.setTranslation(dx, dy);
        this.setScale(scale);
        this.setRotate(rotate);
    }

    /**
     * E.g. 6 becomes 5 and 0.1 becomes 0.16.
     */
    public final void clampScale() {
        if (this.scale > 5.0F) {
            this.scale = 5.0F;
        }

        if (this.scale < 0.16F) {
            this.scale = 0.16F;
        }

    }

    /**
     * Shifts by one turn when past ±360, so 370 becomes 10 but 800 becomes 440. With ajust, a
     * remainder modulo 90 within ±1 truncates toward zero, e.g. 90.7 becomes 90 and -180.4 becomes
     * -180.
     */
    public final void normalizeRotation(boolean ajust) {
        if (this.rotation > 360.0F) {
            this.rotation -= 360;
        }

        if (this.rotation < -360.0F) {
            this.rotation += 360;
        }

        if (ajust) {
            if (this.rotation % (float) 90 <= 1.0F && this.rotation % (float) 90 >= -1.0F) {
                this.rotation = (int) this.rotation;
            }
        }

    }

    /**
     * All three callbacks receive translation x, translation y, scale and rotation in degrees
     * after the latest change.
     */
    public interface GestureListener {
        void onGestureMove(float dx, float dy, float scale, float rotate);

        void onGestureStart(float dx, float dy, float scale, float rotate);

        void onGestureEnd(float dx, float dy, float scale, float rotate);
    }

}
