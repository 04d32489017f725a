/*
 * An abstract RecyclerView adapter that places a plain list of leading items ahead of a paged list
 * whose diffs are computed in the background by an AsyncPagedListDiffer. Adapter positions below
 * leadingItems.size() read from leadingItems, and the rest are shifted down into the differ. The
 * differ reports its changes through updateCallback, which adds the leading count before notifying
 * the RecyclerView, so both parts share one position space.
 */
package app.editor.menu;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

public abstract class DiffListAdapter2<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final androidx.paging.AsyncPagedListDiffer<T> differ;

    public final androidx.paging.AsyncPagedListDiffer.PagedListListener<T> listChangedCallback = new DestinationChangeListener(this);

    public DiffListAdapter2(DiffUtil.ItemCallback<T> diffCallback) {
        // updateCallback is already set here, because all field initializers run before the
        // constructor body wherever they appear in the class.
        differ = new androidx.paging.AsyncPagedListDiffer<>(updateCallback, new AsyncDifferConfig.Builder<T>(diffCallback).build());
        differ.addPagedListListener(listChangedCallback);
    }

    public final T getItem(int position) {
        // With 2 leading items, position 1 returns leadingItems.get(1) and position 5 returns
        // differ item 3.
        if (position < leadingItems.size())
            return leadingItems.get(position);
        else
            return differ.getItem(position - leadingItems.size());
    }

    public final PagedList<T> getCurrentList() {
        return differ.getCurrentList();
    }

    @Override
    public int getItemCount() {
        return leadingItems.size() + differ.getItemCount();
    }

    /**
     * The adapter sends no notification when this list changes, and any change in its size shifts
     * the position of every paged item.
     */
    public final ArrayList<T> leadingItems = new ArrayList<>();

    // Shifts the differ's positions past the leading items.
    public final androidx.recyclerview.widget.ListUpdateCallback updateCallback = new androidx.recyclerview.widget.ListUpdateCallback() {
        @Override
        public void onInserted(int position, int count) {
            int position2 = DiffListAdapter2.this.leadingItems.size() + position;
            DiffListAdapter2.this.notifyItemRangeInserted(position2, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            int position2 = DiffListAdapter2.this.leadingItems.size() + position;
            DiffListAdapter2.this.notifyItemRangeRemoved(position2, count);
        }

        @Override
        public void onMoved(int position, int count) {
            int position2 = DiffListAdapter2.this.leadingItems.size() + position;
            // The second argument is the move's destination rather than a count, so it is shifted
            // too: with 2 leading items, a move from 0 to 3 becomes 2 to 5.
            DiffListAdapter2.this.notifyItemMoved(position2, DiffListAdapter2.this.leadingItems.size() + count);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            int position2 = DiffListAdapter2.this.leadingItems.size() + position;
            DiffListAdapter2.this.notifyItemRangeChanged(position2, count, payload);
        }
    };
}
