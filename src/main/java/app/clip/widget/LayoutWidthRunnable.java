/*
 * When run, reads the container's current width, derives an item size from it with
 * Helpers.computeItemSize and stores it on the adapter as smallItemSize. getWidth returns 0 before
 * layout, so this must run after the container is laid out for the result to reflect the real
 * width.
 */
package app.clip.widget;

import android.view.View;
import android.view.ViewGroup;

import app.helpers.Helpers;

public final class LayoutWidthRunnable implements Runnable {
    public final View view;

    public final ClipListAdapter2 holder;

    public final ViewGroup container;

    @Override
    public final void run() {
        ClipListAdapter2 holder = this.holder;
        ViewGroup container = this.container;
        int containerWidth = container.getWidth();

        int itemSize = Helpers.computeItemSize(ClipListAdapter2.ITEM_SPACING, 6, containerWidth, 5);
        // Each run overwrites any earlier value.
        holder.smallItemSize = itemSize;
    }

    public LayoutWidthRunnable(View view, ClipListAdapter2 clipListAdapter2, ViewGroup container) {
        this.view = view;
        this.holder = clipListAdapter2;
        this.container = container;
    }
}
