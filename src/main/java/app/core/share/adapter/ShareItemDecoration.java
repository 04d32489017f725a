package app.core.share.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.display.DensityUtils;

/**
 * Spacing of the share panel's items. A row of count items gets the 20dp screen margin before
 * the first and after the last, and spacing between them (the poster screen spreads its icons
 * so). A grid of columns gets spacing before every item and after the last of a row, and
 * rowSpacing above every row but the first. Without arguments: a row with 20dp around and
 * between the items.
 */
public class ShareItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int rowSpacing;
    public final int columns;
    public final int count;

    public ShareItemDecoration() {
        this(-1, -1);
    }

    public ShareItemDecoration(int spacing, int count) {
        this.spacing = spacing;
        this.count = count;
        this.rowSpacing = 0;
        this.columns = 0;
    }

    public ShareItemDecoration(int spacing, int rowSpacing, int columns) {
        this.spacing = spacing;
        this.rowSpacing = rowSpacing;
        this.columns = columns;
        this.count = -1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (columns > 0) {
            outRect.left = spacing;
            if (position % columns == columns - 1) {
                outRect.right = spacing;
            }
            if (position >= columns) {
                outRect.top = rowSpacing;
            }
            return;
        }
        int margin = DensityUtils.dip2px(parent.getContext(), 20.0f);
        int gap = spacing < 0 ? margin : spacing;
        int last = (count < 0 ? state.getItemCount() : count) - 1;
        outRect.left = position == 0 ? margin : gap;
        if (position == last) {
            outRect.right = margin;
        }
    }
}
