/*
 * Lets the user pan this image view with one finger and pinch it with two, inside a parent whose
 * crop rectangle is set by setLimit. Dragging moves the view with layout(). Pinching turns the
 * change in finger spacing into a ratio for setScale, which computes frame bounds and hands them
 * to clampFrame to apply with setFrame. Both paths keep the view covering the crop rectangle and
 * then report to ScaleChangeListener how that rectangle sits within the view. Until setLimit runs,
 * every limit and width bound is zero.
 */
package com.iqiyi.fry.publish.cover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import log.core.DebugLog2;

public final class ScaleImageView extends AppCompatImageView {

    public final String TAG = "ScaleImageView";

    /**
     * Bounds from the last zoom step, in the same parent coordinates as getLeft(); they persist
     * between steps and feed the values sent to the listener.
     */
    public int frameLeft;
    public int frameRight;
    public int frameTop;
    public int frameBottom;

    /**
     * startDistance is the finger spacing at the last applied zoom step, not at the start of the
     * gesture.
     */
    public float startDistance;
    public float currentDistance;
    public float scaleRatio;

    /**
     * Crop rectangle as edges in parent coordinates; right and bottom are edges, not sizes.
     */
    public int limitLeft;
    public int limitRight;
    public int limitTop;
    public int limitBottom;

    public int maxWidth;
    public int minWidth;

    /**
     * DRAG follows a one-pointer ACTION_DOWN and ZOOM a second pointer going down; NONE follows
     * any pointer lifting, so a finger left down after a pinch does not drag until a new
     * ACTION_DOWN.
     */
    public TouchMode touchMode = TouchMode.NONE;

    public int lastRawX;
    public int lastRawY;
    public int touchOffsetX;
    public int touchOffsetY;

    public ScaleChangeListener scaleListener;

    public boolean cropEnabled = true;

    public enum TouchMode {
        NONE,
        DRAG,
        ZOOM,
    }

    /**
     * Receives how far the crop rectangle's left and top lie inside the view's left and top, then
     * how far the view's right and bottom reach past the crop rectangle, those two capped at
     * limitLeft and limitTop.
     */
    public interface ScaleChangeListener {
        void onScaleChange(int l, int t, int r, int b);
    }

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setCrop(boolean crop) {
        this.cropEnabled = crop;
    }

    public void setScaleChange(ScaleChangeListener mScaleChange) {
        scaleListener = mScaleChange;
    }

    /**
     * Distance between pointers 0 and 1, so the event must carry at least two pointers.
     */
    public float getPointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // Grows or shrinks the frame on every side while the width stays between minWidth and maxWidth,
    // then reports how far the frame lies outside the limit rectangle.
    private void setScale(float ratio) {
        // Each side moves by a quarter of the size change: ratio 1.5 and width 400 give (int)(400
        // * 0.5) / 4 = 50, so the frame grows 50 pixels left and right.
        int scaleX = (int) (getWidth() * Math.abs(1 - ratio)) / 4;
        int scaleY = (int) (getHeight() * Math.abs(1 - ratio)) / 4;
        // The width test looks at the width before this step; with ratio exactly 1 or the width
        // outside the bound, the frame fields keep their last values and are reported again.
        if (ratio > 1 && getWidth() <= maxWidth) {
            frameLeft = getLeft() - scaleX;
            frameTop = getTop() - scaleY;
            frameRight = getRight() + scaleX;
            frameBottom = getBottom() + scaleY;
            clampFrame();
        } else if (ratio < 1 && getWidth() >= minWidth) {
            frameLeft = getLeft() + scaleX;
            frameTop = getTop() + scaleY;
            frameRight = getRight() - scaleX;
            frameBottom = getBottom() - scaleY;
            clampFrame();
        }
        int frameOffsetX;
        int frameOffsetY;
        int marginX;
        int marginY;

        // A negative left reports all of limitLeft, a left past limitLeft reports 0, otherwise the
        // gap: limitLeft 100 and frameLeft 60 give 40.
        if (frameLeft < 0) {
            frameOffsetX = limitLeft;
        } else if (frameLeft > limitLeft) {
            frameOffsetX = 0;
        } else {
            frameOffsetX = limitLeft - frameLeft;
        }
        if (frameTop < 0) {
            frameOffsetY = limitTop;
        } else if (frameTop > limitTop) {
            frameOffsetY = 0;
        } else {
            frameOffsetY = limitTop - frameTop;
        }
        // Example: limitLeft 100, limitRight 500 and frameRight 650 give 150, capped to 100.
        marginX = frameRight - limitRight;
        marginX = (marginX > limitLeft) ? limitLeft : marginX;
        marginY = frameBottom - limitBottom;
        marginY = (marginY > limitTop) ? limitTop : marginY;
        if (scaleListener != null) {
            scaleListener.onScaleChange(frameOffsetX, frameOffsetY, marginX, marginY);
        }
    }

    // The limit rectangle is the crop area; its width also bounds zooming between 1x and 3x.
    public void setLimit(int left, int top, int width, int height) {
        limitLeft = left;
        limitTop = top;
        limitRight = limitLeft + width;
        limitBottom = limitTop + height;
        // Example: width 300 gives minWidth 300 and maxWidth 900.
        maxWidth = width * 3;
        minWidth = width;
        DebugLog2.debug(TAG, "setLimit " + left + " " + top + " " + width + " " + height);
    }

