package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.android.ActivityUtilsKt;

/**
 * The crop frame drawn over the substitute clip's picture. Dragging inside the frame moves it,
 * dragging a corner (or, in FREE mode, an edge) resizes it; a FIXED frame keeps its aspect ratio.
 * The listener gets the frame in view-relative coordinates (each side in [0, 1]), with inProgress
 * true while the finger is down and false once it is lifted.
 */
public class CropView extends View {

    /** Where a gesture started. The order matters to callers that compare constants. */
    public enum TouchArea {
        OUT_OF_BOUNDS, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM,
        CENTER_LEFT, CENTER_TOP, CENTER_RIGHT, CENTER_BOTTOM, CENTER
    }

    /** FIXED keeps the frame's aspect ratio; FREE resizes each side on its own. */
    public enum CropMode {
        FIXED, FREE
    }

    public interface OnCropChangeListener {
        void onCropChanged(RectF rectF, boolean inProgress, TouchArea touchArea, CropMode cropMode);
    }

    /** The frame in view pixels; an empty rect means the whole view. */
    public RectF cropRect = new RectF();
    public boolean isAnimating;
    public CropMode cropMode = CropMode.FIXED;
    private OnCropChangeListener listener;
    private TouchArea touchArea = TouchArea.OUT_OF_BOUNDS;
    private float lastX;
    private float lastY;
    private final float touchSlop = ActivityUtilsKt.dipToPx(24);
    private final float minSize = ActivityUtilsKt.dipToPx(48);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(ActivityUtilsKt.dipToPx(2));
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public final void setTouchEvent(OnCropChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the frame from view-relative sides in [0, 1]. */
    public final void setRelativeRect(RectF relative) {
        cropRect = new RectF(relative.left * getWidth(), relative.top * getHeight(),
                relative.right * getWidth(), relative.bottom * getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (cropRect.isEmpty() || oldw == 0 || oldh == 0) {
            cropRect = new RectF(0, 0, w, h);
        } else {
            float sx = (float) w / oldw;
            float sy = (float) h / oldh;
            cropRect = new RectF(cropRect.left * sx, cropRect.top * sy, cropRect.right * sx, cropRect.bottom * sy);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = cropRect;
        canvas.drawRect(0, 0, getWidth(), r.top, shadePaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, shadePaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shadePaint);
        canvas.drawRect(r, framePaint);
    }

    private TouchArea areaAt(float x, float y) {
        RectF r = cropRect;
        boolean nearLeft = Math.abs(x - r.left) < touchSlop;
        boolean nearRight = Math.abs(x - r.right) < touchSlop;
        boolean nearTop = Math.abs(y - r.top) < touchSlop;
        boolean nearBottom = Math.abs(y - r.bottom) < touchSlop;
        if (nearLeft && nearTop) return TouchArea.LEFT_TOP;
        if (nearRight && nearTop) return TouchArea.RIGHT_TOP;
        if (nearLeft && nearBottom) return TouchArea.LEFT_BOTTOM;
        if (nearRight && nearBottom) return TouchArea.RIGHT_BOTTOM;
        boolean insideX = x > r.left && x < r.right;
        boolean insideY = y > r.top && y < r.bottom;
        if (nearLeft && insideY) return TouchArea.CENTER_LEFT;
        if (nearTop && insideX) return TouchArea.CENTER_TOP;
        if (nearRight && insideY) return TouchArea.CENTER_RIGHT;
        if (nearBottom && insideX) return TouchArea.CENTER_BOTTOM;
        if (insideX && insideY) return TouchArea.CENTER;
        return TouchArea.OUT_OF_BOUNDS;
    }

    private void moveBy(float dx, float dy) {
        RectF r = cropRect;
        dx = Math.max(-r.left, Math.min(dx, getWidth() - r.right));
        dy = Math.max(-r.top, Math.min(dy, getHeight() - r.bottom));
        r.offset(dx, dy);
    }

    private void resizeTo(float x, float y) {
        RectF r = new RectF(cropRect);
        x = Math.max(0, Math.min(x, getWidth()));
        y = Math.max(0, Math.min(y, getHeight()));
        switch (touchArea) {
            case LEFT_TOP: r.left = x; r.top = y; break;
            case RIGHT_TOP: r.right = x; r.top = y; break;
            case LEFT_BOTTOM: r.left = x; r.bottom = y; break;
            case RIGHT_BOTTOM: r.right = x; r.bottom = y; break;
            case CENTER_LEFT: r.left = x; break;
            case CENTER_TOP: r.top = y; break;
            case CENTER_RIGHT: r.right = x; break;
            case CENTER_BOTTOM: r.bottom = y; break;
            default: return;
        }
        if (r.width() < minSize || r.height() < minSize) {
            return;
        }
        if (cropMode == CropMode.FIXED && cropRect.height() > 0) {
            // The height follows the width; the side opposite the dragged corner stays put.
            float ratio = cropRect.width() / cropRect.height();
            float height = r.width() / ratio;
            if (touchArea == TouchArea.LEFT_TOP || touchArea == TouchArea.RIGHT_TOP) {
                r.top = r.bottom - height;
            } else {
                r.bottom = r.top + height;
            }
            if (r.top < 0 || r.bottom > getHeight()) {
                return;
            }
        }
        cropRect = r;
    }

    private void report(boolean inProgress) {
        if (listener != null && getWidth() > 0 && getHeight() > 0) {
            RectF relative = new RectF(cropRect.left / getWidth(), cropRect.top / getHeight(),
                    cropRect.right / getWidth(), cropRect.bottom / getHeight());
            listener.onCropChanged(relative, inProgress, touchArea, cropMode);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAnimating) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = areaAt(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                report(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean resizes = touchArea.compareTo(TouchArea.RIGHT_BOTTOM) <= 0
                        || (cropMode == CropMode.FREE && touchArea != TouchArea.CENTER);
                if (touchArea == TouchArea.OUT_OF_BOUNDS) {
                    return true;
                } else if (resizes) {
                    resizeTo(event.getX(), event.getY());
                } else {
                    moveBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                report(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                report(false);
                touchArea = TouchArea.OUT_OF_BOUNDS;
                return true;
            default:
                return true;
        }
    }
}
