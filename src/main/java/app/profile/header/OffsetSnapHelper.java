package app.profile.header;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;

import kotlin.jvm.internal.Intrinsics;

public final class OffsetSnapHelper extends PagerSnapHelper {
    public final float offsetX;
    public final float offsetY;

    // Bits 1 and 2 of the mask make the matching offset fall back to zero.
    public OffsetSnapHelper(float f, float f2, int i) {
        float x = (i & 1) != 0 ? 0.0f : f;
        float y = (i & 2) != 0 ? 0.0f : f2;
        this.offsetX = x;
        this.offsetY = y;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        Intrinsics.checkNotNullParameter(view, "targetView");
        int[] distances = super.calculateDistanceToFinalSnap(layoutManager, view);
        // Offsets apply only when the x distance is nonzero, so an already aligned target stays
        // put.
        if (distances[0] != 0) {
            int i = layoutManager.getWidth();
            // With a width of 1000 and offsetX 0.1, 100 is added to the x distance; y is scaled by the same
            // width.
            distances[0] = ((int) (((float) i) * this.offsetX)) + distances[0];
            distances[1] = ((int) (this.offsetY * ((float) i))) + distances[1];
        }
        return distances;
    }
}
