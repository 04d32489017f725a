/*
 * Captures everything a search-result item click needs when it is built, and on click hands it,
 * with the clicked view, to the static SearchResultAdapter2.ItemViewHolder.onItemClick.
 */
package app.mediapicker.select;

import android.view.View;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import r.l.h.h0.u.c.c.picker.ItemSelector;

public final class ItemClickListener implements View.OnClickListener {
    private final SearchResultAdapter2.ItemViewHolder holder;
    private final SearchResultAdapter2 adapter;
    private final int position;
    private final ItemSelector callback;
    private final View view;
    private final Item item;

    public ItemClickListener(SearchResultAdapter2.ItemViewHolder holder, SearchResultAdapter2 adapter, int position, ItemSelector callback, View view, Item item) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
        this.callback = callback;
        this.view = view;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // this.view is the view captured at construction, while the last argument is the view
        // Android reports as clicked.
        SearchResultAdapter2.ItemViewHolder.onItemClick(this.holder, this.adapter, this.position, this.callback, this.view, this.item, view);
    }
}
