/*
 * Draws a row of short horizontal lines under a RecyclerView, one per adapter item, and recolours
 * part of them to show scroll progress. getItemOffsets reserves dotBottomMargin pixels below each
 * item when there are two or more items. onDrawOver centres the lines horizontally inside that
 * strip. The inactive colour covers the first visible item's line and shifts into the next line as
 * that item scrolls off to the left.
 */
package app.edit.music;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

// Draws one line per item under the list, then marks the first visible item's line by how far it has scrolled.
public final class IndicatorItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Colour that every line is first drawn in.
     */
    public final int activeColor;
    /**
     * Colour painted over the first visible item's line, and over part of the next one while
     * scrolling.
     */
    public final int inactiveColor;
    /**
     * Height in pixels of the bottom inset; the lines sit at its vertical middle.
     */
    public final int dotBottomMargin;
    public final float strokeWidth;
    /**
     * Length of each line in pixels.
     */
    public final int dotSize;
    /**
     * Gap in pixels between neighbouring lines.
     */
    public final int dotSpacing;
    public Paint paint;
    public final Interpolator interpolator;

    public IndicatorItemDecoration(int activeColor, int inactiveColor, int dotBottomMargin, float strokeWidth, int dotSize, int dotSpacing) {
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.dotBottomMargin = dotBottomMargin;
        this.strokeWidth = strokeWidth;
        this.dotSize = dotSize;
        this.dotSpacing = dotSpacing;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the STROKE style with the given width sets the
        // thickness of the lines.
        Paint paint = new Paint(1);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        this.paint = paint;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        RecyclerView.Adapter adapter = parent.getAdapter();
        Integer itemCount = adapter == null ? null : adapter.getItemCount();
        if (itemCount == null) {
            return;
        }
        int count = itemCount.intValue();
        // Zero or one item draws nothing, which matches getItemOffsets reserving no space in that
        // case.
        if (count <= 1) {
            return;
        }
        int width = parent.getWidth();
        int height = parent.getHeight();
        int size = this.dotSize;
        int linesWidth = count * size;
        int spacing = this.dotSpacing;
        // Example: width 300 with 3 lines of 20 and gaps of 10 uses 80 and leaves 220, so startX
        // is 110 and the lines span 110–130, 140–160 and 170–190. With height 200 and margin 40,
        // lineY is 180.
        float freeWidth = (float) (width - (linesWidth + (spacing * (count - 1))));
        float startX = freeWidth / 2.0f;
        float lineY = ((float) height) - (((float) this.dotBottomMargin) / 2.0f);
        this.paint.setColor(this.activeColor);
        int noOffset = 1;
        if (count > 0) {
            int drawn = 0;
            float x = startX;
            // Because count is at least 2 here, the loop always runs; each pass draws one line and
            // steps right by size plus spacing.
            do {
                drawn++;
                canvas.drawLine(x, lineY, x + ((float) size), lineY, this.paint);
                x = x + ((float) size) + ((float) spacing);
            } while (drawn < count);
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Only a LinearLayoutManager drives the highlight; other managers keep just the base
            // lines.
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            if (position == -1) {
                return;
            }
            View child = linearLayoutManager.findViewByPosition(position);
            if (child == null) {
                return;
            }
            int left = child.getLeft();
            int childWidth = child.getWidth();
            // Fraction of the first visible child scrolled past the left edge, eased by the
            // interpolator: left -150 with width 300 gives 0.5, which this interpolator maps to
            // 0.5.
            float interpolation = this.interpolator.getInterpolation(((float) (left * -1)) / childWidth);
            this.paint.setColor(this.inactiveColor);
            float currentX = startX + ((float) ((spacing + size) * position));
            if (interpolation != 0.0f) {
                noOffset = 0;
            }
            // noOffset stays 1 only when the eased fraction is exactly 0, and then the whole
            // current line is recoloured.
            if (noOffset != 0) {
                canvas.drawLine(currentX, lineY, ((float) size) + currentX, lineY, this.paint);
            } else {
                // Example with size 20 at 0.5: offset is 10, so the current line is recoloured
                // from currentX+10 to its end and the next line from its start to 10 in. The mark
                // therefore moves across the gap, and the last item has no next line to draw.
                float offset = ((float) size) * interpolation;
                canvas.drawLine(currentX + offset, lineY, currentX + ((float) size), lineY, this.paint);
                if (position < count - 1) {
                    float nextX = currentX + ((float) (spacing + size));
                    canvas.drawLine(nextX, lineY, nextX + offset, lineY, this.paint);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // The three-argument overload resets outRect to zero first, so only the bottom inset set
        // below remains.
        getItemOffsets(outRect, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        Integer itemCount = adapter == null ? null : adapter.getItemCount();
        if (itemCount == null) return;

        if (itemCount.intValue() > 1) outRect.bottom = this.dotBottomMargin;
    }
}
