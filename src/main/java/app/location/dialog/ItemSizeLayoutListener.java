package app.location.dialog;

import android.view.View;

/**
 * Takes the grid's item size from the first cell once it is laid out, then stops listening.
 */
public final class ItemSizeLayoutListener implements View.OnLayoutChangeListener {
    public final MediaAdapter adapter;

    public ItemSizeLayoutListener(MediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        adapter.itemSize = view.getWidth();
    }
}
