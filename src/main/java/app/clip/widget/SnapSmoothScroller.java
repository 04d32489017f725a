/*
 * Smooth scroller for a RecyclerView that centers the target item instead of aligning it to an
 * edge, at a speed scaled by speedFactor.
 */
package app.clip.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import app.helpers.Helpers;

public final class SnapSmoothScroller extends LinearSmoothScroller {
    @Override
    public int calculateDtToFit(int start, int end, int scrollerStart, int scrollerEnd, int snapPreference) {
        // Aligns the center of the view with the center of the box
        return Helpers.diffDivideOffset(scrollerEnd, scrollerStart, 2, scrollerStart) - ((end - start) / 2 + start);
    }

    /**
     * Time per pixel is 25 divided by the screen density in dpi, times speedFactor. At 420 dpi
     * with the default factor of 2, this is about 0.12 ms per pixel, and a larger factor scrolls
     * slower.
     */
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return (float)25 / (float)displayMetrics.densityDpi * (float)this.speedFactor;
    }

    /**
     * Multiplier on the time per pixel; the default of 2 doubles the 25-over-dpi base.
     */
    public int speedFactor = 2;

    public SnapSmoothScroller(Context context) {
        super(context);
    }
}
