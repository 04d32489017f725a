/*
 * Frame layout that turns a one-finger drag into a translation of itself and reports start, move
 * and end to a GestureListener. A drag begins only after the finger travels 20 px from the down
 * point. From then on, each move adds the raw-coordinate delta to mTranslationX/Y and applies it.
 * Scale, rotation and tSpacing are only stored and passed through to the listener; no touch code
 * here changes them.
 */
package app.clip.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public class GestureView extends FrameLayout {

    /**
     * 1 while the first finger is down, and 0 after up, cancel or a secondary pointer lifting.
     */
    public int touchMode;
    public float mTranslationX;
    public float mTranslationY;
    public float mRotation;
    /**
     * Set once the 20 px threshold is passed, so onGestureStart and onGestureEnd fire at most once
     * per gesture.
     */
    public boolean isDragging;
    /**
     * Raw screen coordinates are used because the view itself moves; view-local coordinates would
     * shift under the finger as it translates.
     */
    public float lastRawX;
    public float lastRawY;
    public float tSpacing;
    public GestureListener gestureListener;
    public float mScale = 1.0F;

    public interface GestureListener {
        void onGestureEnd();

        void onGestureMove(float translationX, float translationY, float scale, float rotation);

        void onGestureStart(float translationX, float translationY, float scale, float rotation);
    }

    public GestureView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Overridable hook; by default it moves the view through its translation properties.
     */
    public void applyTranslation(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    public final GestureListener getGestureListener() {
        return this.gestureListener;
    }

    public final float getMRotation() {
        return this.mRotation;
    }

    public final float getMScale() {
        return this.mScale;
    }

    public final float getMTranslationX() {
        return this.mTranslationX;
    }

    public final float getMTranslationY() {
        return this.mTranslationY;
    }

    public final float getTSpacing() {
        return this.tSpacing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Log.d("JDGestureView1", String.valueOf(event));
        // Masking drops the pointer index, so any pointer-up compares as 6. The codes are 0 down,
        // 1 up, 2 move, 3 cancel (ended like an up) and 6 pointer up.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Returning true on down claims the gesture, so Android delivers the later move and up
        // events here.
        if (action == 0) {
            this.touchMode = 1;
            this.lastRawX = event.getRawX();
            this.lastRawY = event.getRawY();
            event.getX();
            event.getY();
            return true;
        } else if (action != 1 && action != 3) {
            if (action != 2) {
                // A second finger lifting leaves drag mode but does not call onGestureEnd;
                // isDragging stays true until up or cancel.
                if (action == 6) {
                    this.touchMode = 0;
                }
            } else {
                // Moves while touchMode is 0 skip translation but still report onGestureMove with
                // the stored values.
                if (this.touchMode == 1) {
                    if (!this.isDragging) {
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        float lastX = this.lastRawX;
                        float lastY = this.lastRawY;
                        // the drag only starts once the finger has moved at least 20 px
                        if (((float) Math.sqrt((double) (((rawX - lastX) * (rawX - lastX)) + ((rawY - lastY) * (rawY - lastY))))) < 20.0f) {
                            // Below the threshold the event is consumed without notifying anyone,
                            // and lastRaw stays at the down point, so the distance is always
                            // measured from there.
                            return true;
                        }
                        GestureListener gestureListener = this.gestureListener;
                        if (gestureListener != null) {
                            gestureListener.onGestureStart(this.mTranslationX, this.mTranslationY, this.mScale, this.mRotation);
                        }
                        this.isDragging = true;
                    }
                    // Example: a translation of 50 with lastRawX 300 and a new raw X of 312 gives
                    // 62. The first applied move therefore includes the whole travel since down,
                    // and updating lastRaw afterwards keeps later deltas incremental.
                    this.mTranslationX = (this.mTranslationX + event.getRawX()) - this.lastRawX;
                    this.mTranslationY = (this.mTranslationY + event.getRawY()) - this.lastRawY;
                    applyTranslation(this.mTranslationX, this.mTranslationY);
                    this.lastRawX = event.getRawX();
                    this.lastRawY = event.getRawY();
                }
                GestureListener gestureListener2 = this.gestureListener;
                if (gestureListener2 != null) {
                    gestureListener2.onGestureMove(this.mTranslationX, this.mTranslationY, this.mScale, this.mRotation);
                }
            }
        } else {
            // Up and cancel both end the gesture; the listener hears onGestureEnd only if a drag
            // actually started.
            this.touchMode = 0;
            if (this.isDragging) {
                this.isDragging = false;
                GestureListener gestureListener3 = this.gestureListener;
                if (gestureListener3 != null) {
                    gestureListener3.onGestureEnd();
                }
            }
        }
        // Every event except down falls through to the FrameLayout handling.
        return super.onTouchEvent(event);
    }

    public final void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    /**
     * Same as setGestureListener, but it rejects null.
     */
    public void setJDGestureListener(GestureListener gestureListener) {
        Intrinsics.checkNotNullParameter(gestureListener, "listener");
        this.gestureListener = gestureListener;
    }

    public final void setMRotation(float rotation) {
        this.mRotation = rotation;
    }

    public final void setMScale(float scale) {
        this.mScale = scale;
    }

    public final void setMTranslationX(float translationX) {
        this.mTranslationX = translationX;
    }

    public final void setMTranslationY(float translationY) {
        this.mTranslationY = translationY;
    }

    public final void setTSpacing(float f2) {
        this.tSpacing = f2;
    }

    /**
     * Like setMTranslationX, this only stores the value; the view moves on the next drag or
     * applyTranslation call.
     */
    public final void setXTranslation(float translationX) {
        this.mTranslationX = translationX;
    }

    public final void setYTranslation(float translationY) {
        this.mTranslationY = translationY;
    }
}
