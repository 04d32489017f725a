package org.velreren.basecore.widget.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout drawn as a rounded bubble with an arrow on one edge. The arrow orientation is
 * BubblePopupWindow's code: 0 arrow on the top edge (bubble below its anchor), 1 on the left edge,
 * 2 on the right edge, 3 on the bottom edge. Along that edge the arrow sits at h pixels when h is
 * positive, else at the fraction i of the edge when i is in (0, 1], else in the middle.
 */
public class BubbleLinearLayout extends LinearLayout {
    /** The arrow's distance in pixels from the edge's start; 0 means not set. */
    public int h;
    /** The arrow's place as a fraction of the edge; 0 means not set. */
    public float i;

    private int arrowOrientation = 3;
    private final float arrowSize;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    private int basePaddingLeft;
    private int basePaddingTop;
    private int basePaddingRight;
    private int basePaddingBottom;

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arrowSize = 6 * density;
        radius = 8 * density;
        paint.setColor(Color.parseColor("#E6222222"));
        setWillNotDraw(false);
        basePaddingLeft = getPaddingLeft();
        basePaddingTop = getPaddingTop();
        basePaddingRight = getPaddingRight();
        basePaddingBottom = getPaddingBottom();
        applyArrowPadding();
    }

    public void setArrowOrientation(int orientation) {
        arrowOrientation = orientation;
        applyArrowPadding();
        invalidate();
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** The arrow's distance from the start of its edge (left for top/bottom, top for left/right). */
    public float getBubbleOffset() {
        boolean horizontalEdge = arrowOrientation == 0 || arrowOrientation == 3;
        float length = horizontalEdge ? getMeasuredWidth() : getMeasuredHeight();
        if (h > 0) {
            return Math.min(h, length);
        }
        if (i > 0f && i <= 1f) {
            return i * length;
        }
        return length / 2f;
    }

    private void applyArrowPadding() {
        int arrow = (int) arrowSize;
        setPadding(basePaddingLeft + (arrowOrientation == 1 ? arrow : 0),
                basePaddingTop + (arrowOrientation == 0 ? arrow : 0),
                basePaddingRight + (arrowOrientation == 2 ? arrow : 0),
                basePaddingBottom + (arrowOrientation == 3 ? arrow : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        body.set(arrowOrientation == 1 ? arrowSize : 0, arrowOrientation == 0 ? arrowSize : 0,
                width - (arrowOrientation == 2 ? arrowSize : 0), height - (arrowOrientation == 3 ? arrowSize : 0));
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        float at = getBubbleOffset();
        switch (arrowOrientation) {
            case 0:
                at = clamp(at, body.left + radius + arrowSize, body.right - radius - arrowSize);
                path.moveTo(at - arrowSize, body.top);
                path.lineTo(at, 0);
                path.lineTo(at + arrowSize, body.top);
                break;
            case 1:
                at = clamp(at, body.top + radius + arrowSize, body.bottom - radius - arrowSize);
                path.moveTo(body.left, at - arrowSize);
                path.lineTo(0, at);
                path.lineTo(body.left, at + arrowSize);
                break;
            case 2:
                at = clamp(at, body.top + radius + arrowSize, body.bottom - radius - arrowSize);
                path.moveTo(body.right, at - arrowSize);
                path.lineTo(width, at);
                path.lineTo(body.right, at + arrowSize);
                break;
            default:
                at = clamp(at, body.left + radius + arrowSize, body.right - radius - arrowSize);
                path.moveTo(at - arrowSize, body.bottom);
                path.lineTo(at, height);
                path.lineTo(at + arrowSize, body.bottom);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    private static float clamp(float value, float min, float max) {
        return max < min ? (min + max) / 2f : Math.max(min, Math.min(max, value));
    }
}
