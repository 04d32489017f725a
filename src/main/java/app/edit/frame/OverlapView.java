/*
 * Draws an outline of four white lines: a top edge, a bottom edge and two slanted sides. While the
 * view is unselected, overlapBefore moves the top-left corner right and overlapAfter moves the
 * bottom-right corner left. Selecting the view ignores both overlaps, thickens the stroke to 4dp
 * and removes the insets. The setters redraw only when the value actually changes.
 */
package app.edit.frame;

import static app.android.ActivityUtilsKt.dpToPx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class OverlapView extends View {

    public int overlapBefore;
    public int overlapAfter;
    public Paint linePaint;
    public float verticalInset;
    public float horizontalInset;

    public final int getOverlapAfter() {
        return this.overlapAfter;
    }

    public final int getOverlapBefore() {
        return this.overlapBefore;
    }

    public OverlapView(Context context) {
        super(context);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and colour -1 is opaque white.
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setStrokeWidth(dpToPx(1.0F));
        this.linePaint = paint;
        this.verticalInset = dpToPx(1.5F);
        this.horizontalInset = dpToPx(0.5F);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float bottomEndX;
        float topStartX;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        float width = (float) getWidth();
        float height = (float) getHeight();
        float inset = this.horizontalInset;
        float defaultBottomEndX = width - inset;
        // An overlap is used only when it is positive and no wider than the view; e.g. with width
        // 200, overlapBefore 30 starts the top edge at x=30, while 0 or 250 fall back to the
        // inset.
        if (!isSelected() && this.overlapBefore > 0 && ((float) this.overlapBefore) <= width) {
            topStartX = (float) this.overlapBefore;
        } else {
            topStartX = inset;
        }
        if (!isSelected() && this.overlapAfter > 0 && ((float) this.overlapAfter) <= width) {
            // e.g. with width 200, overlapAfter 40 ends the bottom edge at x=160.
            bottomEndX = width - ((float) this.overlapAfter);
        } else {
            bottomEndX = defaultBottomEndX;
        }
        // The left side joins the top edge's start to the bottom-left corner, and the right side
        // joins the bottom edge's end to the top-right corner, so nonzero overlaps slant both
        // sides.
        canvas.drawLine(topStartX, this.verticalInset, width, this.verticalInset, this.linePaint);
        canvas.drawLine(topStartX, this.verticalInset, this.horizontalInset, height - this.verticalInset, this.linePaint);
        canvas.drawLine(0.0F, height - this.verticalInset, bottomEndX, height - this.verticalInset, this.linePaint);
        canvas.drawLine(bottomEndX, height - this.verticalInset, width - this.horizontalInset, this.verticalInset, this.linePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setOverlapAfter(int overlapAfter) {
        if (this.overlapAfter != overlapAfter) {
            this.overlapAfter = overlapAfter;
            invalidate();
        }
    }

    public final void setOverlapBefore(int overlapBefore) {
        if (this.overlapBefore != overlapBefore) {
            this.overlapBefore = overlapBefore;
            invalidate();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Stroke and insets change before super.setSelected, which redraws only when the state
        // really changes.
        this.linePaint.setStrokeWidth(dpToPx((float) (selected ? 4 : 1)));
        this.verticalInset = selected ? 0.0F : dpToPx(1.5F);
        this.horizontalInset = selected ? 0.0F : dpToPx(0.5F);
        super.setSelected(selected);
    }
}
