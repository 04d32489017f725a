/*
 * A linear layout manager, vertical and not reversed when built from a context alone, whose layout
 * pass swallows IndexOutOfBoundsException thrown by the base class. A failing pass simply ends
 * without drawing the rest, while the RecyclerView keeps running.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        // 1 is the vertical orientation constant.
        super(context, 1, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Index errors thrown during layout are swallowed.
        }

    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, @NonNull AttributeSet attributes, int defStyleAttr, int defStyleRes) {
        super(context, attributes, defStyleAttr, defStyleRes);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
