/*
 * Pinch listener that keeps a running scale across gestures. During a pinch it reports the
 * committed scale times the detector's factor. When the pinch ends, it commits that value as the
 * new base.
 */
package app.signature.gesture;

import android.view.ScaleGestureDetector;
import android.view.View;

import log.core.DebugLog2;

public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    /**
     * scale is the live value during a pinch, and previousScale is the value committed at the last
     * pinch end; both start at 1.
     */
    public float scale = 1f;
    public float previousScale = 1f;
    public View targetView;

    public TouchGestureController.TransformListener callback;

    public ScaleListener(View view) {
        targetView = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // A committed 1.5 and a factor of 1.2 give 1.8.
        scale = previousScale * detector.getScaleFactor();
        DebugLog2.debug("ScaleGestureListener", "targetView: scale=" + scale + "; scaleTemp = " + previousScale + ";detector = " + detector.getScaleFactor());
        if (callback != null) {
            callback.onScale(scale);
        }
        // Returning false stops the detector from resetting its reference span. getScaleFactor
        // then stays relative to the pinch start, so multiplying it by the committed base does not
        // compound.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return super.onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Committing here makes the next pinch start from the scale this one ended at.
        previousScale = scale;
        DebugLog2.debug("ScaleGestureListener", "targetView: scale=" + scale
                + ";detector=" + detector.getScaleFactor()
                + ";width=" + targetView.getLayoutParams().width + ";height=" + targetView.getLayoutParams().height
                + ";left=" + (targetView.getLeft() + targetView.getTranslationX()) + ";top=" + (targetView.getTop() + targetView.getTranslationY())
                + ";right=" + (targetView.getRight() + targetView.getTranslationX()) + ";bottom=" + (targetView.getBottom() + targetView.getTranslationY())
        );
    }
}