    // Shifts the frame so that it covers the limit rectangle again, keeping its size.
    public void clampFrame() {
        // An edge that has moved inside the limit is pulled back and the opposite edge shifts by
        // the same amount: limitLeft 100, frameLeft 120, frameRight 520 become 100 and 500. For a
        // frame narrower than the limit the right check runs later and wins.
        if (frameLeft > limitLeft) {
            frameRight -= (frameLeft - limitLeft);
            frameLeft = limitLeft;
        }
        if (frameTop > limitTop) {
            frameBottom -= (frameTop - limitTop);
            frameTop = limitTop;
        }
        if (frameRight < limitRight) {
            frameLeft += (limitRight - frameRight);
            frameRight = limitRight;
        }
        if (frameBottom < limitBottom) {
            frameTop += (limitBottom - frameBottom);
            frameBottom = limitBottom;
        }
        DebugLog2.debug(TAG, "setFrame current " + frameLeft + " " + frameTop + " " + frameRight + " " + frameBottom);
        DebugLog2.debug(TAG, "setFrame limit " + limitLeft + " " + limitTop + " " + limitRight + " " + limitBottom);
        // Bounds are applied only when the frame reaches past the limit both horizontally and
        // vertically; otherwise the view stays put while the fields keep the clamped values.
        if ((frameLeft < limitLeft || frameRight > limitRight) && (frameTop < limitTop || frameBottom > limitBottom)) {
            setFrame(frameLeft, frameTop, frameRight, frameBottom);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropEnabled) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (event.getPointerCount() == 1) {
                        touchMode = TouchMode.DRAG;
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        // X offset is raw X minus the view's left within its parent; Y offset
                        // is raw Y minus the view's top within its parent.
                        touchOffsetX = lastRawX - getLeft();
                        touchOffsetY = lastRawY - getTop();
                        DebugLog2.debug(TAG, "onTouchDown " + lastRawX + " " + lastRawY + " " + touchOffsetX + " " + touchOffsetY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = TouchMode.NONE;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() == 2) {
                        touchMode = TouchMode.ZOOM;
                        startDistance = getPointerDistance(event);
                        DebugLog2.debug(TAG, "onTouchDown beforeLenght = " + startDistance);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == TouchMode.DRAG) {
                        int frameOffsetX;
                        int frameOffsetY;
                        int marginX;
                        int marginY;
                        // New bounds come from the raw point stored by the previous event or
                        // ACTION_DOWN, minus the grab offset, at the current size.
                        int left = lastRawX - touchOffsetX;
                        int right = lastRawX + getWidth() - touchOffsetX;
                        int top = lastRawY - touchOffsetY;
                        int bottom = lastRawY + getHeight() - touchOffsetY;
                        // Same clamp order as clampFrame, so the right and bottom checks win when
                        // the view is smaller than the crop rectangle.
                        if (left > limitLeft) {
                            left = limitLeft;
                            right = limitLeft + getWidth();
                        }
                        if (top > limitTop) {
                            top = limitTop;
                            bottom = limitTop + getHeight();
                        }
                        if (right < limitRight) {
                            right = limitRight;
                            left = limitRight - getWidth();
                        }
                        if (bottom < limitBottom) {
                            bottom = limitBottom;
                            top = limitBottom - getHeight();
                        }
                        DebugLog2.debug(TAG, "setPosition current " + left + " " + top + " " + right + " " + bottom);
                        layout(left, top, right, bottom);

                        if (left < 0) {
                            frameOffsetX = limitLeft;
                        } else if (left > limitLeft) {
                            frameOffsetX = 0;
                        } else {
                            frameOffsetX = limitLeft - left;
                        }
                        if (top < 0) {
                            frameOffsetY = limitTop;
                        } else if (top > limitTop) {
                            frameOffsetY = 0;
                        } else {
                            frameOffsetY = limitTop - top;
                        }
                        marginX = right - limitRight;
                        marginX = (marginX > limitLeft) ? limitLeft : marginX;
                        marginY = bottom - limitBottom;
                        marginY = (marginY > limitTop) ? limitTop : marginY;
                        if (scaleListener != null) {
                            scaleListener.onScaleChange(frameOffsetX, frameOffsetY, marginX, marginY);
                        }
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                    } else if (touchMode == TouchMode.ZOOM) {
                        currentDistance = getPointerDistance(event);
                        float gapLength = currentDistance - startDistance;
                        DebugLog2.debug(TAG, "onTouchDown afterLenght = " + currentDistance);
                        DebugLog2.debug(TAG, "onTouchDown beforeLenght = " + startDistance);
                        DebugLog2.debug(TAG, "onTouchDown gapLength = " + gapLength);
                        // Spacing changes of 5 pixels or less leave startDistance alone, so slow
                        // pinches add up until they pass the threshold; 200 to 210 gives ratio
                        // 1.05 and 210 becomes the new base.
                        if (Math.abs(gapLength) > 5f) {
                            scaleRatio = currentDistance / startDistance;
                            setScale(scaleRatio);
                            startDistance = currentDistance;
                        }
                    }
                    break;
                default:
                    break;
            }

            // Consuming every event while cropping is on keeps the later move and up events coming
            // to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }

}
