/*
 * A ScaleGestureDetector subclass tied to ScaleListener. Its touch handling forwards straight to
 * the framework detector, so it behaves like the stock class.
 */
package app.signature.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ScaleDetector extends ScaleGestureDetector {

    public ScaleDetector(Context context, ScaleListener listener) {
        super(context, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
